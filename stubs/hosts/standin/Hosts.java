package standin;

import android.content.Context;

import com.bravonor.ht_alpha.lib.Settings;

import java.io.IOException;

/**
 * Brings up the stand-ins of the handheld's hosts on free ports of this machine (web API, label
 * print controller, scanner service) and points the app's settings at them, as the settings
 * screen would.
 */
public class Hosts {

    public final WebApi webApi;
    public final LabelPrintController printController;
    public final ScannerService scanner;

    private Hosts(Context context) throws Exception {
        webApi = new WebApi(0);
        printController = new LabelPrintController(0);
        scanner = ScannerService.register();
        Settings.init(context);
        Settings.save(Settings.getDeviceNo(), webApi.getUrl(), "localhost", String.valueOf(printController.getPort()));
    }

    public static Hosts start(Context context) throws Exception {
        return new Hosts(context);
    }

    public void stop() throws IOException {
        webApi.stop();
        printController.stop();
    }
}

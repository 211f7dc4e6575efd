package standin;

import com.fendelin.autoid.sdk.scan.DecodeResult;
import com.fendelin.autoid.sdk.scan.IScanManagerService;
import com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener;
import com.fendelin.autoid.sdk.scan.util.ScanManagerServiceConnection;

import android.os.RemoteException;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the handheld's scanner service (a system service of the device, not part of this
 * app). register() adds it to the host's (Robolectric's) service manager under the name the SDK
 * looks up. pullTrigger delivers a decode to the registered listeners; buzzer and LED actions are
 * recorded; it reports a fixed identity and an OCR licence that is not enabled.
 */
public class ScannerService extends IScanManagerService.Stub {

    private final List<IScanManagerServiceDataListener> listeners = new CopyOnWriteArrayList<>();
    /** Each executeActionAsync call as "<action id>:<params>", oldest first. */
    public final List<String> actions = new CopyOnWriteArrayList<>();
    /** The unit type code reported; 4 is an RH1 unit. */
    public int unitType = 4;

    public static ScannerService register() {
        ScannerService service = new ScannerService();
        ShadowServiceManager.addBinderService(ScanManagerServiceConnection.SERVICE_NAME, IScanManagerService.class, service);
        return service;
    }

    /** The operator scans data of a code type ("QRCode", "Code128", ...). */
    public void pullTrigger(String data, String codeType) throws RemoteException {
        DecodeResult result = new DecodeResult(data, DecodeResult.Result.SUCCESS, codeType);
        for (IScanManagerServiceDataListener listener : listeners) {
            listener.onDataReceived(result);
        }
    }

    public int listenerCount() {
        return listeners.size();
    }

    @Override
    public void addDataListener(IScanManagerServiceDataListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeDataListener(IScanManagerServiceDataListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void executeActionAsync(int actionId, String params) {
        actions.add(actionId + ":" + params);
    }

    @Override
    public String getSerial() {
        return "HT0000001";
    }

    @Override
    public String getIMEI() {
        return "490154203237518";
    }

    @Override
    public String getWiFiMACAddress() {
        return "02:00:00:00:00:01";
    }

    @Override
    public String getBluetoothMACAddress() {
        return "02:00:00:00:00:02";
    }

    @Override
    public String getModel() {
        return "HT-STANDIN";
    }

    @Override
    public boolean isEnabledOcrLicence() {
        return false;
    }

    @Override
    public int getUnitType() {
        return unitType;
    }
}

package com.bravonor.ht_alpha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonor.ht_alpha.lib.Settings;
import com.bravonor.ht_alpha.lib.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Hosts;

/**
 * Brings the stand-ins up for each test and points the settings at them, as the start command
 * does.
 */
public abstract class AppTestBase {

    protected Hosts hosts;

    @Before
    public void startHosts() throws Exception {
        hosts = Hosts.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopHosts() throws Exception {
        hosts.stop();
    }

    /** Runs the UI thread's queue until condition holds; requests answer on worker threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits until the latest dialog is a SweetAlertDialog that shows text, and returns it. */
    protected static SweetAlertDialog waitForAlert(String text) throws InterruptedException {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof SweetAlertDialog && dialog.isShowing()
                    && shows(dialog.getWindow().getDecorView(), text);
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The next screen the activity opened, past its permission requests; null if none. */
    protected static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Waits until the activity opens a screen and returns its intent. */
    protected static Intent waitForScreen(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen(activity)) != null);
        return next[0];
    }

    /** The operator the login screen would have set. */
    protected static void loggedIn() {
        Settings.setLoginUser(new User("U001", "Somchai", "1234", "ASSY", "operator", "active", "L01"));
    }

    /** Opens the main menu, as login does, and waits for its line list to land in Settings. */
    protected static void mainMenuLoaded() throws InterruptedException {
        loggedIn();
        Settings.setList_factory(new ArrayList<>());
        Robolectric.buildActivity(MainMenu_Activity.class).setup();
        waitFor(() -> Settings.getList_factory().size() == 3);
    }

    /** Saves a log as another handheld's pokayoke screen would. */
    protected void saveLog(String serial, String part, String line, String result) throws Exception {
        post("SaveLog", new JSONObject().put("jigid", "0000").put("handyid", "01").put("handyip", "")
                .put("lineno", line).put("partno", part).put("serialno", serial).put("partslabelno", part)
                .put("result", result).put("pic", "U001"));
    }

    /** The saved logs of a serial, as the work history lists them. */
    protected JSONArray history(String serial) throws Exception {
        return new JSONObject(post("WorkHistoryData", new JSONObject().put("processdate", "").put("partno", "")
                .put("lineno", "").put("serialno", serial).put("result", ""))).getJSONObject("message").getJSONArray("Table");
    }

    /** The view of a work history row, laid out as the screen would show it. */
    protected static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Sends a request straight to the web API stand-in, as another handheld would. */
    protected String post(String endpoint, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(hosts.webApi.getUrl() + "/api/Alpha/" + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}

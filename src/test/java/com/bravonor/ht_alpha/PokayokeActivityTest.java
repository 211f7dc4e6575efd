/*
 * Exercises the pokayoke screen: a part QR code and a part label Code128 must carry the same text,
 * after which the screen waits for the assembly station's verdict. open loads the main menu,
 * starts the screen and waits for its first serial, 01-00001. Scans come through hosts.scanner and
 * verdicts through AssemblyStation.send to ServerThread.PORT. Results are checked on screen, in
 * the history read back from the web API, and in the commands hosts.printController received;
 * close destroys the screen unless a test already did.
 */
package com.bravonor.ht_alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonor.ht_alpha.lib.KeyMapping;
import com.bravonor.ht_alpha.lib.ServerThread;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.AssemblyStation;

@RunWith(RobolectricTestRunner.class)
public class PokayokeActivityTest extends AppTestBase {

    /**
     * Kept so that close and the alarm test can drive the lifecycle; screen is its activity.
     */
    private ActivityController<Pokayoke_Activity> controller;
    private Pokayoke_Activity screen;

    @Before
    public void open() throws Exception {
        // Robolectric plays only the media it has been told of: the default notification and alarm
        for (int type : new int[]{RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM}) {
            // Each default sound is registered with a duration of 1000 ms and no preparation
            // delay, so the players the screen builds for notification and alarm can prepare and
            // play.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    RingtoneManager.getDefaultUri(type)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        mainMenuLoaded();
        controller = Robolectric.buildActivity(Pokayoke_Activity.class).setup();
        screen = controller.get();
        // The serial fills in asynchronously, so each test starts only once 01-00001 shows.
        waitFor(() -> text(R.id.txt_serial_no).equals("01-00001"));
    }

    @After
    public void close() {
        // The alarm test destroys the screen itself, so it is not destroyed a second time.
        if (!screen.isDestroyed()) {
            controller.destroy();
        }
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Scans the same text first as QRCode and then as Code128, and waits for the prompt to wait
     * for the assembly inspection.
     */
    private void match(String part) throws Exception {
        hosts.scanner.pullTrigger(part, "QRCode");
        hosts.scanner.pullTrigger(part, "Code128");
        waitForAlert("Please wait for inspection from the Assembly work.");
    }

    /**
     * Calls onKeyUp with the key's id directly, as a hardware key release would.
     */
    private void key(KeyMapping key) {
        screen.onKeyUp(key.getId(), new KeyEvent(KeyEvent.ACTION_UP, key.getId()));
    }

    @Test
    public void matchingPartAndLabelSavesTheLogAndWaitsForTheAssembly() throws Exception {
        assertEquals("L01", text(R.id.txt_line_no));
        // The date shows today in dd-MMM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(R.id.txt_date));
        match("P-1001");
        assertEquals("OK", text(R.id.txt_part_result));
        JSONArray logs = history("01-00001");
        assertEquals(1, logs.length());
        JSONObject log = logs.getJSONObject(0);
        // Joining the fields into one string shows all of them when one differs: the scanned part
        // in both part fields, line L01, operator U001 and handheld 01.
        assertEquals("P-1001|P-1001|L01|OK|U001|01", log.getString("part_no") + "|" + log.getString("partslabelno")
                + "|" + log.getString("line_no") + "|" + log.getString("result") + "|" + log.getString("pic")
                + "|" + log.getString("handyid"));
    }

    @Test
    public void differentTextsGiveNgAndConfirmClearsWithoutALog() throws Exception {
        hosts.scanner.pullTrigger("P-1001", "QRCode");
        // Two different texts, P-1001 and P-1002, give NG as soon as the second scan lands.
        hosts.scanner.pullTrigger("P-1002", "Code128");
        assertEquals("NG", text(R.id.txt_part_result));
        screen.findViewById(R.id.btn_confirm).performClick();
        // Confirming an NG shows "Not Match."; after its OK the fields are cleared and confirm is
        // disabled, with no log saved.
        waitForAlert("Not Match.").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("", text(R.id.txt_part_no) + text(R.id.txt_part_label_no) + text(R.id.txt_part_result));
        assertFalse(screen.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(0, history("01-00001").length());
    }

    @Test
    public void secondScanInTheSameSymbologyWarnsAndFillsNothing() throws Exception {
        hosts.scanner.pullTrigger("P-1001", "QRCode");
        // A second QRCode is taken as a label in the wrong format; the Code128 case below warns
        // the other way round.
        hosts.scanner.pullTrigger("P-1001", "QRCode");
        waitForAlert("Barcode format is not correct");
        assertEquals("", text(R.id.txt_part_label_no));

        screen.findViewById(R.id.btn_clear).performClick();
        hosts.scanner.pullTrigger("P-1001", "Code128");
        hosts.scanner.pullTrigger("P-1001", "Code128");
        waitForAlert("QR Code format is not correct");
        assertEquals("", text(R.id.txt_part_label_no));
    }

    @Test
    public void assemblyOkPrintsTheLabelAndYesStartsTheNextSerial() throws Exception {
        match("P-1001");
        // A verdict is "OK#" or "NG#" followed by the serial, sent to the port the screen listens
        // on.
        AssemblyStation.send("localhost", ServerThread.PORT, "OK#01-00001");
        SweetAlertDialog matched = waitForAlert("Matched");
        // the short sound ends before the operator taps OK; the player still goes, so later results sound
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        matched.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertNull(screen.mediaPlayer);
        assertEquals("OK", text(R.id.txt_work_result));

        SweetAlertDialog printed = waitForAlert("Click 'No' if nothing printed out?");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The command is a header line with the printer name 01, then serial, part, line, today's
        // yyyy-MM-dd date and result, then three empty lines.
        assertEquals("PST 01-CONTENTS-LABEL\n01-00001,P-1001,L01," + today + ",OK\n\n\n\n",
                hosts.printController.received.get(0));
        // Answering No sends a second print; answering Yes to the next prompt clears the fields
        // and moves to serial 01-00002.
        printed.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        waitFor(() -> hosts.printController.received.size() == 2);
        waitForAlert("Click 'No' if nothing printed out?").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("", text(R.id.txt_part_no) + text(R.id.txt_work_result));
        waitFor(() -> text(R.id.txt_serial_no).equals("01-00002"));
    }

    @Test
    public void assemblyNgAlarmsUntilALeaderIsScanned() throws Exception {
        match("P-1001");
        AssemblyStation.send("localhost", ServerThread.PORT, "NG#01-00001");
        View popup = screen.findViewById(R.id.popupng);
        // An NG verdict shows the popup and loops the alarm until a leader is scanned.
        waitFor(() -> popup.getVisibility() == View.VISIBLE);
        assertEquals("NG", text(R.id.txt_work_result));
        assertTrue(screen.mediaPlayer.isPlaying() && screen.mediaPlayer.isLooping());

        // Scanning U001 does not close the popup; it only raises the "Not found user" toast.
        hosts.scanner.pullTrigger("U001", "Code128");
        waitFor(() -> "Not found user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, popup.getVisibility());

        // Scanning L001 hides the popup, drops the alarm player, clears the fields and records the
        // leader's name in the log's leader field.
        hosts.scanner.pullTrigger("L001", "Code128");
        waitFor(() -> popup.getVisibility() == View.GONE);
        assertEquals(null, screen.mediaPlayer);
        assertEquals("", text(R.id.txt_part_no) + text(R.id.txt_work_result));
        assertEquals("Anong", history("01-00001").getJSONObject(0).getString("leader"));
        waitFor(() -> text(R.id.txt_serial_no).equals("01-00002"));

        // leaving with P1 while the alarm rings silences it once the screen is gone
        AssemblyStation.send("localhost", ServerThread.PORT, "NG#01-00002");
        // The alarm player is created asynchronously after the verdict arrives.
        waitFor(() -> screen.mediaPlayer != null);
        MediaPlayer alarm = screen.mediaPlayer;
        key(KeyMapping.P1);
        // P1 finishes the screen, and running the rest of the lifecycle must bring the alarm
        // player to END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm).getState());
    }

    @Test
    public void linePickerClearP3AndP1() throws Exception {
        screen.findViewById(R.id.txt_line_no).performClick();
        ListView lines = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        assertEquals(3, lines.getAdapter().getCount());
        // Picking position 1 sets L02 and closes the picker.
        lines.performItemClick(null, 1, 1);
        assertEquals("L02", text(R.id.txt_line_no));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        hosts.scanner.pullTrigger("P-1001", "QRCode");
        screen.findViewById(R.id.btn_clear).performClick();
        assertEquals("", text(R.id.txt_part_no));
        hosts.scanner.pullTrigger("P-1002", "QRCode");
        // P3 clears the part as the clear button does, and P1 finishes the screen.
        key(KeyMapping.P3);
        assertEquals("", text(R.id.txt_part_no));
        key(KeyMapping.P1);
        assertTrue(screen.isFinishing());
    }
}

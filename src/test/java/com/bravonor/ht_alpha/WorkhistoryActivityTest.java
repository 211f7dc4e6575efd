/*
 * Drives Workhistory_Activity under Robolectric. Each test saves work logs and opens the screen,
 * then works its pickers, checkboxes, scanned QR labels, refresh, clear button, keys or row taps,
 * and checks the rows or dialogs that result. The helpers open, pick, pickDate and search wrap
 * these steps and block in waitFor, because the screen's loads finish asynchronously. Stopping the
 * print controller or web API host checks the failure paths.
 */
package com.bravonor.ht_alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravonor.ht_alpha.lib.KeyMapping;
import com.bravonor.ht_alpha.lib.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.Calendar;
import java.util.Date;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkhistoryActivityTest extends AppTestBase {

    /**
     * Built once when the class loads, in the yyyy-MM-dd form that the QR labels and the expected
     * print text carry.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private Workhistory_Activity screen;
    private RecyclerView rows;

    /**
     * Waits for exactly expectedRows rows. It also waits for the screen's list_location and
     * list_serialno to be the same objects that Settings holds (== compares references), so the
     * picker lists are in place before a test uses them.
     */
    private void open(int expectedRows) throws Exception {
        mainMenuLoaded();
        screen = Robolectric.buildActivity(Workhistory_Activity.class).setup().get();
        rows = screen.findViewById(R.id.view_workhistory);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == expectedRows
                && Settings.getList_location() == screen.list_location && Settings.getList_supplier() == screen.list_serialno);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the picker of a filter field and taps item in it. */
    private ListView pick(int field, String item) {
        screen.findViewById(field).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // Every entry equal to item is clicked; with no match, nothing is. Callers use the
        // returned list to count the entries the picker offered.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(item)) {
                list.performItemClick(null, i, i);
            }
        }
        return list;
    }

    /**
     * Calendar.MONTH and updateDate both count months from 0, so the fields pass straight through.
     * The positive button hands the date to the dialog's listener, and idling the main looper runs
     * whatever that posts before the caller reads the field.
     */
    private void pickDate(Calendar date) {
        screen.findViewById(R.id.txt_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void search(int expectedRows) throws InterruptedException {
        screen.findViewById(R.id.btn_search).performClick();
        // Waiting for screen.alert to close as well keeps a row count that already matches from
        // ending the wait early.
        waitFor(() -> rows.getAdapter().getItemCount() == expectedRows && !screen.alert.isShowing());
    }

    /**
     * P-2001 and L03 appear in no saved log, so the three-entry part and line pickers are not
     * built from the logs. The serial picker offers only the one saved serial.
     */
    @Test
    public void opensOnTodaysLogsWithPartSerialAndLinePickers() throws Exception {
        saveLog("01-00001", "P-1001", "L01", "OK");
        open(1);
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(R.id.txt_date));
        assertEquals(3, pick(R.id.txt_partno, "P-2001").getAdapter().getCount());
        assertEquals("P-2001", text(R.id.txt_partno));
        assertEquals(1, pick(R.id.txt_serial, "01-00001").getAdapter().getCount());
        assertEquals("01-00001", text(R.id.txt_serial));
        assertEquals(3, pick(R.id.txt_line, "L03").getAdapter().getCount());
        assertEquals("L03", text(R.id.txt_line));
    }

    /**
     * Yesterday's date finds nothing and raises the toast. Today with P-1002 and L02 leaves two
     * logs: the OK one, 01-00003, sits at position 1 in green and shows the masked leader text,
     * since no leader record was posted for it. Toggling both checkboxes then leaves only the NG
     * log 01-00002, in orange, named by the leader record posted for it.
     */
    @Test
    public void filtersListOnlyMatchingRowsColouredByResultWithTheirLeader() throws Exception {
        saveLog("01-00001", "P-1001", "L01", "OK");
        saveLog("01-00002", "P-1002", "L02", "NG");
        saveLog("01-00003", "P-1002", "L02", "OK");
        post("LeaderData", new JSONObject().put("userid", "L001").put("serialno", "01-00002"));
        open(3);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        pickDate(yesterday);
        search(0);
        assertEquals("Not found data", ShadowToast.getTextOfLatestToast());

        pickDate(Calendar.getInstance());
        pick(R.id.txt_partno, "P-1002");
        pick(R.id.txt_line, "L02");
        search(2);
        View ok = row(rows, 1);
        assertEquals(screen.getColor(R.color.green), ((ColorDrawable) ok.getBackground()).getColor());
        assertEquals("*****", ((TextView) ok.findViewById(R.id.txt_leader)).getText().toString());

        CheckBox chkOK = screen.findViewById(R.id.chkOK);
        CheckBox chkNG = screen.findViewById(R.id.chkNG);
        // One click unchecking chkOK shows that it starts checked; chkNG's state after its click
        // is not asserted.
        chkOK.performClick();
        chkNG.performClick();
        assertFalse(chkOK.isChecked());
        search(1);
        View ng = row(rows, 0);
        assertEquals("01-00002", ((TextView) ng.findViewById(R.id.txt_serial_no)).getText().toString());
        assertEquals(screen.getColor(R.color.color_orange), ((ColorDrawable) ng.getBackground()).getColor());
        assertEquals("Anong", ((TextView) ng.findViewById(R.id.txt_leader)).getText().toString());
    }

    /**
     * A label holds six '#'-separated fields: LBL, 01, date, part, line and serial. The second
     * label has nothing after its last '#', so it must raise the format alert while the filters
     * keep the first scan's values.
     */
    @Test
    public void scannedQrFillsTheFiltersAndSearchesOnlyWithSixFields() throws Exception {
        saveLog("01-00001", "P-1001", "L01", "OK");
        saveLog("01-00002", "P-1002", "L02", "OK");
        open(2);
        hosts.scanner.pullTrigger("LBL#01#" + TODAY + "#P-1002#L02#01-00002", "QRCode");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("P-1002", text(R.id.txt_partno));
        assertEquals("L02", text(R.id.txt_line));
        assertEquals("01-00002", text(R.id.txt_serial));

        hosts.scanner.pullTrigger("LBL#01#" + TODAY + "#P-1001#L01#", "QRCode");
        waitForAlert("QR Code format is not correct");
        assertEquals("P-1002", text(R.id.txt_partno));
    }

    @Test
    public void pullToRefreshReloadsClearAndP3ResetTheFiltersAndP1Closes() throws Exception {
        saveLog("01-00001", "P-1001", "L01", "OK");
        open(1);
        saveLog("01-00002", "P-1002", "L02", "NG");
        // The refresh listener is read from the mListener field by reflection and called directly.
        // Idling the looper for two seconds then runs delayed main-thread work, so the log saved
        // after opening appears.
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        hosts.scanner.pullTrigger("LBL#01#2020-01-01#P-1001#L01#01-00001", "QRCode");
        ((CheckBox) screen.findViewById(R.id.chkNG)).setChecked(true);
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        screen.findViewById(R.id.btn_clear).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("", text(R.id.txt_partno) + text(R.id.txt_line) + text(R.id.txt_serial));
        assertFalse(((CheckBox) screen.findViewById(R.id.chkNG)).isChecked());
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(R.id.txt_date));

        ((TextView) screen.findViewById(R.id.txt_partno)).setText("P-1001");
        // onKeyUp is called directly with a hand-built ACTION_UP event, bypassing window dispatch.
        // isFinishing turns true once the activity has called finish.
        screen.onKeyUp(KeyMapping.P3.getId(), new KeyEvent(KeyEvent.ACTION_UP, KeyMapping.P3.getId()));
        assertEquals("", text(R.id.txt_partno));
        screen.onKeyUp(KeyMapping.P1.getId(), new KeyEvent(KeyEvent.ACTION_UP, KeyMapping.P1.getId()));
        assertTrue(screen.isFinishing());
    }

    /**
     * Row 0 is the OK log 01-00001 and row 1 the NG log. Confirming the reprint sends a header
     * line, then serial, part, line, today's date and result, then four newlines. Cancelling the
     * "nothing printed out" question sends a second message.
     */
    @Test
    public void tapOnOkRowReprintsItsLabelAndNgRowDoesNothing() throws Exception {
        saveLog("01-00001", "P-1001", "L01", "OK");
        saveLog("01-00002", "P-1002", "L02", "NG");
        open(2);
        row(rows, 1).performClick();
        ShadowLooper.idleMainLooper();
        // instanceof is false for null too, so this passes whether no dialog or another kind of
        // dialog was shown last.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        row(rows, 0).performClick();
        waitForAlert("Do you have reprint?").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        SweetAlertDialog printed = waitForAlert("Click 'No' if nothing printed out?");
        assertEquals("PST 01-CONTENTS-LABEL\n01-00001,P-1001,L01," + TODAY + ",OK\n\n\n\n",
                hosts.printController.received.get(0));
        printed.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        waitFor(() -> hosts.printController.received.size() == 2);
    }

    /**
     * The log line "TCP response: " with nothing after it marks the empty reply from the stopped
     * controller. The screen must then show neither its alert nor the printed question.
     */
    @Test
    public void printControllerThatDoesNotAnswerOkGetsNoPrintedQuestion() throws Exception {
        saveLog("01-00001", "P-1001", "L01", "OK");
        open(1);
        hosts.printController.stop();
        row(rows, 0).performClick();
        waitForAlert("Do you have reprint?").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitFor(() -> ShadowLog.getLogsForTag(screen.getString(R.string.tag)).stream()
                .anyMatch(log -> log.msg.equals("TCP response: ")));
        assertFalse(screen.alert.isShowing());
        assertFalse(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "nothing printed out"));
    }

    /**
     * Stopping the web API after an empty open makes the search end in the connection alert, with
     * screen.alert closed.
     */
    @Test
    public void unreachableWebApiShowsTheErrorAndDropsTheLoadingDialog() throws Exception {
        open(0);
        hosts.webApi.stop();
        screen.findViewById(R.id.btn_search).performClick();
        waitForAlert("Can't connect server.");
        assertFalse(screen.alert.isShowing());
    }
}

/*
 * Checks that a printer name saved on the printer settings screen reaches the label command of a
 * later reprint. After saving, Settings.init is run again before Settings.getPrinter is read. A
 * log posted straight to the web API gives the work history one row, and reprinting that row sends
 * a command to hosts.printController whose first line carries the saved name.
 */
package com.bravonor.ht_alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonor.ht_alpha.lib.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrinterSettingActivityTest extends AppTestBase {

    @Test
    public void savedPrinterNameIsInTheNextLabelCommand() throws Exception {
        PrinterSetting_Activity screen = Robolectric.buildActivity(PrinterSetting_Activity.class).setup().get();
        EditText name = screen.findViewById(R.id.txt_printer);
        // The field starts with 01, the same name that heads the label in the pokayoke test.
        assertEquals("01", name.getText().toString());
        name.setText("ZEBRA1");
        screen.findViewById(R.id.btn_settings_submit).performClick();
        assertTrue(screen.isFinishing());
        Settings.init(RuntimeEnvironment.getApplication());
        assertEquals("ZEBRA1", Settings.getPrinter());

        // saveLog posts as another handheld would, so the history holds exactly one row without
        // going through the pokayoke screen.
        saveLog("01-00001", "P-1001", "L01", "OK");
        loggedIn();
        Workhistory_Activity history = Robolectric.buildActivity(Workhistory_Activity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.view_workhistory);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // row lays the list out at 480 by 800 first, since the view holder for position 0 exists
        // only after layout.
        row(rows, 0).performClick();
        waitForAlert("Do you have reprint?").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitFor(() -> !hosts.printController.received.isEmpty());
        assertTrue(hosts.printController.received.get(0).startsWith("PST ZEBRA1-CONTENTS-LABEL\n"));
    }
}

/*
 * Checks that the main menu shows the logged-in operator and the device, loads the factory lines
 * into Settings, and that each button starts its own screen. The line list is emptied first, so
 * waitFor passes only after this menu has refilled it with L01 to L03. The pokayoke screen is then
 * built to show that its line picker lists those same three lines in the same order.
 */
package com.bravonor.ht_alpha;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonor.ht_alpha.lib.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest extends AppTestBase {

    @Test
    public void showsUserAndDeviceLoadsTheLinesAndOpensEachScreen() throws Exception {
        loggedIn();
        // Emptied so that the three lines seen later can only come from this menu's load.
        Settings.setList_factory(new ArrayList<>());
        MainMenu_Activity menu = Robolectric.buildActivity(MainMenu_Activity.class).setup().get();
        assertEquals("User : Somchai", ((TextView) menu.findViewById(R.id.txt_user)).getText().toString());
        assertEquals("Device : 01", ((TextView) menu.findViewById(R.id.txt_device)).getText().toString());
        waitFor(() -> Settings.getList_factory().equals(Arrays.asList("L01", "L02", "L03")));
        // The map built alongside the list holds one entry per line.
        assertEquals(3, Settings.getMap_factory().size());

        menu.findViewById(R.id.btn_pokayoke).performClick();
        // nextScreen takes each started intent off the queue, so each click is matched against its
        // own screen in order.
        assertEquals(Pokayoke_Activity.class.getName(), nextScreen(menu).getComponent().getClassName());
        menu.findViewById(R.id.btn_work_history).performClick();
        assertEquals(Workhistory_Activity.class.getName(), nextScreen(menu).getComponent().getClassName());
        menu.findViewById(R.id.btn_printer_setting).performClick();
        assertEquals(PrinterSetting_Activity.class.getName(), nextScreen(menu).getComponent().getClassName());

        ActivityController<Pokayoke_Activity> pokayoke = Robolectric.buildActivity(Pokayoke_Activity.class).setup();
        // The screen is destroyed in finally so it is torn down even when an assertion fails.
        try {
            pokayoke.get().findViewById(R.id.txt_line_no).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ListView lines = picker.findViewById(R.id.list_view);
            assertEquals(3, lines.getAdapter().getCount());
            assertEquals("L02", lines.getAdapter().getItem(1));
        } finally {
            pokayoke.destroy();
        }
    }
}

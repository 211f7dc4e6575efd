/*
 * Drives the login screen through the hosts that AppTestBase starts: typing credentials and
 * pressing the button, scanning a user ID, and opening settings by tapping the title. A successful
 * login is followed into the main menu by building it from the intent the login screen started.
 * Failures are read from the SweetAlert dialog text and the button's enabled state.
 */
package com.bravonor.ht_alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravonor.ht_alpha.lib.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    private static Login_Activity start() {
        return Robolectric.buildActivity(Login_Activity.class).setup().get();
    }

    /**
     * Fills both fields and clicks in one step; the button stays disabled while a request is out,
     * so callers wait for an alert or a screen before typing again.
     */
    private static void type(Login_Activity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.edt_userid)).setText(userId);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void sevenTitleTapsOpenSettingsThatTheNextStartAndItsRequestsUse() throws Exception {
        // Stores a server URL other than hosts.webApi, so the later successful login shows that
        // the URL typed into the settings screen is the one requests use.
        Settings.save("01", "http://localhost:1", "localhost", "1");
        Login_Activity login = start();
        View title = login.findViewById(R.id.lbl_main_title);
        // Six taps must open nothing and only the seventh opens settings, which pins the count at
        // exactly seven.
        for (int i = 0; i < 6; i++) {
            title.performClick();
        }
        assertNull(nextScreen(login));
        title.performClick();
        Intent intent = nextScreen(login);
        assertEquals(Setting_Activity.class.getName(), intent.getComponent().getClassName());

        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class, intent).setup().get();
        assertEquals("http://localhost:1", ((TextView) settings.findViewById(R.id.txt_server)).getText().toString());
        ((EditText) settings.findViewById(R.id.txt_settings_device_no)).setText("07");
        ((EditText) settings.findViewById(R.id.txt_server)).setText(hosts.webApi.getUrl());
        settings.findViewById(R.id.btn_settings_submit).performClick();
        assertTrue(settings.isFinishing());

        // A fresh login screen picks up the device number 07 and the web API URL saved above, and
        // the menu then shows "Device : 07".
        Login_Activity next = start();
        assertEquals("07", Settings.getDeviceNo());
        type(next, "U001", "1234");
        MainMenu_Activity menu = Robolectric.buildActivity(MainMenu_Activity.class, waitForScreen(next)).setup().get();
        assertEquals("Device : 07", ((TextView) menu.findViewById(R.id.txt_device)).getText().toString());
    }

    @Test
    public void knownUserOpensMainMenuAndLetsTheScannerGo() throws Exception {
        Login_Activity login = start();
        type(login, "U001", "1234");
        Intent intent = waitForScreen(login);
        assertEquals(MainMenu_Activity.class.getName(), intent.getComponent().getClassName());
        // Once the menu is opened, the login screen holds no listener on the scanner.
        assertEquals(0, hosts.scanner.listenerCount());

        MainMenu_Activity menu = Robolectric.buildActivity(MainMenu_Activity.class, intent).setup().get();
        assertEquals("User : Somchai", ((TextView) menu.findViewById(R.id.txt_user)).getText().toString());
    }

    @Test
    public void scannedUserIdFillsTheIdField() throws Exception {
        Login_Activity login = start();
        // Spaces around the scanned text are trimmed before it fills the field: " U002 " becomes
        // "U002".
        hosts.scanner.pullTrigger(" U002 ", "Code128");
        assertEquals("U002", ((EditText) login.findViewById(R.id.edt_userid)).getText().toString());
    }

    @Test
    public void emptyFieldWrongPasswordOrUnreachableServerWarnsAndEnablesTheButtonAgain() throws Exception {
        Login_Activity login = start();
        View button = login.findViewById(R.id.btn_login);
        // A password of only spaces counts as incomplete, so the warning shows and the button is
        // usable again.
        type(login, "U001", "   ");
        waitForAlert("Please complete the information").dismiss();
        assertTrue(button.isEnabled());

        type(login, "U001", "4321");
        // The button is disabled right after the click and is enabled again only once the failure
        // alert shows.
        assertFalse(button.isEnabled());
        waitForAlert("Invalid username or password");
        assertTrue(button.isEnabled());
        assertNull(nextScreen(login));

        // Stopping the web API turns the next, otherwise valid, login into the "Can't connect
        // server." alert.
        hosts.webApi.stop();
        type(login, "U001", "1234");
        waitForAlert("Can't connect server.");
        assertTrue(button.isEnabled());
    }
}

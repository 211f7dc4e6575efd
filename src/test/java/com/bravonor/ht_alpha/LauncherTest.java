/*
 * Checks that the app's launcher entry resolves to the login activity and that this screen starts
 * ready for input. The MAIN/LAUNCHER intent is limited to this package and resolved through the
 * package manager, and the resolved class is then built by name with that same intent, so a
 * manifest change that moves the launcher elsewhere fails at the first assertion.
 */
package com.bravonor.ht_alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherEntryOpensLoginScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(Login_Activity.class.getName(), info.activityInfo.name);

        // Building from the resolved name rather than from Login_Activity.class means the screen
        // that is checked is the one the launcher would actually open.
        Activity login = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                launcher).setup().get();
        // Both fields must be EditText and the button must read "Login" and be enabled.
        assertTrue(login.findViewById(R.id.edt_userid) instanceof EditText);
        assertTrue(login.findViewById(R.id.edt_password) instanceof EditText);
        Button button = login.findViewById(R.id.btn_login);
        assertEquals("Login", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}

/*
 * Logs a user in. On create it loads Settings and asks for storage and camera permissions. A scan
 * fills the user-id field through processData. Tapping login checks that both fields are filled,
 * and Check_user posts them as JSON to the configured web API. A non-empty Table in the reply
 * becomes the logged-in User in Settings, the scanner is released and the main menu starts. An
 * empty Table or an unreadable reply shows a dialog and re-enables the button. Seven taps on the
 * title open the settings screen.
 */
package com.bravonor.ht_alpha;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fendelin.autoid.sdk.scan.DecodeResult;
import com.bravonor.ht_alpha.lib.Scanner;
import com.bravonor.ht_alpha.lib.Settings;
import com.bravonor.ht_alpha.lib.User;
import com.bravonor.ht_alpha.lib.common.AsyncHttpClient;
import com.bravonor.ht_alpha.lib.common.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mScanManager and default_view used below are inherited from Scanner, and processData is the hook
 * this activity overrides to receive scans.
 */
public class Login_Activity extends Scanner implements View.OnClickListener {

    EditText edt_userid, edt_password;
    Button btn_login;
    /**
     * Holds the User built from the login reply; it is handed to Settings only on success.
     */
    User users;
    private TextView lbl_main_title;

    /**
     * Trimmed copies of the two fields, read by Check_user when it builds the request body.
     */
    String Username, Password;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Static, so the tap count survives across instances of this activity within the process; it
     * is reset to 0 when it reaches 7.
     */
    private static int title_click = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edt_userid = findViewById(R.id.edt_userid);
        edt_password = findViewById(R.id.edt_password);
        btn_login = findViewById(R.id.btn_login);

        lbl_main_title = findViewById(R.id.lbl_main_title);

        // Settings is initialised first, since Check_user later reads the web_api address from
        // Settings.getMgmtList().
        Settings.init(this);

        try {
            if (ContextCompat.checkSelfPermission(Login_Activity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat
                        .requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                0);
            }

            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processData(final String sdata, final DecodeResult.Result type, String sender) {
        try {
            Log.d(getString(R.string.tag), "data read:" + sdata);

            // display result
            edt_userid.setText(sdata.trim());
            Utils.hideKeyboardFrom(getApplicationContext(), default_view);

        } catch (Exception ex) {
            Log.e(getString(R.string.tag), "ERROR: " + ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_login) {
            // The button is disabled while the login request is in flight so repeated taps send no
            // second request; it is re-enabled on empty input, on an empty result and on a reply
            // that cannot be read.
            btn_login.setEnabled(false);
            btn_login.setBackgroundResource(R.drawable.button_background_gray);

            Username = edt_userid.getText().toString().trim();
            Password = edt_password.getText().toString().trim();

            // Both values are already trimmed, so a field holding only spaces counts as empty; the
            // button is re-enabled here because no request will be sent.
            if(Username.trim().equals("") || Password.trim().equals(""))
            {
                btn_login.setEnabled(true);
                btn_login.setBackgroundResource(R.drawable.button_background_blue);
                new SweetAlertDialog(Login_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("WARNING")
                        .setContentText("Please complete the information")
                        .show();
            }else {
                Check_user();
            }

        } else if (v == lbl_main_title) {
            // Tapping the title seven times opens the settings screen
            title_click++;
            // Example: taps 1 to 6 only increment; the seventh makes title_click 7, resets it to 0
            // and opens Setting_Activity, so the fourteenth tap opens it again.
            if (title_click == 7) {
                title_click = 0;
                Toast.makeText(getApplicationContext(), "Settings mode!", Toast.LENGTH_LONG).show();
                Intent intent_settings = new Intent(this, Setting_Activity.class);
                startActivity(intent_settings);
            }

        }
    }

    /**
     * Sends userid and password as a JSON body to web_api plus "/api/Alpha/UserData" and handles
     * the reply in onFinished; the reply must be an object whose "message" object holds a "Table"
     * array.
     */
    private void Check_user() {
        try {
            JSONObject jsonBody = new JSONObject();

            jsonBody.put("userid", Username);
            jsonBody.put("password", Password);

            AsyncHttpClient request = new AsyncHttpClient(getApplicationContext(),
                    Settings.getMgmtList().get("web_api") + "/api/Alpha/UserData",
                    jsonBody.toString()) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(getString(R.string.tag), "response received");
                    try {
                        // Non-JSON text, a missing message or Table key, or a row lacking one of
                        // the seven fields throws JSONException, which the catch below reports as
                        // a server error.
                        JSONObject json = new JSONObject(result);
                        JSONArray jsonArray = json.getJSONObject("message").getJSONArray("Table");
                        Log.d(getString(R.string.tag), "response json length: " + jsonArray.length());

                        if (jsonArray.length() == 0) {
                            new SweetAlertDialog(Login_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("WARNING")
                                    .setContentText("Invalid username or password")
                                    .show();

                            btn_login.setEnabled(true);
                            btn_login.setBackgroundResource(R.drawable.button_background_blue);

                        } else {
                            // Each row overwrites users, so with several rows the last one becomes
                            // the logged-in user.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                String id = jsonArray.getJSONObject(i).getString("id");
                                Log.d(getString(R.string.tag), id);
                                String name = jsonArray.getJSONObject(i).getString("name");
                                String dept_id = jsonArray.getJSONObject(i).getString("dept_id");
                                String auth_id = jsonArray.getJSONObject(i).getString("auth_id");
                                String password = jsonArray.getJSONObject(i).getString("password");
                                String status = jsonArray.getJSONObject(i).getString("status");
                                String line_no = jsonArray.getJSONObject(i).getString("line_no");
                                users = new User(id, name, password, dept_id, auth_id, status, line_no);

                            }
                            // On success the login button stays disabled, since this activity is
                            // left for the main menu.
                            Settings.setLoginUser(users);
                            // The scan listener is removed and the scan manager released before
                            // switching screens, so scans no longer reach processData here.
                            mScanManager.removeDataListener(Login_Activity.this);
                            mScanManager.releaseScanManager();
                            Intent intent_mainmenu = new Intent(Login_Activity.this, MainMenu_Activity.class);
                            startActivity(intent_mainmenu);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        btn_login.setEnabled(true);
                        btn_login.setBackgroundResource(R.drawable.button_background_blue);
                        new SweetAlertDialog(Login_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Can't connect server.")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            };

            request.execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this task's activities, then System.exit(0) ends the process, so
        // Back exits the app instead of returning to an earlier screen.
        finishAffinity();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Runs a two-scan part check on a handheld scanner and reports the result to a web API, then
 * prints labels. The first scan fills the part number and the second, which must use the other
 * symbology (QR versus linear), fills the label number; checkmatch compares them and, on a match,
 * calls Confirm, which posts the result to SaveLog and shows a blocking wait dialog. updateStatus
 * takes a "<result>#<serial>" message on the UI thread: OK leads to playload_print, which fetches
 * payload rows and hands them to a background thread that sends them to a label printer over TCP,
 * while NG raises a popup that only a leader scan clears. The text views double as state: the scan
 * fields, result fields and serial field are read back by checkmatch, Confirm and the API calls,
 * alongside scan_step1, scan_step2, j_schedules, mediaPlayer and stopThread.
 */
package com.bravonor.ht_alpha;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fendelin.autoid.sdk.scan.DecodeResult;
import com.bravonor.ht_alpha.lib.AlertProgress;
import com.bravonor.ht_alpha.lib.KeyMapping;
import com.bravonor.ht_alpha.lib.Scaner_Pokayoke;
import com.bravonor.ht_alpha.lib.ServerThread;
import com.bravonor.ht_alpha.lib.Settings;
import com.bravonor.ht_alpha.lib.common.AsyncHttpClient;
import com.bravonor.ht_alpha.lib.common.AsyncTcpClient;
import com.bravonor.ht_alpha.lib.common.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pokayoke_Activity extends Scaner_Pokayoke implements View.OnClickListener {
    TextView txt_user, txt_device;
    /**
     * Started in onCreate and stopped in onDestroy; null if its constructor threw.
     */
    private ServerThread serverThread;
    TextView txt_line_no, txt_part_no, txt_part_label_no, txt_jig, txt_part_result, txt_jig_no, txt_process_date;
    Button btn_confirm, btn_clear, btn_main, btn_ok, btn_cancel;
    /**
     * pupupng is the NG popup; while it is visible, processData treats every scan as a leader ID.
     * popupLayout4 is only hidden here and checked in onKeyUp.
     */
    RelativeLayout popupLayout4, pupupng;
    AlertProgress alert;
    Calendar calendar;
    RecyclerView view_data;
    TextView txt_ticket_no, txt_asm_result, txt_serial_no;
    EditText edt_qty;
    /**
     * Rows returned by PlayLoadData, each read for its "playload" string when printing; reset to
     * null by Clear_layout.
     */
    JSONArray j_schedules;
    private String job_id;
    /**
     * scan_step1 and scan_step2 hold the bartype of the first and second accepted scan; an empty
     * string means that step is still open.
     */
    String str_location, scan_step1 = "", scan_step2 = "";
    /**
     * Fixed text placed in every printed label header, set in onCreate.
     */
    private String content_label;
    /**
     * Volatile because the UI side sets it false in print_label and the printing thread reads and
     * sets it; starting at true means no print loop runs until print_label.
     */
    private volatile boolean stopThread = true;
    Dialog dialog;
    SweetAlertDialog loadingDialog;
    boolean b_confirm;
    /**
     * One player shared by the OK notification and the NG alarm; null means nothing is playing,
     * and every creation site checks for null first, so at most one sound is started at a time.
     */
    MediaPlayer mediaPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pokayoke_matching);
        b_confirm = false;
        content_label = "CONTENTS-LABEL";
        calendar = Calendar.getInstance();
        alert = new AlertProgress(this);

        txt_user = findViewById(R.id.txt_user);
        // The header shows the logged-in user's name and the device number from Settings.
        txt_user.setText("User : " + Settings.getLoginUser().getName());
        txt_device = findViewById(R.id.txt_device);
        txt_device.setText("Device : " + Settings.getDeviceNo());

        popupLayout4 = findViewById(R.id.popupLayout4);
        popupLayout4.setVisibility(View.GONE);
        pupupng = findViewById(R.id.popupng);
        pupupng.setVisibility(View.GONE);
        txt_jig_no = findViewById(R.id.txt_jig_no);
        btn_clear = findViewById(R.id.btn_clear);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_main = findViewById(R.id.btn_main);

        txt_line_no = findViewById(R.id.txt_line_no);
        // The line number starts from the logged-in user's line and can be changed through
        // search_lineno.
        txt_line_no.setText(Settings.getLoginUser().getLineno().toString());
        txt_part_no = findViewById(R.id.txt_part_no);
        txt_part_label_no = findViewById(R.id.txt_part_label_no);
        txt_part_result = findViewById(R.id.txt_part_result);
        txt_asm_result = findViewById(R.id.txt_work_result);
        txt_serial_no = findViewById(R.id.txt_serial_no);
        // Stays disabled until checkmatch has compared both scans.
        btn_confirm.setEnabled(false);
        btn_ok = findViewById(R.id.btn_ok);
        btn_cancel = findViewById(R.id.btn_cancel);

        Calendar newCalendar = Calendar.getInstance();
        // Used both for today's date here and for the date picked in the dialog below, so both
        // read as day-month-abbreviation-year.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
        String cDate = dateFormatter.format(newCalendar.getTime());
        txt_process_date = findViewById(R.id.txt_date);
        txt_process_date.setText(cDate);
        // With no input type the field opens no keyboard; the date changes only through the
        // picker.
        txt_process_date.setInputType(InputType.TYPE_NULL);
        txt_process_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                // The picker opens on today's date each time, not on the date already shown.
                final Calendar packCalendar = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        packCalendar.set(Calendar.YEAR, year);
                        packCalendar.set(Calendar.MONTH, monthOfYear);
                        packCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String packingDate_view = dateFormatter.format(packCalendar.getTime());
                        txt_process_date.setText(packingDate_view);
                        Log.d(getString(R.string.tag), "packing_date " + packingDate_view);
                    }
                };

                new DatePickerDialog(Pokayoke_Activity.this, date, packCalendar
                        .get(Calendar.YEAR), packCalendar.get(Calendar.MONTH),
                        packCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Requests a serial number from GetID so the field is filled before the first scan; the
        // reply arrives asynchronously.
        getSerialNo();
        // A failure to create or start the server thread is only printed; the screen stays open.
        try {
            serverThread = new ServerThread(this);
            serverThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the line number opens the searchable list instead of allowing typing.
        txt_line_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_lineno();
            }
        });
    }

    private void search_lineno() {
        // A new dialog is built on every call and kept in the field so the item listener below can
        // dismiss it.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_searchable_spinner);
        // Fixed size of 600 by 600 pixels, with a transparent background so only the layout shows.
        dialog.getWindow().setLayout(600, 600);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        EditText edt_text = dialog.findViewById(R.id.edit_text);
        ListView list_view = dialog.findViewById(R.id.list_view);
        // The choices come from Settings.getList_factory; filtering below narrows this adapter in
        // place.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Settings.getList_factory());
        list_view.setAdapter(adapter);
        edt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke re-filters the list with the adapter's built-in filter on the
                // typed text.
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = adapter.getItem(i);
                // Only an item that is a key in the factory map is accepted; any other click is
                // ignored and the dialog stays open.
                if (Settings.getMap_factory().containsKey(selectedItem)) {
                    txt_line_no.setText(selectedItem);
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the back image button and the main button both close the screen,
        // and any other id does nothing.
        if (view.getId() == R.id.imb_back) {
            finish();
        } else if (view.getId() == R.id.btn_confirm) {
            Confirm();
        } else if (view.getId() == R.id.btn_clear) {
            Clear_layout();
        } else if (view.getId() == R.id.btn_main) {
            finish();
        }
    }

    /**
     * Resets the screen for the next part: both result fields, both scans, the step markers and
     * the confirm button. A new serial is then requested and the printed rows are dropped.
     */
    private void Clear_layout() {
        txt_part_result.setText("");
        txt_part_result.setBackgroundResource(R.drawable.button_background_menu_);
        txt_asm_result.setText("");
        txt_asm_result.setBackgroundResource(R.drawable.button_background_menu_);
        txt_part_no.setText("");
        txt_part_label_no.setText("");
        txt_serial_no.setText("");
        scan_step1 = "";
        scan_step2 = "";
        btn_confirm.setEnabled(false);
        // The serial field is blanked above and refilled only when the GetID reply arrives, and is
        // left blank if that reply has no rows.
        getSerialNo();
        j_schedules = null;
    }

    @Override
    public void processData(String data, DecodeResult.Result decodeResult, String bartype) {
        // While the NG popup is shown, a scan is the leader's ID releasing it
        if (pupupng.getVisibility() == View.VISIBLE) {
            // An empty scan is ignored while the popup is up.
            if (!data.equals("")) {
                check_leader_scan(data);
            }

        } else {
            // Step one needs both an open marker and an empty part field. Example: a QRCode scan
            // of "A1" sets scan_step1 to "QRCode" and the part field to "A1"; checkmatch then does
            // nothing, because the label field is still empty.
            if (scan_step1.equals("") && txt_part_no.getText().toString().equals("")) {
                scan_step1 = bartype;
                txt_part_no.setText(data);
                checkmatch();
            } else if (!scan_step1.equals("") && scan_step2.equals("") &&
                    txt_part_label_no.getText().toString().equals("")) {
                // The second scan must use the other symbology than the first one
                if (scan_step1.equals("QRCode")) {
                    // After a QR first scan, any non-QR symbology is accepted as the label; a
                    // second QR scan is rejected with a warning and stored nowhere.
                    if (!bartype.equals("QRCode")) {
                        scan_step2 = bartype;
                        txt_part_label_no.setText(data);
                        checkmatch();
                    } else {
                        TextView tv = new TextView(Pokayoke_Activity.this);
                        tv.setText("Barcode format is not correct");
                        tv.setTextColor(Color.RED);
                        tv.setTextSize(16);
                        tv.setGravity(Gravity.CENTER);
                        new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("WARNING")
                                .setCustomView(tv)
                                .setConfirmText("NG[ENT]")
                                .setConfirmButtonBackgroundColor(Color.RED)
                                .show();
                    }
                } else {
                    // After a non-QR first scan, only a QRCode is accepted as the label; anything
                    // else is rejected with a warning.
                    if (bartype.equals("QRCode")) {
                        scan_step2 = bartype;
                        txt_part_label_no.setText(data);
                        checkmatch();
                    } else {
                        TextView tv = new TextView(Pokayoke_Activity.this);
                        tv.setText("QR Code format is not correct");
                        tv.setTextColor(Color.RED);
                        tv.setTextSize(16);
                        tv.setGravity(Gravity.CENTER);
                        new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("WARNING")
                                .setCustomView(tv)
                                .setConfirmText("NG[ENT]")
                                .setConfirmButtonBackgroundColor(Color.RED)
                                .show();
                    }
                }
            }
            // Checked after the step handling for every scan outside the NG popup, so any
            // symbology other than QRCode or Code128 raises this warning, whichever branch above
            // ran. Once both steps are filled, a further scan stores nothing and reaches only this
            // check.
            if (!bartype.equals("QRCode") && !bartype.equals("Code128")) {
                TextView tv = new TextView(Pokayoke_Activity.this);
                tv.setText("Barcode/QR code format is not correct");
                tv.setTextColor(Color.RED);
                tv.setTextSize(16);
                tv.setGravity(Gravity.CENTER);
                new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("WARNING")
                        .setCustomView(tv)
                        .setConfirmText("NG[ENT]")
                        .setConfirmButtonBackgroundColor(Color.RED)
                        .show();
            }
        }
    }

    /**
     * Compares the trimmed part and label numbers once both fields are non-empty, so " A1" and
     * "A1" count as a match. A match marks OK, sounds a notification and confirms at once; a
     * mismatch only marks NG.
     */
    protected void checkmatch() {
        String scanmaster = txt_part_no.getText().toString().trim();
        String scanlabel = txt_part_label_no.getText().toString().trim();
        if(!txt_part_no.getText().toString().equals("") && !txt_part_label_no.getText().toString().equals("")) {
            if (scanmaster.equals(scanlabel)) {
                txt_part_result.setText("OK");
                txt_part_result.setBackgroundResource(R.drawable.button_background_green);
                txt_part_result.setTextColor(Color.WHITE);
                // The second argument selects which notification Utils plays; its meaning lies in
                // Utils.
                Utils.playNotification(getApplicationContext(), 2);
                btn_confirm.setEnabled(true);
                if(!txt_part_no.getText().toString().equals("") && !txt_part_label_no.getText().toString().equals("")) {
                    // A match is posted to the server straight away, without waiting for the
                    // confirm button.
                    Confirm();
                }
            } else {
                // On a mismatch the button is enabled so the operator can confirm; Confirm then
                // sees "NG", shows "Not Match." and clears the screen.
                btn_confirm.setEnabled(true);
                txt_part_result.setText("NG");
                txt_part_result.setBackgroundResource(R.drawable.button_background_orange);
                txt_part_result.setTextColor(Color.WHITE);
            }
        }
    }

    // message format: "<result>#<serial no>"
    public void updateStatus(final String message) {
        // Public entry point that may be reached from another thread, so all view and dialog work
        // is posted to the UI thread.
        runOnUiThread(() -> {
            // Messages without '#' are ignored entirely, including any wait dialog and the serial
            // field.
            if (message.contains("#")) {
                // Example: "OK#123" splits into "OK" and "123"; the first part picks the branch
                // and the second becomes the serial number shown.
                String[] msg = message.split("#");
                // Substring tests run in order, so a first part containing both "OK" and "NG"
                // takes this OK branch.
                if (msg[0].contains("OK") || msg[0].contains("PASS")) {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // The notification plays once, without looping, and only if no other sound is
                    // active.
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), notification);
                        mediaPlayer.start();
                    }
                    txt_asm_result.setText("OK");
                    txt_asm_result.setBackgroundResource(R.drawable.button_background_green);
                    txt_asm_result.setTextColor(Color.WHITE);

                    TextView tv = new TextView(Pokayoke_Activity.this);
                    tv.setText("Matched");
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(28);
                    tv.setGravity(Gravity.CENTER);
                    new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setCustomView(tv)
                            .setConfirmText("OK[ENT]")
                            .setConfirmButtonTextColor(Color.BLACK)
                            .setConfirmButtonBackgroundColor(Color.GREEN)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The sound is stopped before the payload request, so a later
                                    // alarm can create a fresh player.
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                    sweetAlertDialog.dismissWithAnimation();
                                    // An OK result leads to fetching and printing the label
                                    // payload for the serial shown.
                                    playload_print();
                                }
                            })
                            .show();

                } else if (msg[0].contains("NG")) {
                    // The alarm loops until a leader scan is accepted or the screen is destroyed,
                    // both of which release the player.
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), notification);
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                    txt_asm_result.setText("NG");
                    txt_asm_result.setBackgroundResource(R.drawable.button_background_orange);
                    txt_asm_result.setTextColor(Color.WHITE);

                    // Making the popup visible routes every later scan to check_leader_scan
                    // instead of the part steps.
                    pupupng.setVisibility(View.VISIBLE);
                }
                // A result whose first part contains "wait" leaves the wait dialog up; any other
                // result hides it.
                if(!msg[0].contains("wait")){
                    loadingDialog.hide();
                }
                txt_serial_no.setText(msg[1]);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the server thread started in onCreate.
        if (serverThread != null) {
            serverThread.stopServer();
        }
        if (mediaPlayer != null) {
            // Silences an alarm still looping when the screen is left, e.g. with P1.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Relies on the P1 to P4 key ids forming one contiguous range; keys outside it pass
        // straight to the superclass.
        if (keyCode >= KeyMapping.P1.getId() && keyCode <= KeyMapping.P4.getId()) {
            // With popupLayout4 shown, P1 acts as its cancel button; otherwise P1 closes the
            // screen and P3 clears it, and the other keys in the range do nothing here.
            if(popupLayout4.getVisibility()==View.VISIBLE){
                switch (KeyMapping.fromId(keyCode)){
                    case P1:
                        btn_cancel.performClick();
                        break;
                }
            }else {
                switch (KeyMapping.fromId(keyCode)) {
                    case P1:
                        finish();
                        break;
                    case P3:
                        Clear_layout();
                        break;
                }
            }
        }
            // Every key release is still passed to the superclass, including those handled above.
            return super.onKeyUp(keyCode, event);
        }

    /**
     * Sends the compared pair to SaveLog, unless the part result is NG, in which case it shows an
     * error and clears the screen once the operator presses the button.
     */
    private void Confirm() {
        if(txt_part_result.getText().toString().contains("NG")){

            TextView tv = new TextView(Pokayoke_Activity.this);
            tv.setText("Not Match.");
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(28);
            tv.setGravity(Gravity.CENTER);
            new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setCustomView(tv)
                    .setConfirmText("NG[ENT]")
                    .setConfirmButtonTextColor(Color.WHITE)
                    .setConfirmButtonBackgroundColor(Color.RED)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            Clear_layout();
                        }
                    }).show();
        }
        else {
            // If the Wi-Fi lookup throws, the request is still sent, with an empty IP.
            String ip = "";
            try {
                WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                // Formatter turns the integer address from the connection info into dotted form.
                ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject json = new JSONObject();
                // The jig id is always sent as "0000"; the other values come from the current
                // fields, the device settings and the login user.
                json.put("jigid", "0000");
                json.put("handyid", Settings.getDeviceNo().toString());
                json.put("handyip", ip);
                json.put("lineno", txt_line_no.getText().toString());
                json.put("partno", txt_part_no.getText().toString());
                json.put("serialno", txt_serial_no.getText().toString());
                json.put("partslabelno", txt_part_label_no.getText().toString());
                json.put("result", txt_part_result.getText().toString());
                json.put("pic", Settings.getLoginUser().getId());
                // The base URL is the "web_api" entry of the management list, and the JSON body is
                // sent to SaveLog.
                new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/api/Alpha/SaveLog", json.toString()) {
                    @Override
                    protected void onFinished(String result, int responseStatus) {
                        Log.d(getString(R.string.tag), "response: " + result);
                        try {
                            JSONObject json_resp = new JSONObject(result);
                            String status = json_resp.getString("status").trim();
                            // Only a trimmed "success" status opens the wait dialog; it cannot be
                            // cancelled, so it stays until updateStatus hides it.
                            if (status.equals("success")) {
                                loadingDialog = new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.PROGRESS_TYPE);
                                loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                loadingDialog.setTitleText("Please wait for inspection from the Assembly work.");
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            } else {
                                showError("Can't connect to server.");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showError("Can't connect to server.");
                        }
                    }
                }.execute();
            } catch (Exception e) {
                // Errors while building the request are only logged; no dialog is shown.
                Log.e(getString(R.string.tag), e.getMessage());
            }
        }
    }
    /**
     * Asks GetID for this device's serial number; the reply is read as message.Table, and the "sn"
     * of its first row fills the serial field.
     */
    private void getSerialNo() {
        try {
            JSONObject json = new JSONObject();
            json.put("deviceid", Settings.getDeviceNo().toString());
            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/api/Alpha/GetID", json.toString()) {
                @Override
                protected void onFinished(String result, int responseStatus) {
                    Log.d(getString(R.string.tag), "response: " + result);

                    try {
                        JSONObject json_resp = new JSONObject(result);
                        JSONArray jsonArray = json_resp.getJSONObject("message").getJSONArray("Table");
                        Log.d(getString(R.string.tag), "response json length: " + jsonArray.length());

                        // An empty table leaves the serial field unchanged, and parse errors are
                        // only printed.
                        if (jsonArray.length() != 0) {
                            String serial_no = jsonArray.getJSONObject(0).getString("sn");
                            txt_serial_no.setText(serial_no);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the scanned text as a user id, together with the current serial, to LeaderData; any
     * returned row counts as an accepted leader.
     */
    private void check_leader_scan(String scan) {
        try {
            JSONObject json = new JSONObject();
            json.put("userid", scan);
            json.put("serialno", txt_serial_no.getText().toString());
            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/api/Alpha/LeaderData", json.toString()) {
                @Override
                protected void onFinished(String result, int responseStatus) {
                    Log.d(getString(R.string.tag), "response user: " + result);

                    try {
                        JSONObject json_resp = new JSONObject(result);
                        JSONArray jsonArray = json_resp.getJSONObject("message").getJSONArray("Table");

                        // With no matching user only a toast is shown; the popup stays and the
                        // alarm keeps looping.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(Pokayoke_Activity.this, "Not found user", Toast.LENGTH_SHORT).show();
                        } else {
                            // Releasing the alarm and hiding the popup returns scans to the part
                            // steps, and Clear_layout starts the next part.
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            pupupng.setVisibility(View.GONE);
                            Clear_layout();
                        }
                    } catch (JSONException e) {
                        // A reply that is not the expected JSON shape is shown as a connection
                        // error.
                        new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Can't connect server.").setContentText(e.getMessage()).show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Can't connect server.").setContentText(e.getMessage()).show();
        }
    }

    /**
     * Fetches the printable rows for the trimmed serial from PlayLoadData; reached from the OK
     * dialog and again from the "No" answer in AlertConfirmPrint to reprint.
     */
    private void playload_print(){
        try {
            JSONObject json = new JSONObject();
            json.put("serialno", txt_serial_no.getText().toString().trim());
            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/api/Alpha/PlayLoadData", json.toString()) {
                @Override
                protected void onFinished(String result, int responseStatus) {
                    Log.d(getString(R.string.tag), "response data: " + result);

                    try {
                        JSONObject json_resp = new JSONObject(result);
                        JSONArray jsonArray = json_resp.getJSONObject("message").getJSONArray("Table");

                        if (jsonArray.length() == 0) {
                            // An empty table prints nothing and leaves j_schedules as it was.
                            Toast.makeText(Pokayoke_Activity.this, "Not found data", Toast.LENGTH_SHORT).show();
                        } else {
                            // Rows are stored in the field before print_label, because the
                            // printing thread reads them from there.
                            j_schedules = jsonArray;
                            print_label();
                        }
                    } catch (JSONException e) {
                        new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Can't connect server.").setContentText(e.getMessage()).show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Can't connect server.").setContentText(e.getMessage()).show();
        }
    }
    /**
     * Shows the progress alert and starts one worker thread; stopThread must be set false before
     * the thread starts, or its loop would not run at all.
     */
    private void print_label() {
        alert.setMessage("           Printing label....         ");
        alert.show();

        stopThread = false;
        ExampleRunnable runnable = new ExampleRunnable();
        new Thread(runnable).start();
    }

    /**
     * Loops while stopThread is false, but Print_Label_to_printer sets it true at once, so a
     * normal run prints once, sleeps 3 seconds and ends; it loops again only if print_label clears
     * the flag during that sleep.
     */
    class ExampleRunnable implements Runnable {
        @Override
        public void run() {
            while (!stopThread) {
                try {
                    Print_Label_to_printer();
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void Print_Label_to_printer() {
        String tmp_label = "";
        // Set first so the worker loop ends after this pass even if building the label throws.
        stopThread = true;
        try {
            // Builds one header and payload per row in j_schedules. Example: printer "P01" and
            // payload "ABC" give "PST P01-CONTENTS-LABEL\nABC\n", because the fourth format
            // argument is empty and the payload already ends with a newline.
            for (int i = 0; i < j_schedules.length(); i++) {
                String payload = j_schedules.getJSONObject(i).getString("playload");
                String tmp = String.format("%s %s-%s%s\n%s", "PST", Settings.getPrinter(), content_label, "",
                        payload + "\n");
                tmp_label = tmp_label + tmp;
                Log.e(getString(R.string.tag), "payload tmp: " + tmp);
            }
            Log.e(getString(R.string.tag), "payload tmp_label: " + tmp_label);

            try {
                // Host and port come from the "lpc_host" and "lpc_port" entries of the management
                // list, and three extra newlines are appended to the label text.
                new AsyncTcpClient(getApplicationContext(), Settings.getMgmtList().get("lpc_host"), Integer.parseInt(Settings.getMgmtList().get("lpc_port")), tmp_label + "\n\n\n") {
                    @Override
                    protected void onFinished(String result) {
                        Log.d(getString(R.string.tag), "TCP response: " + result);
                        // Only an exact "OK" reply leads to the print confirmation; any other
                        // reply just closes the progress alert.
                        if (result.equals("OK")) {
                            alert.dismiss();
                            AlertConfirmPrint(false);

                        } else {
                            alert.dismiss();
                        }
                    }
                }.execute();
                throw new JSONException("Server connection failed!\nPlease contact leader.");
            } catch (JSONException e) {
                Log.e(getString(R.string.tag), "ERROR: " + e.getMessage());
            }
        } catch (JSONException e) {
            Log.e(getString(R.string.tag), "ERROR: " + e.getMessage());
        }
    }

    /**
     * Asks whether the label came out: "No" fetches the payload again and reprints, while "Yes"
     * clears the screen for the next part.
     */
    private void AlertConfirmPrint(boolean isReconfirm) {
        try {
            new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("SUCCESS").setContentText("Click 'No' if nothing printed out?")
                    .setCancelText("No")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            playload_print();
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .setConfirmText("Yes")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Clear_layout();
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException e) {
            new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("WARNING")
                    .setContentText("Please check Printer")
                    .show();
        } catch (Exception e) {
            new SweetAlertDialog(Pokayoke_Activity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("WARNING")
                    .setContentText("Please check Printer")
                    .show();
        }
    }

}

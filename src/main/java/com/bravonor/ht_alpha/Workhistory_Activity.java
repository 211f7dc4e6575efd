/*
 * Shows a searchable list of work-history records and lets the user reprint labels for records
 * that passed. On create, the activity loads part and serial master lists into shared Settings,
 * where the picker dialogs read them. onStart, the search button, pull-to-refresh, a scanned code
 * and Clear_layout all run load_work_history, which posts the date, part, line, serial and OK/NG
 * filters to the web API and rebuilds the list adapter. Picking an OK row and confirming runs
 * playload_print, which fetches payload rows into j_schedules. print_label then starts a worker
 * thread that calls Print_Label_to_printer, which sends the label text over TCP and asks the user
 * to confirm the printout.
 */
package com.bravonor.ht_alpha;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fendelin.autoid.sdk.scan.DecodeResult;
import com.bravonor.ht_alpha.Adapter.Workhistory_Adapter;
import com.bravonor.ht_alpha.ListData.Factory_list;
import com.bravonor.ht_alpha.ListData.Location_list;
import com.bravonor.ht_alpha.ListData.Supplier_list;
import com.bravonor.ht_alpha.ListData.WorkHistory_list;
import com.bravonor.ht_alpha.lib.AlertProgress;
import com.bravonor.ht_alpha.lib.KeyMapping;
import com.bravonor.ht_alpha.lib.Scanner;
import com.bravonor.ht_alpha.lib.Settings;
import com.bravonor.ht_alpha.lib.common.AsyncHttpClient;
import com.bravonor.ht_alpha.lib.common.AsyncTcpClient;
import com.bravonor.ht_alpha.lib.common.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Scanner, whose decoded barcode data arrives through processData. Implements
 * ClickRowWorkhisotry so that Workhistory_Adapter can report row taps back through onClickRow and
 * SelectionItemRow.
 */
public class Workhistory_Activity extends Scanner implements View.OnClickListener, ClickRowWorkhisotry {
    /**
     * Process date in the form yyyy-MM-dd, sent as "processdate". It is set on create, by the date
     * picker and by Clear_layout. A scan copies the raw QR field here without reformatting it.
     */
    String str_date;
    Calendar calendar, calendar_to, calendar_from;
    SimpleDateFormat date;
    Button btn_search, btn_cancel, btn_clear;
    TextView txt_user, txt_date, txt_device;
    /**
     * Volatile because print_label writes it on the UI thread and the print worker thread reads
     * it. True means no print loop is running.
     */
    private volatile boolean stopThread = true;
    /**
     * Payload rows from PlayLoadData, kept between playload_print and Print_Label_to_printer.
     * Clear_layout sets it back to null.
     */
    JSONArray j_schedules;

    RecyclerView view_;
    Workhistory_Adapter work_adapter;
    DecimalFormat decimalFormat;
    SwipeRefreshLayout swipeContainer;
    Map<String, WorkHistory_list> map_item;
    /**
     * Backing list handed to each new Workhistory_Adapter. load_work_history and Clear_layout
     * clear it before rebuilding.
     */
    List<WorkHistory_list> list_item;
    RelativeLayout popupLayout4;
    AlertProgress alert;
    private String job_id;
    /**
     * Text placed after the printer name in the header line of every label block.
     */
    private String content_label;

    /**
     * Serial number chosen for reprint, sent as "serialno" by playload_print. The "No" button in
     * AlertConfirmPrint sends it again.
     */
    String fil_serial_no;
    TextView txt_part_no, txt_serial_no, txt_line_no;
    CheckBox chkOK, chkNG;

    Map<String, Factory_list> map_lineno;
    List<String> list_lineno;

    /**
     * Despite its name, Part_Master fills this with part numbers, each keyed by itself, and
     * publishes it to Settings, where search_part reads it.
     */
    Map<String, Location_list> map_location;
    List<String> list_location;

    /**
     * Filled by Serialno_Master with serial numbers keyed by themselves and published through the
     * Settings supplier setters, which search_serialno reads.
     */
    Map<String, Supplier_list> map_serialno;
    List<String> list_serialno;
    /**
     * Picker dialog that is currently open. Each search_* call replaces it, and the item-click
     * handler dismisses whichever dialog is stored here.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_history);
        // default_view is the view handed to Utils.hideKeyboardFrom after each scan.
        default_view = findViewById(R.id.txt_label_issue_tmp);

        content_label = "CONTENTS-LABEL";

        // The maps and lists must exist before Part_Master and Serialno_Master run, because their
        // response callbacks add to them.
        map_location = new LinkedHashMap<>();
        list_location = new ArrayList<String>();
        map_lineno = new LinkedHashMap<>();
        list_lineno = new ArrayList<String>();
        map_serialno = new LinkedHashMap<>();
        list_serialno = new ArrayList<String>();

        // One progress alert is shared by every load and print step on this screen, including the
        // two master loads started below and the history load started in onStart.
        alert = new AlertProgress(this);

        /*========================list====================*/
        map_item = new LinkedHashMap<>();
        list_item = new ArrayList<WorkHistory_list>();

        calendar = Calendar.getInstance();


        txt_user = findViewById(R.id.txt_user);
        txt_user.setText("User : " + Settings.getLoginUser().getName());
        txt_device = findViewById(R.id.txt_device);
        txt_device.setText("Handy : " + Settings.getDeviceNo());

        txt_part_no = findViewById(R.id.txt_partno);
        txt_serial_no = findViewById(R.id.txt_serial);
        txt_line_no = findViewById(R.id.txt_line);
        chkOK = findViewById(R.id.chkOK);
        chkNG = findViewById(R.id.chkNG);

        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_work_history();
            }
        });

        btn_clear = findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear_layout();
            }
        });

        // Clicking OK unchecks NG, and the next listener does the reverse, so at most one result
        // filter is set through clicks. Both may be unchecked, which means no result filter.
        chkOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkNG.setChecked(false);
            }
        });

        chkNG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkOK.setChecked(false);
            }
        });

        //.......................date process.....................//
        Calendar calendar = Calendar.getInstance();
        // Two formats are used: dd-MMM-yyyy for the visible date field and yyyy-MM-dd for
        // str_date, which is sent to the API.
        String pattern = "dd-MMM-yyyy";
        final SimpleDateFormat df = new SimpleDateFormat(pattern);
        String date = df.format(calendar.getTime());

        pattern = "yyyy-MM-dd";
        SimpleDateFormat dfr = new SimpleDateFormat(pattern);
        str_date = dfr.format(calendar.getTime());

        txt_date = findViewById(R.id.txt_date);
        txt_date.setText(date);
        // TYPE_NULL keeps the soft keyboard from opening, so a tap only opens the date picker.
        txt_date.setInputType(InputType.TYPE_NULL);
        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today, not on the date already shown.
                final Calendar currentDate = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(Workhistory_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        currentDate.set(Calendar.YEAR, year);
                        // DatePicker months are zero-based, like Calendar.MONTH, so monthOfYear
                        // can be stored without adjustment.
                        currentDate.set(Calendar.MONTH, monthOfYear);
                        currentDate.set(Calendar.DATE, dayOfMonth);
                        String strDate = df.format(currentDate.getTime());
                        txt_date.setText(strDate);

                        String pattern = "yyyy-MM-dd";
                        SimpleDateFormat dfr = new SimpleDateFormat(pattern);
                        // Choosing a date only updates str_date and the label. Nothing reloads
                        // until search, refresh or a scan.
                        str_date = dfr.format(currentDate.getTime());
                        Log.d(getString(R.string.tag), "process_date " + strDate);
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });

        view_ = findViewById(R.id.view_workhistory);
        // Vertical list with divider lines between rows. Its adapter is replaced on every load by
        // set_view_data_.
        view_.setHasFixedSize(true);
        view_.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        RecyclerView.LayoutManager LayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        view_.setLayoutManager(LayoutManager);
        view_.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        view_.setItemAnimator(new DefaultItemAnimator());

        swipeContainer = findViewById(R.id.swipeContainer);

        swipeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(getString(R.string.tag), "swipeContainer click:" + "click");
            }
        });
        // Reload the list shortly after a pull-to-refresh
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms delay the spinner is stopped and the list reloads with the
                // current filters.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer.setRefreshing(false);
                        load_work_history();
                    }
                }, 2000);
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        // Both master loads start asynchronously here, and onStart starts the history load as
        // well, so the three requests overlap. The line-number picker reads
        // Settings.getList_factory, which this activity does not load.
        Part_Master();

        Serialno_Master();


        txt_part_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_part();
            }
        });

        txt_line_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_lineno();
            }
        });

        txt_serial_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_serialno();
            }
        });


    }

    /**
     * Runs each time the activity becomes visible, including on return from another screen, so the
     * list is reloaded with whatever filters are set.
     */
    @Override
    protected void onStart() {
        super.onStart();
        load_work_history();
    }

    /**
     * Clears the current rows, builds a JSON filter from the fields and checkboxes, and posts it
     * to WorkHistoryData. The response callback fills list_item and rebuilds the adapter. The
     * filter fields are sent as typed, and empty strings are sent when a field is blank.
     */
    private void load_work_history() {
        try {
            alert.setMessage("           Loading....         ");
            alert.show();
            map_item.clear();
            list_item.clear();
            try {

                // The result filter is "OK", "NG" or an empty string when neither box is checked.
                String check_box = "";
                if (chkOK.isChecked()) {
                    // If both boxes were checked, OK wins and NG is unchecked. The checkbox
                    // listeners above normally prevent that state.
                    chkNG.setChecked(false);
                    check_box = "OK";
                } else if (chkNG.isChecked()) {
                    chkOK.setChecked(false);
                    check_box = "NG";
                }

                JSONObject json = new JSONObject();
                json.put("processdate",str_date);
                json.put("partno", txt_part_no.getText().toString());
                json.put("lineno", txt_line_no.getText().toString());
                json.put("serialno",txt_serial_no.getText().toString());
                json.put("result",check_box);

                // URL is the web_api entry from the management list plus the endpoint path, and
                // the body is the JSON text. onFinished receives the response string and status
                // code.
                new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/api/Alpha/WorkHistoryData", json.toString()) {
                    @Override
                    protected void onFinished(String result, int statusCode) {
                        Log.d(getString(R.string.tag), "response outbound : " + result);
                        try {

                            JSONObject json = new JSONObject(result);
                            // The response must look like {"message":{"Table":[...]}}. A missing
                            // key or invalid JSON lands in the catch below, which shows the
                            // connection error dialog.
                            JSONArray j_schedules = json.getJSONObject("message").getJSONArray("Table");
                            Log.e("ToT", "+++++++++> Length :" + j_schedules.length());

                            if (j_schedules.length() == 0) {
                                Toast.makeText(Workhistory_Activity.this, "Not found data", Toast.LENGTH_SHORT).show();
                                set_view_data_();
                            } else {
                                for (int i = 0; i < j_schedules.length(); i++) {
                                    try {
                                        // Each row maps seven string fields into a
                                        // WorkHistory_list, trimmed. A leader containing "null" is
                                        // shown as "*****", and a result containing "null" becomes
                                        // empty. For example, leader "null" gives "*****" and
                                        // result "null" gives "".
                                        list_item.add(new WorkHistory_list(j_schedules.getJSONObject(i).getString("id").trim(),
                                                                      j_schedules.getJSONObject(i).getString("str_date").trim(),
                                                                      j_schedules.getJSONObject(i).getString("part_no").trim(),
                                                                      j_schedules.getJSONObject(i).getString("line_no").trim(),
                                                                      j_schedules.getJSONObject(i).getString("serial_no").trim(),
                                                                      j_schedules.getJSONObject(i).getString("leader").trim().contains("null")?"*****":j_schedules.getJSONObject(i).getString("leader").trim(),
                                                                      j_schedules.getJSONObject(i).getString("result").trim().contains("null")?"":j_schedules.getJSONObject(i).getString("result").trim()));
                                    } catch (JSONException e) {
                                        // A row missing one of these keys is rethrown as an
                                        // unchecked exception, which the surrounding catch for
                                        // JSONException does not handle.
                                        throw new RuntimeException(e);
                                    }
                                }
                                Log.e("Map Size", "จำนวนข้อมูลใน map_item: " + map_item.size());
                            }
                            // Rebuilds the adapter from list_item. When the response is empty, the
                            // list was cleared earlier, so the view shows no rows.
                            set_view_data_();
                            alert.dismiss();
                        } catch (JSONException e) {
                            alert.dismiss();
                            new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Can't connect server.")
                                    .setContentText(e.getMessage())
                                    .show();
                        }
                    }
                }.execute();

            } catch (JSONException e) {
                new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Can't connect server.")
                        .setContentText(e.getMessage())
                        .show();
            }

        } catch (Exception ex) {
            // Catches unchecked exceptions raised while preparing the request, such as a failure
            // reading a field or Settings.
            new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Can't connect server.")
                    .setContentText(ex.getMessage())
                    .show();
        }
    }

    /**
     * A fresh adapter is built on each load, with this activity passed as the row-click listener.
     */
    private void set_view_data_() {
        /*==================================list================================*/
        work_adapter = new Workhistory_Adapter(list_item, this, this);
        view_.setAdapter(work_adapter);
    }


    /**
     * Posts the device number to PartData and stores each part_no in both the list and the map.
     * Each map value is a Location_list whose first two fields are the part number and whose other
     * four are empty. Both collections are cleared first, so reloading does not pile up entries.
     * If the server returns the same part twice, the list holds it twice but the map holds one
     * key.
     */
    private void Part_Master() {

        list_location.clear();
        map_location.clear();
        alert.setMessage("           Loading environment....         ");
        alert.show();
        try {
            JSONObject jsonforserial;
            jsonforserial = new JSONObject();
            jsonforserial.put("deviceid", Settings.getDeviceNo().toString());

            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/api/Alpha/PartData", jsonforserial.toString()) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(getString(R.string.tag), "Location response: " + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONArray j = json.getJSONObject("message").getJSONArray("Table");

                        for (int i = 0; i < j.length(); i++) {
                            list_location.add(j.getJSONObject(i).getString("part_no").trim());
                            map_location.put(j.getJSONObject(i).getString("part_no").trim(),
                                             new Location_list(j.getJSONObject(i).getString("part_no").trim()
                                             ,j.getJSONObject(i).getString("part_no").trim(),"","","",""));
                        }
                        // Publishing to Settings is what makes the data visible to search_part and
                        // its key check.
                        Settings.setMap_location(map_location);
                        Settings.setList_location(list_location);

                        alert.dismiss();
                    } catch (JSONException e) {
                        alert.dismiss();
                        new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            alert.dismiss();
            new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();

        }
    }
    /**
     * Same flow as Part_Master but for SerialData. Each serial_no goes into the list and into the
     * map as a Supplier_list with the serial in its first two fields. Both are published through
     * the Settings supplier setters, where search_serialno reads them.
     */
    private void Serialno_Master() {

        list_serialno.clear();
        map_serialno.clear();
        alert.setMessage("           Loading environment....         ");
        alert.show();
        try {
            JSONObject jsonforserial;
            jsonforserial = new JSONObject();
            jsonforserial.put("deviceid", Settings.getDeviceNo().toString());

            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/api/Alpha/SerialData", jsonforserial.toString()) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(getString(R.string.tag), "Location response: " + result);
                    try {

                        JSONObject json = new JSONObject(result);
                        JSONArray j = json.getJSONObject("message").getJSONArray("Table");

                        for (int i = 0; i < j.length(); i++) {
                            list_serialno.add(j.getJSONObject(i).getString("serial_no").trim());
                            map_serialno.put(j.getJSONObject(i).getString("serial_no").trim(),
                                             new Supplier_list(j.getJSONObject(i).getString("serial_no").trim()
                                             ,j.getJSONObject(i).getString("serial_no").trim(),""));
                        }
                        Settings.setMap_supplier(map_serialno);
                        Settings.setList_supplier(list_serialno);

                        alert.dismiss();
                    } catch (JSONException e) {
                        alert.dismiss();
                        new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            alert.dismiss();
            new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();

        }
    }


    /**
     * Handles views whose click listener is this activity: the back image finishes the screen and
     * the clear button resets the filters.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imb_back) {
            finish();
        } else if (v.getId() == R.id.btn_clear) {
            Clear_layout();
        }
    }

    /**
     * Resets every filter, the reprint state and the date to today, then reloads. The list
     * therefore shows the unfiltered records for the current day.
     */
    private void Clear_layout() {
        map_item.clear();
        list_item.clear();
        txt_part_no.setText("");
        txt_serial_no.setText("");
        txt_line_no.setText("");
        chkOK.setChecked(false);
        chkNG.setChecked(false);
        j_schedules = null;
        fil_serial_no = "";

        /*========================date====================*/
        Calendar calendar = Calendar.getInstance();
        String pattern = "dd-MMM-yyyy";
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        String date = df.format(calendar.getTime());
        txt_date.setText(date);
        pattern = "yyyy-MM-dd";
        SimpleDateFormat dfr = new SimpleDateFormat(pattern);
        str_date = dfr.format(calendar.getTime());

        load_work_history();
    }

    /**
     * Handles scanned data that contains '#'. Exactly six fields are required, and fields 2 to 5
     * become the date, part, line and serial filters, followed by a reload. For example
     * "a#b#D#P#L#S" splits into six fields, with date D and serial S. Because split drops trailing
     * empty strings, "a#b#D#P#L#" gives five fields and shows the warning. Data without '#' only
     * hides the keyboard.
     */
    @Override
    public void processData(String data, DecodeResult.Result result, String smbType) {
        try {
            Log.d(getString(R.string.tag), "data read:" + data);
            if (data.contains("#")) {
                String[] data_split = data.split("#");
                if (data_split.length == 6) {
                    txt_date.setText(data_split[2]);
                    txt_part_no.setText(data_split[3]);
                    txt_line_no.setText(data_split[4]);
                    txt_serial_no.setText(data_split[5]);
                    // The scanned date is used unchanged as both the visible text and the API
                    // date, so it must already be in the form the server expects.
                    str_date = data_split[2];
                    load_work_history();
                } else {
                    TextView title = new TextView(this);
                    title.setText("QR Code format is not correct");
                    title.setTextColor(Color.RED);
                    title.setTextSize(16);
                    title.setGravity(Gravity.CENTER);

                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("WARNING")
                            .setCustomView(title)
                            .setConfirmText("NG[ENT]")
                            .setConfirmButtonBackgroundColor(Color.RED)
                            .show();
                }
            }
            Utils.hideKeyboardFrom(Workhistory_Activity.this.getApplicationContext(), default_view);
        } catch (Exception ex) {
            // Any failure while handling a scan is only logged, and the screen is left as it was.
            Log.e(getString(R.string.tag), "ERROR: " + ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only key codes between the P1 and P4 ids are handled. When popupLayout4 is visible, P1
        // presses cancel. Otherwise P1 closes the screen and P3 clears the filters. The superclass
        // still receives every key.
        if (keyCode >= KeyMapping.P1.getId() && keyCode <= KeyMapping.P4.getId()) {
            if (popupLayout4 != null && popupLayout4.getVisibility() == View.VISIBLE) {
                switch (KeyMapping.fromId(keyCode)) {
                    case P1:
                        btn_cancel.performClick();
                        break;
                    default:
                        break;
                }

            } else {

                switch (KeyMapping.fromId(keyCode)) {
                    case P1:
                        finish();
                        break;
                    case P3:
                        Clear_layout();
                        break;
                    default:
                        break;
                }
            }

        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Opens a 600 by 600 pixel dialog listing the part numbers from Settings, filtered as the user
     * types. Choosing an entry that is a key in the Settings part map fills the part field and
     * closes the dialog. It does not reload the list.
     */
    private void search_part() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_searchable_spinner);
        dialog.getWindow().setLayout(600, 600);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        EditText editText = dialog.findViewById(R.id.edit_text);
        ListView listView = dialog.findViewById(R.id.list_view);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Settings.getList_location());
        listView.setAdapter(adapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // ArrayAdapter filtering changes the adapter's visible items, so getItem(position)
                // below returns the row that was tapped in the filtered list.
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);
                // The key check only accepts values present in the master map, which is empty
                // until the Part_Master response arrives.
                if (Settings.getMap_location().containsKey(item)) {
                    txt_part_no.setText(item);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Same picker as search_part, but for line numbers. It reads the factory list and map from
     * Settings and fills the line field.
     */
    private void search_lineno() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_searchable_spinner);
        dialog.getWindow().setLayout(600, 600);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        EditText editText = dialog.findViewById(R.id.edit_text);
        ListView listView = dialog.findViewById(R.id.list_view);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Settings.getList_factory());
        listView.setAdapter(adapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);
                if (Settings.getMap_factory().containsKey(item)) {
                    txt_line_no.setText(item);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Same picker as search_part, but for serial numbers. It reads the supplier list and map that
     * Serialno_Master filled and sets the serial field.
     */
    private void search_serialno() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_searchable_spinner);
        dialog.getWindow().setLayout(600, 600);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        EditText editText = dialog.findViewById(R.id.edit_text);
        ListView listView = dialog.findViewById(R.id.list_view);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Settings.getList_supplier());
        listView.setAdapter(adapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);
                if (Settings.getMap_supplier().containsKey(item)) {
                    txt_serial_no.setText(item);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts fil_serial_no to PlayLoadData. Non-empty rows are stored in j_schedules and printing
     * starts. An empty result only shows a toast and leaves j_schedules unchanged.
     */
    private void playload_print(){
        try {
            JSONObject json = new JSONObject();
            json.put("serialno",fil_serial_no);

            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/api/Alpha/PlayLoadData", json.toString()) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(getString(R.string.tag), "response data: " + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONArray j_schedules = json.getJSONObject("message").getJSONArray("Table");

                        if (j_schedules.length() == 0) {
                            Toast.makeText(Workhistory_Activity.this, "Not found data", Toast.LENGTH_SHORT).show();
                        }else{
                            // The outer field is assigned explicitly, because the local
                            // j_schedules shadows it inside this callback.
                            Workhistory_Activity.this.j_schedules = j_schedules;
                            print_label();
                        }
                    } catch (JSONException e) {
                        new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Can't connect server.")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Can't connect server.")
                    .setContentText(e.getMessage())
                    .show();
        }
    }
    /**
     * Shows the printing alert, then clears stopThread before starting the worker, so its loop
     * condition holds on its first check.
     */
    private void print_label() {
        alert.setMessage("           Printing label....         ");
        alert.show();
        stopThread = false;
        ExampleRunnable runnable = new ExampleRunnable();
        new Thread(runnable).start();
    }

    /**
     * Plain row clicks do nothing here. Reprint is offered through SelectionItemRow.
     */
    @Override
    public void onClickRow(String id, String str_date, String part_no, String line_no, String serial_no, String leader, String result) {

    }

    /**
     * Only rows whose result contains "OK" offer a reprint, and other rows are ignored. Choosing
     * "Yes" stores the row's serial and runs playload_print, which fetches the payload and prints.
     */
    @Override
    public void SelectionItemRow(String id, String str_date, String part_no, String line_no, String serial_no, String leader, String result) {
        if(result.contains("OK")){
            try{
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("SUCCESS")
                        .setContentText("Do you have reprint?")
                        .setCancelText("No")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmText("Yes")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                fil_serial_no = serial_no;
                                playload_print();
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();

            }catch (WindowManager.BadTokenException e) {
                new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("WARNING")
                        .setContentText("Please check Printer.")
                        .show();
            } catch (Exception e) {
                new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("WARNING")
                        .setContentText("Please check Printer.")
                        .show();
            }
        }
    }

    /**
     * Runs on the print worker thread. It first sets stopThread so the worker loop ends after this
     * pass. It then builds one block per payload row and sends them all in a single TCP message.
     */
    private void Print_Label_to_printer() {
        stopThread = true;

        try {
            String payload_label="";
            for (int i = 0; i < j_schedules.length(); i++) {
                String playload = j_schedules.getJSONObject(i).getString("playload");
                // Each block is "PST", a space, the printer name, "-", content_label, a newline,
                // then the payload and a newline. For example, printer P2 and payload X give "PST
                // P2-CONTENTS-LABEL\nX\n".
                String txt_tmp = String.format("%s %s-%s%s\n%s", "PST", Settings.getPrinter(), content_label, "", playload + "\n");
                payload_label = payload_label + txt_tmp;
                Log.e(getString(R.string.tag), "payload tmp: " + txt_tmp);
            }
            Log.e(getString(R.string.tag), "payload tmp_label: " + payload_label);
            try {

                // Sends to the lpc_host and lpc_port entries, with three extra newlines appended.
                // A non-numeric port throws NumberFormatException, which neither catch here
                // handles.
                new AsyncTcpClient(getApplicationContext(), Settings.getMgmtList().get("lpc_host")
                        , Integer.parseInt(Settings.getMgmtList().get("lpc_port")), payload_label + "\n\n\n") {
                    @Override
                    protected void onFinished(String result) {
                        Log.d(getString(R.string.tag), "TCP response: " + result);
                        // Only an exact "OK" reply leads to the confirmation dialog. Any other
                        // reply just hides the progress alert.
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
     * Asks whether the label came out. "No" runs playload_print again for the same fil_serial_no,
     * which fetches and prints again. "Yes" runs Clear_layout, which resets the filters and print
     * state and reloads today's list.
     */
    private void AlertConfirmPrint(boolean isPrinted) {
        try {
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("SUCCESS")
                    .setContentText("Click 'No' if nothing printed out?")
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
                        public void onClick(SweetAlertDialog sDialog) {
                            Clear_layout();

                            sDialog.dismiss();
                        }
                    })
                    .show();

        }catch (WindowManager.BadTokenException e) {
            new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("WARNING")
                    .setContentText("Please check Printer.")
                    .show();
        } catch (Exception e) {
            new SweetAlertDialog(Workhistory_Activity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("WARNING")
                    .setContentText("Please check Printer.")
                    .show();
        }
    }

    /**
     * Print worker loop. It repeats Print_Label_to_printer while stopThread is false, pausing 3000
     * ms after each pass.
     */
    class ExampleRunnable implements Runnable {

        @Override
        public void run() {
            while (!stopThread) {
                try {
                    Print_Label_to_printer();
                    // Because each pass sets stopThread to true at its start, the loop normally
                    // runs once. It runs again only if print_label clears the flag during the 3000
                    // ms pause.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

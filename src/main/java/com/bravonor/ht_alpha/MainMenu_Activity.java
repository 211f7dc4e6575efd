/*
 * Main menu shown after login: it shows the logged-in user and the device, then at once fetches
 * the production line list for this device and stores it in Settings under the factory slots.
 * Buttons open the pokayoke, work-history and printer-setting screens or exit; the P1 hardware key
 * and Back also end the process. Location_Master builds a location master from a second endpoint
 * and stores it in Settings the same way. Each loader shows the progress alert, clears its list
 * and map first, and dismisses the alert on success or on a JSON error.
 */
package com.bravonor.ht_alpha;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bravonor.ht_alpha.ListData.Factory_list;
import com.bravonor.ht_alpha.ListData.ItemMaster_list;
import com.bravonor.ht_alpha.ListData.Location_list;
import com.bravonor.ht_alpha.ListData.Supplier_list;
import com.bravonor.ht_alpha.lib.AlertProgress;
import com.bravonor.ht_alpha.lib.KeyMapping;
import com.bravonor.ht_alpha.lib.Settings;
import com.bravonor.ht_alpha.lib.common.AsyncHttpClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenu_Activity extends AppCompatActivity implements View.OnClickListener {

    TextView txt_user, txt_device;
    Intent intent;

    /**
     * Masters keyed by id; LinkedHashMap keeps iteration in the server's row order.
     */
    Map<String, Supplier_list> map_supplier;
    Map<String, ItemMaster_list> map_item;
    Map<String, Location_list> map_location;
    Map<String, Factory_list> map_factory;


    /**
     * The pattern always prints two decimals and at least one integer digit: 3.5 becomes "3.50",
     * and 0.125 becomes "0.12" under the default half-even rounding.
     */
    DecimalFormat decimalFormat;

    List<String> list_supplier;
    List<String> list_item;
    List<String> list_location;
    List<String> list_factory;
    List<String> list_lineno;

    AlertProgress alert;
    List<String> sub_item;
    /**
     * Line numbers keyed by line_no, each wrapped in a Factory_list; kept alongside list_lineno.
     */
    Map<String, Factory_list> map_lineno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The collections must exist before Line_Master runs, because it clears and fills them.
        map_supplier = new LinkedHashMap<>();
        map_item = new LinkedHashMap<>();
        map_location = new LinkedHashMap<>();
        map_factory = new LinkedHashMap<>();
        map_lineno = new LinkedHashMap<>();

        list_lineno = new ArrayList<>();

        sub_item = new ArrayList<>();
        list_item = new ArrayList<>();
        list_supplier = new ArrayList<>();
        list_location = new ArrayList<>();
        list_factory = new ArrayList<>();

        decimalFormat = new DecimalFormat( "##0.00" );

        alert = new AlertProgress( this );
        txt_user = findViewById( R.id.txt_user );
        // Expects Settings to already hold the User stored by Login_Activity.
        txt_user.setText( "User : " + Settings.getLoginUser().getName() );

        txt_device = findViewById( R.id.txt_device );
        txt_device.setText( "Device : " + Settings.getDeviceNo() );

        Line_Master();
    }

    /**
     * Posts deviceid to web_api plus "/api/Alpha/LineData" and reads the reply as message.Table,
     * taking each row's trimmed line_no.
     */
    private void Line_Master() {
        list_lineno.clear();
        map_lineno.clear();
        alert.setMessage( "           Loading environment....         " );
        alert.show();

        JSONObject jsonBody;

        try {
            jsonBody = new JSONObject();
            jsonBody.put("deviceid", Settings.getDeviceNo().toString());
            AsyncHttpClient request_line = new AsyncHttpClient( getApplicationContext(),
                    Settings.getMgmtList().get( "web_api" ) + "/api/Alpha/LineData",
                    jsonBody.toString() ) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d( getString( R.string.tag ), "Location response: " + result );
                    try {
                        JSONObject json = new JSONObject( result );
                        JSONArray jsonArray = json.getJSONObject( "message" ).getJSONArray( "Table" );
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // On duplicates the list keeps every row while the map keeps one entry
                            // per line: rows "L1 ", "L2", "L1" give list [L1, L2, L1] and map keys
                            // L1, L2.
                            list_lineno.add( jsonArray.getJSONObject( i ).getString( "line_no" ).trim() );

                            map_lineno.put( jsonArray.getJSONObject( i ).getString( "line_no" ).trim(),
                                    new Factory_list( jsonArray.getJSONObject( i ).getString( "line_no" ).trim() ) );
                        }

                        Settings.setMap_factory( map_lineno );   //  Save line no data in the system
                        Settings.setList_factory( list_lineno );
                        alert.dismiss();

                    } catch (JSONException e) {
                        // The alert is dismissed on a parse error too, so the loading message does
                        // not stay over the menu.
                        alert.dismiss();
                        new SweetAlertDialog( MainMenu_Activity.this, SweetAlertDialog.ERROR_TYPE )
                                .setTitleText( "ERROR" )
                                .setContentText( e.getMessage() )
                                .show();
                    }
                }
            };
            request_line.execute();
        } catch (JSONException e) {
            alert.dismiss();
            new SweetAlertDialog( this, SweetAlertDialog.ERROR_TYPE ).setTitleText( "ERROR" )
                    .setContentText( e.getMessage() )
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        // Each button reuses the intent field; btn_close ends the whole process, like Back.
        switch (v.getId()) {
            case R.id.btn_pokayoke:
                // Pokayoke menu
                intent = new Intent( this, Pokayoke_Activity.class );
                startActivity( intent );
                break;

            case R.id.btn_work_history:
                // Work Result menu
                intent = new Intent( this, Workhistory_Activity.class );
                startActivity( intent );
                break;

            case R.id.btn_printer_setting:
                // Settings Printer
                intent = new Intent( this, PrinterSetting_Activity.class );
                startActivity( intent );
                break;

            case R.id.btn_close:
                // EXIT
                finishAffinity();
                System.exit( 0 );
                break;
        }
    }

    /**
     * Sends cmd LOCATION to web_api plus "/ht_api.php"; unlike Line_Master, the reply is read as a
     * bare JSON array of location rows.
     */
    private void Location_Master() {
        list_location.clear();
        map_location.clear();
        alert.setMessage( "           Loading environment....         " );
        alert.show();

        JSONObject jsonBody;

        try {
            jsonBody = new JSONObject();
            jsonBody.put( "cmd", "LOCATION" );
            AsyncHttpClient request_loc = new AsyncHttpClient( getApplicationContext(),
                    Settings.getMgmtList().get( "web_api" ) + "/ht_api.php",
                    jsonBody.toString() ) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d( getString( R.string.tag ), "Location response: " + result );
                    try {
                        JSONArray json = new JSONArray( result );

                        for (int i = 0; i < json.length(); i++) {
                            list_location.add( json.getJSONObject( i ).getString( "id" ).trim() );

                            // For name, factory_code and description the text "null", which
                            // getString returns for a JSON null, becomes ""; qc_area is only
                            // trimmed, and the fourth argument is always "".
                            map_location.put(json.getJSONObject(i).getString("id").trim(),
                                    new Location_list(json.getJSONObject(i).getString("id").trim(),
                                            json.getJSONObject(i).getString("name").trim().equals("null") ? "" : json.getJSONObject(i).getString("name").trim(),
                                            json.getJSONObject(i).getString("factory_code").trim().equals("null") ? "" : json.getJSONObject(i).getString("factory_code").trim(),
                                            "",
                                            json.getJSONObject(i).getString("description").trim().equals("null") ? "" : json.getJSONObject(i).getString("description").trim(),
                                            json.getJSONObject(i).getString("qc_area").trim())
                            );
                        }
                        Settings.setMap_location( map_location );   //  Save location master data in the system
                        Settings.setList_location( list_location );
                        alert.dismiss();

                    } catch (JSONException e) {
                        alert.dismiss();
                        new SweetAlertDialog( MainMenu_Activity.this, SweetAlertDialog.ERROR_TYPE )
                                .setTitleText( "ERROR" )
                                .setContentText( e.getMessage() )
                                .show();
                    }
                }
            };
            request_loc.execute();
        } catch (JSONException e) {
            alert.dismiss();
            new SweetAlertDialog( this, SweetAlertDialog.ERROR_TYPE ).setTitleText( "ERROR" )
                    .setContentText( e.getMessage() )
                    .show();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only key codes from P1's id to P4's id are mapped; P1 exits the process, and other keys
        // in that range take no action here before falling through to super.onKeyUp.
        if (keyCode >= KeyMapping.P1.getId() && keyCode <= KeyMapping.P4.getId()) {
            KeyMapping k = KeyMapping.fromId( keyCode );
            switch (k) {
                case P1:
                    // Exit the application
                    finishAffinity();
                    System.exit( 0 );
                    break;
            }
        }
        return super.onKeyUp( keyCode, event );
    }

    @Override
    public void onBackPressed() {
        // Back exits the app, as on the login screen, instead of returning to Login_Activity.
        finishAffinity();
        System.exit( 0 );
    }
}

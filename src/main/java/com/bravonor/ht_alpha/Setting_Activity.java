package com.bravonor.ht_alpha;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bravonor.ht_alpha.lib.Settings;

/**
 * Settings mode, opened by seven taps on the login title: the device number, the web API address
 * and the label print controller's host and port. Save keeps them for this and later starts.
 */
public class Setting_Activity extends AppCompatActivity {

    EditText txt_device_no, txt_server, txt_lpc_host, txt_lpc_port;
    Button btn_submit, btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        txt_device_no = findViewById(R.id.txt_settings_device_no);
        txt_server = findViewById(R.id.txt_server);
        txt_lpc_host = findViewById(R.id.txt_lpc_host);
        txt_lpc_port = findViewById(R.id.txt_lpc_port);
        btn_submit = findViewById(R.id.btn_settings_submit);
        btn_cancel = findViewById(R.id.btn_settings_cancel);

        txt_device_no.setText(Settings.getDeviceNo());
        txt_server.setText(Settings.getMgmtList().get("web_api"));
        txt_lpc_host.setText(Settings.getMgmtList().get("lpc_host"));
        txt_lpc_port.setText(Settings.getMgmtList().get("lpc_port"));

        btn_submit.setOnClickListener(v -> {
            Settings.save(txt_device_no.getText().toString().trim(),
                    txt_server.getText().toString().trim(),
                    txt_lpc_host.getText().toString().trim(),
                    txt_lpc_port.getText().toString().trim());
            finish();
        });
        btn_cancel.setOnClickListener(v -> finish());
    }
}

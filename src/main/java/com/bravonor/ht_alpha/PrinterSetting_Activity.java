/*
 * Edits the saved printer name. Submit trims the text, stores it through Settings.setPrinter and
 * closes the screen; Cancel closes without storing.
 */
package com.bravonor.ht_alpha;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bravonor.ht_alpha.lib.Settings;

/**
 * Sets the printer name that every label command carries ("PST <printer>-CONTENTS-LABEL").
 */
public class PrinterSetting_Activity extends AppCompatActivity {

    EditText txt_printer;
    Button btn_submit, btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_setting);

        txt_printer = findViewById(R.id.txt_printer);
        btn_submit = findViewById(R.id.btn_settings_submit);
        btn_cancel = findViewById(R.id.btn_settings_cancel);

        // Prefilled on each open. setPrinter writes through preferences that only Settings.init
        // sets up, so init must have run.
        txt_printer.setText(Settings.getPrinter());

        btn_submit.setOnClickListener(v -> {
            // Trimming keeps surrounding spaces out of the stored name, and an all-space entry
            // becomes an empty name.
            Settings.setPrinter(txt_printer.getText().toString().trim());
            finish();
        });
        btn_cancel.setOnClickListener(v -> finish());
    }
}

package com.bravonor.ht_alpha.lib;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fendelin.autoid.sdk.scan.DecodeResult;
import com.fendelin.autoid.sdk.scan.ScanManager;

/**
 * Base of the screens that take scans. Each decode the scanner delivers is handed to processData
 * on the UI thread, with its data, result and code type ("QRCode", "Code128", ...).
 */
public abstract class Scanner extends AppCompatActivity implements ScanManager.DataListener {

    protected ScanManager mScanManager;
    /** The view whose window the soft keyboard is hidden from after a scan. */
    protected View default_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScanManager = ScanManager.createScanManager(this);
        mScanManager.addDataListener(this);
    }

    @Override
    public void onDataReceived(final DecodeResult decodeResult) {
        runOnUiThread(() -> processData(decodeResult.getData(), decodeResult.getResult(), decodeResult.getCodeType()));
    }

    public abstract void processData(String data, DecodeResult.Result result, String codeType);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScanManager.removeDataListener(this);
        mScanManager.releaseScanManager();
    }
}

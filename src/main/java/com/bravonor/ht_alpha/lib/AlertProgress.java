package com.bravonor.ht_alpha.lib;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "Loading...." / "Printing label...." dialog. It cannot be cancelled by the operator; the
 * screen dismisses it when its request ends.
 */
public class AlertProgress extends ProgressDialog {

    public AlertProgress(Context context) {
        super(context);
        setCancelable(false);
    }
}

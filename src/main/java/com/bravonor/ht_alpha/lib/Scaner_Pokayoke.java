package com.bravonor.ht_alpha.lib;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Scanner base of the pokayoke screen; it adds the error popup that the screen shows when the
 * server does not accept a request.
 */
public abstract class Scaner_Pokayoke extends Scanner {

    public void showError(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("ERROR")
                .setContentText(message)
                .show();
    }
}

package com.bravonor.ht_alpha.lib.common;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {

    /**
     * Hides the soft keyboard from view's window; a null view hides nothing.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Plays the default sound of a RingtoneManager type, such as TYPE_NOTIFICATION (2).
     */
    public static void playNotification(Context context, int ringtoneType) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(ringtoneType));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}

/*
 * Validates buzzer and LED patterns and sends them to the scan manager service through
 * executeActionAsync, as an action id plus a comma-joined parameter string. setService must be
 * called before any action. A start method returns false without contacting the service when an
 * argument is out of range. Otherwise it returns true even if the remote call fails, because
 * RemoteException is only printed. Stop methods send the matching cancel id with an empty
 * parameter string.
 */
package com.fendelin.autoid.sdk.scan.util;

import android.os.RemoteException;
import android.text.TextUtils;

import com.fendelin.autoid.sdk.notification.Notification;
import com.fendelin.autoid.sdk.scan.IScanManagerService;

/**
 * Util class to manage action id and parameters for executeAction API.
 */
public class ExecuteActionUtil {
    /**
     * These ids are the first argument to executeActionAsync; each start id has a matching cancel
     * id.
     */
    public static final int ACTION_ID_BUZZER = 0;
    public static final int ACTION_ID_CANCEL_BUZZER = 1;
    public static final int ACTION_ID_LED = 2;
    public static final int ACTION_ID_CANCEL_LED = 3;

    private static final String TAG = "ExecuteActionUtil";

    private IScanManagerService mService;

    public void setService(IScanManagerService service) {
        mService = service;
    }

    private static String convertParams(Integer[] params) {
        // TextUtils.join calls toString on each element, so {3, 100, 200, 2} becomes
        // "3,100,200,2".
        return TextUtils.join(",", params);
    }

    public boolean startBuzzer(int tone, int onPeriod, int offPeriod, int repeat) {
        if (!isValidTone(tone)) {
            return false;
        }
        if (!isValidPattern(onPeriod, offPeriod, repeat)) {
            return false;
        }

        // The service receives the values in this order: tone, on period, off period, repeat.
        Integer[] params = {tone, onPeriod, offPeriod, repeat};
        try {
            mService.executeActionAsync(ACTION_ID_BUZZER, convertParams(params));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void stopBuzzer() {
        try {
            mService.executeActionAsync(ACTION_ID_CANCEL_BUZZER, "");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean startLed(Notification.Led color, int onPeriod, int offPeriod, int repeat) {
        if (!isValidPattern(onPeriod, offPeriod, repeat)) {
            return false;
        }

        if (color == null) {
            return false;
        }

        // The color is sent as its enum ordinal, so reordering the Notification.Led constants
        // changes the number the service receives.
        Integer[] params = {color.ordinal(), onPeriod, offPeriod, repeat};
        try {
            mService.executeActionAsync(ACTION_ID_LED, convertParams(params));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void stopLed() {
        try {
            mService.executeActionAsync(ACTION_ID_CANCEL_LED, "");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * All bounds are inclusive: repeat runs from 1 to 10, tone from 1 to 16, and each period from
     * 0 to 5000.
     */
    private static final int MaxRepeat = 10;
    private static final int MinRepeat = 1;
    private static final int MinTone = 1;
    private static final int MaxTone = 16;
    private static final int MaxPeriod = 5000;

    private static boolean isValidPattern(int onPeriod, int offPeriod, int repeat) {
        if (!isValidPeriod(onPeriod)) {
            return false;
        }

        if (!isValidPeriod(offPeriod)) {
            return false;
        }

        if (repeat < MinRepeat || MaxRepeat < repeat) {
            return false;
        }
        return true;
    }

    private static boolean isValidPeriod(int period) {
        // Zero passes the check, so an on period or off period of 0 is accepted.
        if (period < 0 || MaxPeriod < period) {
            return false;
        }
        return true;
    }

    private static boolean isValidTone(int tone) {
        if (tone < MinTone || MaxTone < tone) {
            return false;
        }
        return true;
    }
}

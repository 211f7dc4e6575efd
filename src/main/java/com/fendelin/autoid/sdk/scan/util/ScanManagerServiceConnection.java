package com.fendelin.autoid.sdk.scan.util;

import android.os.IBinder;
import android.util.Log;

import com.fendelin.autoid.sdk.scan.IScanManagerService;

/**
 * Finds the scanner service by name in the system's service manager. Where the device has none,
 * the service stays null and the listener is not called.
 */
public class ScanManagerServiceConnection implements IScanManagerConnection {

    /** Name under which the scanner service is registered on the device. */
    public static final String SERVICE_NAME = "ScanManagerService";
    private static final String TAG = "ScanManagerConnection";

    private OnStateChangeListener mListener;
    private IScanManagerService mService;

    @Override
    public void setListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void initialize() {
        try {
            // android.os.ServiceManager is hidden from apps, so it is reached by reflection
            IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class).invoke(null, SERVICE_NAME);
            mService = IScanManagerService.Stub.asInterface(binder);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "service lookup: " + e.getMessage());
        }
        if (mService != null) {
            notifyStateChange();
        }
    }

    @Override
    public IScanManagerService getService() {
        return mService;
    }

    @Override
    public void releaseService() {
        mService = null;
        notifyStateChange();
    }

    private void notifyStateChange() {
        if (mListener != null) {
            mListener.onStateChange();
        }
    }
}

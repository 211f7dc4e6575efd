package com.fendelin.autoid.sdk.scan;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.util.IScanManagerConnection;
import com.fendelin.autoid.sdk.scan.util.ScanManagerServiceConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This API delivers the scanner's decodes to the added data listeners.
 */
public class ScanManager {

    private static final String TAG = "ScanManager";

    /**
     * Receives each decode of the scanner.
     */
    public interface DataListener {
        void onDataReceived(DecodeResult decodeResult);
    }

    private final List<DataListener> mDataListeners = new CopyOnWriteArrayList<>();

    /** The one listener this instance registers with the service; it fans out to mDataListeners. */
    private final IScanManagerServiceDataListener mServiceListener = new IScanManagerServiceDataListener.Stub() {
        @Override
        public void onDataReceived(DecodeResult decodeResult) {
            for (DataListener listener : mDataListeners) {
                listener.onDataReceived(decodeResult);
            }
        }
    };

    private IScanManagerService mService;
    private IScanManagerConnection mConnect;

    private ScanManager() {
    }

    /** Handler for event from ServiceConnection. */
    private class ServiceConnectionHandler implements IScanManagerConnection.OnStateChangeListener {
        @Override
        public void onStateChange() {
            mService = mConnect.getService();
            if (mService != null) {
                try {
                    mService.addDataListener(mServiceListener);
                } catch (RemoteException e) {
                    Log.e(TAG, "addDataListener: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Factory method to create an instance of ScanManager.
     *
     * @param context Android context instance.
     * @return ScanManager instance, or null if the context is null.
     */
    public static ScanManager createScanManager(final Context context) {
        ScanManager instance = new ScanManager();
        if (instance.initialize(context) != SdkStatus.SUCCESS) {
            return null;
        }
        return instance;
    }

    private SdkStatus initialize(final Context context) {
        if (context == null) {
            return SdkStatus.FAIL;
        }
        mConnect = new ScanManagerServiceConnection();
        mConnect.setListener(new ServiceConnectionHandler());
        mConnect.initialize();
        return SdkStatus.SUCCESS;
    }

    public void addDataListener(final DataListener listener) {
        if (!mDataListeners.contains(listener)) {
            mDataListeners.add(listener);
        }
    }

    public void removeDataListener(final DataListener listener) {
        mDataListeners.remove(listener);
    }

    /**
     * Unregisters from the scanner service and lets it go; with no service it only lets the
     * connection go.
     */
    public synchronized void releaseScanManager() {
        if (mService == null) {
            Log.d(TAG, "ScanManager is not available.");
        } else {
            try {
                mService.removeDataListener(mServiceListener);
            } catch (RemoteException e) {
                Log.e(TAG, "removeDataListener: " + e.getMessage());
            }
        }
        mConnect.setListener(null);
        mConnect.releaseService();
        mService = null;
    }
}

package com.fendelin.autoid.rfhmmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * STAND-IN for the handheld's RF unit manager library (a device library, not part of this app):
 * the callback through which the unit delivers asynchronous results as JSON.
 */
public interface IRFResultCallback extends IInterface {

    void receive(String json) throws RemoteException;

    abstract class Stub extends Binder implements IRFResultCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

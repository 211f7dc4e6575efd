/*
 * Binder IPC contract for delivering decoded scan results to a listener in another process. Stub
 * is the receiving side: onTransact checks the interface token, unpacks an optional DecodeResult
 * from the parcel and calls onDataReceived. Proxy is the sending side: it writes the token, a
 * presence flag and the result, then transacts. If the transaction returns false and a default
 * implementation was registered through setDefaultImpl, Proxy hands the call to that
 * implementation instead. asInterface decides whether a caller gets the local object or a Proxy.
 */
package com.fendelin.autoid.sdk.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * This listener receives the scan data result.
 */
public interface IScanManagerServiceDataListener extends IInterface {
    /**
     * This listener receives the decoded scan data.
     *
     * @throws RemoteException
     */
    void onDataReceived(DecodeResult decodeResult) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this
            // object directly when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener
         * interface, generating a proxy if needed.
         */
        public static com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder in the same process yields the local stub, so no parceling happens; a
            // remote binder yields null here and gets wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener))) {
                return ((com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener) iin);
            }
            return new com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener.Stub.Proxy(obj);
        }

        public static boolean setDefaultImpl(com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                // Once a default is set, any later call throws, even one passing null; a null impl
                // on the first call is ignored and returns false.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Both Stub and Proxy use this code, an offset from FIRST_CALL_TRANSACTION, to identify
         * onDataReceived.
         */
        static final int TRANSACTION_onDataReceived = (IBinder.FIRST_CALL_TRANSACTION + 0);

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the descriptor query so a caller can check which interface this
                    // binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDataReceived: {
                    // The token must be checked first because Proxy writes it before the payload;
                    // a mismatched DESCRIPTOR makes enforceInterface throw.
                    data.enforceInterface(DESCRIPTOR);
                    com.fendelin.autoid.sdk.scan.DecodeResult _arg0;
                    // The int flag mirrors Proxy: 1 means a DecodeResult follows, and 0 means the
                    // argument was null.
                    if ((0 != data.readInt())) {
                        _arg0 = com.fendelin.autoid.sdk.scan.DecodeResult.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onDataReceived(_arg0);
                    // Marks success in the reply; Proxy's readException consumes this marker.
                    reply.writeNoException();
                    return true;
                }
            }

            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDataReceived(com.fendelin.autoid.sdk.scan.DecodeResult data) throws android.os.RemoteException {
                // Both parcels come from a shared pool and are recycled in the finally block, even
                // when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((data != null)) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits for the reply.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onDataReceived, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; only
                    // then is the registered default used.
                    if ((!_status && (Stub.getDefaultImpl() != null))) {
                        Stub.getDefaultImpl().onDataReceived(data);
                        return;
                    }
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One instance is shared by every Proxy in the process and is assigned only through
             * Stub.setDefaultImpl.
             */
            public static com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener sDefaultImpl;
        }
    }

    /**
     * Written by Proxy as the interface token and checked by Stub, so both ends must carry the
     * same string.
     */
    public static final String DESCRIPTOR = "com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener";

    /**
     * No-op listener whose asBinder returns null, so it has no binder behind it.
     */
    class Default implements com.fendelin.autoid.sdk.scan.IScanManagerServiceDataListener {
        @Override
        public void onDataReceived(com.fendelin.autoid.sdk.scan.DecodeResult decodeResult) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}

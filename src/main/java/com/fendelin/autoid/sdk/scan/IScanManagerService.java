package com.fendelin.autoid.sdk.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The handheld's scanner service, found by name the way a system service is found
 * (ScanManagerServiceConnection). It delivers decodes to the registered data listeners, runs
 * buzzer and LED actions and reports the device's identity.
 */
public interface IScanManagerService extends IInterface {

    void addDataListener(IScanManagerServiceDataListener listener) throws RemoteException;

    void removeDataListener(IScanManagerServiceDataListener listener) throws RemoteException;

    /**
     * Runs an action of ExecuteActionUtil (buzzer, LED and their cancels) with its parameters
     * joined by commas.
     */
    void executeActionAsync(int actionId, String params) throws RemoteException;

    String getSerial() throws RemoteException;

    String getIMEI() throws RemoteException;

    String getWiFiMACAddress() throws RemoteException;

    String getBluetoothMACAddress() throws RemoteException;

    String getModel() throws RemoteException;

    boolean isEnabledOcrLicence() throws RemoteException;

    /**
     * The unit type code that UnitInfo.UnitType.getByValue maps.
     */
    int getUnitType() throws RemoteException;

    String DESCRIPTOR = "com.fendelin.autoid.sdk.scan.IScanManagerService";

    /**
     * Local-side implementation base; the service registers an instance of it by name.
     */
    abstract class Stub extends Binder implements IScanManagerService {

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the service behind a binder found in this process, or null if the binder holds
         * none.
         */
        public static IScanManagerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IScanManagerService) {
                return (IScanManagerService) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

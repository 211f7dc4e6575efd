/*
 * Reads device identifiers (serial, IMEI, MAC addresses, model) from the scan manager service.
 * setService must be called first; each getter calls mService without a null check, so a missing
 * service throws NullPointerException. A RemoteException is printed, and the getter then returns
 * an empty string.
 */
package com.fendelin.autoid.sdk.scan.util;

import android.os.RemoteException;

import com.fendelin.autoid.sdk.scan.IScanManagerService;

public class DeviceInfoUtil {

    private static final String TAG = "DeviceInfoUtil";
    /**
     * Set only by setService and shared by every getter.
     */
    private IScanManagerService mService;

    public void setService(IScanManagerService service) {
        mService = service;
    }

    public String getSerial() {
        String serial = "";
        try {
            // The service's return value is passed through unchanged, including null.
            serial = mService.getSerial();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return serial;
    }

    public String getIMEI() {
        String IMEI = "";
        try {
            IMEI = mService.getIMEI();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return IMEI;
    }

    public String getWiFiMACAddress() {
        String WiFiMACAddress = "";
        try {
            WiFiMACAddress = mService.getWiFiMACAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return WiFiMACAddress;
    }

    public String getBluetoothMACAddress() {
        String BluetoothMACAddress = "";
        try {
            BluetoothMACAddress = mService.getBluetoothMACAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return BluetoothMACAddress;
    }

    public String getModel() {
        String Model = "";
        try {
            Model = mService.getModel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return Model;
    }
}

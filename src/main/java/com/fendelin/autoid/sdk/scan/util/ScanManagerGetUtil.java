package com.fendelin.autoid.sdk.scan.util;

import android.os.RemoteException;

import com.fendelin.autoid.sdk.scan.IScanManagerService;

/**
 * Reads licence and unit information from the scanner service. Unlike DeviceInfoUtil, failures are
 * passed on to the caller, which maps them to its status; a null service throws
 * NullPointerException.
 */
public class ScanManagerGetUtil {

    private IScanManagerService mService;

    public void setService(IScanManagerService service) {
        mService = service;
    }

    public boolean isEnabledOcrLicence() throws RemoteException {
        return mService.isEnabledOcrLicence();
    }

    public int getUnitType() throws RemoteException {
        return mService.getUnitType();
    }
}

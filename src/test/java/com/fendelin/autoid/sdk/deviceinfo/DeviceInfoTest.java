/*
 * Checks that DeviceInfo reports identity, licence and unit information taken from the registered
 * scanner service, and how it answers when the unit code is unknown or the service is unavailable.
 * Each identity getter is compared with the same getter on the service, so the test fixes no
 * particular values.
 */
package com.fendelin.autoid.sdk.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.util.ScanManagerServiceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import standin.ScannerService;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void reportsTheServicesIdentityLicenceAndUnit() {
        ScannerService service = ScannerService.register();
        // Unit code 5 is expected to map to UnitType.DX_RM1.
        service.unitType = 5;
        DeviceInfo deviceInfo = DeviceInfo.createDeviceInfo(RuntimeEnvironment.getApplication());

        assertEquals(service.getSerial(), deviceInfo.getSerial());
        assertEquals(service.getIMEI(), deviceInfo.getIMEI());
        assertEquals(service.getWiFiMACAddress(), deviceInfo.getWiFiMACAddress());
        assertEquals(service.getBluetoothMACAddress(), deviceInfo.getBluetoothMACAddress());
        assertEquals(service.getModel(), deviceInfo.getModel());
        LicenceInfo licence = new LicenceInfo(LicenceInfo.FunctionType.OCR);
        // getLicenceInfo fills the LicenceInfo passed in and returns a status. Here the call
        // succeeds, yet OCR comes back disabled.
        assertEquals(SdkStatus.SUCCESS, deviceInfo.getLicenceInfo(licence));
        assertFalse(licence.isEnable());
        UnitInfo unit = new UnitInfo();
        assertEquals(SdkStatus.SUCCESS, deviceInfo.getUnitInfo(unit));
        assertEquals(UnitInfo.UnitType.DX_RM1, unit.getUnitType());
    }

    @Test
    public void unknownUnitCodeOrNoServiceGivesErrorAndFail() {
        // Code 8 maps to no unit type, so the query fails and leaves DX_ERROR in the UnitInfo.
        ScannerService.register().unitType = 8;
        UnitInfo unit = new UnitInfo();
        assertEquals(SdkStatus.FAIL, DeviceInfo.createDeviceInfo(RuntimeEnvironment.getApplication()).getUnitInfo(unit));
        assertEquals(UnitInfo.UnitType.DX_ERROR, unit.getUnitType());

        // With the service marked unavailable in Robolectric's ServiceManager, createDeviceInfo
        // still returns an object. Its unit query fails, and its licence query gives NOT_PERMIT
        // rather than FAIL.
        ShadowServiceManager.setServiceAvailability(ScanManagerServiceConnection.SERVICE_NAME, false);
        DeviceInfo noService = DeviceInfo.createDeviceInfo(RuntimeEnvironment.getApplication());
        unit = new UnitInfo();
        assertEquals(SdkStatus.FAIL, noService.getUnitInfo(unit));
        assertEquals(UnitInfo.UnitType.DX_ERROR, unit.getUnitType());
        assertEquals(SdkStatus.NOT_PERMIT, noService.getLicenceInfo(new LicenceInfo(LicenceInfo.FunctionType.OCR)));
    }
}

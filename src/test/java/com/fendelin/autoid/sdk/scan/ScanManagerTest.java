/*
 * Checks that ScanManager passes each scan from the scanner service to its data listeners, and
 * that it still works without the service. The two listeners share one registration with the
 * service, as listenerCount shows, so removing one still lets scans reach the other.
 * releaseScanManager then drops that registration.
 */
package com.fendelin.autoid.sdk.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fendelin.autoid.sdk.scan.util.ScanManagerServiceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

import standin.ScannerService;

@RunWith(RobolectricTestRunner.class)
public class ScanManagerTest {

    @Test
    public void eachTriggerReachesTheAddedListenersUntilRemovedAndReleased() throws Exception {
        ScannerService service = ScannerService.register();
        ScanManager scanManager = ScanManager.createScanManager(RuntimeEnvironment.getApplication());
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        ScanManager.DataListener firstListener = r -> first.add(r.getData() + " " + r.getResult() + " " + r.getCodeType());
        scanManager.addDataListener(firstListener);
        scanManager.addDataListener(r -> second.add(r.getData()));
        assertEquals(1, service.listenerCount());

        // The first scan reaches both listeners. The second comes after firstListener is removed,
        // so only the second list records LBL-7.
        service.pullTrigger("PN-100", "Code128");
        scanManager.removeDataListener(firstListener);
        service.pullTrigger("LBL-7", "QRCode");

        // getResult gives SUCCESS, and getCodeType gives the symbology passed to the trigger.
        assertEquals(List.of("PN-100 SUCCESS Code128"), first);
        assertEquals(List.of("PN-100", "LBL-7"), second);
        scanManager.releaseScanManager();
        assertEquals(0, service.listenerCount());
    }

    @Test
    public void withNoServiceCreatingAndReleasingDoNoHarm() {
        // With the service marked unavailable in Robolectric's ServiceManager, creation must still
        // return a ScanManager, and adding a listener and releasing must not throw.
        ShadowServiceManager.setServiceAvailability(ScanManagerServiceConnection.SERVICE_NAME, false);
        ScanManager scanManager = ScanManager.createScanManager(RuntimeEnvironment.getApplication());
        assertNotNull(scanManager);
        scanManager.addDataListener(r -> { });
        scanManager.releaseScanManager();
    }
}

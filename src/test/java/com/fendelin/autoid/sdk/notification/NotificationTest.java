/*
 * Checks that Notification sends buzzer and LED commands to the scanner service and refuses
 * out-of-range arguments without calling it. It also checks that Notification returns false when
 * the service is unavailable. The service records each call in actions as a code, a colon and the
 * arguments.
 */
package com.fendelin.autoid.sdk.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendelin.autoid.sdk.scan.util.ScanManagerServiceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.List;

import standin.ScannerService;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void buzzerAndLedStartAndStopReachTheService() {
        ScannerService service = ScannerService.register();
        Notification notification = Notification.createNotification(RuntimeEnvironment.getApplication());

        assertTrue(notification.startBuzzer(3, 100, 200, 2));
        notification.stopBuzzer();
        assertTrue(notification.startLed(Notification.Led.RED, 500, 250, 4));
        notification.stopLed();

        // Codes 0 to 3 are buzzer start, buzzer stop, LED start and LED stop. RED is sent as 2,
        // and the stop calls carry no arguments.
        assertEquals(List.of("0:3,100,200,2", "1:", "2:2,500,250,4", "3:"), service.actions);
    }

    @Test
    public void valuesAreCheckedAtTheEdgesOfTheirRanges() {
        ScannerService service = ScannerService.register();
        Notification notification = Notification.createNotification(RuntimeEnvironment.getApplication());

        // These are the accepted edges: the buzzer's first argument at 1 and 16, both times at 0
        // and 5000, and the last argument at 1 and 10. BLUE is sent as 4, and 10 is the highest
        // last argument the LED accepts.
        assertTrue(notification.startBuzzer(1, 0, 5000, 1));
        assertTrue(notification.startBuzzer(16, 5000, 0, 10));
        assertTrue(notification.startLed(Notification.Led.BLUE, 0, 5000, 10));
        // Each call below puts one value just past its range, or passes a null LED. Each must
        // return false without reaching the service, so actions keeps only the three accepted
        // calls.
        assertFalse(notification.startBuzzer(0, 100, 100, 1));
        assertFalse(notification.startBuzzer(17, 100, 100, 1));
        assertFalse(notification.startBuzzer(1, -1, 100, 1));
        assertFalse(notification.startBuzzer(1, 100, 5001, 1));
        assertFalse(notification.startBuzzer(1, 100, 100, 0));
        assertFalse(notification.startLed(Notification.Led.GREEN, 5001, 100, 1));
        assertFalse(notification.startLed(Notification.Led.GREEN, 100, -1, 1));
        assertFalse(notification.startLed(Notification.Led.GREEN, 100, 100, 11));
        assertFalse(notification.startLed(null, 100, 100, 1));

        assertEquals(List.of("0:1,0,5000,1", "0:16,5000,0,10", "2:4,0,5000,10"), service.actions);
    }

    @Test
    public void withNoServiceStartsReturnFalse() {
        // With the service unavailable, the stop and release calls must still return without
        // throwing.
        ShadowServiceManager.setServiceAvailability(ScanManagerServiceConnection.SERVICE_NAME, false);
        Notification notification = Notification.createNotification(RuntimeEnvironment.getApplication());

        assertFalse(notification.startBuzzer(3, 100, 200, 2));
        assertFalse(notification.startLed(Notification.Led.RED, 500, 250, 4));
        notification.stopBuzzer();
        notification.releaseNotification();
    }
}

package com.fendelin.autoid.sdk.notification;

import android.content.Context;
import android.util.Log;

import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.IScanManagerService;
import com.fendelin.autoid.sdk.scan.util.ExecuteActionUtil;
import com.fendelin.autoid.sdk.scan.util.IScanManagerConnection;
import com.fendelin.autoid.sdk.scan.util.ScanManagerServiceConnection;

/**
 * This API interacts with the notification control.
 */
public class Notification {

	/**
	 * LED colors.
	 */
	public enum Led {
		/** Indicates when LED is Disable Color. */
		DISABLE,
		/** Indicates when LED is green Color. */
		GREEN,
		/** Indicates when LED is red Color. */
		RED,
		/** Indicates when LED is orange Color. */
		ORANGE,
		/** Indicates when LED is blue Color. */
		BLUE
	}

	private static final String TAG = "Notification";

	/**
	 * The service reaches mExecUtil only through notifyStateChanged, on each connection state
	 * change.
	 */
	private final ExecuteActionUtil mExecUtil = new ExecuteActionUtil();

	private IScanManagerService mService;
	private IScanManagerConnection mConnect;

	private Notification() {
	}

	/** Handler for event from ServiceConnection. */
	private class ServiceConnectionHandler
			implements IScanManagerConnection.OnStateChangeListener {

		@Override
		public void onStateChange() {
			// The listener runs outside this object's lock, so mService can change between
			// synchronized calls.
			mService = mConnect.getService();
			notifyStateChanged(mService);
		}
	}

	private void notifyStateChanged(final IScanManagerService service) {
		mExecUtil.setService(service);
	}

	/**
	 * Factory method to create an instance of Notification.
	 * 
	 * @param context Android context instance.
	 * @return Notification instance, or null if the context is null.
	 */
	public static Notification createNotification(final Context context) {
		// A non-null instance only means the connection was started. Buzzer and LED requests
		// return false or do nothing until the listener sets mService.
		Notification instance = new Notification();
		SdkStatus ret = instance.initialize(context);
		if (ret != SdkStatus.SUCCESS) {
			return null;
		}
		return instance;
	}

	private SdkStatus initialize(final Context context) {
		// The context is only checked for null and is not used otherwise.
		if (context == null) {
			return SdkStatus.FAIL;
		}

		mConnect = new ScanManagerServiceConnection();
		mConnect.setListener(new ServiceConnectionHandler());
		mConnect.initialize();

		return SdkStatus.SUCCESS;
	}

	/**
	 * Close this API's notification instance.<br>
	 * Unbinding from the scannerservice, destroying an connection between each other.
	 */
	public synchronized void releaseNotification() {
		// The connection is released and detached even if no service is set.
		if (!isEnabled()) {
			Log.d(TAG, "ScanManager is not available.");
		}
		mConnect.releaseService();
		mConnect.setListener(null);
	}

	private boolean isEnabled() {
		return (mService != null);
	}

	/**
	 * Turn on buzzer.
	 * @param pattern  buzzer pattern.
	 * @param volume   buzzer volume.
	 * @param duration buzzer duration [ms]
	 * @param interval buzzer next start interval [ms]
	 * @return false if the service is not available, otherwise the result of the request.
	 */
	public synchronized boolean startBuzzer(final int pattern,
			final int volume,
			final int duration,
			final int interval) {
		// All buzzer and LED methods share the instance lock with releaseNotification. With no
		// service, mExecUtil is never called.
		if (!isEnabled()) {
			return false;
		}

		return mExecUtil.startBuzzer(pattern, volume, duration, interval);
	}

	/**
	 * Turn off buzzer.
	 */
	public synchronized void stopBuzzer() {
		// With no service, stopping does nothing and reports nothing.
		if (!isEnabled()) {
			return;
		}
		mExecUtil.stopBuzzer();
	}

	/**
	 * Turn on LED.
	 * @param led {@link Led#GREEN}
	 * @param duration LED blinking duration [ms]
	 * @param interval LED blinking interval [ms]
	 * @param count LED blinking count
	 * @return false if API call failing, else returns true. <br>
	 *   				 Note: this return value dont mean turn on LED success or fail.
	 */
	public synchronized boolean startLed(final Led led,
			final int duration,
			final int interval,
			final int count) {
		if (!isEnabled()) {
			return false;
		}

		// True only means the request was accepted. It does not confirm that the LED lit.
		return mExecUtil.startLed(led, duration, interval, count);
	}

	/**
	 * Turn off LED.
	 */
	public synchronized void stopLed() {
		if (!isEnabled()) {
			return;
		}
		mExecUtil.stopLed();
	}

}

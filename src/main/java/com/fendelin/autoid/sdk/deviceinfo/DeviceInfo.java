package com.fendelin.autoid.sdk.deviceinfo;

import android.content.Context;
import android.util.Log;

import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.IScanManagerService;
import com.fendelin.autoid.sdk.scan.util.DeviceInfoUtil;
import com.fendelin.autoid.sdk.scan.util.IScanManagerConnection;
import com.fendelin.autoid.sdk.scan.util.ScanManagerGetUtil;
import com.fendelin.autoid.sdk.scan.util.ScanManagerServiceConnection;

/**
 * This API provides access to device information such as type of device, serial number.<br>
 */
public class DeviceInfo {
	/** Default tag */
	private static final String TAG = "DeviceInfo";

	/**
	 * The service reference reaches this and mDeviceInfoUtil only through notifyStateChanged, on
	 * each connection state change.
	 */
	private final ScanManagerGetUtil mGetUtil = new ScanManagerGetUtil();
	private final DeviceInfoUtil mDeviceInfoUtil = new DeviceInfoUtil();

	private IScanManagerService mService; // ScanManager API
	private IScanManagerConnection mConnect;

	private DeviceInfo() {
	}

	/** Handler for event from ServiceConnection. */
	private class ServiceConnectionHandler
			implements IScanManagerConnection.OnStateChangeListener {

		/**
		 * The service is read again from the connection on every state change, so mService and
		 * both utils always get the same reference, including null.
		 */
		@Override
		public void onStateChange() {
			mService = mConnect.getService();
			notifyStateChanged(mService);
		}
	}

	private void notifyStateChanged(final IScanManagerService service) {
		mGetUtil.setService(service);
		mDeviceInfoUtil.setService(service);
	}

	/**
	 * Factory method to create an instance of DeviceInfo.
	 * 
	 * @param context Android context instance.
	 * @return DeviceInfo instance, or null if the context is null.
	 */
	public static DeviceInfo createDeviceInfo(final Context context) {
		// A non-null instance only means the connection was started. mService stays null until the
		// listener first fires, so getLicenceInfo reports NOT_PERMIT until then.
		DeviceInfo instance = new DeviceInfo();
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

	private boolean isEnabled() {
		return (mService != null);
	}

	/**
	 * Close this API's DeviceInfo instance.<br>
	 * Unbinding from the scannerservice, destroying an connection between each other.
	 */
	public synchronized void releaseDeviceInfo() {
		// The connection is released and detached even if no service is set.
		if (!isEnabled()) {
			Log.d(TAG, "ScanManager is not available.");
		}
		mConnect.releaseService();
		// Detaching the listener stops later state changes from writing mService or the utils.
		mConnect.setListener(null);
	}

	/**
	 * Get a license information with target type.
	 * <p>
	 * 	Only the OCR license is supported; other types return NOT_SUPPORT.
	 * </p>
	 * @param licenceInfo {@link LicenceInfo.FunctionType#}
	 * @return SUCCESS: if getting licence information.<br>
	 *            NOT_PERMIT: the device has no permission of this action.<br>
	 *            NOT_SUPPORT: the license type is not suppport yet.
	 */
	public SdkStatus getLicenceInfo(LicenceInfo licenceInfo) {
		if (!isEnabled()) {
			Log.d(TAG, "ScanManager is not available");
			return SdkStatus.NOT_PERMIT;
		}

		SdkStatus ret = SdkStatus.SUCCESS;
		// A null licenceInfo or a null type throws inside this try, so it is reported as
		// NOT_PERMIT, not as NOT_SUPPORT.
		try {
			switch (licenceInfo.getType()) {
			case OCR:
				licenceInfo.setEnable(mGetUtil.isEnabledOcrLicence());
				break;
			default:
				Log.d(TAG, "not support type");
				ret = SdkStatus.NOT_SUPPORT;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = SdkStatus.NOT_PERMIT;
		}

		return ret;
	}

	/**
	 * Get a UnitInfo.
	 * @param unitInfo unit information.
	 * @return SUCCESS: If succeeded in getting unit information.<br>
	 *            FAIL: received wrong information.
	 */
	public SdkStatus getUnitInfo(final UnitInfo unitInfo) {
		// If getUnitType throws, -1 stays and getByValue maps it to DX_ERROR, which gives FAIL.
		// DX_UNKNOWN still counts as SUCCESS.
		int ret = -1;
		try {
			ret = mGetUtil.getUnitType();
		} catch (Exception e) {
			e.printStackTrace();
		}

		UnitInfo.UnitType unitType = UnitInfo.UnitType.getByValue(ret);
		unitInfo.setUnitType(unitType);

		if (unitType == UnitInfo.UnitType.DX_ERROR) {
			return SdkStatus.FAIL;
		} else {
			return SdkStatus.SUCCESS;
		}
	}

	/**
	 * Get serial number.<br>
	 * @return Serial number as String object.
	 */
	public String getSerial() {
		// These getters do not check isEnabled and return whatever mDeviceInfoUtil gives.
		return mDeviceInfoUtil.getSerial();
	}

	/**
	 * Get IMEI.
	 * @return IMEI as String object.
	 */
	public String getIMEI() {
		return mDeviceInfoUtil.getIMEI();
	}

	/**
	 * Get WiFi MAC address.
	 * @return  WiFi MAC address as String object.
	 */
	public String getWiFiMACAddress() {
		return mDeviceInfoUtil.getWiFiMACAddress();
	}

	/**
	 * Get Bluetooth MAC address.
	 * @return  Bluetooth MAC address as String object.
	 */
	public String getBluetoothMACAddress() {
		return mDeviceInfoUtil.getBluetoothMACAddress();
	}

	/**
	 * Get model name.
	 * @return Model name as String object.
	 */
	public String getModel() {
		return mDeviceInfoUtil.getModel();
	}

}

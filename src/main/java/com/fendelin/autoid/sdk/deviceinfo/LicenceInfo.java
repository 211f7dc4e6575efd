package com.fendelin.autoid.sdk.deviceinfo;

/**
 * This class contains information about a feature status.
 */
public class LicenceInfo {

	/**
	 * License information.
	 */
	public enum FunctionType {
		/** OCR license. */
		OCR
	}

	private FunctionType mType;
	/**
	 * Stays false until DeviceInfo.getLicenceInfo sets it for a supported type.
	 */
	private boolean mIsEnable;

	/**
	 * Create a LicenceInfo object with given license type.
	 * @param functionType license type.
	 */
	public LicenceInfo(final FunctionType functionType) {
		mType = functionType;
	}

	/**
	 * Determine whether a feature is enabled.
	 * @return true if it is enabled, otherwise false.
	 */
	public boolean isEnable() {
		return mIsEnable;
	}

	/**
	 * Package-private, so only code in this package, such as DeviceInfo, can set the result.
	 */
	void setEnable(final boolean isEnable) {
		mIsEnable = isEnable;
	}


	/**
	 * Return the feature type.
	 * @return feature type.
	 */
	public FunctionType getType() {
		return mType;
	}

	/**
	 * Set a feature type, you question for the enable feature.
	 * @param functionType feature type.
	 */
	public void setType(final FunctionType functionType) {
		this.mType = functionType;
	}

}

package com.fendelin.autoid.sdk.deviceinfo;

/**
 * This class contains device type information.
 * 
 */
public class UnitInfo {
	private UnitType mUnitType;

	/**
	 * Device type definition.
	 */
	public enum UnitType {
		/**
		 * getByValue matches these numeric codes, so changing a code changes which constant a
		 * reported unit type maps to.
		 */
		DX_BS6(0),
		DX_BS3(1),
		DX_BQ6(2),
		DX_BQ3(3),
		DX_RH1(4),
		DX_RM1(5),
		DX_GN1(6),
		DX_KE1(7),
		/** Indicates when the unit type is UNKNOWN. */
		DX_UNKNOWN(998),
		/** Indicates when the unit type is ERROR. */
		DX_ERROR(999);

		private int mType;

		UnitType(final int type) {
			mType = type;
		}

		/**
		 * Returns an integer value of UnitType constant.
		 * 
		 * @return UnitType constant value.
		 */
		public int getType() {
			return mType;
		}

		/**
		 * Returns a UnitType constant of the integer value.
		 * 
		 * @param value integer value.
		 * @return UnitType constant value, DX_ERROR if none matches.
		 */
		public static UnitType getByValue(final int value) {

			// Values with no matching code fall back to DX_ERROR. For example, -1 and 500 both
			// give DX_ERROR.
			UnitType result = DX_ERROR;
			for (UnitType unitType : UnitType.values()) {
				if (unitType.getType() == value) {
					result = unitType;
				}
			}
			return result;
		}
	}

	/**
	 * Default constructor. Device type is initialized to UNKNOWN.
	 */
	public UnitInfo() {
		// UNKNOWN here means the type was never set. DX_ERROR means the lookup failed.
		mUnitType = UnitType.DX_UNKNOWN;
	}

	/**
	 * Returns device type constant.
	 * @return UnitType device type.
	 */
	public UnitType getUnitType() {
		return mUnitType;
	}

	/**
	 * Set a device type.
	 * @param unitType device type.
	 */
	public void setUnitType(final UnitType unitType) {
		this.mUnitType = unitType;
	}
}

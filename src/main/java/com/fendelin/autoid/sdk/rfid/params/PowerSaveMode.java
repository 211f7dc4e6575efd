/*
 * Maps the two power-save settings to integer codes 0 and 1 and converts a code back to its
 * constant.
 */
package com.fendelin.autoid.sdk.rfid.params;

public enum PowerSaveMode {
    /**
     * PowerSaveMode value: DISABLE_POWER_SAVE = 0
     */
    DISABLE_POWER_SAVE(0),

    /**
     * PowerSaveMode value: ENABLE_POWER_SAVE = 1
     */
    ENABLE_POWER_SAVE(1);

    private final int mSaveMode;

    PowerSaveMode(int i) {
        mSaveMode = i;
    }

    public int getValue() {
        return mSaveMode;
    }

    /**
     * Scans every constant in turn; an unmatched code such as 2 or -1 returns null rather than
     * throwing, so callers must check the result.
     */
    public static PowerSaveMode fromValue(int i) {
        for (PowerSaveMode powerSaveMode : PowerSaveMode.values()) {
            if (powerSaveMode.getValue() == i) {
                return powerSaveMode;
            }
        }
        return null;
    }
}

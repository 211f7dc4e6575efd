/*
 * Maps the three trigger modes to integer codes 0 to 2 and converts a code back; ALWAYS_ON (0) is
 * the mode that inventory parameters start with.
 */
package com.fendelin.autoid.sdk.rfid.params;

public enum TriggerMode {
    /**
     * TriggerMode value: ALWAYS_ON = 0
     */
    ALWAYS_ON(0),

    /**
     * TriggerMode value: CONTINUOUS = 1
     */
    CONTINUOUS(1),

    /**
     * TriggerMode value: ALTERNATE = 2
     */
    ALTERNATE(2);

    private final int mValue;

    TriggerMode(int i) {
        mValue = i;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Any code outside 0 to 2 falls through the loop and returns null.
     */
    public static TriggerMode fromValue(int i) {
        for (TriggerMode triggerMode : TriggerMode.values()) {
            if (triggerMode.getValue() == i) {
                return triggerMode;
            }
        }
        return null;
    }
}

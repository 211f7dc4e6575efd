package com.fendelin.autoid.sdk.rfid.params;

public enum Led {
    /**
     * LED color: Disable luminescence
     */
    DISABLE(0),

    /**
     * LED color: Emit GREEN light
     */
    GREEN(1),

    /**
     * LED color: Emit RED light
     */
    RED(2),

    /**
     * LED color: Emit ORANGE light
     */
    ORANGE(3),

    /**
     * LED color: Emit BLUE light
     */
    BLUE(4);

    private final int mValue;

    Led(int i) {
        mValue = i;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Returns null for codes outside 0 to 4. DISABLE is code 0, so 0 means no light, not a missing
     * value.
     */
    public static Led fromValue(int i) {
        for (Led value : values()) {
            if (value.getValue() == i) {
                return value;
            }
        }
        return null;
    }
}

/*
 * Pairs the two sound settings, off and buzzer, with codes 0 and 1.
 */
package com.fendelin.autoid.sdk.rfid.params;

public enum SoundType {
    /**
     * Sound type value: DISABLE
     */
    DISABLE(0),

    /**
     * Sound type value: BUZZER
     */
    BUZZER(1);

    private final int mValue;

    SoundType(int i) {
        this.mValue = i;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Returns null for any other code, so a caller passing 2 gets no sound type back.
     */
    public static SoundType fromValue(int i) {
        for (SoundType soundType : values()) {
            if (soundType.getValue() == i) {
                return soundType;
            }
        }
        return null;
    }
}

package com.fendelin.autoid.sdk.rfid.params;

public enum Terminator {
    /**
     * Terminator value: NONE = 0
     */
    NONE(0),

    /**
     * Terminator value: TAB_KEY = 1
     */
    TAB_KEY(1),

    /**
     * Terminator value: ENTER_KEY = 2
     */
    ENTER_KEY(2),

    /**
     * Terminator value: CTRL_ENTER_KEY = 3
     */
    CTRL_ENTER_KEY(3),

    /**
     * Terminator value: EDITOR_ACTION = 4
     */
    EDITOR_ACTION(4);

    private final int mValue;

    Terminator(int i) {
        mValue = i;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Returns null outside 0 to 4. NONE is code 0 and the KeyStrokeOutput default, so by default
     * no terminator is sent.
     */
    public static Terminator fromValue(int i) {
        for (Terminator terminator : Terminator.values()) {
            if (terminator.getValue() == i) {
                return terminator;
            }
        }
        return null;
    }
}

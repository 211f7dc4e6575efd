/*
 * Maps the four session flags to codes 0 to 3, each equal to its declaration order, and converts a
 * code back to its constant.
 */
package com.fendelin.autoid.sdk.rfid.params;

public enum SessionFlag {
    /**
     * SessionFlag value: SESSION0 = 0
     */
    SESSION0(0),

    /**
     * SessionFlag value: SESSION1 = 1
     */
    SESSION1(1),

    /**
     * SessionFlag value: SESSION2 = 2
     */
    SESSION2(2),

    /**
     * SessionFlag value: SESSION3 = 3
     */
    SESSION3(3);

    private final int mFlag;

    SessionFlag(int i) {
        mFlag = i;
    }

    public int getValue() {
        return mFlag;
    }

    /**
     * Searches all four constants in turn; a code such as 4 finds no match and yields null.
     */
    public static SessionFlag fromValue(int i) {
        for (SessionFlag sessionFlag : SessionFlag.values()) {
            if (sessionFlag.getValue() == i) {
                return sessionFlag;
            }
        }
        return null;
    }
}

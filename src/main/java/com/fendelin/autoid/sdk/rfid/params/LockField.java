package com.fendelin.autoid.sdk.rfid.params;

/**
 * These codes differ from MemoryBank: EPC is 2 here but 1 there, so convert by constant, never by
 * number.
 */
public enum LockField {
    /**
     * Lock field value: ACCESS_PASSWORD
     */
    ACCESS_PASSWORD(0),

    /**
     * Lock field value: KILL_PASSWORD
     */
    KILL_PASSWORD(1),

    /**
     * Lock field value: EPC
     */
    EPC(2),

    /**
     * Lock field value: TID
     */
    TID(3),

    /**
     * Lock field value: USER
     */
    USER(4);

    private final int mLockField;

    LockField(int i) {
        mLockField = i;
    }

    public int getValue() {
        return mLockField;
    }

    /**
     * Lookup by code; returns null for anything outside 0 to 4.
     */
    public static LockField formValue(int i) {
        for (LockField lockField : values()) {
            if (lockField.getValue() == i) {
                return lockField;
            }
        }
        return null;
    }
}

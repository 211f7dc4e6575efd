package com.fendelin.autoid.sdk.rfid.params;

/**
 * Declaration order matches codes 0 to 3, so ordinal() equals getValue(); reordering the constants
 * breaks that.
 */
public enum LockType {
    /**
     * Lock type value: LOCK
     */
    LOCK(0),

    /**
     * Lock type value: PERMANENT_LOCK
     */
    PERMANENT_LOCK(1),

    /**
     * Lock type value: PERMANENT_UNLOCK
     */
    PERMANENT_UNLOCK(2),

    /**
     * Lock type value: UNLOCK
     */
    UNLOCK(3);

    private final int mType;

    LockType(int i) {
        this.mType = i;
    }

    public int getValue() {
        return mType;
    }

    public static LockType fromValue(int i) {
        for (LockType type : LockType.values()) {
            if (type.getValue() == i) {
                return type;
            }
        }
        return null;
    }
}

package com.fendelin.autoid.sdk.rfid.params;

/**
 * Codes 0 to 3 differ from LockField, where EPC is 2 and TID is 3. fromValue returns null outside
 * 0 to 3.
 */
public enum MemoryBank {
    /**
     * Memory bank to read from and write to: RESERVED
     */
    RESERVED(0),

    /**
     * Memory bank to read from and write to: EPC
     */
    EPC(1),

    /**
     * Memory bank to read from and write to: TID
     */
    TID(2),

    /**
     * Memory bank to read from and write to: USER
     */
    USER(3);

    private final int mValue;

    MemoryBank(int i) {
        mValue = i;
    }

    public int getValue() {
        return mValue;
    }

    public static MemoryBank fromValue(int i) {
        for (MemoryBank memoryBank : MemoryBank.values()) {
            if (memoryBank.getValue() == i) {
                return memoryBank;
            }
        }
        return null;
    }
}

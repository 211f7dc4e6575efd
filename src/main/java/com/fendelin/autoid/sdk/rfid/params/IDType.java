package com.fendelin.autoid.sdk.rfid.params;

public enum IDType {
    /**
     * ID type value: TAG_ID = 0
     */
    TAG_ID(0),

    /**
     * ID type value: GTIN = 1
     */
    GTIN(1),

    /**
     * ID type value: INTERNAL_CODE = 2
     */
    INTERNAL_CODE(2);

    private final int mIDType;

    IDType(int i) {
        mIDType = i;
    }

    public int getValue() {
        return mIDType;
    }

    /**
     * Returns null for any code other than 0, 1 or 2, so check the result.
     */
    public static IDType fromValue(int i) {
        for (IDType idType : IDType.values()) {
            if (idType.getValue() == i) {
                return idType;
            }
        }
        return null;
    }
}

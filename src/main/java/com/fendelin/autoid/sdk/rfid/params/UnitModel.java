package com.fendelin.autoid.sdk.rfid.params;

public enum UnitModel {
    /**
     * UnitModel value: NONE = 0
     */
    NONE(0),

    /**
     * UnitModel value: RH1 = 1
     */
    RH1(1),

    /**
     * UnitModel value: RM1 = 2
     */
    RM1(2),

    /**
     * UnitModel value: RH1GA = 3
     */
    RH1GA(3),

    /**
     * UnitModel value: RM1GA = 4
     */
    RM1GA(4),

    /**
     * UnitModel value: RM1GC = 5
     */
    RM1GC(5);

    private final int mValue;

    UnitModel(int i) {
        mValue = i;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Returns null outside 0 to 5. NONE is code 0 and a real constant, so a null result and NONE
     * mean different things.
     */
    public static UnitModel fromValue(int i) {
        for (UnitModel unitModel : values()) {
            if (unitModel.getValue() == i) {
                return unitModel;
            }
        }
        return null;
    }
}

package com.fendelin.autoid.sdk.rfid.params;

/**
 * Sixteen codes from 0x00 to 0x0F with no gaps, so each fits in four bits and ordinal() equals the
 * code.
 */
public enum SelectAction {
    /**
     * SelectAction value: ASRT_SL_OR_DSRT_SL
     */
    ASRT_SL_OR_DSRT_SL(0x00),

    /**
     * SelectAction value: ASRT_SL_OR_NOTHING
     */
    ASRT_SL_OR_NOTHING(0x01),

    /**
     * SelectAction value: NOTHING_OR_DSRT_SL
     */
    NOTHING_OR_DSRT_SL(0x02),

    /**
     * SelectAction value: NEG_SL_OR_NOTHING
     */
    NEG_SL_OR_NOTHING(0x03),

    /**
     * SelectAction value: DSRT_SL_OR_ASRT_SL
     */
    DSRT_SL_OR_ASRT_SL(0x04),

    /**
     * SelectAction value: DSRT_SL_OR_NOTHING
     */
    DSRT_SL_OR_NOTHING(0x05),

    /**
     * SelectAction value: NOTHING_OR_ASRT_SL
     */
    NOTHING_OR_ASRT_SL(0x06),

    /**
     * SelectAction value: NOTHING_OR_NEG_SL
     */
    NOTHING_OR_NEG_SL(0x07),

    /**
     * SelectAction value: INV_A_OR_INV_B
     */
    INV_A_OR_INV_B(0x08),

    /**
     * SelectAction value: INV_A_OR_NOTHING
     */
    INV_A_OR_NOTHING(0x09),

    /**
     * SelectAction value: NOTHING_OR_INV_B
     */
    NOTHING_OR_INV_B(0x0A),

    /**
     * SelectAction value: INV_REVERSE_OR_NOTHING
     */
    INV_REVERSE_OR_NOTHING(0x0B),

    /**
     * SelectAction value: INV_B_OR_INV_A
     */
    INV_B_OR_INV_A(0x0C),

    /**
     * SelectAction value: INV_B_OR_NOTHING
     */
    INV_B_OR_NOTHING(0x0D),

    /**
     * SelectAction value: NOTHING_OR_INV_A
     */
    NOTHING_OR_INV_A(0x0E),

    /**
     * SelectAction value: NOTHING_OR_INV_REVERSE
     */
    NOTHING_OR_INV_REVERSE(0x0F);

    private final int mValue;

    SelectAction(int i) {
        mValue = i;
    }

    /**
     * Package access: only classes in this package read the number. Others work with the constant
     * or look one up through fromValue.
     */
    int getValue() {
        return mValue;
    }

    /**
     * Returns null for any value below 0 or above 0x0F.
     */
    public static SelectAction fromValue(int i) {
        for (SelectAction selectAction : SelectAction.values()) {
            if (selectAction.getValue() == i) {
                return selectAction;
            }
        }
        return null;
    }
}

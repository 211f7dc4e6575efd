/*
 * Lists the five select targets with integer codes 0 to 4. Gson's SerializedName makes each
 * constant serialize as its code in string form, such as "4" for SL, rather than as its name.
 */
package com.fendelin.autoid.sdk.rfid.params;

import com.google.gson.annotations.SerializedName;

public enum SelectTarget {
    /**
     * SelectTarget value: INVENTORIED_S0 = 0
     */
    @SerializedName("0")
    INVENTORIED_S0(0),

    /**
     * SelectTarget value: INVENTORIED_S1 = 1
     */
    @SerializedName("1")
    INVENTORIED_S1(1),

    /**
     * SelectTarget value: INVENTORIED_S2 = 2
     */
    @SerializedName("2")
    INVENTORIED_S2(2),

    /**
     * SelectTarget value: INVENTORIED_S3 = 3
     */
    @SerializedName("3")
    INVENTORIED_S3(3),

    /**
     * SelectTarget value: SL = 4
     */
    @SerializedName("4")
    SL(4);

    private final int mValue;

    SelectTarget(final int i) {
        mValue = i;
    }

    /**
     * This method is package-private, so only code in this package can read the numeric code; the
     * JSON form comes from the annotations.
     */
    int getValue() {
        return mValue;
    }

    /**
     * Returns null for any code outside 0 to 4.
     */
    public static SelectTarget fromValue(int i) {
        for (SelectTarget selectTarget : SelectTarget.values()) {
            if (selectTarget.getValue() == i) {
                return selectTarget;
            }
        }
        return null;
    }
}

package com.fendelin.autoid.sdk.rfid.params;

/**
 * Unlike the other enums here, these constants carry no numeric code, so only name and ordinal
 * identify them.
 */
public enum FilterType {
    /**
     * Data format filter value: DATA
     */
    DATA,

    /**
     * Data format filter value: TAG_ID
     */
    TAG_ID,

    /**
     * Data format filter value: GTIN
     */
    GTIN,

    /**
     * Data format filter value: INTERNAL_CODE
     */
    INTERNAL_CODE,

    /**
     * Data format filter value: AND
     */
    AND,

    /**
     * Data format filter value: OR
     */
    OR,
}

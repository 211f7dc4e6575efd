package com.fendelin.autoid.sdk.rfid.params;

/**
 * Carries no numeric code; only name and ordinal identify each mode.
 */
public enum InventoryMode {
    /**
     * Specify this mode to enable inventory per tag unit.
     */
    NORMAL,

    /**
     * Specify this mode to enable inventory to follow the Low Level Reader Protocol.
     */
    DETAIL
}

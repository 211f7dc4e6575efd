package com.fendelin.autoid.sdk.rfid.params;

/**
 * Common settings of the RFID unit. Defaults come from field initializers, like InventoryParams.
 */
public class CommonParams {
    /**
     * Specify the type of ID the unit reports.
     */
    public IDType idType = IDType.TAG_ID;

    /**
     * Specify the password to access locked memory banks.
     */
    public String accessPassword = "00000000";

    /**
     * Specify the transmit power in dBm; it is sent to the unit multiplied by ten.
     */
    public int transmitPower = 30;

    /**
     * Specify the frequency channels to use; empty lets the unit choose.
     */
    public int[] frequencyChannel = new int[0];

    /**
     * Specify whether the unit saves power between operations.
     */
    public PowerSaveMode powerSaveMode = PowerSaveMode.DISABLE_POWER_SAVE;

    /**
     * Specify the session flag used for inventory.
     */
    public SessionFlag sessionFlag = SessionFlag.SESSION0;
}

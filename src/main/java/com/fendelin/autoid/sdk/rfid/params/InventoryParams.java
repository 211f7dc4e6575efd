package com.fendelin.autoid.sdk.rfid.params;

/**
 * Defaults come from field initializers, so a new instance needs no setDefault call. minInterval 0
 * turns the interval off. allowDoubleReading matters only in DETAIL mode. The 1800 ms timeout is
 * well under the 10000 ms used by read, write, lock and kill.
 */
public class InventoryParams {
    /**
     * Specify the inventory mode.
     */
    public InventoryMode inventoryMode = InventoryMode.NORMAL;

    /**
     * Specify the means of reading the RFID tag.
     *
     * @see TriggerMode
     */
    public TriggerMode triggerMode = TriggerMode.ALWAYS_ON;

    /**
     * Specify this to change the minimum time interval for reporting tag IDs while the Detail mode is enabled.
     *
     * Mode is disabled when the value 0.
     */
    public int minInterval = 0;

    /**
     * Specify whether to allow applications to report two identical results.
     * If NORMAL mode is enabled, this setting value does not have any effect.
     */
    public boolean allowDoubleReading = false;

    /**
     * Specify the memory bank that contains the tag information to read.
     */
    public MemoryBank memoryBank = MemoryBank.EPC;

    /**
     * Specify the read start position.
     *
     * RESERVED : Offset 0 indicates the kill password.
     * EPC      : Offset 0 indicates the first word.
     * TID      : Offset 0 indicates the first word.
     * USER     : Offset 0 indicates address 0.
     */
    public int offset = 0;

    /**
     * Specify the size of the data to read.
     */
    public int size = 1;

    /**
     * Specify the password to access locked memory banks.
     */
    public String accessPassword = "00000000";

    /**
     * Specify this to change the timeout period of the inventory operation in milliseconds.
     */
    public int timeout = 1800;
}

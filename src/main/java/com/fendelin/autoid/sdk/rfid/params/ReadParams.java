package com.fendelin.autoid.sdk.rfid.params;

/**
 * The defaults read EPC from offset 0 with size 1. The 10000 ms timeout is longer than the 1800 ms
 * inventory default.
 */
public class ReadParams {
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
     * Specify this to temporarily change the timeout period of the read operation in milliseconds.
     */
    public int timeout = 10000;
}

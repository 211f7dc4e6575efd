package com.fendelin.autoid.sdk.rfid.params;

/**
 * data starts as an empty array rather than null, so a fresh instance has length 0. The timeout is
 * 10000 ms.
 */
public class WriteParams {
    /**
     * Specify the memory bank to write to.
     */
    public MemoryBank memoryBank = MemoryBank.EPC;

    /**
     * Specify the element number at which writing starts.
     *
     * RESERVED : Offset 0 indicates the kill password.
     * EPC      : Offset 0 indicates the first word.
     * TID      : Offset 0 indicates the first word.
     * USER     : Offset 0 indicates address 0.
     */
    public int offset = 0;

    /**
     * Specify the data to write.
     */
    public byte[] data = new byte[0];

    /**
     * Specify the password to access locked memory banks.
     */
    public String accessPassword = "00000000";

    /**
     * Specify this to temporarily change the timeout period of the write operation in milliseconds.
     */
    public int timeout = 10000;
}

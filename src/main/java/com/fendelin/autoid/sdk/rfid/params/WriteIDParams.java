package com.fendelin.autoid.sdk.rfid.params;

/**
 * idType defaults to GTIN (code 1), not TAG_ID, the first constant. The timeout is 10000 ms.
 */
public class WriteIDParams {
    /**
     * Specify the type of ID to set.
     */
    public IDType idType = IDType.GTIN;

    /**
     * Specify the ID to set.
     */
    public String id = "";

    /**
     * Specify the password to access locked memory banks.
     */
    public String accessPassword = "00000000";

    /**
     * Specify this to temporarily change the timeout period of the write operation in milliseconds.
     */
    public int timeout = 10000;
}

/*
 * Holds one RFID read outcome, built by RFIDReader.createReadResult and returned from readTag or
 * delivered to listener callbacks. The one-argument constructor leaves every other field at its
 * default (EPC bank, offset -1, null data and strings, RSSI 0), so only getStatus carries meaning
 * for such results. The @SerializedName annotations give the Gson names of the fields.
 */
package com.fendelin.autoid.sdk.rfid;

import com.google.gson.annotations.SerializedName;
import com.fendelin.autoid.sdk.rfid.params.MemoryBank;

public class ReadResult {

    @SerializedName("status")
    private final Status mStatus;

    @SerializedName("memoryBank")
    private MemoryBank mMemoryBank = MemoryBank.EPC;

    @SerializedName("bankData")
    private byte[] mBankData = null;
    @SerializedName("bankOffset")
    private int mBankOffset = -1;

    @SerializedName("pc")
    private String mPC = null;
    @SerializedName("tagID")
    private String mTagID = null;
    @SerializedName("crc")
    private String mCRC = null;
    @SerializedName("rssi")
    private float mRssi = 0;

    @SerializedName("singleReadData")
    private String mSingleReadData = null;

    ReadResult(Status status) {
        mStatus = status;
    }

    /**
     * Overwrites every default, so memoryBank can end up null, as it does for TARGET_READ results.
     */
    ReadResult(Status status,
               byte[] bankData,
               MemoryBank memoryBank,
               int bankOffset,
               String tagID,
               String PC,
               float rssi,
               String CRC,
               String singleReadData) {
        mStatus = status;

        mBankData = bankData;

        mMemoryBank = memoryBank;
        mBankOffset = bankOffset;

        mTagID = tagID;
        mPC = PC;
        mCRC = CRC;
        mRssi = rssi;

        mSingleReadData = singleReadData;

    }

    public Status getStatus() {
        return mStatus;
    }

    public MemoryBank getMemoryBank() {
        return mMemoryBank;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getBankData() {
        return mBankData;
    }

    public int getBankOffset() {
        return mBankOffset;
    }

    public String getPC() {
        return mPC;
    }

    public String getTagID() {
        return mTagID;
    }

    public String getCRC() {
        return mCRC;
    }

    /**
     * Already divided by 10 from the service's integer value.
     */
    public float getRSSI() {
        return mRssi;
    }

    public String getSingleReadData() {
        return mSingleReadData;
    }

}

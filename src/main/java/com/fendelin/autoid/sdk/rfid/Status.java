package com.fendelin.autoid.sdk.rfid;

/**
 * Return codes
 */
public enum Status {

    /**
     * Success
     */
    STATUS_OK(0),

    /**
     * Internal error
     */
    STATUS_ERR_INTERNAL(-2),

    /**
     * Command cancelled and cannot be executed
     */
    STATUS_ERR_CANCEL(-3),

    /**
     * Invalid parameters. Command is cancelled and cannot be executed
     */
    STATUS_ERR_INVALID_PARAM(-4),

    /**
     * Parameters out of range
     */
    STATUS_ERR_PARAM_OUT_OF_RANGE(-5),

    /**
     * Function not supported
     */
    STATUS_ERR_FUNC_NOTSUPPORTED(-6),

    /**
     * Communication error occurred while executing command
     */
    STATUS_ERR_UNIT_COMM(-257),

    /**
     * No communication made with the unit
     */
    STATUS_ERR_UNIT_COMM_NO_CONNECTION(-258),

    /**
     * Radio tag in range of radio tag of specified RFID adapter. But radio tag cannot be accessed.
     */
    STATUS_ERR_RFID_TIMEOUT(-513),

    /**
     * Error during RFID processing
     */
    STATUS_ERR_RFID_PROCESSING(-515),

    /**
     * Invalid access password
     */
    STATUS_ERR_RFID_INVALID_ACCESS_PWD(-516),

    /**
     * Invalid password for disabling radio tag function
     */
    STATUS_ERR_RFID_INVALID_KILL_PWD(-517),

    /**
     * Invalid common unique code value
     */
    STATUS_ERR_RFID_INVALID_COMPANY_UNIQUE_CODE(-518),

    /**
     * <p>Filter parameter of the specified RFID command is never satisfied.</p>
     *
     * {@link #STATUS_ERR_RFID_TIMEOUT} : When filtering condition is always not satisfied, STATUS_ERR_RFID_NO_TAG is returned instead of STATUS_ERR_RFID_TIMEOUT
     */
    STATUS_ERR_RFID_NO_TAG(-519),

    /**
     * Craft shared memory related function called by specified RFID adapter
     */
    STATUS_ERR_RFID_MCS_NOT_SUPPORTED(-520),

    /**
     * specified tag cannot <br />
     * Tag is specified tag (e.g.  cancelled cannot perform specified RFID command)
     */
    STATUS_ERR_RFID_TAG(-521),

    /**
     * Specified memory bank <br />
     * Parameter settings (such as specified memory bank offset size address or tag memory) <br />
     * Size specified by RFID command in memory bank size range <br />
     * <p>For example, specified 50 octet range from 10 octet offset<br />
     *    memory bank size 32 octet then STATUS_ERR_RFID_TAG_MEM_OVERRUN</p>
     */
    STATUS_ERR_RFID_TAG_MEM_OVERRUN(-522),

    /**
     * Specified memory bank not writable
     */
    STATUS_ERR_RFID_TAG_MEM_LOCKED(-523),

    /**
     * Tag power not enough
     */
    STATUS_ERR_RFID_TAG_POWER(-524),

    /**
     * Invalid GTIN value
     */
    STATUS_ERR_RFID_INVALID_GTIN(-525);

    /**
     * Numeric code reported for the status; fromCode maps it back.
     */
    private final int mCode;

    /**
     * Codes fall in groups: -2 to -6 general, -257 and -258 unit communication, -513 and below
     * RFID processing.
     */
    Status(int code) {
        mCode = code;
    }

    /**
     * Get code
     * @return code
     */
    public int getCode() {
        return mCode;
    }

    /**
     * Get status from code
     * @param code Code for status
     * @return Status
     */
    public static Status fromCode(int code) {
        // Linear scan over all constants, which is enough for this small set.
        for (Status status : values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        // Codes with no constant, such as -1 or -514, give null, so callers must handle it.
        return null;
    }
}

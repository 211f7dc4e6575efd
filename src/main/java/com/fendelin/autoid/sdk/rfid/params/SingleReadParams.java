package com.fendelin.autoid.sdk.rfid.params;

/**
 * enabled stays false until setDefault runs. The three nested objects are final, so setDefault
 * resets them in place and references held elsewhere see the new values.
 */
public class SingleReadParams {
    /**
     * Specify whether to enable or not Single Read.
     */
    public boolean enabled;

    /**
     * Specify the data format for reading.
     */
    public final DataFormat dataFormat = new DataFormat();

    /**
     * Specify the data output method to send the data that was read by the RFID reader to an application.
     */
    public final DataOutput dataOutput = new DataOutput();

    /**
     * Specify the feedback settings that the RFID reader plays when a read operation succeeds or fails.
     */
    public final UserFeedback userFeedback = new UserFeedback();

    /**
     * Set default values for the SingleRead settings.
     */
    public void setDefault() {
        this.enabled = true;
        this.dataFormat.setDefault();
        this.dataOutput.setDefault();
        this.userFeedback.setDefault();
    }
}

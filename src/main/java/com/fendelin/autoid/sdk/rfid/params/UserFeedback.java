package com.fendelin.autoid.sdk.rfid.params;

public class UserFeedback {
    /**
     * Specify the feedback settings that the RFID reader plays when a read operation succeeds.
     *
     * The following items can be set as feedback: sound, vibration, and light.
     */
    public final FeedbackParams success = new FeedbackParams();

    /**
     * Specify the feedback settings that the RFID reader plays when a read operation fails for some reason.
     *
     * The following items can be set as feedback: sound, vibration, and light.
     */
    public final FeedbackParams error = new FeedbackParams();

    /**
     * Set default values for the UserFeedback settings.
     */
    public void setDefault() {
        // success and error are separate final objects, each with its own defaults: green at tone
        // 16 for success, red at tone 1 for errors.
        this.success.setDefaultSuccessParams();
        this.error.setDefaultErrorParams();
    }
}

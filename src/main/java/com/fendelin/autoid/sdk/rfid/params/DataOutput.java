package com.fendelin.autoid.sdk.rfid.params;

public class DataOutput {
    /**
     * Applications can use KeyStroke output to send the data that was read by the RFID reader to the input field of an application.
     *
     * The following parameters are used only when KeyStroke output is used.
     */
    public final KeyStrokeOutput keyStrokeOutput = new KeyStrokeOutput();

    /**
     * To send the data that was read by the RFID reader to an application, applications can use Intent output.
     *
     * The following parameters are used only when Intent output is used.
     */
    public IntentOutput intentOutput = new IntentOutput();

    /**
     * Set default values for the data output settings.
     */
    public void setDefault() {
        // keyStrokeOutput is final, but intentOutput can be replaced, so this resets whichever
        // IntentOutput object the field holds when it runs.
        keyStrokeOutput.setDefault();
        intentOutput.setDefault();
    }
}

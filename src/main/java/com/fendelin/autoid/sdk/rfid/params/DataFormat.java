package com.fendelin.autoid.sdk.rfid.params;

public class DataFormat {
    /**
     * Prefix text.
     */
    public String prefix;

    /**
     * Suffix text.
     */
    public String suffix;

    /**
     * Set default values for the prefix and suffix texts of the data format.
     */
    public void setDefault() {
        // Both fields stay null until this runs; it sets them to empty strings.
        this.prefix = "";
        this.suffix = "";
    }
}

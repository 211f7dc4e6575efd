package com.fendelin.autoid.sdk;

/**
 * This contains information about the SDK.
 */
public class SdkInfo {

    /**
     * The SDK version.<br>
     * Format : MAJOR.MINOR<br>
     */
    public static final String VERSION = "1.6";
}

/*
 * Holds the SDK version string as one public constant for callers.
 */
package com.fendelin.autoid.sdk.rfid;

public class SdkInfo {
    public static final String VERSION = "1.2";
}

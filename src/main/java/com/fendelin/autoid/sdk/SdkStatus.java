package com.fendelin.autoid.sdk;

/**
 * Result of the SDK's device calls.
 */
public enum SdkStatus {
    /** The call succeeded. */
    SUCCESS,
    /** The call failed or received wrong information. */
    FAIL,
    /** The device has no permission for this action, or its service is not available. */
    NOT_PERMIT,
    /** The request is not supported yet. */
    NOT_SUPPORT
}

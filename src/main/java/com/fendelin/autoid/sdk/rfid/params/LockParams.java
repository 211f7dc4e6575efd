package com.fendelin.autoid.sdk.rfid.params;

/**
 * lockPrivileges starts as an empty array, not null. The timeout is 10000 ms.
 */
public class LockParams {
    /**
     * Specify a list of memory banks to lock and the lock/unlock settings.
     * Up to 5 configuration items can be set.
     */
    public LockPrivilege[] lockPrivileges = new LockPrivilege[0];

    /**
     * Specify the password to access locked memory banks.
     */
    public String accessPassword = "00000000";

    /**
     * Specify this to temporarily change the timeout period of the lock/unlock operation in milliseconds.
     */
    public int timeout = 10000;
}

package com.fendelin.autoid.sdk.rfid.params;

/**
 * Both fields start null; no default is applied to either.
 */
public class LockPrivilege {
    /**
     * Specify which memory bank in a tag to lock/unlock.
     */
    public LockField lockField;

    /**
     * Specify the type of the lock and the lock/unlock settings.
     */
    public LockType lockType;
}

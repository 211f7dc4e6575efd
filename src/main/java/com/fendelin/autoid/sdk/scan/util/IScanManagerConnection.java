package com.fendelin.autoid.sdk.scan.util;

import com.fendelin.autoid.sdk.scan.IScanManagerService;

/**
 * Connection to the scanner service. The listener hears each change of the connection state and
 * reads the service again with getService, which is null while no service is connected.
 */
public interface IScanManagerConnection {

    interface OnStateChangeListener {
        void onStateChange();
    }

    void setListener(OnStateChangeListener listener);

    void initialize();

    IScanManagerService getService();

    void releaseService();
}

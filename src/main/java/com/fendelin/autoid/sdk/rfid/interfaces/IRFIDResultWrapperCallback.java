package com.fendelin.autoid.sdk.rfid.interfaces;

/**
 * コマンドの結果を伝えるコールバックです。
 */
public interface IRFIDResultWrapperCallback {

    /**
     * コマンドの結果を伝えるコールバックです。
     *
     * @param result 結果を格納するオブジェクト
     */
    void receive(IRFIDResult result);
}

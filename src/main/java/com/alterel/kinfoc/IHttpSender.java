/*
 * Sends KHttpData to a server address and reports success or failure through OnResultListener.
 */
package com.alterel.kinfoc;

public interface IHttpSender {
    public void send(final KHttpData data, final String serverAddress, final OnResultListener onResultListener);

public interface OnResultListener {
    void onSuccess(long i, KHttpData data);
    void onFail(KHttpData data);
}
}

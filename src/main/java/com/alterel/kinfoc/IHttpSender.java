package com.alterel.kinfoc;

public interface IHttpSender {
    /**
     * It returns nothing, so any outcome has to reach the caller through onResultListener.
     */
    public void send(final KHttpData data, final String serverAddress, final IHttpSender$OnResultListener onResultListener);
}

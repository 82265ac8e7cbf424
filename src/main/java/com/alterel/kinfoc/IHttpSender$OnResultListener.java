package com.alterel.kinfoc;

public interface IHttpSender$OnResultListener {
    /**
     * Both callbacks receive the KHttpData that was involved.
     */
    void onSuccess(long i, KHttpData data);
    void onFail(KHttpData data);
}

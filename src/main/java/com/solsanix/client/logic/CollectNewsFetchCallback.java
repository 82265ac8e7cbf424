/*
 * Passes a successful collect-news reply, text first and status code second, to a new parse task;
 * failures are ignored.
 */
package com.solsanix.client.logic;

class CollectNewsFetchCallback implements CollectNewsHelper.GetCollectNews {
    final CollectNewsHelper newsHelper;

    CollectNewsFetchCallback(CollectNewsHelper newsHelper) {
        this.newsHelper = newsHelper;
    }

    @Override
    public void onSuccess(int statusCode, String responsetext) {
        new CollectNewsParseTask(newsHelper).execute(responsetext, statusCode);
    }

    @Override
    public void onFailure() {

    }
}

/*
 * Reacts to the server's answer to a collect deletion. A non-empty reply other than the fixed
 * marker string removes the matching local sync row, and in every success case the collected news
 * list is then fetched again with the same context and result callback. A failed request does
 * nothing, so no refetch happens.
 */
package com.solsanix.client.logic;

import android.content.Context;
import android.text.TextUtils;

import com.solsanix.client.db.SynCollectDBHelper;
import com.solsanix.client.model.SynCollect;

class CollectDeleteCallback implements CollectNewsHelper.GetCollectNews {
    final CollectNewsHelper newsHelper;
    final SynCollectDBHelper synDbHelper;
    final SynCollect synCollect;
    final Context appContext;
    final CollectNewsHelper.SynCollectNewsResult callback;

    CollectDeleteCallback(CollectNewsHelper newsHelper, SynCollectDBHelper synDbHelper, SynCollect synCollect, Context appContext, CollectNewsHelper.SynCollectNewsResult callback) {
        this.newsHelper = newsHelper;
        this.synDbHelper = synDbHelper;
        this.synCollect = synCollect;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, String responsetext) {
        if(!TextUtils.isEmpty(responsetext) && !responsetext.equals("失败")){//删除成功
            //删除列表删除数据
            try{
                // The id is passed as text, and any exception from the delete is printed and
                // swallowed so the refetch below still runs.
                synDbHelper.deleteById(String.valueOf(synCollect.getId()));
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        //收藏列表更新
        newsHelper.fetchCollectNews(appContext, callback);
    }

    @Override
    public void onFailure() {

    }
}

/*
 * Parses a column sources reply of the form sources|date. The part before the first bar becomes a
 * ColumnSources list, reported through the static ColumnHelper.columnSourcesCallback. A second
 * part, if present, is stored as the modify date. A null body is reported as success with a null
 * list.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.db.ColumnOrderDBHelper;
import com.solsanix.client.model.ColumnSources;
import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class ColumnSourcesResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
                          final byte[] responseBody, final Throwable error) {
        ColumnHelper.columnSourcesCallback
                .onFailure(statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          final byte[] responseBody) {
        if(responseBody != null){
            String responseText = new String(responseBody);
            // The bar is escaped because split takes a regex. Trailing empty parts are dropped, so
            // "A|" gives one part and saves no date, while "|D" saves D but skips the callback,
            // and an empty body does neither.
            String[] response_list = responseText.split("\\|");
            if(!TextUtils.isEmpty(response_list[0])){
                List<ColumnSources> columnSources_list = ColumnSources.parseColumnSourcesFromJSON(response_list[0]);
                ColumnHelper.columnSourcesCallback.onSuccess(statusCode, columnSources_list);
                MLog.i(ColumnHelper.class.getSimpleName() + " datesize::", columnSources_list.size() + "");
            }
            if(response_list.length >=2){
                ColumnOrderDBHelper.saveColumnSourcesModifyDate(response_list[1]);
                MLog.i(ColumnHelper.class.getSimpleName() + " modifydate::", response_list[1] );
            }
        }else{
            //获取列表失败
            ColumnHelper.columnSourcesCallback.onSuccess(statusCode, null);
        }
    }
}

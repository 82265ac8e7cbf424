/*
 * Turns the column order reply into a NewsColumn list and reports it through the static
 * ColumnHelper.columnOrderCallback, which must be set before the reply arrives. A null body is
 * still reported through onSuccess, with a null list, so consumers must check the list.
 */
package com.solsanix.client.logic;

import com.solsanix.client.model.NewsColumn;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class ColumnListResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
                          final byte[] responseBody, final Throwable error) {
        ColumnHelper.columnOrderCallback
                .onFailure(statusCode);
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
                          final byte[] responseBody) {

        if(responseBody != null){
            String responseText = new String(responseBody);
            List<NewsColumn> newscolumn_list = NewsColumn.parseColumnOrderFromJSON(responseText);

            ColumnHelper.columnOrderCallback.onSuccess(statusCode, newscolumn_list);
        }else{
            //获取列表失败
            ColumnHelper.columnOrderCallback.onSuccess(statusCode, null);
        }
    }
}

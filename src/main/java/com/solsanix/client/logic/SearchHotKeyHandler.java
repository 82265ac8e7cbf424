/*
 * Parses the hot search key response into a list of SerachHotKey objects and hands it to
 * helper.listener. HTTP failures pass only the status code.
 */
package com.solsanix.client.logic;

import com.solsanix.client.model.SerachHotKey;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class SearchHotKeyHandler extends AsyncHttpResponseHandler {

    final SerachHotKeyHelper helper;

    SearchHotKeyHandler(SerachHotKeyHelper helper) {
        this.helper = helper;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.helper.listener.onFailure(statusCode);
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // With a null body, neither listener method runs.
        if (responseBody != null) {
            List<SerachHotKey> hotKeys;
            try {
                String str = new String(responseBody);
                hotKeys = SerachHotKey.parseNewsFromJSON(str);
            } catch (Exception e) {
                e.printStackTrace();
                // A body that fails to parse is still reported through onSuccess, but with an
                // empty list, so the listener can't tell a bad reply from one with no keys.
                hotKeys = new ArrayList<SerachHotKey>();
            }
            this.helper.listener.onSuccess(statusCode, hotKeys);
        }
    }
}

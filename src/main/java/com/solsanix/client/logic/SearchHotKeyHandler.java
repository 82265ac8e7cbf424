package com.solsanix.client.logic;

import com.solsanix.client.model.SerachHotKey;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Relays the hot-key search response to the helper's listener. A parse failure still reports
 * success, with an empty list.
 */
class SearchHotKeyHandler extends AsyncHttpResponseHandler {

    final SerachHotKeyHelper helper;

    SearchHotKeyHandler(SerachHotKeyHelper paramSerachHotKeyHelper) {
        this.helper = paramSerachHotKeyHelper;
    }

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
        this.helper.listener.onFailure(paramInt);
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        if (paramArrayOfByte != null) {
            List<SerachHotKey> localList;
            try {
                // The body is decoded with the platform default charset. A null body means neither
                // listener method is called at all.
                String str = new String(paramArrayOfByte);
                localList = SerachHotKey.parseNewsFromJSON(str);
            } catch (Exception localException) {
                localException.printStackTrace();
                // A bad payload becomes an empty list, so the listener always gets a non-null
                // list.
                localList = new ArrayList<SerachHotKey>();
            }
            this.helper.listener.onSuccess(paramInt, localList);
        }
    }
}

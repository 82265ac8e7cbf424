/*
 * Parses the collected-news reply in the background. It reads the text and status code from the
 * task parameters and checks the top-level code. It then saves each non-null article through
 * CollectNewsHelper.saveCollect and tells the helper's sync callback that it succeeded.
 */
package com.solsanix.client.logic;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.NewsArticleJson;

import java.util.List;

import org.json.JSONObject;

class CollectNewsParseTask extends AsyncTask<Object, Integer, Integer> {
    final CollectNewsHelper newsHelper;

    JSONObject json = null;

    int result = 0;
    int resultCode = 0;
    int statusCode = 0;
    String responseText = "";

    CollectNewsParseTask(CollectNewsHelper newsHelper) {
        this.newsHelper = newsHelper;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        try{
            if(params[0] != null){
                responseText = params[0].toString();
            }
            if(params[1] != null){
                // The status code arrives as an object and is parsed from its string form; a
                // non-numeric value throws and ends the task through the catch below.
                statusCode = Integer.parseInt(params[1].toString());
            }

            if( !TextUtils.isEmpty(responseText) ){

                json = new JSONObject(responseText);
                resultCode = json.getInt("code");

                // Only code 1 goes on; a missing code throws a JSONException, which the catch
                // prints.
                if(resultCode == 1 ){
                    NewsArticleJson data = NewsArticleJson.parseNewsArticleFromJSON(responseText);
                    if(data != null && data.getCode() == 1 && data.getData() != null && data.getData().getNews() != null ){
                        List<NewsArticle> newslist = data.getData().getNews();
                        if( newslist.size() > 0){
                            NewsArticle newsArticle = null;
                            for (int i = 0; i < newslist.size(); i++){
                                newsArticle = newslist.get(i);
                                if(newsArticle != null){
                                    CollectNewsHelper.saveCollect(1, newsArticle);
                                }
                            }
                            // This call runs on the background thread, and only when at least one
                            // article came back, so an empty list never reports success.
                            newsHelper.synCallback.onSynCollectSuccess(true);

                        }

                    }

                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
}

/*
 * Stores a category's preloaded article list from a JSON response. The first argument is parsed as
 * the category id and the second is taken as the response text. That text must carry code 1 both
 * when read directly and when parsed into ArticleContentJson, and must have non-null data, before
 * its news list is written through ArticleContentDBHelper.insert. Every other outcome only logs
 * the message.
 */
package com.solsanix.client.asynctask;

import android.text.TextUtils;

import com.solsanix.client.db.ArticleContentDBHelper;
import com.solsanix.client.model.ArticleContent;
import com.solsanix.client.model.ArticleContentJson;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.task.AsyncTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskPreloadArticleContent extends AsyncTask<Object, Void, Void>{

    List<ArticleContent> articles = null;

    JSONObject json = null;

    int code = 0;

    int categoryId = 0;

    ArticleContentJson contentJson = null;

    String jsonText = "";

    @Override
    protected Void doInBackground(Object... params) {
        try {
            if (params != null && params.length > 0 && params[0] != null && params[1] != null){
                categoryId = Integer.parseInt(params[0].toString());
                jsonText = params[1].toString();
                if (!TextUtils.isEmpty(jsonText)){
                    json = new JSONObject(jsonText);
                    // getInt throws JSONException when code is absent or not numeric; that
                    // exception, like a missing msg key, ends the task with nothing stored.
                    code = json.getInt("code");
                    if (code == 1){
                        contentJson = ArticleContentJson.parseArticleContentFromJSON(jsonText);
                        if(contentJson.getCode() == 1){
                            if (contentJson.getData() != null){
                                articles = contentJson.getData().getNews();
                                // insert first trims the category's oldest rows when it already
                                // holds more than 9000, then upserts these articles by article_id.
                                new ArticleContentDBHelper().insert(articles, categoryId);
                                MLog.i("preloadArticleContent:1:",contentJson.getMsg());
                            }else {
                                MLog.i("preloadArticleContent:2:",contentJson.getMsg());
                            }
                        }else {
                            MLog.i("preloadArticleContent:3:",json.getString("msg"));
                        }
                    }else {
                        MLog.i("preloadArticleContent:4:",json.getString("msg"));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}

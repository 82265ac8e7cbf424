/*
 * Parses an article-content JSON body off the UI thread, then reports the outcome through the
 * helper's callback on the UI thread. doInBackground takes the article id, raw body and HTTP
 * status, reduces the body to a result of 0, 1 or 2, and keeps the parsed objects in fields.
 * onPostExecute reads those fields to choose between three outcomes: onFailure with the default
 * text, onSuccess with the single article, or onFailure with the server's "msg". On success,
 * doInBackground writes the article into helper.articleContent, and onPostExecute starts a preload
 * task with the same id and body unless the id is -101.
 */
package com.solsanix.client.logic;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solsanix.client.asynctask.AsyncTaskPreloadArticleContent;
import com.solsanix.client.model.ArticleContentJson;
import com.solsanix.client.util.MLog;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleContentParseTask extends AsyncTask<Object, Integer, Integer> {
    JSONObject jsonObject = null;
    int code = 0;
    int articleId = 0;
    int statusCode = 0;
    ArticleContentJson parsedContent = null;
    String rawJson = "";
    final ArticleContentHelper helper;

    ArticleContentParseTask(ArticleContentHelper helper) {
        this.helper = helper;
    }

    // Result: 0 = failure, 1 = content parsed, 2 = server returned an error message
    protected Integer doInBackground(Object[] params) {
        // Stays 0 when params is null or empty, which leads to onFailure with contentResourceText.
        Integer result = Integer.valueOf(0);
        if ((params != null) && (params.length > 0)) {
            // Params are positional: [0] article id, [1] raw body, [2] status code, each read
            // through toString(). These parses run outside the try below, so a non-numeric value
            // is not turned into result 0.
            this.articleId = Integer.parseInt(params[0].toString());
            this.rawJson = params[1].toString();
            this.statusCode = Integer.parseInt(params[2].toString());
            if (TextUtils.isEmpty(this.rawJson)) {
                result = Integer.valueOf(0);
            } else {
                try {
                    this.jsonObject = new JSONObject(this.rawJson);
                    // A missing or non-integer "code", or a body that is not JSON, throws here and
                    // ends in the catch as result 0.
                    this.code = this.jsonObject.getInt("code");
                    if (this.code == 1) {
                        // The body is parsed a second time, now by the model, while jsonObject is
                        // kept so that "msg" can be read in onPostExecute.
                        this.parsedContent = ArticleContentJson.parseArticleContentFromJSON(this.rawJson);
                        if (this.parsedContent.getCode() == 1) {
                            if (this.parsedContent.getData() != null) {
                                // Exactly one news entry is required. An empty list or two entries
                                // gives result 0, not 2.
                                if ((this.parsedContent.getData().getNews() != null) && (this.parsedContent.getData().getNews().size() == 1)) {
                                    this.helper.articleContent = this.parsedContent.getData().getNews().get(0);
                                    result = Integer.valueOf(1);
                                } else {
                                    result = Integer.valueOf(0);
                                }
                            } else {
                                // Code 1 with no data counts as a server message and not as a
                                // plain failure.
                                result = Integer.valueOf(2);
                            }
                        } else {
                            result = Integer.valueOf(2);
                        }
                    } else {
                        result = Integer.valueOf(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = Integer.valueOf(0);
                }
            }
        }

        return result;
    }

    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        switch (result.intValue()) {
            case 0:
                MLog.i("getArticleContent:2:", ArticleContentHelper.contentResourceText);
                this.helper.callback.onFailure(this.statusCode, ArticleContentHelper.contentResourceText);
                break;
            case 1:
                MLog.i("getArticleContent:1:", this.parsedContent.getMsg());
                this.helper.callback.onSuccess(this.statusCode, this.helper.articleContent);
                // For article id -101 the content is delivered but not handed to the preload task.
                if (this.articleId != -101)
                    new AsyncTaskPreloadArticleContent().execute(Integer.valueOf(this.articleId), this.rawJson);
                break;
            case 2:
                // If "msg" is absent, the JSONException is only printed and no callback method
                // runs for this result.
                try {
                    this.helper.callback.onFailure(this.statusCode, this.jsonObject.getString("msg"));
                    MLog.i("getArticleContent:3:", this.jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
    }
}

/*
 * Swaps placeholder images in a WebView for locally cached copies. doInBackground fetches each
 * given URL not yet stored through WebImgFiles on a worker thread, saves the bytes and publishes
 * the URL. onProgressUpdate then runs JavaScript on the UI thread that points matching images at
 * their src_link. URLs that were already stored are never published, so onPostExecute sweeps every
 * image once more, leaving out the recorded failures, and then passes the body HTML to the page's
 * local_obj.showSource.
 */
package com.solsanix.client.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import com.solsanix.client.util.MLog;
import com.solsanix.client.util.file.WebImgFiles;
import com.solsanix.client.util.file.naming.FileNameGeneratorType.FileNameGenerator;
import com.solsanix.client.util.http.SyncHttpRequestClient;

public class AsyncTaskDownloadWebImg extends AsyncTask<String, String, Void>{

    private WebView webView;

    WebImgFiles webImgFiles;
    /**
     * Filled only in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work ends; entries are already escaped for a double-quoted JavaScript string.
     */
    private final List<String> failedUrls = new ArrayList<String>();
    public AsyncTaskDownloadWebImg(WebView webView,Context context) {
        this.webView = webView;
        webImgFiles = new WebImgFiles(context, FileNameGenerator.Md5FileNameGenerator.getFileNameGeneratorType());
    }

    @Override
    protected Void doInBackground(String... params) {
        // With no URLs nothing is fetched, but onPostExecute still runs its sweep.
        if (params.length == 0){
            return null;
        }
        for (String img_url : params) {
            try {
                // An empty URL is skipped; the later URLs are still fetched.
                if (TextUtils.isEmpty(img_url)){
                    continue;
                }
                if (!webImgFiles.isExistsFile(img_url)){
                    byte[] by = SyncHttpRequestClient.get(img_url);
                    // A null or zero-length body counts as a failed download; only a saved file
                    // triggers a progress update.
                    if (by != null && by.length > 0){
                        webImgFiles.saveFile(img_url,by);
                        publishProgress(img_url);
                    }else {
                        MLog.i("DownloadWebImg:2:","Download error");
                        // The page keeps its own src for this one, in the final sweep too.
                        failedUrls.add(img_url.replace("\\", "\\\\").replace("\"", "\\\""));
                    }
                }
            } catch (Exception e) {
                // An exception for one URL, including from the file check or the save, is printed
                // and the loop moves on to the next URL.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        if (webView != null && values != null){
            // escape the url so it stays inside the JavaScript string literal
            String imgUrl = values[0] == null ? null : values[0].replace("\\", "\\\\").replace("\"", "\\\"");
            // Only images whose ori_link equals this URL are touched, so each update swaps one
            // image's src for its src_link value.
            webView.loadUrl("javascript:("
                    + "function(){"
                    + "var objs = document.getElementsByTagName('img'); "
                    + "for(var i=0;i<objs.length;i++) "
                    + " {"
                    + "    var imgSrc = objs[i].getAttribute('src_link'); "
                    + "    var imgOriSrc = objs[i].getAttribute('ori_link');"
                    + " "
                    + " if(imgOriSrc != null && imgOriSrc == \"" + imgUrl + "\")" + "{" + "     objs[i].setAttribute('src',imgSrc);" + "}" + "}" + "})()");

        }
    }

    /**
     * Final sweep: swaps every img that carries both attributes, but those whose download failed,
     * covering URLs that were cached beforehand.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        if (webView != null){
            webView.loadUrl("javascript:("
                    + "function(){"
                    + "var objs = document.getElementsByTagName('img'); "
                    + "var failed = [\"" + TextUtils.join("\",\"", failedUrls) + "\"]; "
                    + "for(var i=0;i<objs.length;i++) "
                    + " {"
                    + "    var imgSrc = objs[i].getAttribute('src_link'); "
                    + "    var imgOriSrc = objs[i].getAttribute('ori_link');"
                    + " "
                    + " if(imgSrc != null && imgOriSrc != null && failed.indexOf(imgOriSrc) < 0){" + "     objs[i].setAttribute('src',imgSrc); " + "}" + "}" + "})()");

            // Issued after the sweep, so it hands the body HTML with swapped sources to the object
            // the page exposes as window.local_obj; the body is wrapped in head tags as written.
            webView.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                    + "document.getElementsByTagName('body')[0].innerHTML+'</head>');");

        }

        super.onPostExecute(aVoid);
    }
}

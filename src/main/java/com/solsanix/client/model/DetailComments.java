/*
 * Holds one comment as public fields and converts it to and from a JSON object with short keys.
 * toJson and fromJson use the same keys, so a record written by one can be read back by the other.
 * testNew builds a random record, pulling its user name and text from string resources.
 */
package com.solsanix.client.model;

import android.content.Context;
import android.util.Log;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailComments {
    public int nNewsId = 0;        //新闻id
    public int nCommentId = 0;        //评论id
    public int nLikeState = 0;
    public int nLikeCnt = 0;    //like count
    public int nUnlikeCnt = 0;    //unlike count
    public int nUserId = 0;        //user id
    public boolean bHot = false;        //是否热点
    public String userIconUrl = null;    //user icon
    public String userName = null;    //user name
    public String data = null;    //comments data
    /**
     * time is in milliseconds, since testNew sets it from System.currentTimeMillis.
     */
    public long time = 0;
    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("newsid", nNewsId);
            json.put("comtid", nCommentId);
            json.put("likestate", nLikeState);
            json.put("likecnt", nLikeCnt);
            json.put("unlikecnt", nUnlikeCnt);
            json.put("userid", nUserId);
            // hot is written as 1 or 0; fromJson treats only 1 as true, so any other number read
            // back gives false.
            json.put("hot", bHot ? 1:0);
            json.put("usericon", userIconUrl);
            json.put("username", userName);
            json.put("data", data);
            json.put("xtime", time);
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put yields null instead of a partly filled object, so callers must check
            // the result.
            json = null;
        }
        return json;
    }

    /**
     * Each field draws from a new Random. The context must hold string resources at the 100 ids
     * starting at the base below, since getString throws for a missing id.
     */
    public static DetailComments testNew(Context context){
        DetailComments comments = new DetailComments();
        comments.nNewsId = new Random().nextInt(10000);
        comments.nCommentId = new Random().nextInt(10000);
        comments.nLikeState = new Random().nextInt(3);
        comments.nLikeCnt = new Random().nextInt(100);
        comments.nUnlikeCnt = new Random().nextInt(100);
        comments.nUserId = new Random().nextInt(10000);
        comments.bHot = new Random().nextInt(2) == 1;
        comments.userIconUrl = null;
        // random string resource id above a fixed base id
        comments.userName = context.getString(new Random().nextInt(100) + 2131427329);
        comments.data = context.getString(new Random().nextInt(100) + 2131427329);
        // The time falls within the last 1,000,000 ms, which is about 16.7 minutes before now.
        comments.time = System.currentTimeMillis() - new Random().nextInt(1000000);
        // toJson is called on the new record here only to log it.
        Log.i("DetailComments", comments.toJson().toString());
        return comments;
    }

    /**
     * Every key but usericon is required: one missing or mistyped key makes the whole result null,
     * so callers must check for null. A missing usericon (toJson drops a null icon) stays null.
     */
    public static DetailComments fromJson(JSONObject json){
        DetailComments comments = new DetailComments();
        try{
            comments.nNewsId = json.getInt("newsid");
            comments.nCommentId = json.getInt("comtid");
            comments.nLikeState = json.getInt("likestate");
            comments.nLikeCnt = json.getInt("likecnt");
            comments.nUnlikeCnt = json.getInt("unlikecnt");
            comments.nUserId = json.getInt("userid");
            comments.bHot = json.getInt("hot") == 1;
            comments.userIconUrl = json.optString("usericon", null);
            comments.userName = json.getString("username");
            comments.data = json.getString("data");
            comments.time = json.getLong("xtime");
        }catch (JSONException e){
            e.printStackTrace();
            comments = null;
        }

        return comments;
    }
}

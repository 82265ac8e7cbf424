/*
 * Holds, as static constants, the endpoint addresses and fixed request values the client uses,
 * plus two helpers that build per-id addresses by string concatenation. Nothing here holds state
 * or opens a connection; callers read the constants directly. The short "ACT" strings are plain
 * action words rather than addresses, and each group sits beside the endpoint that shares its name
 * prefix.
 */
package com.solsanix.client.model;

public class HttpUrls {
    /**
     * These two values are short tokens, not full addresses, so they cannot be used as request
     * targets on their own.
     */
    public static final String isListURL = "list";
    public static final String isCataURL = "cata";

    /**
     * Builds the avatar address by putting the decimal uid between a fixed query prefix and a
     * fixed size parameter; for example, uid 42 produces a query ending in "uid=42&size=medium",
     * and a negative uid is written with its minus sign.
     */
    public static final String getUserIconUrl(int uid) {
        return "http://passport.newsportal.example/comments/getusertouxiang.aspx?uid="
                + uid + "&size=medium";
    }

    public static final String SEARCH_NEWS_KEY = "http://www.newsportal.example/inc/www_resouci_json_20141114.htm";
    public static final String SEARCH_NEWS = "http://api.newsapp.example/api/1/contents/search";

    public static final String GET_MY_COMMENTS = "http://api.newsapp.example/api/1/comments/mycomments";

    /**
     * Action words listed next to GET_MY_COMMENTS because they share its prefix; they are sent as
     * text, so changing their spelling changes the request itself.
     */
    public static final String GET_MY_COMMENTS_ACT_GETMYCOMMENTS = "getmycomments";
    public static final String GET_MY_COMMENTS_ACT_GETMYREPLYCOMMENTS = "getmyreplycomments";
    public static final String GET_MY_COMMENTS_ACT_GETCOMMENTSREPLYNUMS = "getcommentsreplynums";
    public static final String GET_MY_COMMENTS_ACT_RESETCOMMENTSREPLYNUMS = "resetcommentsreplynums";

    public static final String GET_NEWS_COMMENTS = "http://api.newsapp.example/api/1/comments/newscomments";
    public static final String GET_NEWSARTICLE_INFO_URL = "http://api.newsapp.example/api/1/contents/info";

    public static final String GET_RELATED_NEWS_URL = "http://api.newsapp.example/api/1/contents/related";

    public static final String USER_LOGIN_URL = "http://passport.newsportal.example/comments/FastCheck_Login.aspx";
    public static final String USER_LOGIN_SINA_URL = "http://passport.newsportal.example/weibo/wap_sinaweibo.aspx";
    public static final String USER_LOGIN_QQ_URL = "http://passport.newsportal.example/qq/qqlogin.aspx?laiyuanapp=1";

    public static final String GET_NEWSARTICLE_CONTENT_LIST_URL = "http://api.newsapp.example/api/1/contents/details";
    public static final String GET_NEWSARTICLE_LIST_URL = "http://api.newsapp.example/api/1/contents";

    /**
     * Inserts the article id into a fixed share path; for example, id 123 gives a path ending in
     * "123.html" followed by the same fixed query every time.
     */
    public static final String getNewsShareUrl(int newsArticleId) {
        return "http://m.newsportal.example/newsview/" + newsArticleId + ".html?fr=kkj";
    }

    public static final String GET_NEWSARTICLE_ACTION_URL = "http://api.newsapp.example/api/1/contents/action";
    public static final String USER_POSTCOMMENT = "http://api.newsapp.example/api/1/comments/postcomments";
    public static final String USER_POSTVOTE = "http://api.newsapp.example/api/1/comments/postvote";
    public static final String COLLECT_NEWS_URL = "http://api.newsapp.example/api/1/user/favorite";
    /**
     * Action words grouped with COLLECT_NEWS_URL by prefix, in the same way as the comment actions
     * above.
     */
    public static final String COLLECT_NEWS_ACT_GET = "get";
    public static final String COLLECT_NEWS_ACT_POST = "post";
    public static final String COLLECT_NEWS_ACT_DEL = "del";

    public static final String USER_POSTREPORT = "http://api.newsapp.example/api/1/comments/userreport";
    public static final String NEWS_POSTREPORT = "http://api.newsapp.example/api/NewsFeedback.ashx";

    public static final String GET_CONFIGURATION_URL = "http://api.newsapp.example/api/1/devices/configuration";
    public static final String GET_DEVICE_ID_URL = "http://api.newsapp.example/api/1/devices/gen_device_id";

    public static final String UP_FEEDBACKINFO = "http://api.newsapp.example/api/1/user/feedback";

    public static final String getHighLightsList = "http://news.cmcm.com/highlights/en-US/index.html?from=client";

    /**
     * This is the common prefix of the "api/1" endpoints above, but those constants spell out
     * their full text instead of being built from it, so editing BASE_URL does not move them.
     */
    public static final String BASE_URL = "http://api.newsapp.example/api/1/";

    public static final String COUNT_PV = "http://api.newsapp.example/api/PV.ashx";
    public static final String GET_COLUMN_SOURCE = "http://channels.newsfeed.example/api/NewsChannel.ashx";
    public static final String GET_COLUMN = "";

    public static final String STARIMAGETURL = "http://api.newsapp.example/api/DownImg.ashx";

    /**
     * STARTURL is a bare file name, not an address; the two ENCODE values are charset names of the
     * kind accepted by String and byte conversion calls.
     */
    public static final String STARTURL = "tempstart.jpg";
    public static final String ENCODE_GB2312 = "gb2312";
    public static final String ENCODE_UTF8 = "UTF-8";


}

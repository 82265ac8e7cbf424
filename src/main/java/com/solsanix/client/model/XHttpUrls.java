/*
 * Lists the same kinds of endpoints as HttpUrls, but most addresses come from static native
 * methods rather than Java constants, while the action words, login addresses, report address and
 * share-link builder stay as plain literals. The native methods need their native library loaded
 * before the first call, or the JVM throws UnsatisfiedLinkError.
 */
package com.solsanix.client.model;

public class XHttpUrls {

    /**
     * Declared native, so the value is produced outside Java and cannot be read or changed in this
     * class.
     */
    public static native String getUserIconUrl(int uid);

    public static final String SEARCH_NEWS_KEY = "http://www.newsportal.example/inc/www_resouci_json_20141114.htm";

    public static native String getMyCommentsUrl();

    /**
     * These action words repeat the values in HttpUrls; they are separate copies, so an edit to
     * one class does not update the other.
     */
    public static final String GET_MY_COMMENTS_ACT_GETMYCOMMENTS = "getmycomments";
    public static final String GET_MY_COMMENTS_ACT_GETMYREPLYCOMMENTS = "getmyreplycomments";
    public static final String GET_MY_COMMENTS_ACT_GETCOMMENTSREPLYNUMS = "getcommentsreplynums";
    public static final String GET_MY_COMMENTS_ACT_RESETCOMMENTSREPLYNUMS = "resetcommentsreplynums";

    public static native String getNewsCommentsUrl();

    public static final String USER_LOGIN_URL = "http://passport.newsportal.example/comments/FastCheck_Login.aspx";
    public static final String USER_LOGIN_SINA_URL = "http://passport.newsportal.example/weibo/wap_sinaweibo.aspx";
    public static final String USER_LOGIN_QQ_URL = "http://passport.newsportal.example/qq/qqlogin.aspx?laiyuanapp=1";

    public static native String getNewsarticleContentListUrl();

    public static native String getNewsarticleListUrl();


    public static native String getNewsarticleActionUrl();

    public static native String getCollectNewsUrl();

    public static final String COLLECT_NEWS_ACT_GET = "get";
    public static final String COLLECT_NEWS_ACT_POST = "post";
    public static final String COLLECT_NEWS_ACT_DEL = "del";

    public static final String NEWS_POSTREPORT = "http://api.newsapp.example/api/NewsFeedback.ashx";

    public static native String getConfigurationUrl();

    public static native String getDeviceIdUrl();

    public static native String getFeedBackUrl();

    public static native String getBaseUrl();

    public static native String getSearchNewsUrl();

    public static native String getCountPvUrl();

    public static native String getRelatedNewsUrl();

    public static native String getNewsarticleInfotUrl();

    public static native String getUserReportUrl();

    public static native String getPostCommentsUrl();

    public static native String getUserVoteUrl();

    /**
     * Identical in logic to HttpUrls.getNewsShareUrl: the article id sits between a fixed path and
     * a fixed suffix.
     */
    public static final String getNewsShareUrl(int newsArticleId) {
        return "http://m.newsportal.example/newsview/" + newsArticleId + ".html?fr=kkj";
    }


}

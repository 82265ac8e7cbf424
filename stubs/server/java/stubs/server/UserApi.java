package stubs.server;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.NewsServer.Reply;
import stubs.server.NewsServer.Req;
import stubs.server.NewsServer.Route;
import stubs.server.Store.Article;
import stubs.server.Store.User;

import static stubs.server.NewsServer.fail;
import static stubs.server.NewsServer.html;
import static stubs.server.NewsServer.ok;
import static stubs.server.NewsServer.text;

/**
 * Stand-in for the user side of the app's servers: favourites, the passport login, the QQ / Sina login
 * pages and avatars, the feedback form (also the conversations of the feedback SDK stand-in), page views
 * and reading reports.
 */
class UserApi {

    static void register(Map<String, Route> m) {
        m.put("/api/1/user/favorite", UserApi::favorite);
        m.put("/comments/FastCheck_Login.aspx", UserApi::login);
        m.put("/qq/qqlogin.aspx", (s, r) -> platformPage(s, "qq"));
        m.put("/weibo/wap_sinaweibo.aspx", (s, r) -> platformPage(s, "sina"));
        m.put("/comments/getusertouxiang.aspx", UserApi::avatar);
        m.put("/api/1/user/feedback", UserApi::feedback);
        m.put("/api/PV.ashx", UserApi::pv);
        m.put("/api/NewsFeedback.ashx", UserApi::newsFeedback);
    }

    static String avatarUrl(int uid) {
        return "http://passport.newsportal.example/comments/getusertouxiang.aspx?uid=" + uid + "&size=medium";
    }

    /** act post / del (newsid) reply "ok" or "error"; get replies the article list of the user (uid). */
    static Reply favorite(Store s, Req r) {
        String uid = r.get("uid");
        if (uid.isEmpty())
            return r.get("act").equals("get") ? fail("not logged in") : text("error");
        Set<Integer> fav = s.favorites.get(uid);
        if (fav == null)
            s.favorites.put(uid, fav = new LinkedHashSet<Integer>());
        switch (r.get("act")) {
            case "post":
                if (s.article(r.num("newsid")) == null)
                    return text("error");
                fav.add(r.num("newsid"));
                return text("ok");
            case "del":
                fav.remove(r.num("newsid"));
                return text("ok");
            case "get":
                List<Article> l = new ArrayList<Article>();
                for (int id : fav)
                    l.add(0, s.article(id));
                return ok(ContentApi.list(s, l, 0, true));
            default:
                return text("error");
        }
    }

    /**
     * username and password come URL-encoded in gb2312 inside the form; password is what the user typed and
     * skey is the client's digest of name + password. Replies the user id, or 0.
     */
    static Reply login(Store s, Req r) throws Exception {
        String name = URLDecoder.decode(r.get("username"), "GB2312");
        String pwd = URLDecoder.decode(r.get("password"), "GB2312");
        String skey = md5(name + pwd);
        skey = md5(skey.substring(0, skey.length() - 5));
        skey = md5(skey.substring(5)).substring(6);
        for (User u : s.users)
            if (u.name.equals(name) && pwd.equals(u.password) && skey.equalsIgnoreCase(r.get("skey")))
                return text("" + u.id);
        return text("0");
    }

    /** The page hands the first user of that platform to the app's JavaScript interface. */
    static Reply platformPage(Store s, String platform) {
        for (User u : s.users)
            if (platform.equals(u.platform))
                return html("<html><head><meta charset=\"utf-8\"></head><body><p>" + u.name + "</p><script>"
                        + "window.qqorsinalogin.GetUserLoginInfo(" + js(u.name) + "," + js("" + u.id) + ","
                        + js(u.auth) + "," + js(platform) + ");</script></body></html>");
        return html("<html><body><p>no user</p></body></html>");
    }

    static Reply avatar(Store s, Req r) throws Exception {
        return new Reply(200, "image/png", ContentApi.image("avatar" + r.num("uid"), 96, 96, "png"));
    }

    /**
     * POST: a form (multipart from the app's feedback screen, or with conversation and text from the
     * feedback SDK stand-in) kept under its conversation, "default" without one.
     * GET ?conversation=id: the developer replies of that conversation, oldest first.
     */
    static Reply feedback(Store s, Req r) {
        String conversation = r.has("conversation") ? r.get("conversation") : "default";
        if (r.method.equals("GET"))
            return ok(NewsServer.GSON.toJsonTree(Store.list(s.devReplies, conversation)));
        Store.list(s.feedback, conversation).add(Store.copy(r.params));
        return ok(null);
    }

    static Reply pv(Store s, Req r) {
        s.pv.put(r.num("nid"), s.pvCount(r.num("nid")) + 1);
        return text("" + s.pvCount(r.num("nid")));
    }

    static Reply newsFeedback(Store s, Req r) {
        s.newsFeedback.add(Store.copy(r.params));
        return text("ok");
    }

    static String js(String v) {
        return "'" + v.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    static String md5(String v) throws Exception {
        return NewsServer.md5(v.getBytes("UTF-8"));
    }
}

package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.NewsServer.Reply;
import stubs.server.NewsServer.Req;
import stubs.server.NewsServer.Route;
import stubs.server.Store.Comment;

import static stubs.server.NewsServer.fail;
import static stubs.server.NewsServer.ok;
import static stubs.server.NewsServer.text;

/**
 * Stand-in for the comment service of api.newsapp.example: article comments (newest and hot), posting,
 * votes, reports and a user's own comments and the replies to them. Lists are
 * {"code":1,"msg":"ok","data":[comment...]}, 10 a page.
 */
class CommentApi {

    static final String POSTED = "发表成功";

    static void register(Map<String, Route> m) {
        m.put("/api/1/comments/newscomments", CommentApi::newsComments);
        m.put("/api/1/comments/postcomments", CommentApi::post);
        m.put("/api/1/comments/postvote", CommentApi::vote);
        m.put("/api/1/comments/userreport", CommentApi::report);
        m.put("/api/1/comments/mycomments", CommentApi::myComments);
    }

    /** page=N newest first; hot=N the liked ones by likes; minrid=R those older than comment R. */
    static Reply newsComments(Store s, Req r) {
        List<Comment> l = s.comments(r.num("article_id"));
        if (r.has("minrid"))
            return ok(page(s, r, l, 1));
        if (r.has("hot")) {
            List<Comment> hot = new ArrayList<Comment>();
            for (Comment c : l)
                if (c.likecnt > 0)
                    hot.add(c);
            Collections.sort(hot, (x, y) -> y.likecnt - x.likecnt);
            return ok(page(s, r, hot, r.num("hot")));
        }
        return ok(page(s, r, l, r.num("page")));
    }

    /** Replies "发表成功", or the reason as text. username comes escape()d JavaScript-style. */
    static Reply post(Store s, Req r) {
        String content = r.get("content").trim();
        if (content.isEmpty())
            return text("评论内容不能为空");
        if (s.article(r.num("article_id")) == null)
            return text("文章不存在");
        Comment c = new Comment();
        c.comtid = s.nextCommentId++;
        c.newsid = r.num("article_id");
        c.rid = r.num("rid");
        c.userid = r.num("uid");
        c.username = r.has("username") ? unescape(r.get("username")) : "guest";
        c.data = content;
        c.dev = r.get("dev");
        c.xtime = System.currentTimeMillis();
        s.comments.add(c);
        Comment parent = s.comment(c.rid);
        if (parent != null && parent.userid > 0 && parent.userid != c.userid)
            s.unread.put("" + parent.userid, s.unreadReplies("" + parent.userid) + 1);
        return text(POSTED);
    }

    /** act "like" or "unlike" on comment rid. */
    static Reply vote(Store s, Req r) {
        Comment c = s.comment(r.num("rid"));
        if (c == null || !r.get("act").matches("like|unlike"))
            return text("error");
        if (r.get("act").equals("like"))
            c.likecnt++;
        else
            c.unlikecnt++;
        s.votes.add(Store.copy(r.params));
        return text("ok");
    }

    static Reply report(Store s, Req r) {
        s.reports.add(Store.copy(r.params));
        return text("举报成功");
    }

    /** The user is the uid param. The reply counts are bare integers. */
    static Reply myComments(Store s, Req r) {
        String uid = r.get("uid");
        String act = r.get("act");
        if (act.equals("getcommentsreplynums"))
            return text("" + s.unreadReplies(uid));
        if (act.equals("resetcommentsreplynums")) {
            s.unread.remove(uid);
            return text("0");
        }
        if (!act.matches("getmycomments|getmyreplycomments"))
            return fail("unknown act");
        if (!r.has("uid"))
            return fail("not logged in");
        List<Comment> l = new ArrayList<Comment>();
        for (int i = s.comments.size() - 1; i >= 0; i--) {
            Comment c = s.comments.get(i), parent = s.comment(c.rid);
            if (act.equals("getmycomments") ? uid.equals("" + c.userid) : parent != null && uid.equals("" + parent.userid))
                l.add(c);
        }
        return ok(page(s, r, l, 1));
    }

    /** Page n (from 1) of 10; with minrid > 0 the first 10 older than that comment instead. */
    static JsonArray page(Store s, Req r, List<Comment> l, int n) {
        int minrid = r.num("minrid");
        List<Comment> from = new ArrayList<Comment>();
        for (Comment c : l)
            if (minrid <= 0 || c.comtid < minrid)
                from.add(c);
        int start = minrid > 0 ? 0 : Math.min(from.size(), 10 * (Math.max(1, n) - 1));
        JsonArray a = new JsonArray();
        for (Comment c : from.subList(start, Math.min(from.size(), start + 10)))
            a.add(json(s, r, c));
        return a;
    }

    /** The keys of the app's DetailComments, plus rid; likestate 1/2 when this device liked/unliked it. */
    static JsonObject json(Store s, Req r, Comment c) {
        int likestate = 0;
        for (Map<String, String> v : s.votes)
            if (v.get("rid").equals("" + c.comtid) && r.get("xaid").equals(v.get("xaid")))
                likestate = v.get("act").equals("like") ? 1 : 2;
        JsonObject o = new JsonObject();
        o.addProperty("newsid", c.newsid);
        o.addProperty("comtid", c.comtid);
        o.addProperty("rid", c.rid);
        o.addProperty("likestate", likestate);
        o.addProperty("likecnt", c.likecnt);
        o.addProperty("unlikecnt", c.unlikecnt);
        o.addProperty("userid", c.userid);
        o.addProperty("hot", c.likecnt > 0 ? 1 : 0);
        o.addProperty("usericon", c.userid > 0 ? UserApi.avatarUrl(c.userid) : "");
        o.addProperty("username", c.username);
        o.addProperty("data", c.data);
        o.addProperty("xtime", c.xtime);
        return o;
    }

    /** The inverse of JavaScript escape(): %XX and %uXXXX. */
    static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 6 <= s.length() && s.charAt(i + 1) == 'u') {
                b.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else if (c == '%' && i + 3 <= s.length()) {
                b.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }
}

package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the database behind the app's servers: the columns, articles, users and hot search keys of
 * stubs/server/data.json, and everything the app posted since (comments, votes, favourites, feedback,
 * event reports, page views), kept in memory. The public methods are what tests read and add through.
 */
public class Store {

    public static class Article {
        public int id, cid, level, digg, bury;
        public String title, summary, source, content;
        public List<String> imgs = new ArrayList<String>();
        /** Seconds. */
        public long pubTime, showTime;
    }

    public static class Comment {
        public int comtid, newsid, rid, userid, likecnt, unlikecnt;
        public String username, data, dev;
        /** Milliseconds. */
        public long xtime;
    }

    static class User {
        int id;
        String name, password, platform, auth;
    }

    static final String IMG_URL = "http://api.newsapp.example/img/";

    final String path;
    JsonObject data;
    long startTime;
    final List<Article> articles = new ArrayList<Article>();
    final List<Comment> comments = new ArrayList<Comment>();
    final List<User> users = new ArrayList<User>();
    final Map<String, Long> udids = new HashMap<String, Long>();
    final Map<String, Set<Integer>> favorites = new HashMap<String, Set<Integer>>();
    final Map<String, Integer> unread = new HashMap<String, Integer>();
    final List<Map<String, String>> votes = new ArrayList<Map<String, String>>();
    final List<Map<String, String>> actions = new ArrayList<Map<String, String>>();
    final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    final List<Map<String, String>> newsFeedback = new ArrayList<Map<String, String>>();
    final Map<String, List<Map<String, String>>> feedback = new HashMap<String, List<Map<String, String>>>();
    final Map<String, List<JsonObject>> devReplies = new HashMap<String, List<JsonObject>>();
    final Map<Integer, Integer> pv = new HashMap<Integer, Integer>();
    final List<byte[]> infoc = new ArrayList<byte[]>();
    int nextCommentId;

    Store(String path) {
        this.path = path;
        reset();
    }

    /** Reloads data.json and forgets everything posted. */
    public synchronized void reset() {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
        startTime = System.currentTimeMillis() / 1000;
        for (List<?> l : new List<?>[]{articles, comments, users, votes, actions, reports, newsFeedback, infoc})
            l.clear();
        for (Map<?, ?> m : new Map<?, ?>[]{udids, favorites, unread, feedback, devReplies, pv})
            m.clear();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            Article a = new Article();
            a.id = o.get("id").getAsInt();
            a.cid = o.get("cid").getAsInt();
            a.level = o.has("level") ? o.get("level").getAsInt() : 0;
            a.title = o.get("title").getAsString();
            a.summary = o.get("summary").getAsString();
            a.source = o.get("source").getAsString();
            a.pubTime = startTime - 60 * o.get("pub").getAsLong();
            a.showTime = startTime - 60 * o.get("show").getAsLong();
            StringBuilder html = new StringBuilder("<p>" + a.summary + "</p><p>" + o.get("body").getAsString() + "</p>");
            if (o.has("imgs"))
                for (JsonElement img : o.getAsJsonArray("imgs")) {
                    String url = IMG_URL + img.getAsString() + ".png";
                    a.imgs.add(url);
                    html.append("<p><img ori_link=\"").append(url).append("\" src=\"").append(url).append("\"></p>");
                }
            a.content = html.toString();
            articles.add(a);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.name = o.get("name").getAsString();
            u.password = o.has("password") ? o.get("password").getAsString() : null;
            u.platform = o.has("platform") ? o.get("platform").getAsString() : "";
            u.auth = o.has("auth") ? o.get("auth").getAsString() : "";
            users.add(u);
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.comtid = o.get("id").getAsInt();
            c.newsid = o.get("article").getAsInt();
            c.userid = o.get("user").getAsInt();
            c.rid = o.has("rid") ? o.get("rid").getAsInt() : 0;
            c.likecnt = o.has("likes") ? o.get("likes").getAsInt() : 0;
            c.data = o.get("text").getAsString();
            c.username = c.userid > 0 ? user(c.userid).name : "guest";
            c.xtime = (startTime - 60 * o.get("ago").getAsLong()) * 1000;
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, c.comtid + 1);
        }
    }

    /** Adds an article to a column, shown now; returns its id. */
    public synchronized int addArticle(int cid, String title, String summary, String body) {
        Article a = new Article();
        for (Article b : articles) {
            a.id = Math.max(a.id, b.id + 1);
            a.showTime = Math.max(a.showTime, b.showTime + 1);
        }
        a.cid = cid;
        a.title = title;
        a.summary = summary;
        a.source = "本站原创";
        a.pubTime = System.currentTimeMillis() / 1000;
        a.showTime = Math.max(a.showTime, a.pubTime);
        a.content = "<p>" + summary + "</p><p>" + body + "</p>";
        articles.add(a);
        return a.id;
    }

    public synchronized Article article(int id) {
        for (Article a : articles)
            if (a.id == id)
                return a;
        return null;
    }

    /** Comments on an article, newest first. */
    public synchronized List<Comment> comments(int articleId) {
        List<Comment> l = new ArrayList<Comment>();
        for (Comment c : comments)
            if (c.newsid == articleId)
                l.add(0, c);
        return l;
    }

    /** Article ids a user (uid as the app sends it) has favourited, oldest first. */
    public synchronized List<Integer> favorites(String uid) {
        Set<Integer> s = favorites.get(uid);
        return s == null ? new ArrayList<Integer>() : new ArrayList<Integer>(s);
    }

    /** Adds an article to a user's favourites, as another device of the user would. */
    public synchronized void addFavorite(String uid, int id) {
        Set<Integer> s = favorites.get(uid);
        if (s == null)
            favorites.put(uid, s = new LinkedHashSet<Integer>());
        s.add(id);
    }

    /** Raw bodies posted to the event-report url, in order. */
    public synchronized List<byte[]> infocReports() {
        return new ArrayList<byte[]>(infoc);
    }

    /** Forms posted to the feedback url under a conversation ("default" for the app's own feedback form). */
    public synchronized List<Map<String, String>> feedback(String conversation) {
        List<Map<String, String>> l = feedback.get(conversation);
        return l == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(l);
    }

    /** Adds a developer reply to a feedback conversation. */
    public synchronized void addDevReply(String conversation, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        o.addProperty("created_at", System.currentTimeMillis());
        list(devReplies, conversation).add(o);
    }

    public synchronized int pvCount(int nid) {
        Integer n = pv.get(nid);
        return n == null ? 0 : n;
    }

    /** Article actions (#7): article_id, aid and the device params. */
    public synchronized List<Map<String, String>> actions() {
        return new ArrayList<Map<String, String>>(actions);
    }

    /** Comment reports (#12). */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<Map<String, String>>(reports);
    }

    /** Reading reports posted to NewsFeedback.ashx (#24). */
    public synchronized List<Map<String, String>> newsFeedback() {
        return new ArrayList<Map<String, String>>(newsFeedback);
    }

    /** Replies to a user's comments that the user has not been told of yet. */
    public synchronized int unreadReplies(String uid) {
        Integer n = unread.get(uid);
        return n == null ? 0 : n;
    }

    // ---- used by the handlers (which run while holding this store's lock) ----

    User user(int id) {
        for (User u : users)
            if (u.id == id)
                return u;
        return null;
    }

    Comment comment(int id) {
        for (Comment c : comments)
            if (c.comtid == id)
                return c;
        return null;
    }

    int reviewCount(int articleId) {
        int n = 0;
        for (Comment c : comments)
            if (c.newsid == articleId)
                n++;
        return n;
    }

    long udid(String xaid) {
        Long u = udids.get(xaid);
        if (u == null) {
            u = 8000000001L + udids.size();
            udids.put(xaid, u);
        }
        return u;
    }

    /** Articles newest first: one column, -1 all columns (or those in cids), -2 the recommended ones. */
    List<Article> column(int type, String cids) {
        Set<String> only = new LinkedHashSet<String>();
        if (cids != null && cids.length() > 0)
            Collections.addAll(only, cids.split(","));
        List<Article> l = new ArrayList<Article>();
        for (Article a : articles)
            if (type == -2 ? a.level > 0 : type == -1 ? only.isEmpty() || only.contains("" + a.cid) : a.cid == type)
                l.add(a);
        sortNewest(l);
        return l;
    }

    static void sortNewest(List<Article> l) {
        Collections.sort(l, (x, y) -> x.showTime != y.showTime ? Long.compare(y.showTime, x.showTime) : y.id - x.id);
    }

    static Map<String, String> copy(Map<String, String> params) {
        return new LinkedHashMap<String, String>(params);
    }

    static <K, V> List<V> list(Map<K, List<V>> m, K key) {
        List<V> l = m.get(key);
        if (l == null)
            m.put(key, l = new ArrayList<V>());
        return l;
    }

    JsonArray columnsJson() {
        return data.getAsJsonArray("columns");
    }
}

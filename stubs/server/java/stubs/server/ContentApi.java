package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import stubs.server.NewsServer.Reply;
import stubs.server.NewsServer.Req;
import stubs.server.NewsServer.Route;
import stubs.server.Store.Article;

import static stubs.server.NewsServer.fail;
import static stubs.server.NewsServer.html;
import static stubs.server.NewsServer.ok;
import static stubs.server.NewsServer.text;

/**
 * Stand-in for the content side of the app's servers: device ids and config, the event-report receiver,
 * article lists, bodies, info, related, actions, search, hot keys, column sources, the start image, the
 * share page and the images (generated in code).
 */
class ContentApi {

    static final String START_IMAGE = "http://api.newsfeed.example/img/start.jpg";
    static final Map<String, byte[]> images = new HashMap<String, byte[]>();

    static void register(Map<String, Route> m) {
        m.put("/api/1/devices/gen_device_id", ContentApi::deviceId);
        m.put("/api/1/devices/configuration", ContentApi::configuration);
        m.put("/api/1/infoc", ContentApi::infoc);
        m.put("/api/1/contents", ContentApi::contents);
        m.put("/api/1/contents/details", ContentApi::details);
        m.put("/api/1/contents/info", ContentApi::info);
        m.put("/api/1/contents/related", ContentApi::related);
        m.put("/api/1/contents/action", ContentApi::action);
        m.put("/api/1/contents/search", ContentApi::search);
        m.put("/inc/www_resouci_json_20141114.htm", ContentApi::hotKeys);
        m.put("/api/NewsChannel.ashx", ContentApi::channels);
        m.put("/api/DownImg.ashx", ContentApi::startImage);
        m.put("/img/*", ContentApi::image);
        m.put("/newsview/*", ContentApi::sharePage);
    }

    static Reply deviceId(Store s, Req r) {
        if (!r.has("xaid"))
            return fail("xaid missing");
        long udid = s.udid(r.get("xaid"));
        JsonObject d = new JsonObject();
        d.addProperty("udid", udid);
        d.addProperty("sign", (r.get("xaid") + udid).hashCode() & 0x7fffffff);
        return ok(d);
    }

    static Reply configuration(Store s, Req r) {
        JsonObject c = s.data.getAsJsonObject("config");
        JsonObject d = new JsonObject();
        d.add("rcr_interval", c.get("rcr_interval"));
        d.add("test_tag", c.get("test_tag"));
        d.addProperty("enable_infoc", 1);
        d.addProperty("infoc_url", "http://api.newsapp.example/api/1/infoc");
        return ok(d);
    }

    static Reply infoc(Store s, Req r) {
        s.infoc.add(r.body);
        return ok(null);
    }

    /**
     * min_show_time M: the newest 15 newer than M; next_show_time 0 when M is 0 or more than 15 are newer
     * (the client then replaces its cache of the column), else the newest show time returned (M if none),
     * the client's next refresh anchor. max_show_time X: the newest 10 older than X; next_show_time the
     * last one's show time while older ones remain, else 0.
     */
    static Reply contents(Store s, Req r) {
        List<Article> all = s.column(r.num("article_type"), r.get("cids"));
        List<Article> page = new ArrayList<Article>();
        long next;
        if (r.has("max_show_time")) {
            long max = r.num("max_show_time", 0);
            for (Article a : all)
                if (max <= 0 || a.showTime < max)
                    page.add(a);
            next = page.size() > 10 ? page.get(9).showTime : 0;
            page = page.subList(0, Math.min(10, page.size()));
        } else {
            long min = r.num("min_show_time", 0);
            for (Article a : all)
                if (a.showTime > min)
                    page.add(a);
            next = min == 0 || page.size() > 15 ? 0 : page.isEmpty() ? min : page.get(0).showTime;
            page = page.subList(0, Math.min(15, page.size()));
        }
        return ok(list(s, page, next, false));
    }

    static Reply details(Store s, Req r) {
        JsonArray news = new JsonArray();
        for (String id : r.get("nids").split(",")) {
            Article a = id.trim().matches("\\d+") ? s.article(Integer.parseInt(id.trim())) : null;
            if (a != null) {
                JsonObject o = new JsonObject();
                o.addProperty("article_id", a.id);
                o.addProperty("article_content", a.content);
                news.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("news", news);
        return ok(d);
    }

    static Reply info(Store s, Req r) {
        Article a = s.article(r.num("article_id"));
        return a == null ? fail("no such article") : ok(article(s, a, false));
    }

    /** The 4 articles of the same column nearest in show time. */
    static Reply related(Store s, Req r) {
        final Article a = s.article(r.num("article_id"));
        if (a == null)
            return fail("no such article");
        List<Article> l = s.column(a.cid, null);
        l.remove(a);
        Collections.sort(l, (x, y) -> Long.compare(Math.abs(x.showTime - a.showTime), Math.abs(y.showTime - a.showTime)));
        return ok(list(s, l.subList(0, Math.min(4, l.size())), 0, false));
    }

    /** aid 1 digg, 2 bury; every action is kept. */
    static Reply action(Store s, Req r) {
        Article a = s.article(r.num("article_id"));
        if (a == null)
            return fail("no such article");
        s.actions.add(Store.copy(r.params));
        if (r.num("aid") == 1)
            a.digg++;
        if (r.num("aid") == 2)
            a.bury++;
        JsonObject d = new JsonObject();
        d.addProperty("article_id", a.id);
        d.addProperty("digg_count", a.digg);
        d.addProperty("bury_count", a.bury);
        return ok(d);
    }

    /** q arrives URL-encoded once more after the form decoding; p is the page from 1, 10 a page. */
    static Reply search(Store s, Req r) throws IOException {
        String q = r.get("q");
        while (q.matches("(?s).*%[0-9a-fA-F]{2}.*"))
            q = URLDecoder.decode(q, "UTF-8");
        q = q.trim().toLowerCase();
        List<Article> hits = new ArrayList<Article>();
        for (Article a : s.column(-1, null))
            if (a.title.toLowerCase().contains(q) || a.summary.toLowerCase().contains(q))
                hits.add(a);
        int from = Math.min(hits.size(), 10 * (int) (Math.max(1, r.num("p", 1)) - 1));
        return ok(list(s, hits.subList(from, Math.min(hits.size(), from + 10)), 0, false));
    }

    static Reply hotKeys(Store s, Req r) {
        JsonArray keys = new JsonArray();
        for (JsonElement k : s.data.getAsJsonArray("hot_keys")) {
            JsonObject o = new JsonObject();
            o.add("title", k);
            keys.add(o);
        }
        return html(NewsServer.GSON.toJson(keys));
    }

    /** "<ColumnSources json array>|<modify date>"; only "|<date>" when the client already has that date. */
    static Reply channels(Store s, Req r) {
        String date = s.data.get("sources_date").getAsString();
        if (date.equals(r.get("date")))
            return text("|" + date);
        JsonArray l = new JsonArray();
        for (JsonElement c : s.columnsJson()) {
            JsonArray sources = c.getAsJsonObject().getAsJsonArray("sources");
            for (int i = 0; i < sources.size(); i++) {
                JsonObject src = sources.get(i).getAsJsonObject(), o = new JsonObject();
                o.add("id", src.get("id"));
                o.add("classid", c.getAsJsonObject().get("id"));
                o.addProperty("orderid", i + 1);
                o.add("name", src.get("name"));
                o.addProperty("logo", Store.IMG_URL + "src" + src.get("id").getAsInt() + ".png");
                o.addProperty("choose", i == 0 ? 1 : 0);
                o.addProperty("isdel", 0);
                l.add(o);
            }
        }
        return text(NewsServer.GSON.toJson(l) + "|" + date);
    }

    /** The start image's url, or "" when md5 is already that of the current image. */
    static Reply startImage(Store s, Req r) throws Exception {
        String md5 = NewsServer.md5(image("start", 480, 800, "jpg"));
        return text(md5.equalsIgnoreCase(r.get("md5")) ? "" : START_IMAGE);
    }

    static Reply image(Store s, Req r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (!name.matches("[A-Za-z0-9_]+\\.(png|jpg)"))
            return text(404, "not found");
        String format = name.substring(name.length() - 3);
        byte[] b = "start.jpg".equals(name) ? image("start", 480, 800, "jpg")
                : image(name.substring(0, name.length() - 4), 240, 160, format);
        return new Reply(200, "jpg".equals(format) ? "image/jpeg" : "image/png", b);
    }

    /** The share page m.newsportal.example/newsview/<id>.html */
    static Reply sharePage(Store s, Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        Article a = name.matches("\\d+\\.html") ? s.article(Integer.parseInt(name.substring(0, name.length() - 5))) : null;
        if (a == null)
            return text(404, "not found");
        return html("<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h1>"
                + a.title + "</h1>" + a.content + "</body></html>");
    }

    // ---- shapes ----

    /** {"news":[article...],"next_show_time":next} */
    static JsonObject list(Store s, List<Article> l, long next, boolean repin) {
        JsonArray news = new JsonArray();
        for (Article a : l)
            news.add(article(s, a, repin));
        JsonObject d = new JsonObject();
        d.add("news", news);
        d.addProperty("next_show_time", next);
        return d;
    }

    /** A NewsArticle: its field names are the keys; imgs is an array of urls, the times are in seconds. */
    static JsonObject article(Store s, Article a, boolean repin) {
        JsonObject o = new JsonObject();
        String share = "http://m.newsportal.example/newsview/" + a.id + ".html?fr=kkj";
        JsonArray imgs = new JsonArray();
        for (String img : a.imgs)
            imgs.add(img);
        o.addProperty("cid", a.cid);
        o.addProperty("article_id", a.id);
        o.addProperty("tag_id", 0);
        o.addProperty("title", a.title);
        o.addProperty("summary", a.summary);
        o.add("imgs", imgs);
        o.addProperty("flag", a.level > 0 ? 2 : 0);
        o.addProperty("showtype", a.imgs.isEmpty() ? 0 : a.imgs.size() >= 3 ? 3 : 1);
        o.addProperty("article_type", a.cid);
        o.addProperty("source", a.source);
        o.addProperty("ban_review", 0);
        o.addProperty("display_title", a.title);
        o.addProperty("share_url", share);
        o.addProperty("source_url", share);
        o.addProperty("article_url", share);
        o.addProperty("review_count", s.reviewCount(a.id));
        o.addProperty("digg_count", a.digg);
        o.addProperty("bury_count", a.bury);
        o.addProperty("is_digg", 0);
        o.addProperty("is_bury", 0);
        o.addProperty("is_repin", repin ? 1 : 0);
        o.addProperty("content", "");
        o.addProperty("pub_time", a.pubTime);
        o.addProperty("show_time", a.showTime);
        o.addProperty("level", a.level);
        o.addProperty("preload", 0);
        o.addProperty("sitetype_id", 0);
        o.addProperty("rule_id", 0);
        o.addProperty("rule_md5", "");
        o.addProperty("related", "");
        o.addProperty("editor", "");
        o.addProperty("isdel", 0);
        return o;
    }

    /** A picture drawn from the name (same name, same picture), cached. */
    static synchronized byte[] image(String name, int w, int h, String format) throws IOException {
        byte[] b = images.get(name + "." + format);
        if (b == null) {
            Random rnd = new Random(name.hashCode());
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(rnd.nextInt(0xffffff)));
            g.fillRect(0, 0, w, h);
            for (int i = 0; i < 6; i++) {
                g.setColor(new Color(rnd.nextInt(0xffffff)));
                g.fillOval(rnd.nextInt(w) - w / 6, rnd.nextInt(h) - w / 6, w / 3, w / 3);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg".equals(format) ? "jpeg" : "png", out);
            images.put(name + "." + format, b = out.toByteArray());
        }
        return b;
    }
}

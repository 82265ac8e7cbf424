/*
 * Tests NewsArticleDBHelper on the news_article table, using article lists built from JSON shaped
 * like the server's. It covers insert as an upsert keyed by article and column, deletion by the
 * isdel flag, paging for refresh and load-more, the newest-stored lookup, and trimming of
 * oversized columns. reply goes through the app's own parser, so each call also checks the parse.
 * rows counts a column's rows straight from SQL.
 */
package com.solsanix.client.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.solsanix.client.TestSupport;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.NewsArticleJson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsArticleStoreTest {

    private final NewsArticleDBHelper store = new NewsArticleDBHelper();
    /**
     * In seconds, the unit of pub_time and show_time. Items are placed relative to this value, and
     * one with a future time is left out on insert.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    /** A list reply as the server sends it; each item is "id:showTime[:isdel]". */
    private List<NewsArticle> reply(String... items) {
        // For the item "5:100", it writes article_id 5, title t5, review_count 5, pub_time and
        // show_time 100, isdel 0 and two image URLs.
        StringBuilder json = new StringBuilder("{\"code\":1,\"msg\":\"ok\",\"data\":{\"next_show_time\":5,\"news\":[");
        for (String item : items) {
            String[] f = item.split(":");
            json.append("{\"article_id\":").append(f[0]).append(",\"title\":\"t").append(f[0])
                    .append("\",\"imgs\":[\"http://a/1.png\",\"http://a/2.png\"],\"review_count\":").append(f[0])
                    .append(",\"pub_time\":").append(f[1]).append(",\"show_time\":").append(f[1])
                    .append(",\"isdel\":").append(f.length > 2 ? f[2] : "0").append("},");
        }
        // Drops the comma after the last item before the closing brackets are added.
        json.setLength(json.length() - 1);
        NewsArticleJson parsed = NewsArticleJson.parseNewsArticleFromJSON(json + "]}}");
        assertEquals(1, parsed.getCode());
        assertEquals(5, parsed.getData().getNext_show_time());
        return parsed.getData().getNews();
    }

    private long rows(int cid) {
        return DatabaseUtils.queryNumEntries(DBHelper.getInstance().getReadableDatabase(), "news_article", "cid = " + cid);
    }

    @Test
    public void insertIsAnUpsertByArticleAndColumnAndIsdelDeletes() {
        List<NewsArticle> first = reply("1:" + (now - 30), "2:" + (now - 20), "3:" + (now + 100));
        assertEquals("t1", first.get(0).getTitle());
        assertEquals("http://a/2.png", first.get(0).getImgs()[1]);
        // an article from the future is left out
        assertEquals(2, store.insert(first, 7, NewsArticleDBHelper.FROM_STREAM_REFRESH));
        // The update count for column 7 is the two rows just added.
        assertEquals(2, NewsArticleDBHelper.getUpdateNewsNums(7));

        // the same article again only refreshes its counts; another column keeps its own row
        List<NewsArticle> again = reply("1:" + (now - 30));
        again.get(0).setReview_count(42);
        // insert returns only the rows it newly added. The repeat in column 7 gives 0, and the
        // same article in column 8 gives 1, a row of its own.
        assertEquals(0, store.insert(again, 7, NewsArticleDBHelper.FROM_STREAM_REFRESH));
        assertEquals(1, store.insert(reply("1:" + (now - 30)), 8, NewsArticleDBHelper.FROM_STREAM_REFRESH));
        assertEquals(2, rows(7));
        List<NewsArticle> stored = store.getRefreshDataList(7, 0, 0, 10);
        // Article 1 is second because the list is newest first, and it now carries the refreshed
        // count of 42.
        assertEquals(42, stored.get(1).getReview_count());
        assertEquals("http://a/2.png", stored.get(1).getImgs()[1]);

        // isdel 1 removes the article from every column
        store.insert(reply("1:" + (now - 30) + ":1"), 7, NewsArticleDBHelper.FROM_STREAM_REFRESH);
        assertEquals(1, rows(7));
        assertEquals(0, rows(8));
        assertFalse(store.existNewsByArticleId(1));
    }

    @Test
    public void refreshAndMoreQueriesPageByAutoIdAndShowTime() {
        store.insert(reply("11:" + (now - 50), "12:" + (now - 40)), 3, NewsArticleDBHelper.FROM_STREAM_REFRESH);
        // Taken before 13 and 14 are stored; the refresh query below must return just those two.
        int lastAutoId = store.getMaxAutoIdBy(3) - 1;
        store.insert(reply("13:" + (now - 30), "14:" + (now - 10)), 3, NewsArticleDBHelper.FROM_STREAM_REFRESH);
        // Load-more rows, all with show times older than any stored so far.
        store.insert(reply("15:" + (now - 60), "16:" + (now - 70), "17:" + (now - 80)), 3, NewsArticleDBHelper.FROM_STREAM_LOADMORE);

        // refresh: only the rows added after the given auto id, newest first
        List<NewsArticle> newer = store.getRefreshDataList(3, 0, lastAutoId, 10);
        assertEquals(2, newer.size());
        assertEquals(14, newer.get(0).getArticle_id());
        assertEquals(13, newer.get(1).getArticle_id());

        // more: rows older than the anchor's show time, a page at a time
        assertEquals(3, store.getMoreRemainDataCount(3, now - 50, store.getMaxAutoIdBy(3)));
        List<NewsArticle> older = store.getMoreDataList(3, now - 50, store.getMaxAutoIdBy(3), 2);
        assertEquals(15, older.get(0).getArticle_id());
        assertEquals(16, older.get(1).getArticle_id());
        // The next page anchors on the last row shown and returns the one left. Past that row, the
        // query returns null rather than an empty list.
        List<NewsArticle> rest = store.getMoreDataList(3, older.get(1).getShow_time(), 10);
        assertEquals(1, rest.size());
        assertEquals(17, rest.get(0).getArticle_id());
        assertNull(store.getMoreDataList(3, rest.get(0).getShow_time(), 10));
    }

    @Test
    public void theNewestStoredArticleOfAStreamIsTheOneStoredLast() throws InterruptedException {
        store.insert(reply("21:" + (now - 30)), 4, NewsArticleDBHelper.FROM_STREAM_REFRESH);
        // a later store time, though an older show time
        Thread.sleep(5);
        store.insert(reply("22:" + (now - 40)), 4, NewsArticleDBHelper.FROM_STREAM_REFRESH);
        NewsArticle newest = store.getNewsByMaxTamptime(4, NewsArticleDBHelper.FROM_STREAM_REFRESH);
        assertEquals(22, newest.getArticle_id());
        assertEquals(now - 40, newest.getShow_time());
    }

    @Test
    public void aColumnAbove9000RowsIsTrimmedTo6900KeepingFavourites() {
        List<NewsArticle> many = new ArrayList<NewsArticle>();
        // 9001 rows, one per reply, with show times rising with the article id, so article 9001 is
        // the newest.
        for (int i = 1; i <= 9001; i++) {
            many.addAll(reply(i + ":" + (now - 20000 + i)));
        }
        store.insert(many, 5, NewsArticleDBHelper.FROM_STREAM_REFRESH);
        // A favourite far older than every stream row, plus the call on article 1, the oldest
        // stream row; both articles are expected to survive the trim.
        store.insertCollect(5, reply("20000:" + (now - 30000)).get(0), 1);
        store.updateIsCollect(1, 1);
        // 9001 stream rows plus the favourite gives 9002, already above 9000; the trim is expected
        // only on the next insert.
        assertEquals(9002, rows(5));

        store.insert(reply("9002:" + now), 5, NewsArticleDBHelper.FROM_STREAM_REFRESH);
        // the 6900 newest stay, with the new one and the favourites
        assertEquals(6903, rows(5));
        assertTrue(store.existNewsByArticleId(1));
        assertTrue(store.existNewsByArticleId(20000));
        assertFalse(store.existNewsByArticleId(2));
        assertTrue(store.existNewsByArticleId(9002 - 6900));
        assertFalse(store.existNewsByArticleId(9001 - 6900));
    }
}

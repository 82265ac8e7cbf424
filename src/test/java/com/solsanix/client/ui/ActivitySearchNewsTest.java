/*
 * Robolectric tests that drive the news search screen against the Store that TestSupport.server
 * returns, with the local database cleared before each test. Each test opens the screen with
 * start(), which waits for the hot keys to load, then enters queries with search() and reads the
 * result rows through titles() and the status line through footer(). Expected results come from
 * serverHits, which builds them from the server's own articles rather than a fixed list. Replies
 * arrive after the triggering call returns, so every check first waits with TestSupport.until.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.view.FlowLayout;
import com.solsanix.library.pinnedheaderlistview.PinnedHeaderListView;
import com.solsanix.library.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchNewsTest {

    /**
     * Replaced in setUp for each test; serverHits reads it and the paging test adds articles to
     * it.
     */
    private Store server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.clearDatabase();
    }


    /** Opens the screen as the main screen's search action does and waits for the hot keys. */
    private static ActivitySearchNews start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchNews.class);
        final ActivitySearchNews activity = Robolectric.buildActivity(ActivitySearchNews.class, intent).setup().get();
        // A non-null hotKeys means the hot-key request has answered, so the tag views exist before
        // any test reads them.
        TestSupport.until(() -> activity.hotKeys != null);
        return activity;
    }

    /** Types the query and presses the keyboard's search key. */
    private static void search(ActivitySearchNews activity, String query) {
        activity.searchInput.setText(query);
        // Sends the search key through the field's editor-action path, the same route the keyboard
        // takes.
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> titles(ActivitySearchNews activity) {
        List<String> titles = new ArrayList<String>();
        // Counts every page loaded so far, not just the first; each item must be a NewsArticle or
        // the cast throws.
        for (int i = 0; i < activity.searchAdapter.getCount(); i++) {
            titles.add(((NewsArticle) activity.searchAdapter.getItem(i)).getTitle());
        }
        return titles;
    }

    private static String footer(ActivitySearchNews activity) {
        // The list footer's status text, which reads differently for no results, the end of the
        // list, and nothing sent.
        return ((TextView) activity.findViewById(R.id.loading_view_refresh_text_view)).getText().toString();
    }

    private static PinnedHeaderListView rows(ActivitySearchNews activity) {
        // The scrolling and item clicks happen on the inner list, not on its pull-to-refresh
        // wrapper.
        return ((PullToRefreshPinnedHeaderListView) activity.findViewById(R.id.search_list)).getRefreshableView();
    }

    /** The server's articles whose title or summary holds the query, newest first. */
    private List<String> serverHits(String query) {
        List<Store.Article> hits = new ArrayList<Store.Article>();
        // Scans ids upward from 1001 and stops at the first id with no article, so a gap would
        // hide every article after it.
        for (int id = 1001; server.article(id) != null; id++) {
            Store.Article a = server.article(id);
            if (a.title.contains(query) || a.summary.contains(query)) {
                hits.add(a);
            }
        }
        // Orders by showTime, newest first, with a tie going to the higher id; for example, (time
        // 5, id 1002) and (time 5, id 1003) come out as 1003 then 1002, and an article with time 6
        // comes before both.
        Collections.sort(hits, (x, y) -> x.showTime != y.showTime ? Long.compare(y.showTime, x.showTime) : y.id - x.id);
        List<String> titles = new ArrayList<String>();
        for (Store.Article a : hits) {
            titles.add(a.title);
        }
        return titles;
    }

    @Test
    public void theHotKeysShowAsTagsAndATagSearches() throws Exception {
        final ActivitySearchNews activity = start();
        FlowLayout tags = (FlowLayout) activity.findViewById(R.id.search_hot_keys);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            shown.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        // The tags must appear in the order the server lists its hot keys.
        assertEquals(Arrays.asList("折叠屏", "Android", "显卡", "电动车", "电竞"), shown);

        // The third tag; a tap must copy its word into the field and start a search.
        tags.getChildAt(2).performClick();
        TestSupport.until(() -> !titles(activity).isEmpty());
        assertEquals("显卡", activity.searchInput.getText().toString());
        // The screen flags a search that came from a tag, as opposed to one that was typed.
        assertTrue(activity.isHotKeySearch);
        assertEquals(serverHits("显卡"), titles(activity));
    }

    @Test
    public void aQueryListsTheMatchingArticles() throws Exception {
        final ActivitySearchNews activity = start();
        search(activity, "游戏");
        TestSupport.until(() -> !titles(activity).isEmpty());
        // In the seeded data, four articles match this query.
        assertEquals(4, titles(activity).size());
        assertEquals(serverHits("游戏"), titles(activity));

        search(activity, "没有这个词");
        // A query with no matches must finish with this footer text and clear the earlier results.
        TestSupport.until(() -> "没有找到相关新闻".equals(footer(activity)));
        assertTrue(titles(activity).isEmpty());
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        // Twelve more articles containing the query word push the matches past one page: the waits
        // below expect 10, then 20, then 22 rows, so pages hold ten rows and the last one holds
        // two.
        for (int i = 1; i <= 12; i++) {
            server.addArticle(1, "手机新品第" + i + "款", "摘要", "正文");
        }
        final ActivitySearchNews activity = start();
        search(activity, "手机");
        TestSupport.until(() -> titles(activity).size() == 10);
        final PinnedHeaderListView rows = rows(activity);
        // Each scroll to the last row must load exactly one more page.
        for (final int size : new int[]{20, 22}) {
            rows.smoothScrollToPosition(rows.getCount() - 1);
            TestSupport.until(() -> titles(activity).size() == size);
        }
        assertEquals(serverHits("手机"), titles(activity));
        rows.smoothScrollToPosition(rows.getCount() - 1);
        TestSupport.until(() -> "没有更多了".equals(footer(activity)));
        // The counter is recorded here so the check below can show that the extra scroll requested
        // nothing.
        assertEquals(5, activity.pageIndex);

        // Nothing is left: another scroll to the end asks for no page.
        rows.smoothScrollToPosition(0);
        // Going back to the top and then waiting for each scroll to settle makes the next move a
        // new arrival at the end of the list.
        TestSupport.until(() -> rows.getFirstVisiblePosition() == 0);
        rows.smoothScrollToPosition(rows.getCount() - 1);
        TestSupport.until(() -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        Thread.sleep(300);
        // The sleep gives a stray request time to answer, and idling the main looper runs its
        // callback before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.pageIndex);
        assertEquals("没有更多了", footer(activity));
    }

    @Test
    public void aTapOpensTheArticle() throws Exception {
        final ActivitySearchNews activity = start();
        search(activity, "游戏");
        TestSupport.until(() -> !titles(activity).isEmpty());
        PinnedHeaderListView rows = rows(activity);
        // Position 2 opens the second article (index 1), so the list has one row ahead of the
        // articles.
        rows.performItemClick(rows.getChildAt(2), 2, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(33, started.requestCode);
        // The article screen is started for a result with code 33 and a START_FROM extra that
        // marks the search screen as its source.
        assertEquals(ActivityArticleContent.StartFrom.Search.getCode(), started.intent.getIntExtra("START_FROM", 0));
        NewsArticle tapped = started.intent.getParcelableExtra("newsarticle");
        assertEquals(serverHits("游戏").get(1), tapped.getTitle());

        final ActivityArticleContent article = Robolectric.buildActivity(ActivityArticleContent.class, started.intent).setup().get();
        // The article page reaches the web view as data loaded with a base URL; the wait lasts
        // until that happens.
        TestSupport.until(() -> shadowOf(article.webView).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h1>" + tapped.getTitle() + "</h1>"));
        // The page carries the server's summary for the article, looked up by the tapped article's
        // id.
        assertTrue(page.contains(server.article(tapped.getArticle_id()).summary));
    }

    @Test
    public void anEmptyQuerySendsNothing() throws Exception {
        final ActivitySearchNews activity = start();
        // A query of spaces only must be treated as empty.
        search(activity, "  ");
        // A query of "" would match every article; none comes.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles(activity).isEmpty());
        assertEquals(1, activity.pageIndex);
        // The page counter still holds its starting value of 1, and the footer is still empty.
        assertEquals("", footer(activity));
    }

    @Test
    public void theMainScreensSearchActionOpensTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The search item must already be visible in the main screen's options menu before it is
        // clicked.
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.action_search).isVisible());
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySearchNews.class.getName(), started.getComponent().getClassName());
    }
}

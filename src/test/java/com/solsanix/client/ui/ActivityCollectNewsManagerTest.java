/*
 * Robolectric tests of the favourites screen. Each test marks favourites the way a user does: it
 * loads column 1 through NewsArticleHelper and taps the favourite button on a real
 * ActivityArticleContent. It then opens ActivityCollectNewsManager and checks the day-sectioned
 * adapter, the row drawing, the empty picture, tap and long-press selection, deletion, and the add
 * and remove queues kept by SynCollectDBHelper. Loading, favouriting and server sync finish
 * asynchronously, so helpers poll with TestSupport.waitFor. position() turns an article id into a
 * ListView position, so taps and long presses go through the list's own listeners.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.adapter.AdapterCollectNews;
import com.solsanix.client.db.SynCollectDBHelper;
import com.solsanix.client.logic.NewsArticleHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.SectionStruct;
import com.solsanix.client.util.StringUtil;
import com.solsanix.library.pinnedheaderlistview.PinnedHeaderListView;

import java.time.Duration;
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
public class ActivityCollectNewsManagerTest {

    /**
     * The Store returned by TestSupport.server(). Tests edit its articles' publish times and read
     * or add its favourites per user id.
     */
    private Store server;
    private Application app;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // The database is cleared after the server is set up and before any screen is built, so
        // each test starts with no favourites and no queued changes.
        TestSupport.clearDatabase();
        app = RuntimeEnvironment.getApplication();
    }

    /** A column's list as the app loads it. */
    private List<NewsArticle> loadColumn(int cid) throws Exception {
        // Filled from the onSuccess callback, which may run off the test thread, so it is read
        // only after the wait below.
        final List<NewsArticle> got = new ArrayList<NewsArticle>();
        // A refresh of column cid with every paging argument zero. onSuccess appends the whole
        // page; onFailure adds nothing.
        new NewsArticleHelper(app).getNewsArticleList(cid, NewsArticleHelper.LOAD_REFRESH, 0, 0, 0,
                new NewsArticleHelper.GetNewsArticleList() {
                    public void onSuccess(int status, int type, String msg, List<NewsArticle> list, long next) {
                        got.addAll(list);
                    }

                    public void onFailure(int status) {
                    }
                });
        // The method returns only after at least one article has arrived, so callers can look ids
        // up in the result at once.
        TestSupport.waitFor(() -> !got.isEmpty());
        return got;
    }

    /**
     * A linear search that throws an AssertionError naming the id, so a missing article fails the
     * test with its id instead of a later NullPointerException.
     */
    private static NewsArticle byId(List<NewsArticle> list, int id) {
        for (NewsArticle a : list) {
            if (a.getArticle_id() == id) {
                return a;
            }
        }
        throw new AssertionError("no article " + id);
    }

    /** Taps the favourite button of the article, opened as the list opens it, until it is (flag 1) or isn't one. */
    private void favourite(final NewsArticle article, final int flag) throws Exception {
        // These extras match what the main list passes: section 0, position 0 and
        // StartFrom.MainPage. The button then behaves as it does for an article opened from a
        // column.
        Intent intent = new Intent(app, ActivityArticleContent.class);
        intent.putExtra("section", 0);
        intent.putExtra("position", 0);
        intent.putExtra("newsarticle", article);
        intent.putExtra("START_FROM", ActivityArticleContent.StartFrom.MainPage.getCode());
        Robolectric.buildActivity(ActivityArticleContent.class, intent).setup().get()
                .findViewById(R.id.article_favorite).performClick();
        // Waits until the local lookup reports the article as a favourite exactly when flag is 1.
        // For example, flag 0 waits for getNewsById to become false.
        TestSupport.waitFor(() -> new NewsArticleHelper(app).getNewsById(article.getArticle_id()) == (flag == 1));
    }

    /** Opens the screen as the drawer does. */
    private ActivityCollectNewsManager open() {
        ActivityCollectNewsManager activity = Robolectric.buildActivity(ActivityCollectNewsManager.class,
                new Intent(app, ActivityCollectNewsManager.class)).setup().get();
        // Idling the main looper runs whatever the screen posted during setup, so the adapter is
        // filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Walks sections in order and rows within each, giving the displayed order of articles without
     * the day headers.
     */
    private static List<String> titles(AdapterCollectNews adapter) {
        List<String> titles = new ArrayList<String>();
        for (int s = 0; s < adapter.getSectionCount(); s++) {
            for (int i = 0; i < adapter.getCountForSection(s); i++) {
                titles.add(((NewsArticle) adapter.getItem(s, i)).getTitle());
            }
        }
        return titles;
    }

    /** The list position of an article's row (a day header before each day's rows). */
    private static int position(ActivityCollectNewsManager activity, int articleId) {
        // Going by the formula below, getItemId(s, i) is the row's running index among all
        // articles, and s + 1 counts the day headers up to and including its own. For example,
        // with no list header views, the article with item id 3 in section 1 sits at 0 + 3 + 1 + 1
        // = 5.
        for (int s = 0; s < activity.adapter.getSectionCount(); s++) {
            for (int i = 0; i < activity.adapter.getCountForSection(s); i++) {
                if (((NewsArticle) activity.adapter.getItem(s, i)).getArticle_id() == articleId) {
                    return activity.mListView.getRefreshableView().getHeaderViewsCount()
                            + (int) activity.adapter.getItemId(s, i) + s + 1;
                }
            }
        }
        throw new AssertionError("no row " + articleId);
    }

    private static void tap(ActivityCollectNewsManager activity, int articleId) {
        ListView list = activity.mListView.getRefreshableView();
        int p = position(activity, articleId);
        // Subtracting the first visible position turns the absolute list position into a child
        // index, so the row must be on screen.
        list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, list.getItemIdAtPosition(p));
    }

    private static void longPress(ActivityCollectNewsManager activity, int articleId) {
        ListView list = activity.mListView.getRefreshableView();
        int p = position(activity, articleId);
        // Calls the long-click listener directly, with the same view, position and id that a tap
        // would pass.
        list.getOnItemLongClickListener().onItemLongClick(list,
                list.getChildAt(p - list.getFirstVisiblePosition()), p, list.getItemIdAtPosition(p));
    }

    private static void delete(ActivityCollectNewsManager activity) {
        // Chooses the delete item of the action mode's menu. It needs mActionMode to be set, so a
        // long press must come first.
        activity.onActionItemClicked(activity.mActionMode, activity.mActionMode.getMenu().findItem(R.id.collect_delete));
    }

    private List<String> localFavourites() {
        List<String> titles = new ArrayList<String>();
        // A null result is treated as an empty list. Sorting makes comparisons independent of the
        // order the helper returns.
        List<NewsArticle> list = new NewsArticleHelper(app).getCollectDataList(1);
        for (NewsArticle a : list == null ? Collections.<NewsArticle>emptyList() : list) {
            titles.add(a.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void favouritesAreListedByDayNewestDayFirstWithEveryRowType() throws Exception {
        // Publish times in these tests are in seconds.
        long now = System.currentTimeMillis() / 1000;
        // Moved two days back so that article 1012 falls in its own, oldest day section.
        server.article(1012).pubTime = now - 2 * 24 * 3600;
        List<NewsArticle> loaded = loadColumn(1);
        for (int id : new int[]{1012, 1002, 1001, 1004}) {
            favourite(byId(loaded, id), 1);
        }
        // Two articles built by hand with show types 4 and 5 and ids 904 and 905. Their publish
        // times, now - 4 and now - 5, put them first and in type order.
        for (int type : new int[]{4, 5}) {
            NewsArticle a = new NewsArticle();
            a.setArticle_id(900 + type);
            a.setTitle("special " + type);
            a.setSource("本站");
            a.setShowtype(type);
            a.setImgs(new String[]{"http://api.newsapp.example/img/s" + type + ".png"});
            a.setPub_time(now - type);
            favourite(a, 1);
        }

        ActivityCollectNewsManager activity = open();
        AdapterCollectNews adapter = activity.adapter;
        // Specials first, then the column's articles, with 1012 last because it was pushed two
        // days back. The order they were favourited in plays no part.
        assertEquals(Arrays.asList("special 4", "special 5", byId(loaded, 1001).getTitle(), byId(loaded, 1002).getTitle(),
                byId(loaded, 1004).getTitle(), byId(loaded, 1012).getTitle()), titles(adapter));
        // The first section is named after the newest day (now - 4) and the last after the day two
        // days back.
        assertEquals(new SectionStruct(now - 4, false).getFormatDateString(), adapter.GetSectionName(0));
        assertEquals(new SectionStruct(now - 2 * 24 * 3600, false).getFormatDateString(),
                adapter.GetSectionName(adapter.getSectionCount() - 1));
        // every row draws: day headers and rows of types 0, 1, 3, 4 and 5
        PinnedHeaderListView list = activity.mListView.getRefreshableView();
        List<String> shown = new ArrayList<String>();
        // Draws every adapter position. Header positions must show their section's name, and every
        // other position adds its drawn title.
        for (int p = 0; p < adapter.getCount(); p++) {
            View row = adapter.getView(p, null, list);
            if (adapter.isSectionHeader(p)) {
                assertEquals(adapter.GetSectionName(adapter.getSectionForPosition(p)),
                        ((TextView) row.findViewById(R.id.listitem_news_head_tex)).getText().toString());
            } else {
                shown.add(((TextView) row.findViewById(R.id.listitem_title)).getText().toString());
            }
        }
        List<String> filtered = new ArrayList<String>();
        for (String title : titles(adapter)) {
            // A row shows its title after ToDBC and then stringFilter, so the expected titles go
            // through the same two steps.
            filtered.add(StringUtil.stringFilter(StringUtil.ToDBC(title)));
        }
        assertEquals(filtered, shown);
        assertEquals(View.GONE, activity.findViewById(R.id.collect_news_empty).getVisibility());
    }

    /** Rows of type 2, rows without a picture and rows with an editor but no source draw too. */
    @Test
    public void favouritesWithoutPictureOrSourceAndOfTypeTwoDraw() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Types 0, 1, 2, 4 and 5 with no image and no source, only an editor. Publish time now -
        // type makes the newest-first order match the type order.
        for (int type : new int[]{0, 1, 2, 4, 5}) {
            NewsArticle a = new NewsArticle();
            a.setArticle_id(910 + type);
            a.setTitle("bare " + type);
            a.setEditor("小编");
            a.setShowtype(type);
            a.setPub_time(now - type);
            favourite(a, 1);
        }

        ActivityCollectNewsManager activity = open();
        AdapterCollectNews adapter = activity.adapter;
        PinnedHeaderListView list = activity.mListView.getRefreshableView();
        List<String> shown = new ArrayList<String>();
        for (int p = 0; p < adapter.getCount(); p++) {
            if (!adapter.isSectionHeader(p)) {
                View row = adapter.getView(p, null, list);
                shown.add(((TextView) row.findViewById(R.id.listitem_title)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("bare 0", "bare 1", "bare 2", "bare 4", "bare 5"), shown);
    }

    @Test
    public void withNoFavouritesTheEmptyPictureShows() {
        ActivityCollectNewsManager activity = open();
        // With nothing favourited, the adapter holds no positions at all, not even a header.
        assertEquals(0, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collect_news_empty).getVisibility());
    }

    @Test
    public void aTapOpensTheArticleAndItsResultRefreshesTheList() throws Exception {
        NewsArticle article = byId(loadColumn(1), 1001);
        favourite(article, 1);
        ActivityCollectNewsManager activity = open();
        tap(activity, 1001);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The tap starts the article screen for a result with request code 9, marked as started
        // from the favourites.
        assertEquals(9, started.requestCode);
        assertEquals(ActivityArticleContent.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ActivityArticleContent.StartFrom.Favorite.getCode(), started.intent.getIntExtra("START_FROM", 0));
        assertEquals(article.getTitle(), ((NewsArticle) started.intent.getParcelableExtra("newsarticle")).getTitle());
        // Section 0 and position 0, because the only favourite is the first row of the first day.
        assertEquals(0, started.intent.getIntExtra("section", -1));
        assertEquals(0, started.intent.getIntExtra("position", -1));
        // A plain tap outside the selection mode leaves no row checked.
        assertEquals(ListView.INVALID_POSITION, activity.mListView.getRefreshableView().getCheckedItemPosition());

        // unfavourited on the article screen: gone when the list shows again
        favourite(article, 0);
        // The started intent serves as both the request and the result data. On RESULT_OK the
        // screen reloads from the database, where the article is no longer a favourite.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
        assertEquals(0, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collect_news_empty).getVisibility());
    }

    @Test
    public void aLongPressAndTapsChooseRowsThatDeleteRemovesHereAndOnTheServer() throws Exception {
        // Logged in as user 10001, favourites are sent to the server as well as stored locally.
        TestSupport.login("zhangsan", "abc123", 10001);
        List<NewsArticle> loaded = loadColumn(1);
        for (int id : new int[]{1001, 1002, 1003}) {
            favourite(byId(loaded, id), 1);
        }
        // Both sides must hold all three favourites before the screen opens, or the delete could
        // race with the uploads.
        TestSupport.waitFor(() -> server.favorites("10001").size() == 3 && localFavourites().size() == 3);

        final ActivityCollectNewsManager activity = open();
        // The long press starts the action mode with 1001 already chosen and switches the list to
        // multiple choice.
        longPress(activity, 1001);
        assertNotNull(activity.mActionMode);
        assertEquals(ListView.CHOICE_MODE_MULTIPLE, activity.mListView.getRefreshableView().getChoiceMode());
        tap(activity, 1002);
        tap(activity, 1003);
        // A second tap on 1003 unchooses it, leaving 1001 and 1002.
        tap(activity, 1003);
        assertEquals(Arrays.asList(1001, 1002), new ArrayList<Integer>(activity.selectedItems.keySet()));
        assertEquals(2, activity.mListView.getRefreshableView().getCheckedItemCount());

        delete(activity);
        // The delete reaches the server for user 10001 and empties those rows from the adapter.
        // Only 1003 remains on both sides.
        TestSupport.waitFor(() -> server.favorites("10001").equals(Arrays.asList(1003))
                && titles(activity.adapter).equals(Arrays.asList(byId(loaded, 1003).getTitle())));
        assertEquals(Arrays.asList(byId(loaded, 1003).getTitle()), localFavourites());
        // After the delete, the action mode ends and the list returns to single choice.
        assertNull(activity.mActionMode);
        assertEquals(ListView.CHOICE_MODE_SINGLE, activity.mListView.getRefreshableView().getChoiceMode());
        // In these tests getCollectNews(0) holds queued removals and getCollectNews(1) queued
        // additions. Nothing is queued here because the server was reached.
        assertNull(new SynCollectDBHelper().getCollectNews(0));
    }

    @Test
    public void loggedOutADeleteIsLocalAndQueuedAndUntickingTheLastRowEndsTheSelection() throws Exception {
        favourite(byId(loadColumn(1), 1001), 1);
        ActivityCollectNewsManager activity = open();
        longPress(activity, 1001);
        // Unchoosing the only chosen row ends the action mode and empties selectedItems.
        tap(activity, 1001);
        assertNull(activity.mActionMode);
        assertTrue(activity.selectedItems.isEmpty());

        longPress(activity, 1001);
        delete(activity);
        assertEquals(0, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collect_news_empty).getVisibility());
        // Logged out, the delete is local only, and 1001 is queued for removal with no additions
        // queued.
        assertEquals(1001, new SynCollectDBHelper().getCollectNews(0).get(0).getId());
        assertNull(new SynCollectDBHelper().getCollectNews(1));
    }

    @Test
    public void atLoginTheQueuedFavouritesGoUpAndTheServersComeDown() throws Exception {
        List<NewsArticle> loaded = loadColumn(1);
        favourite(byId(loaded, 1001), 1);
        favourite(byId(loaded, 1002), 1);
        // Favourites made while logged out are queued as additions.
        assertEquals(2, new SynCollectDBHelper().getCollectNews(1).size());
        // The server already holds 1018 for this user, to be pulled down at login.
        server.addFavorite("10001", 1018);

        ActivityUserLogin login = Robolectric.buildActivity(ActivityUserLogin.class,
                new Intent(app, ActivityUserLogin.class)).setup().get();
        ((EditText) login.findViewById(R.id.user_login_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.user_login_pwd)).setText("abc123");
        login.findViewById(R.id.user_login_submit).performClick();
        final List<String> expected = new ArrayList<String>(Arrays.asList(byId(loaded, 1001).getTitle(),
                byId(loaded, 1002).getTitle(), server.article(1018).title));
        Collections.sort(expected);
        // Login is done when the local favourites are the union of both sides and the addition
        // queue is empty.
        TestSupport.waitFor(() -> localFavourites().equals(expected)
                && new SynCollectDBHelper().getCollectNews(1) == null);
        assertTrue(login.isFinishing());
        // The queued 1001 and 1002 reached the server next to its 1018, with no duplicates.
        assertEquals(3, server.favorites("10001").size());
        assertTrue(server.favorites("10001").containsAll(Arrays.asList(1001, 1002, 1018)));
        assertEquals(3, titles(open().adapter).size());
    }

    @Test
    public void atStartAnUnfavouriteQueuedOfflineReachesTheServer() throws Exception {
        // Logged in, so the favourite of 1001 reaches the server first.
        TestSupport.login("zhangsan", "abc123", 10001);
        NewsArticle article = byId(loadColumn(1), 1001);
        favourite(article, 1);
        TestSupport.waitFor(() -> server.favorites("10001").contains(1001) && localFavourites().size() == 1);
        server.addFavorite("10001", 1018);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the unfavourite cannot be sent, so it is queued as a removal.
        shadowOf(cm).setActiveNetworkInfo(null);
        favourite(article, 0);
        assertEquals(1001, new SynCollectDBHelper().getCollectNews(0).get(0).getId());
        shadowOf(cm).setActiveNetworkInfo(online);

        // Starting ActivityStartLogo with the network back sends the queued removal and pulls the
        // server's 1018.
        ActivityStartLogo logo = Robolectric.buildActivity(ActivityStartLogo.class).setup().get();
        // A hand-made wait: each pass also advances the main looper by 100 ms so the start
        // screen's delayed work runs, with a 10 s limit in wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!(server.favorites("10001").equals(Arrays.asList(1018))
                && localFavourites().equals(Arrays.asList(server.article(1018).title)))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(logo.isFinishing());
        // The removal queue is emptied once it has been sent.
        assertNull(new SynCollectDBHelper().getCollectNews(0));
    }
}

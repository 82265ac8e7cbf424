/*
 * Exercises the local SQLite helpers directly: column order seeding and selection, cursor closing
 * on lookups, offline favourites queued for sync, and per-article comment drafts together with the
 * logged-in user. Each test starts from emptied tables through TestSupport.clearDatabase. The
 * database is a process-wide singleton, so without this, rows from one test would remain in the
 * next. Connectivity and login are set inside the tests that need them.
 */
package com.solsanix.client.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.solsanix.client.TestSupport;
import com.solsanix.client.logic.CollectNewsHelper;
import com.solsanix.client.logic.ColumnHelper;
import com.solsanix.client.logic.NewsArticleHelper;
import com.solsanix.client.model.CommSendExcep;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.NewsColumn;
import com.solsanix.client.model.SynCollect;
import com.solsanix.client.util.encrypt.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @Test
    public void columnsAreSeededOnceAndTheShownOnesGiveTheSelectedIds() {
        // Clearing the created flag lets initColumnOrders seed the columns; the second call
        // further down must keep the edited order, as the counts after it check.
        ColumnOrderDBHelper.saveIsCreateColumnOrder(false);
        ColumnHelper.initColumnOrders();
        ColumnOrderDBHelper columns = new ColumnOrderDBHelper();
        // Twelve columns are shown, but the selected id string lists only ten of them.
        List<NewsColumn> shown = columns.getColumnOrder(1);
        assertEquals(12, shown.size());
        assertEquals(ColumnHelper.COLUMN_RECOMMEND_ID, shown.get(0).getNewsColumnId());
        assertEquals(ColumnHelper.COLUMN_NEW_ID, shown.get(1).getNewsColumnId());
        assertEquals("1,7,5,6,4,2,8,3,10,9", columns.getSelectedColumnIds(1));
        assertTrue(columns.isSelectedAllColumn());

        // Hiding the game column moves it to status 0: shown goes from 12 to 11, 4 leaves the
        // selected ids and becomes the only hidden id, and the columns are no longer all selected.
        columns.updateOrderStatus(ColumnHelper.COLUMN_GAME_ID, 0);
        ColumnHelper.initColumnOrders();
        assertEquals(11, columns.getColumnOrder(1).size());
        assertEquals("1,7,5,6,2,8,3,10,9", columns.getSelectedColumnIds(1));
        assertEquals("4", columns.getSelectedColumnIds(0));
        assertFalse(columns.isSelectedAllColumn());
        // The hidden game column is still found by order 6 with status 0.
        assertEquals(ColumnHelper.COLUMN_GAME_ID, columns.getColumnOrderType(6, 0).getNewsColumnId());
    }

    /** True when a cursor that the named method opened was never closed. */
    private static boolean leftCursorOpen(String method) {
        // ShadowCloseGuard keeps a Throwable from where each unclosed resource was opened. Any
        // frame with the given method name counts as that method having opened it.
        for (Throwable opened : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement frame : opened.getStackTrace()) {
                if (frame.getMethodName().equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void lookupsCloseTheirCursorsWhetherOrNotAnythingMatches() {
        ColumnOrderDBHelper.saveIsCreateColumnOrder(false);
        ColumnHelper.initColumnOrders();
        assertTrue(new ColumnOrderDBHelper().isSelectedAllColumn());
        assertFalse(leftCursorOpen("isSelectedAllColumn"));

        // an article whose comments were never preloaded
        assertNull(new CommentsPreloadDBHelper().getCommentContentByArticleId(1, 31));
        // The no-match path must close its cursor as well as the path that returns a row.
        assertFalse(leftCursorOpen("getCommentContentByArticleId"));
    }

    @Test
    public void favouritesMadeOfflineAreQueuedForTheNextSync() {
        NewsArticle article = new NewsArticle();
        article.setArticle_id(31);
        article.setTitle("offline");
        final String[] result = new String[1];
        CollectNewsHelper helper = new CollectNewsHelper();
        CollectNewsHelper.CollectNews callback = new CollectNewsHelper.CollectNews() {
            @Override
            public void onCollectResult(int flag, String message) {
                result[0] = flag + " " + message;
            }
        };
        // offline, a logged-in user's favourite and unfavourite are queued
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the favourite is queued for sync instead
        // of being sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestSupport.login("reader", "secret", 12);
        // Flag 1 favourites the article: its row is stored locally, and a type 1 sync entry keeps
        // its id and title.
        helper.collectNews(RuntimeEnvironment.getApplication(), article, 1, callback);
        NewsArticleHelper articles = new NewsArticleHelper(RuntimeEnvironment.getApplication());
        assertTrue(articles.getNewsById(31));
        SynCollectDBHelper queue = new SynCollectDBHelper();
        List<SynCollect> pending = queue.getCollectNews(1);
        assertEquals(31, pending.get(0).getId());
        assertEquals("offline", pending.get(0).getTitle());

        // Flag 0 on the same article removes the row and turns the queued favourite into an
        // unfavourite. Type 1 then reads null rather than an empty list, type 0 holds id 31, and
        // the callback reports flag 0 with the cancelled message.
        helper.collectNews(RuntimeEnvironment.getApplication(), article, 0, callback);
        assertFalse(articles.getNewsById(31));
        assertNull(queue.getCollectNews(1));
        assertEquals(31, queue.getCollectNews(0).get(0).getId());
        assertEquals("0 " + CollectNewsHelper.COLLECT_NEWS_CANCLELED, result[0]);
    }

    @Test
    public void draftsAreKeptPerArticleAndTheUserUntilLogout() {
        CommSendExcep draft = new CommSendExcep();
        draft.setCommentArticleId(5);
        draft.setCommentRid(77);
        draft.setCommentContent("half written");
        // Drafts are keyed by article id. For article 6, which has none, and for article 5 after
        // cleaning, getCommSend still returns an object with empty content or rid 0.
        CommSendExcepDBHelper.saveCommSend(draft);
        assertEquals("half written", CommSendExcepDBHelper.getCommSend(5).getCommentContent());
        assertEquals(77, CommSendExcepDBHelper.getCommSend(5).getCommentRid());
        assertEquals("", CommSendExcepDBHelper.getCommSend(6).getCommentContent());
        CommSendExcepDBHelper.cleanCommSend(5);
        assertEquals(0, CommSendExcepDBHelper.getCommSend(5).getCommentRid());

        TestSupport.login("reader", "secret", 12);
        assertTrue(UserInfoDBHelper.isLogined());
        // The password is stored as its MD5 hash, not as given.
        assertEquals(MD5Util.getMD5String("secret"), UserInfoDBHelper.getUser().getUser_Pwd());
        assertEquals("12", UserInfoDBHelper.getUser().getUser_Id());
        // logout2 ends the login and drops the user record, yet the name stays readable through
        // getUserInfoName.
        UserInfoDBHelper.logout2();
        assertFalse(UserInfoDBHelper.isLogined());
        assertNull(UserInfoDBHelper.getUser());
        assertEquals("reader", UserInfoDBHelper.getUserInfoName());
    }
}

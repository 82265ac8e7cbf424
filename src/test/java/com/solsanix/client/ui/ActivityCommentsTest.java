/*
 * Robolectric tests of the comments screen, reached as a user reaches it. setUp opens
 * ActivityArticleContent on article 1001 and waits for its loading view to hide. openComments then
 * taps the comment button, starts ActivityComments from the recorded intent and waits until both
 * pager tabs hold comments. Tests post, reply, vote, report, keep a draft and page older comments,
 * and check the results against the Store. Some replace the NewsServer HTTP comments context to
 * cut a response or record request addresses. close() drives the activity through pause, stop and
 * destroy, so a later openComments builds a new screen.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.adapter.AdapterNewsCommentsPager;
import com.solsanix.client.db.CommentsPreloadDBHelper;
import com.solsanix.client.model.DetailComments;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.ui.fragment.FragmentNewsComments;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.NewsServer;
import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ActivityCommentsTest {

    private Store server;
    private ActivityArticleContent article;
    /**
     * Replaced on each openComments and used by close() to drive that instance's lifecycle.
     */
    private ActivityController<ActivityComments> controller;
    private ActivityComments comments;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.clearDatabase();
        // Article 1001 as the news list opens it: 3 comments, 2 of them liked.
        NewsArticle a = new NewsArticle();
        a.setArticle_id(1001);
        a.setCid(1);
        a.setArticle_type(1);
        a.setTitle(server.article(1001).title);
        // The review count matches the three comments the server holds, so a post should raise it
        // to 4.
        a.setReview_count(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityArticleContent.class);
        intent.putExtra("section", 0);
        intent.putExtra("position", 0);
        intent.putExtra("newsarticle", a);
        intent.putExtra("START_FROM", ActivityArticleContent.StartFrom.MainPage.getCode());
        article = Robolectric.buildActivity(ActivityArticleContent.class, intent).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The comment button is tapped only after the article has finished loading.
                return article.loadingView.getVisibility() == View.GONE;
            }
        });
    }

    /** Taps the article's comment button and starts what it asks for, up to both tabs listed. */
    private ShadowActivity.IntentForResult openComments(final int newest, final int hot) throws Exception {
        article.findViewById(R.id.article_comment).performClick();
        ShadowActivity.IntentForResult started = shadowOf(article).getNextStartedActivityForResult();
        assertEquals(ActivityComments.REQUESTCODE_ACTIVITY_COMMENTS, started.requestCode);
        assertEquals(ActivityComments.class.getName(), started.intent.getComponent().getClassName());
        // Built from the very intent the article screen started, so the extras are exactly those
        // it passes.
        controller = Robolectric.buildActivity(ActivityComments.class, started.intent).setup();
        comments = controller.get();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The newest tab may already hold more than one page, so it needs at least newest.
                // The hot tab must hold exactly hot.
                return tab(0) != null && tab(0).comments.size() >= newest && tab(1) != null && tab(1).comments.size() == hot;
            }
        });
        return started;
    }

    private FragmentNewsComments tab(int i) {
        ViewPager pager = (ViewPager) comments.findViewById(R.id.vp_comments);
        // The fragments come from the pager adapter's getFragment, not from the fragment manager.
        return (FragmentNewsComments) ((AdapterNewsCommentsPager) pager.getAdapter()).getFragment(i);
    }

    private static List<String> texts(FragmentNewsComments tab) {
        List<String> l = new ArrayList<String>();
        for (DetailComments c : tab.comments)
            l.add(c.data);
        return l;
    }

    /** Row i of a tab, as its adapter draws it. */
    private static View row(FragmentNewsComments tab, int i) {
        ListView list = tab.listView;
        // A null convertView makes the adapter draw a fresh row, so the result does not depend on
        // scrolling.
        return list.getAdapter().getView(i, null, list);
    }

    /** Types into the input, as a user does (it has the focus), and taps send. */
    private void send(String text) {
        TextView edit = (TextView) comments.findViewById(R.id.ac_comments_edit);
        edit.requestFocus();
        edit.setText(text);
        comments.findViewById(R.id.ac_comments_send).performClick();
    }

    /** Leaves with the screen's back button, as far as its stop. */
    private void close() {
        comments.findViewById(R.id.ac_comments_action).performClick();
        assertTrue(comments.isFinishing());
        controller.pause().stop().destroy();
    }

    private static void waitForToast(final String text) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, so an earlier toast with the same text does
                // not count.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void bothTabsListTheServersComments() throws Exception {
        openComments(3, 2);
        List<String> newest = new ArrayList<String>();
        for (Store.Comment c : server.comments(1001))
            newest.add(c.data);
        assertEquals(newest, texts(tab(0)));
        // The hot tab holds only the two liked comments: the third newest, then the second newest.
        assertEquals(Arrays.asList(newest.get(2), newest.get(1)), texts(tab(1)));
        View row = row(tab(1), 0);
        assertEquals("zhangsan", ((TextView) row.findViewById(R.id.comment_user)).getText().toString());
        // The vote counts are drawn with their label in front of the number.
        assertEquals("赞 4", ((TextView) row.findViewById(R.id.comment_like)).getText().toString());
        assertEquals("踩 0", ((TextView) row.findViewById(R.id.comment_unlike)).getText().toString());
        assertEquals(newest.get(2), ((TextView) row.findViewById(R.id.comment_text)).getText().toString());
        assertEquals("4分钟前", ((TextView) row.findViewById(R.id.comment_time)).getText().toString());
    }

    @Test
    public void aPostShowsOnTheServerAndTheFirstPageAndRaisesTheCount() throws Exception {
        ShadowActivity.IntentForResult started = openComments(3, 2);
        send("这篇文章写得不错");
        waitForToast("发表成功");
        assertEquals("这篇文章写得不错", server.comments(1001).get(0).data);
        // A plain post carries reply id 0.
        assertEquals(0, server.comments(1001).get(0).rid);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // After a post the first page is reloaded, now with four comments.
                return tab(0).comments.size() == 4;
            }
        });
        assertEquals("这篇文章写得不错", tab(0).comments.get(0).data);
        assertEquals("", ((TextView) comments.findViewById(R.id.ac_comments_edit)).getText().toString());

        close();
        // The result intent carries the article with its raised review count.
        assertEquals(4, ((NewsArticle) shadowOf(comments).getResultIntent().getParcelableExtra("newsarticle")).getReview_count());
        // Passing the comments screen's result back lets the article screen update its count and
        // return it on back.
        shadowOf(article).receiveResult(started.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        assertEquals("4", ((TextView) article.findViewById(R.id.article_comment_num)).getText().toString());
        article.onBackPressed();
        assertEquals(4, ((NewsArticle) shadowOf(article).getResultIntent().getParcelableExtra("newsarticle")).getReview_count());
    }

    @Test
    public void anEmptyOrShortPostIsRefusedWithItsMessage() throws Exception {
        openComments(3, 2);
        send("");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send("好");
        assertEquals("评论内容太短了", ShadowToast.getTextOfLatestToast());
        // Neither refused post reached the server.
        assertEquals(3, server.comments(1001).size());
    }

    @Test
    public void aReplyCarriesTheChosenCommentsId() throws Exception {
        openComments(3, 2);
        final TextView edit = (TextView) comments.findViewById(R.id.ac_comments_edit);
        // Clearing the focus first means the wait below proves that the reply button gave the
        // input its focus.
        edit.clearFocus();
        assertFalse(edit.hasFocus());
        row(tab(1), 1).findViewById(R.id.comment_reply).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.hasFocus();
            }
        });
        // Row 1 of the hot tab is the second newest comment, whose id is 2.
        assertEquals(2, comments.replyId);
        assertTrue(shadowOf((InputMethodManager) comments.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        send("我也觉得价格偏高");
        waitForToast("发表成功");
        assertEquals(2, server.comments(1001).get(0).rid);
        // The reply id is reset to 0 once the reply has been sent.
        assertEquals(0, comments.replyId);
    }

    @Test
    public void aVoteAndAReportReachTheServer() throws Exception {
        openComments(3, 2);
        row(tab(0), 1).findViewById(R.id.comment_like).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The second newest comment had one like. After the tap the list and the server
                // both show 2.
                return tab(0).comments.get(1).nLikeCnt == 2;
            }
        });
        assertEquals(2, server.comments(1001).get(1).likecnt);
        View row = row(tab(0), 1);
        assertEquals("赞 2", ((TextView) row.findViewById(R.id.comment_like)).getText().toString());
        // After one vote, both vote buttons of that row are disabled.
        assertFalse(row.findViewById(R.id.comment_like).isEnabled());
        assertFalse(row.findViewById(R.id.comment_unlike).isEnabled());

        row(tab(0), 2).findViewById(R.id.comment_unlike).performClick();
        row(tab(0), 0).findViewById(R.id.comment_report).performClick();
        waitForToast("举报成功");
        // The report sends the reported comment's rid, 3 for the newest, with the article id.
        assertEquals("3", server.reports().get(0).get("rid"));
        assertEquals("1001", server.reports().get(0).get("article_id"));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.comments(1001).get(2).unlikecnt == 1;
            }
        });
    }

    @Test
    public void aDraftSurvivesClosingAndReopening() throws Exception {
        openComments(3, 2);
        // Replying to row 2 of the newest tab, the oldest comment, sets reply id 1, and the text
        // is typed but not sent.
        row(tab(0), 2).findViewById(R.id.comment_reply).performClick();
        ((TextView) comments.findViewById(R.id.ac_comments_edit)).setText("还没写完的");
        close();
        // Opened and left without touching the input: the draft stays.
        openComments(3, 2);
        close();

        openComments(3, 2);
        TextView edit = (TextView) comments.findViewById(R.id.ac_comments_edit);
        // Moving the focus away and back onto the input, as a user would, brings up the kept text
        // and reply id.
        edit.clearFocus();
        edit.requestFocus();
        assertEquals("还没写完的", edit.getText().toString());
        assertEquals(1, comments.replyId);
        send("还没写完的评论");
        waitForToast("发表成功");
        assertEquals(1, server.comments(1001).get(0).rid);
        // Sent, the draft is gone.
        close();
        // After the post the newest tab holds four comments, and the draft and reply id start
        // empty.
        openComments(4, 2);
        assertEquals(0, comments.replyId);
        assertEquals("", comments.commentContent);
    }

    @Test
    public void olderPagesFollowAsTheNewestListReachesItsEnd() throws Exception {
        olderPagesFollow();
    }

    /** Opens the comments with 12 of them and scrolls the newest tab to its end, where the older ones follow. */
    private void olderPagesFollow() throws Exception {
        // Nine more top-level comments make twelve on the server. The first page shows at least
        // ten of them.
        for (int i = 1; i <= 9; i++)
            TestSupport.postComment(1001, 0, "第" + i + "条评论");
        openComments(10, 2);
        final FragmentNewsComments newest = tab(0);
        // Scrolling to row 9, the tenth, reaches the end of the first page and makes the tab ask
        // for the next one.
        newest.listView.setSelection(9);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return newest.comments.size() == 12;
            }
        });
        // The last row is the oldest of the server's original comments.
        assertEquals("预约了，希望能抢到", newest.comments.get(11).data);
    }

    /** Answers as the stand-in server does. */
    private static void serve(HttpExchange ex) {
        // Calls NewsServer's own static serve method by reflection, so a replacement handler can
        // pass requests through unchanged.
        ReflectionHelpers.callStaticMethod(NewsServer.class, "serve", ReflectionHelpers.ClassParameter.from(HttpExchange.class, ex));
    }

    /** As olderPagesFollow, but the handler answers the requests for older pages (those with a minrid). */
    private void olderPageAnsweredBy(final HttpHandler older) throws Exception {
        // The HttpServer held in NewsServer's static field. The context is removed in finally so
        // later tests get the server's usual handling.
        HttpServer http = ReflectionHelpers.getStaticField(NewsServer.class, "server");
        http.createContext("/api/1/comments/newscomments", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // Only requests for older pages carry a minrid. First pages are always served as
                // usual.
                if (ex.getRequestURI().getRawQuery().contains("minrid="))
                    older.handle(ex);
                else
                    serve(ex);
            }
        });
        try {
            olderPagesFollow();
        } finally {
            http.removeContext("/api/1/comments/newscomments");
        }
    }

    @Test
    public void anOlderPageCutOffOnceComesWholeOnTheRetry() throws Exception {
        final AtomicBoolean cut = new AtomicBoolean();
        olderPageAnsweredBy(new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // Cuts only the request for the page after the tenth comment, and only the first
                // time. Every other request and the retry are served whole.
                if (cut.get() || !ex.getRequestURI().getRawQuery().endsWith("minrid=" + server.comments(1001).get(9).comtid)) {
                    serve(ex);
                    return;
                }
                // The page after the tenth comment: the connection drops after its first bytes, once
                // (closing short of the length throws, and the server then closes the connection).
                cut.set(true);
                // A length of 1000 bytes is declared, but only the start of the JSON is written
                // before the stream is closed.
                ex.sendResponseHeaders(200, 1000);
                OutputStream out = ex.getResponseBody();
                out.write("{\"code\":1,\"msg\":\"ok\",\"data\":[".getBytes("UTF-8"));
                out.flush();
                out.close();
            }
        });
        // The cut happened, and olderPagesFollow still saw all twelve comments, so the retry
        // brought the whole page.
        assertTrue(cut.get());
    }

    /** The preferred APN of a WAP connection, with its proxy on this machine. */
    public static class WapApn extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {"apn", "proxy", "port"});
            c.addRow(new Object[] {"cmwap", "127.0.0.1", "9201"});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void onAWapConnectionAnOlderPageGoesThroughTheApnsProxy() throws Exception {
        // A connected mobile network whose extra info is "cmwap", registered as the active
        // network.
        NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(wap).setExtraInfo("cmwap");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wap);
        // Registered under the telephony authority, where the preferred APN is looked up.
        Robolectric.buildContentProvider(WapApn.class).create("telephony");
        final List<String> asked = new CopyOnWriteArrayList<String>();
        olderPageAnsweredBy(new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // a proxy is asked for the whole address
                asked.add(ex.getRequestURI().getScheme() + "://" + ex.getRequestURI().getHost());
                serve(ex);
            }
        });
        assertEquals("http://api.newsapp.example", asked.get(0));
    }

    @Test
    public void offlineTheCachedCommentsStillShow() throws Exception {
        openComments(3, 2);
        // Both tabs, 0 and 1, must be cached in CommentsPreloadDBHelper before the server goes
        // away.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new CommentsPreloadDBHelper().getCommentContentByArticleId(0, 1001) != null
                        && new CommentsPreloadDBHelper().getCommentContentByArticleId(1, 1001) != null;
            }
        });
        close();
        NewsServer.stop();
        try {
            openComments(3, 2);
            // Loading from the stopped server fails with a toast. The wait in openComments still
            // succeeds, because the cached comments fill both tabs.
            waitForToast("评论加载失败");
        } finally {
            // Restarted in finally so that a failure here does not leave later tests without a
            // server.
            NewsServer.start();
        }
    }

}

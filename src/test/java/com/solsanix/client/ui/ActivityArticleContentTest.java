/*
 * Drives ActivityArticleContent through Robolectric against NewsServer. It covers likes, dislikes,
 * favourites logged in and out, sharing, text size and night theme, body pictures switched off,
 * and the page view and read feedback sent on opening and leaving. open loads column 1 through
 * NewsArticleHelper, finds the article's index, starts the activity with the extras a row tap
 * builds, and waits until the page HTML is in the WebView. The tests then check the server's
 * recorded state, the news_article row's flags and counts, the button labels and the latest toast
 * or dialog.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.DBHelper;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.db.SynCollectDBHelper;
import com.solsanix.client.logic.AnalysisDetailedNewsHelper;
import com.solsanix.client.logic.ArticleActionHelper;
import com.solsanix.client.logic.NewsArticleHelper;
import com.solsanix.client.model.HttpUrls;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.SynCollect;
import com.solsanix.client.util.share.UMSocializeConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ActivityArticleContentTest {

    private Store server;

    @Before
    public void setUp() {
        // Each test starts with a reset server state and emptied tables.
        server = TestSupport.server();
        TestSupport.clearDatabase();
    }

    /** Loads the phone column as its list does and opens the article's row with the Intent a tap on it builds. */
    static ActivityArticleContent open(int articleId) throws Exception {
        final List<NewsArticle> rows = new ArrayList<NewsArticle>();
        // The list arrives through the callback, so the test polls until it is non-empty;
        // onFailure leaves it empty, and the wait then times out.
        new NewsArticleHelper(RuntimeEnvironment.getApplication()).getNewsArticleList(1, NewsArticleHelper.LOAD_LOCAL, 0,
                System.currentTimeMillis() / 1000, 0, new NewsArticleHelper.GetNewsArticleList() {
                    public void onSuccess(int status, int requestType, String msg, List<NewsArticle> list, long next) {
                        rows.addAll(list);
                    }

                    public void onFailure(int status) {
                    }
                });
        TestSupport.waitFor(() -> !rows.isEmpty());
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getArticle_id() == articleId) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityArticleContent.class);
                intent.putExtra("section", 0);
                // position is the article's index in the loaded list and section 0, the same
                // extras a tap on that row sends.
                intent.putExtra("position", i);
                intent.putExtra("newsarticle", rows.get(i));
                intent.putExtra("START_FROM", ActivityArticleContent.StartFrom.MainPage.getCode());
                ActivityArticleContent article = Robolectric.buildActivity(ActivityArticleContent.class, intent).setup().get();
                // setup() takes the activity to resumed, but the page is ready only once its HTML
                // has been loaded into the WebView.
                TestSupport.waitFor(() -> shadowOf(article.webView).getLastLoadDataWithBaseURL() != null);
                return article;
            }
        }
        // Only the rows of the first callback are searched, so an article missing from them fails
        // here.
        throw new AssertionError("no row " + articleId);
    }

    private static int column(String name, int articleId) {
        // Reads one integer column of the article's row, which must exist, since the first value
        // is read after moveToFirst.
        Cursor c = DBHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT " + name + " FROM news_article WHERE article_id = ?", new String[]{"" + articleId});
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        return value;
    }

    private static String text(ActivityArticleContent article, int id) {
        return ((Button) article.findViewById(id)).getText().toString();
    }

    @Test
    public void aLikeRaisesTheDiggCountOnTheServerAndInTheRow() throws Exception {
        // Set before opening so that the like button's label starts at 4.
        server.article(1001).digg = 4;
        ActivityArticleContent article = open(1001);
        assertEquals("赞 4", text(article, R.id.article_like));
        article.findViewById(R.id.article_like).performClick();
        // The row's is_digg flag is set once the server answers, so it serves as the wait
        // condition.
        TestSupport.waitFor(() -> column("is_digg", 1001) == 1);
        assertEquals(5, server.article(1001).digg);
        // The action the server recorded carries aid 1, the one a like sends.
        assertEquals("1", server.actions().get(0).get("aid"));
        assertEquals(5, column("digg_count", 1001));
        assertEquals("赞 5", text(article, R.id.article_like));
        // one vote an article
        assertFalse(article.findViewById(R.id.article_like).isEnabled());
        assertFalse(article.findViewById(R.id.article_dislike).isEnabled());
    }

    @Test
    public void aDislikeRaisesTheBuryCount() throws Exception {
        ActivityArticleContent article = open(1003);
        article.findViewById(R.id.article_dislike).performClick();
        TestSupport.waitFor(() -> column("is_bury", 1003) == 1);
        assertEquals(1, server.article(1003).bury);
        assertEquals("踩 1", text(article, R.id.article_dislike));
    }

    @Test
    public void anActionsAnswerTellsItsActionId() throws Exception {
        final int[] told = {0};
        // Calls the helper directly: onSuccess must report the action id that was passed, here the
        // bury id.
        ArticleActionHelper.postAction(1003, ArticleActionHelper.ACTION_BURY_ID, new ArticleActionHelper.PostAction() {
            public void onSuccess(int aid, String res_str) {
                told[0] = aid;
            }

            public void onFailure(int aid) {
            }
        });
        // told stays 0 until onSuccess runs; a failure leaves it at 0, so the wait times out.
        TestSupport.waitFor(() -> told[0] != 0);
        assertEquals(ArticleActionHelper.ACTION_BURY_ID, told[0]);
    }

    @Test
    public void aFavouriteWhenLoggedOutIsStoredAndQueued() throws Exception {
        ActivityArticleContent article = open(1001);
        assertEquals(article.getString(R.string.article_favorite), text(article, R.id.article_favorite));
        // Logged out, the tap sets is_repin at once without the network, queues the article as
        // type 1 for a later sync and shows the toast.
        article.findViewById(R.id.article_favorite).performClick();
        assertEquals(1, column("is_repin", 1001));
        List<SynCollect> queued = new SynCollectDBHelper().getCollectNews(1);
        assertEquals(1001, queued.get(0).getId());
        assertEquals(article.getString(R.string.collect_news_had), ShadowToast.getTextOfLatestToast());
        assertEquals(article.getString(R.string.collect_news_had), text(article, R.id.article_favorite));

        // a second tap takes it out again, and out of the queue
        article.findViewById(R.id.article_favorite).performClick();
        assertEquals(0, column("is_repin", 1001));
        assertEquals(null, new SynCollectDBHelper().getCollectNews(1));
        assertEquals(article.getString(R.string.article_favorite), text(article, R.id.article_favorite));
    }

    @Test
    public void aFavouriteWhenLoggedInReachesTheServer() throws Exception {
        // Logged in, the favourite is sent under user id 10001, and the toast follows only the
        // server's answer.
        TestSupport.login("zhangsan", "abc123", 10001);
        ActivityArticleContent article = open(1001);
        article.findViewById(R.id.article_favorite).performClick();
        // the result is told once the server has answered
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(article.getString(R.string.collect_news_had), ShadowToast.getTextOfLatestToast());
        assertEquals("[1001]", server.favorites("10001").toString());
        assertEquals(1, column("is_repin", 1001));
        assertEquals(article.getString(R.string.collect_news_had), text(article, R.id.article_favorite));

        article.findViewById(R.id.article_favorite).performClick();
        // Unfavouriting waits for both the server list to empty and the row flag to clear, then
        // waits again for the cancelled toast, which may come after them.
        TestSupport.waitFor(() -> server.favorites("10001").isEmpty() && column("is_repin", 1001) == 0);
        TestSupport.waitFor(() -> article.getString(R.string.collect_news_canceled).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(article.getString(R.string.article_favorite), text(article, R.id.article_favorite));
    }

    @Test
    public void aShareHandsTheTitleAndLinkToTheShareService() throws Exception {
        ActivityArticleContent article = open(1001);
        article.findViewById(R.id.article_share).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog lists one item per SHARE_MEDIA value, and item 1 is expected to pick SINA.
        assertEquals(SHARE_MEDIA.values().length, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        // The share service's entity, looked up by UMSocializeConfig.DESCRIPTOR, holds what was
        // handed over: the title, the share URL and the first image.
        SocializeEntity shared = UMServiceFactory.getUMSocialService(UMSocializeConfig.DESCRIPTOR).getEntity();
        assertEquals(SHARE_MEDIA.SINA, shared.getSharedMedia());
        assertEquals(server.article(1001).title, shared.getSharedContent());
        assertEquals(HttpUrls.getNewsShareUrl(1001), shared.getSharedTargetUrl());
        assertEquals(server.article(1001).imgs.get(0), shared.getSharedImageUrl());
    }

    @Test
    public void aTextSizeChangeReachesThePage() throws Exception {
        ActivityArticleContent article = open(1001);
        article.findViewById(R.id.article_text_size).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The checked item 2 is the default size "2"; picking item 0 saves "0" and runs the
        // matching size call in the page.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);
        assertEquals("0", SettingDBHelper.getTextSize());
        assertEquals("javascript:showSuperBigSize()", shadowOf(article.webView).getLastLoadedUrl());
    }

    @Test
    public void withBodyPicturesOffTheShownPageFetchesNone() throws Exception {
        NewsApplication.mSP.edit().putBoolean(SettingDBHelper.KEY_DISPLAY_IMAGE, false).commit();
        ActivityArticleContent article = open(1001);
        List<Runnable> started = new ArrayList<Runnable>();
        // From here on, every AsyncTask is captured instead of run, so an empty list means none
        // was started.
        ShadowPausedAsyncTask.overrideExecutor(started::add);
        // Calls the client's onPageFinished directly, the step where the page applies its size and
        // where this test checks that no picture fetch starts.
        shadowOf(article.webView).getWebViewClient().onPageFinished(article.webView, "file:///android_asset/");
        // The default size "2" gives the mid-size call.
        assertEquals("javascript:showMidSize()", shadowOf(article.webView).getLastLoadedUrl());
        assertTrue(started.isEmpty());
    }

    @Test
    public void atNightThePageIsDarkAndTakesTheNightSizes() throws Exception {
        // Set before opening, since the page's HTML is checked for the night class.
        SettingDBHelper.saveIsNightTheme(true);
        ActivityArticleContent article = open(1001);
        assertTrue(shadowOf(article.webView).getLastLoadDataWithBaseURL().data.contains("<body class=\"night\">"));
        article.findViewById(R.id.article_text_size).performClick();
        // In night mode, item 3 gives the night variant of the small-size call.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
        assertEquals("javascript:showSmallSizeNight()", shadowOf(article.webView).getLastLoadedUrl());
    }

    @Test
    public void openingAndLeavingPostsThePageViewAndTheReadFeedback() throws Exception {
        ActivityArticleContent article = open(1002);
        // One page view is recorded for the article on opening.
        TestSupport.waitFor(() -> server.pvCount(1002) == 1);
        article.onBackPressed();
        TestSupport.waitFor(() -> !server.newsFeedback().isEmpty());
        Map<String, String> feedback = server.newsFeedback().get(0);
        assertEquals("1002", feedback.get("nid"));
        assertEquals("1", feedback.get("classid"));
        // left at once: not liked
        assertEquals("0", feedback.get("like"));
    }

    @Test
    public void aLongReadIsReportedAsLiked() throws Exception {
        ActivityArticleContent article = open(1002);
        // Backdates the page start by 30 s, so leaving now counts as a long read and like becomes
        // 1.
        PreferenceManager.getDefaultSharedPreferences(article).edit()
                .putLong(AnalysisDetailedNewsHelper.PAGE_START_DATE, System.currentTimeMillis() - 30000).commit();
        article.onBackPressed();
        TestSupport.waitFor(() -> !server.newsFeedback().isEmpty());
        assertEquals("1", server.newsFeedback().get(0).get("like"));
    }
}

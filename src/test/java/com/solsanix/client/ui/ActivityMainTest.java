/*
 * Robolectric tests drive the main news screen through its real activities against an in-process
 * server store, starting each test from a cleared local database. The helpers start ActivityMain
 * or switch its tabs, then poll with TestSupport.until until the list fragment has the expected
 * column id and an adapter, because list loading finishes asynchronously. titles reads what the
 * adapter holds, and serverTitles rebuilds the same list from the store, newest first, so the two
 * can be compared directly. The tests cover the splash-to-main handoff, cached and refreshed lists
 * and their tips, paging, the scroll-top button, opening articles, favourites, reordering columns,
 * the night theme and an uninstall prompt.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.db.ColumnOrderDBHelper;
import com.solsanix.client.db.NewsArticleDBHelper;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.db.StartLogoDBHelper;
import com.solsanix.client.logic.NewsArticleHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.NewsColumn;
import com.solsanix.client.ui.fragment.FragmentMainNewsList;
import com.solsanix.client.util.file.WebImgFiles;
import com.solsanix.client.util.file.naming.FileNameGeneratorType.FileNameGenerator;
import com.solsanix.library.pinnedheaderlistview.PinnedHeaderListView;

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
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * Store shared with the app under test: tests add articles to it, read back favourites and
     * page views, and serverTitles derives expected lists from it.
     */
    private Store server;

    @Before
    public void setUp() {
        // The store is fetched before the database is cleared, so every test starts with the same
        // server data and no locally cached rows or column order.
        server = TestSupport.server();
        TestSupport.clearDatabase();
    }


    /** Starts the main screen as the start logo does and waits for its first list. */
    private ActivityMain startMain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        // setup() runs the activity through resume, but the first list arrives later; newsListView
        // is checked before its adapter so the poll cannot throw while the fragment is still
        // missing.
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return main.newsListView != null && main.newsListView.mAdapterNewsList != null;
            }
        });
        return main;
    }

    /** Shows the page of the given tab, as a tap on the tab does, and waits for its list. */
    private FragmentMainNewsList showTab(final ActivityMain main, int index) throws Exception {
        // The tab strip holds one container whose children are the tab views, so index picks a tab
        // in display order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        // The expected column id comes from the stored column order at the same index. Waiting on
        // mCid as well as on the adapter stops the poll from passing on the previous tab's
        // adapter.
        final int cid = new ColumnOrderDBHelper().getColumnOrder(1).get(index).getNewsColumnId();
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return main.newsListView.mCid == cid && main.newsListView.mAdapterNewsList != null;
            }
        });
        return main.newsListView;
    }

    /**
     * Titles in adapter order, which is the order the rows are shown.
     */
    private static List<String> titles(FragmentMainNewsList list) {
        List<String> titles = new ArrayList<String>();
        for (NewsArticle a : list.mAdapterNewsList.getNewsArticleList()) {
            titles.add(a.getTitle());
        }
        return titles;
    }

    /** The server's titles of a column (-2 recommended, -1 all), newest first. */
    private List<String> serverTitles(int cid, int max) {
        List<Store.Article> all = new ArrayList<Store.Article>();
        // Ids are walked upward from 1001 until the store returns null, so only an unbroken run of
        // ids is seen; an article added later gets the next id and is included.
        for (int id = 1001; server.article(id) != null; id++) {
            Store.Article a = server.article(id);
            // -1 keeps every article, -2 keeps those with level above 0, and any other value keeps
            // only articles of that column.
            if (cid == -1 || (cid == -2 ? a.level > 0 : a.cid == cid)) {
                all.add(a);
            }
        }
        // The arguments are swapped in Long.compare, so a larger showTime sorts first.
        Collections.sort(all, (x, y) -> Long.compare(y.showTime, x.showTime));
        List<String> titles = new ArrayList<String>();
        // max caps the result without failing on short columns: with max 15 and 8 matching
        // articles, all 8 are returned.
        for (Store.Article a : all.subList(0, Math.min(max, all.size()))) {
            titles.add(a.title);
        }
        return titles;
    }

    /**
     * Returns null whenever the tip layout is hidden, so a caller can wait for an earlier tip to
     * disappear as well as for a given text.
     */
    private static String tip(FragmentMainNewsList list) {
        return list.mRootView.findViewById(R.id.load_more_layout).getVisibility() == View.VISIBLE
                ? ((TextView) list.mRootView.findViewById(R.id.load_more_text_view)).getText().toString() : null;
    }

    private static void pullToRefresh(final FragmentMainNewsList list, final String expectedTip) throws Exception {
        // Waiting for the tip of the first load to go first keeps the second wait from matching
        // that stale tip instead of the one this refresh produces.
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return tip(list) == null;
            }
        });
        // Starting the refresh directly does what a finished pull gesture does, without simulating
        // the drag.
        list.mListView.setRefreshing(true);
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return expectedTip.equals(tip(list));
            }
        });
    }

    @Test
    public void theStartLogoOpensTheMainScreenWithTheFirstColumn() throws Exception {
        // The launcher intent starts the splash exactly as a tap on the app icon would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final ActivityStartLogo logo = Robolectric.buildActivity(ActivityStartLogo.class, launch).setup().get();
        ImageView image = (ImageView) logo.findViewById(R.id.start_logo_image);
        // On a first start nothing has been downloaded yet, so the splash cannot show a bitmap.
        assertFalse(image.getDrawable() instanceof BitmapDrawable);
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // The splash is done only when it has finished and also stored a start-logo
                // record; checking finishing alone could pass before the record is written.
                return logo.isFinishing() && !StartLogoDBHelper.getStartLogo().isEmpty();
            }
        });
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        // The downloaded image is kept under a fixed file name, which the second start below reads
        // back.
        assertTrue(new WebImgFiles(logo).isExistsFile("tempstart.jpg"));

        // The main screen is built from the very intent the splash started, so its flags and
        // extras are those the app uses.
        final ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return main.newsListView != null && main.newsListView.mAdapterNewsList != null;
            }
        });
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0);
        // Twelve tabs are shown; the first is the recommended column, id -2, whose first page
        // holds up to 15 articles.
        assertEquals(12, tabs.getChildCount());
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(-2, main.newsListView.mCid);
        assertEquals(serverTitles(-2, 15), titles(main.newsListView));

        // The next start shows the image downloaded this time.
        ActivityStartLogo again = Robolectric.buildActivity(ActivityStartLogo.class, launch).setup().get();
        assertTrue(((ImageView) again.findViewById(R.id.start_logo_image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theUpdateTipCountsTheNewNewsOfALoad() throws Exception {
        FragmentMainNewsList list = startMain().newsListView;
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // The tip reports how many articles the first load added, 8 with the store's data.
                return "为您更新了8条新闻".equals(tip(list));
            }
        });
    }

    @Test
    public void theCachedListShowsFirstWithEveryRowType() throws Exception {
        // One cached article per show type 0, 1, 3, 4 and 5, each with one image. Show time drops
        // by 60 seconds per type, so type 3 is 180 seconds older than type 0 and the newest-first
        // list keeps the types in this order.
        List<NewsArticle> cached = new ArrayList<NewsArticle>();
        for (int type : new int[]{0, 1, 3, 4, 5}) {
            NewsArticle a = new NewsArticle();
            a.setArticle_id(900 + type);
            a.setTitle("cached " + type);
            a.setSource("本站");
            a.setShowtype(type);
            a.setImgs(new String[]{"http://api.newsapp.example/img/c" + type + ".png"});
            a.setShow_time(System.currentTimeMillis() / 1000 - 60 * type);
            a.setPub_time(a.getShow_time());
            cached.add(a);
        }
        new NewsArticleDBHelper().insert(cached, -2, 0);

        FragmentMainNewsList list = startMain().newsListView;
        // Right after start the list equals the cached rows, so the cache is shown before any
        // server result replaces it.
        assertEquals(Arrays.asList("cached 0", "cached 1", "cached 3", "cached 4", "cached 5"), titles(list));
        PinnedHeaderListView rows = list.mListView.getRefreshableView();
        // Adapter position 0 is not an article, so positions 1 to 5 map to cached articles 0 to 4;
        // every row type puts its title in the same text view, which lets one lookup check all
        // types.
        for (int i = 1; i <= 5; i++) {
            View row = list.mAdapterNewsList.getView(i, null, rows);
            assertEquals("cached " + cached.get(i - 1).getShowtype(),
                    ((TextView) row.findViewById(R.id.news_adapter_news_0_3_text)).getText().toString());
        }
    }

    /** 汽车's newest article is hours old: started again, the page shows its cache, then refreshes by itself. */
    @Test
    public void aCacheOlderThanAnHourShowsThenTheNewsAddedSince() throws Exception {
        // The first start loads tab 4, column 5, and caches it. The article added afterwards is
        // newer than everything cached, so the second start must show the cache and then fetch
        // exactly one new article, prepended to it.
        List<String> cached = titles(showTab(startMain(), 4));
        server.addArticle(5, "新文章", "摘要", "正文");
        final FragmentMainNewsList list = showTab(startMain(), 4);
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return "为您更新了1条新闻".equals(tip(list));
            }
        });
        cached.add(0, "新文章");
        assertEquals(cached, titles(list));
    }

    @Test
    public void aPullBringsTheNewsAddedSince() throws Exception {
        // Tab 2 is column 1; its first page has 15 articles, so two new ones make 17, newest
        // first.
        FragmentMainNewsList list = showTab(startMain(), 2);
        server.addArticle(1, "新文章一", "摘要", "正文");
        server.addArticle(1, "新文章二", "摘要", "正文");
        pullToRefresh(list, "为您更新了2条新闻");
        assertEquals(Arrays.asList("新文章二", "新文章一"), titles(list).subList(0, 2));
        assertEquals(17, titles(list).size());
    }

    @Test
    public void aPullWithNothingNewLeavesTheList() throws Exception {
        FragmentMainNewsList list = showTab(startMain(), 2);
        List<String> before = titles(list);
        // With nothing new the refresh shows the no-update tip and leaves the rows exactly as
        // before.
        pullToRefresh(list, "暂无更新");
        assertEquals(before, titles(list));
    }

    @Test
    public void loadMoreBringsOlderPagesUntilNoneIsLeft() throws Exception {
        // Tab 1 is the all-articles column, which first shows 15 rows.
        final FragmentMainNewsList list = showTab(startMain(), 1);
        assertEquals(15, titles(list).size());
        // Each tap appends a page of 10 older articles, 15 to 25 to 35. The wait also requires the
        // button text to be back at the load-more label, so the next tap is not made while a load
        // is still running.
        for (final int size : new int[]{25, 35}) {
            list.mGetMoreTextView.performClick();
            TestSupport.until(new Callable<Boolean>() {
                public Boolean call() {
                    return titles(list).size() == size && "点击加载更多".equals(list.mGetMoreTextView.getText().toString());
                }
            });
        }
        assertEquals(serverTitles(-1, 35), titles(list));
        // One more tap finds no older page: the button shows the none-left label, is disabled and
        // the list stays at 35.
        list.mGetMoreTextView.performClick();
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return "没有更多了".equals(list.mGetMoreTextView.getText().toString());
            }
        });
        assertEquals(35, titles(list).size());
        assertFalse(list.mGetMoreTextView.isEnabled());
    }

    @Test
    public void anotherTabListsItsOwnColumn() throws Exception {
        ActivityMain main = startMain();
        // Tab 4 shows column 5 and tab 2 column 1, each its own first page; switching back and
        // forth must not mix the lists.
        assertEquals(serverTitles(5, 15), titles(showTab(main, 4)));
        assertEquals(serverTitles(1, 15), titles(showTab(main, 2)));
    }

    @Test
    public void aFlingShowsTheScrollTopButtonWhichScrollsToTheTop() throws Exception {
        final ActivityMain main = startMain();
        final PinnedHeaderListView rows = showTab(main, 1).mListView.getRefreshableView();
        // setSelection moves the list without touch, and the first visible row is only updated
        // after layout, so the test waits for it.
        rows.setSelection(11);
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getFirstVisiblePosition() == 11;
            }
        });
        fling(main, 40, -40);   // upwards: the position is kept
        rows.setSelection(10);
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getFirstVisiblePosition() == 10;
            }
        });
        fling(main, 0, 80);   // back down, still further than 10 rows from the top
        assertEquals(View.VISIBLE, main.scrollTopView.getVisibility());

        main.scrollTopView.performClick();
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getFirstVisiblePosition() == 0;
            }
        });
        assertEquals(View.GONE, main.scrollTopView.getVisibility());
    }

    /** A quick vertical swipe that starts on the action bar, which does not scroll. */
    private static void fling(ActivityMain main, float fromY, float toY) {
        // All three events share the same down time, 10 ms apart at a fixed x of 160, so the list
        // sees one quick swipe through its midpoint.
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, fromY, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, (fromY + toY) / 2, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160, toY, 0));
    }

    @Test
    public void aTapOpensTheArticleAndBackMarksItsRowRead() throws Exception {
        final ActivityMain main = startMain();
        final FragmentMainNewsList list = main.newsListView;
        PinnedHeaderListView rows = list.mListView.getRefreshableView();
        // Row 1 is the first article; the click goes through the list's item-click listener as a
        // real tap does.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Request code 1 and the START_FROM extra tell the article screen it was opened from the
        // main page.
        assertEquals(1, started.requestCode);
        assertEquals(ActivityArticleContent.StartFrom.MainPage.getCode(), started.intent.getIntExtra("START_FROM", 0));

        // The article screen is built from the captured intent; its HTML reaches the web view only
        // after an asynchronous load, hence the wait for loadDataWithBaseURL.
        final ActivityArticleContent article = Robolectric.buildActivity(ActivityArticleContent.class, started.intent).setup().get();
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(article.webView).getLastLoadDataWithBaseURL() != null;
            }
        });
        String page = shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
        Store.Article shown = server.article(1001);
        // The page must carry the title in an h1, the source, the summary and the script the
        // text-size call needs.
        assertTrue(page.contains("<h1>" + shown.title + "</h1>"));
        assertTrue(page.contains(shown.source));
        assertTrue(page.contains(shown.summary));
        assertTrue(page.contains("function showMidSize()"));
        String img = shown.imgs.get(0);
        final WebImgFiles files = new WebImgFiles(article, FileNameGenerator.Md5FileNameGenerator.getFileNameGeneratorType());
        // Body images keep the remote address in ori_link and point src_link at the local file
        // named by the MD5 name generator, so the page can show a cached copy.
        assertTrue(page.contains("ori_link=\"" + img + "\" src_link=\"file://" + files.getFilePath(img) + "\""));
        assertNotNull(shadowOf(article.webView).getJavascriptInterface("local_obj"));
        assertEquals("3", ((TextView) article.findViewById(R.id.article_comment_num)).getText().toString());

        // Shown, the page takes the text size and the body's images are cached.
        shadowOf(article.webView).getWebViewClient().onPageFinished(article.webView, "file:///android_asset/");
        // Finishing the page makes the screen call showMidSize in it to apply the text size.
        assertEquals("javascript:showMidSize()", shadowOf(article.webView).getLastLoadedUrl());
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // The body image is cached and the server has counted exactly one view of article
                // 1001 before the test goes back.
                return files.isExistsFile(img) && server.pvCount(1001) == 1;
            }
        });

        article.onBackPressed();
        assertTrue(article.isFinishing());
        // The article screen was built separately, so its result is handed to the main screen by
        // hand, as the system would on return.
        shadowOf(main).receiveResult(started.intent, shadowOf(article).getResultCode(), shadowOf(article).getResultIntent());
        // Section 0, item 0 is the article that was opened; it is now marked read and its title is
        // drawn in the light gray.
        assertEquals(1, ((NewsArticle) list.mAdapterNewsList.getItem(0, 0)).getIsRead());
        View row = list.mAdapterNewsList.getView(1, null, rows);
        assertEquals(main.getResources().getColor(R.color.gray_light),
                ((TextView) row.findViewById(R.id.news_adapter_news_0_3_text)).getCurrentTextColor());
    }

    /** Logged out, then logged in: a favourite made on the article screen, and its cancel, stay after Back to the list. */
    @Test
    public void aFavouriteMadeOnTheArticleScreenStaysAfterBackToTheList() throws Exception {
        final ActivityMain main = startMain();
        // Four rounds: two logged out, then two logged in as user 10001. Even rounds start with
        // the favourite label and add a favourite, odd rounds start with the already-collected
        // label and cancel it.
        for (int round = 0; round < 4; round++) {
            if (round == 2) {
                TestSupport.login("zhangsan", "abc123", 10001);
            }
            PinnedHeaderListView rows = main.newsListView.mListView.getRefreshableView();
            rows.performItemClick(rows.getChildAt(1), 1, 0);
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            final ActivityArticleContent article = Robolectric.buildActivity(ActivityArticleContent.class, started.intent).setup().get();
            final Button button = (Button) article.findViewById(R.id.article_favorite);
            final String before = button.getText().toString();
            assertEquals(article.getString(round % 2 == 0 ? R.string.article_favorite : R.string.collect_news_had), before);
            button.performClick();
            // The button text changes only once the favourite action has completed, so waiting for
            // it keeps Back from racing the save.
            TestSupport.waitFor(() -> !before.equals(button.getText().toString()));
            article.onBackPressed();
            shadowOf(main).receiveResult(started.intent, shadowOf(article).getResultCode(), shadowOf(article).getResultIntent());
            // The locally stored favourites of page 1 hold article 1001 after an even round and
            // nothing after an odd one; a null list counts as empty.
            List<NewsArticle> listed = new NewsArticleHelper(main).getCollectDataList(1);
            assertEquals(round % 2 == 0 ? "[1001]" : "[]", listed == null ? "[]" : "[" + listed.get(0).getArticle_id() + "]");
        }
        // The last round cancels, so the server keeps no favourite for the user.
        assertEquals("[]", server.favorites("10001").toString());
    }

    @Test
    public void theColumnOrderResultRebuildsTheTabs() throws Exception {
        final ActivityMain main = startMain();
        main.findViewById(R.id.main_column_order).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityColumnOrder.class.getName(), started.intent.getComponent().getClassName());
        // The column-order screen is started for request code 3, which onActivityResult below
        // answers.
        assertEquals(3, started.requestCode);
        List<NewsColumn> columns = new ColumnOrderDBHelper().getColumnOrder(1);
        // The result keeps only the columns at positions 4 and 2, in that order, with the change
        // flag set, as the column-order screen would return them.
        ArrayList<NewsColumn> shown = new ArrayList<NewsColumn>(Arrays.asList(columns.get(4), columns.get(2)));
        Intent result = new Intent(main, ActivityMain.class);
        result.putExtra("get_newscolumn_list", shown);
        result.putExtra("IsNewsColumnsChange", true);
        main.onActivityResult(3, android.app.Activity.RESULT_OK, result);

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        // Tabs are rebuilt from the result in its order, and the first tab, column 5, is loaded.
        assertEquals("汽车", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("手机", ((TextView) tabs.getChildAt(1)).getText().toString());
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return main.newsListView.mCid == 5 && main.newsListView.mAdapterNewsList != null;
            }
        });
        assertEquals(serverTitles(5, 15), titles(main.newsListView));
    }

    @Test
    public void theDrawersNightSwitchRecoloursTheScreenAndItsLists() throws Exception {
        ActivityMain main = startMain();
        // The setting is saved first because themeSunNightChanged reads the stored choice rather
        // than taking it as an argument.
        SettingDBHelper.saveIsNightTheme(true);
        main.themeSunNightChanged();
        assertEquals(R.style.ThemeActivityMain_Night, main.getThemeResId());
        // The screen's theme, the list's background and a freshly built row's title colour all
        // switch to their night values.
        assertEquals(main.getResources().getColor(R.color.background_night),
                ((ColorDrawable) main.newsListView.mRootView.getBackground()).getColor());
        View row = main.newsListView.mAdapterNewsList.getView(1, null, main.newsListView.mListView.getRefreshableView());
        assertEquals(main.getResources().getColor(R.color.gray_title_news_night),
                ((TextView) row.findViewById(R.id.news_adapter_news_0_3_text)).getCurrentTextColor());
    }

    @Test
    public void theOlderAppIsOfferedForRemoval() throws Exception {
        // The older app's package is registered with the package manager, so the main screen finds
        // it installed at start and shows its removal dialog.
        PackageInfo older = new PackageInfo();
        older.packageName = "com.mydrivers.quicktech";
        older.applicationInfo = new ApplicationInfo();
        older.applicationInfo.packageName = older.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(older);
        ActivityMain main = startMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted to the main looper, so the looper is idled before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The uninstall request uses request code 100 and an ACTION_DELETE intent on the package
        // URI.
        assertEquals(100, started.requestCode);
        assertEquals(Intent.ACTION_DELETE, started.intent.getAction());
        assertEquals("package:com.mydrivers.quicktech", started.intent.getDataString());
    }
}

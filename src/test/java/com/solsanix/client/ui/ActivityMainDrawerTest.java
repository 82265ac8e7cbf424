/*
 * Exercises the main screen's left drawer under Robolectric: the menu rows and the screens they
 * start, the unread-replies badge on My Comments, the night/day switch and the colours it
 * repaints, the login and logout user panel, and opening and closing by toggle, swipe and back.
 * setUp takes a stub server store, clears the database and zeroes the static reply count.
 * NewsApplication.mReplyMyCommentsNum is static, so a value left by one test would otherwise show
 * in the next. startMain keeps its ActivityController in a field so a test can pause and resume
 * the same activity. The row helpers read children of the menu ListView, so they see only rows
 * already laid out.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.db.UserInfoDBHelper;
import com.solsanix.client.model.HttpUrls;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

/** The main screen's left drawer: its menu, night and day, the user panel. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainDrawerTest {

    private Store server;
    private ActivityController<ActivityMain> controller;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.clearDatabase();
        // Static state survives between tests in the same process, so it is reset here rather than
        // relying on the database clear.
        NewsApplication.mReplyMyCommentsNum = 0;
    }

    /** Starts the main screen as the start logo does; the first start opens the drawer. */
    private ActivityMain startMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        controller = Robolectric.buildActivity(ActivityMain.class, intent).setup();
        return controller.get();
    }

    /** Runs what the main looper has for the next frames (a list lays out its new rows). */
    private static void idle() {
        // The main looper is paused under Robolectric; idleFor advances its clock by 100 ms and
        // runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(ActivityMain main, int position) {
        // Child index equals adapter position only while the list's first visible row is position
        // 0; the five menu rows are assumed laid out and unscrolled.
        return ((ListView) main.findViewById(R.id.left_menu_content)).getChildAt(position);
    }

    private static String title(ActivityMain main, int position) {
        return ((TextView) row(main, position).findViewById(R.id.slider_menu_txt)).getText().toString();
    }

    private static void tap(ActivityMain main, int position) {
        ListView menu = (ListView) main.findViewById(R.id.left_menu_content);
        // performItemClick calls the list's item click listener with this row, position and id as
        // a real tap would, without touch events.
        menu.performItemClick(row(main, position), position, menu.getItemIdAtPosition(position));
        idle();
    }

    private static String started(ActivityMain main) {
        // Each call consumes one started intent; if the tap started nothing, the result is null
        // and getComponent throws, failing the test.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }


    /** Lets the drawer's slide end: the frames drawn meanwhile move it (its last one comes after the end). */
    private static void settle(DrawerLayout layout) {
        // Nothing draws in a test, so computeScroll is called by hand after each 500 ms step;
        // without it the drawer's scroller would never move the views to their end position.
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            layout.computeScroll();
        }
        // Runs the callbacks posted once the slide stops, such as the drawer's opened or closed
        // listeners.
        idle();
    }

    @Test
    public void eachMenuRowOpensItsScreenAndMyCommentsAsksForALoginFirst() throws Exception {
        ActivityMain main = startMain();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            titles.add(title(main, i));
        }
        assertEquals(Arrays.asList("我的收藏", "我的评论", "意见反馈", "夜间模式", "设置"), titles);
        // Each tap is followed by its started() check so that every consumed intent pairs with the
        // tap that started it.
        tap(main, 0);
        assertEquals(ActivityCollectNewsManager.class.getName(), started(main));
        // The database was cleared in setUp, so no user is logged in and My Comments is expected
        // to start the login screen instead.
        tap(main, 1);
        assertEquals(ActivityUserLogin.class.getName(), started(main));
        tap(main, 2);
        assertEquals(ActivityFeedback.class.getName(), started(main));
        // Row 3, the night switch, is left to its own test; settings is started for a result, with
        // request code 17 expected.
        tap(main, 4);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivitySetting.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(17, settings.requestCode);
    }

    @Test
    public void loggedInMyCommentsShowsTheNewRepliesAndOpeningItResetsThem() throws Exception {
        // The two comments posted while logged in as user 10002 are expected to count as two
        // unread replies for user 10001, who logs in last and so is the current user when the app
        // starts.
        TestSupport.login("李雷", "lilei2015", 10002);
        TestSupport.postComment(1001, 1, "抢到了吗");
        TestSupport.postComment(1001, 1, "我没抢到");
        TestSupport.login("zhangsan", "abc123", 10001);
        // Started from the launcher: the count, asked for on the start screen, shows on the first drawer.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final ActivityStartLogo logo = Robolectric.buildActivity(ActivityStartLogo.class, launch).setup().get();
        // Waits until the start screen has both finished and set the static count to 2 from the
        // server.
        TestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return logo.isFinishing() && NewsApplication.mReplyMyCommentsNum == 2;
            }
        });
        // The main screen is built from the intent the start screen launched, so it sees the same
        // extras and flags as on a real launch.
        final ActivityMain main = Robolectric.buildActivity(ActivityMain.class, shadowOf(logo).getNextStartedActivity()).setup().get();
        idle();
        final TextView count = (TextView) row(main, 1).findViewById(R.id.slider_menu_mycomments_text);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());
        // The badge view exists in every row but is shown only on My Comments.
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.slider_menu_mycomments_text).getVisibility());

        tap(main, 1);
        assertEquals(ActivityMyComments.class.getName(), started(main));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The looper is idled inside the poll so the UI update that hides the badge can
                // run while the count is being reset.
                idle();
                return NewsApplication.mReplyMyCommentsNum == 0 && count.getVisibility() == View.GONE;
            }
        });
        // Opening My Comments is also expected to mark the replies read on the server.
        assertEquals(0, server.unreadReplies("10001"));
    }

    @Test
    public void theNightRowSwitchesTheThemeAndItsLabelAndBack() throws Exception {
        final ActivityMain main = startMain();
        // The loop below reads colours from the news list and its adapter, so both must exist
        // before the first tap.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.newsListView != null && main.newsListView.mAdapterNewsList != null;
            }
        });
        // The drawer's background colour is set on the parent of left_menu_layout, not on that
        // layout itself.
        View drawer = (View) main.findViewById(R.id.left_menu_layout).getParent();
        String[] labels = {"日间模式", "夜间模式"};
        // Row 0 holds the night colours expected after the first tap and row 1 the day colours
        // after the second; the columns are drawer background, news list background, news title
        // text and search word text.
        int[][] colours = {{R.color.left_slider_background_night, R.color.background_night, R.color.gray_title_news_night,
                R.color.ui_base_text_color_night_1}, {R.color.left_slider_background_sun, R.color.background,
                R.color.gray_title_news, R.color.ui_base_text_color_black_6}};
        int[] themes = {R.style.ThemeActivityMain_Night, R.style.ThemeActivityMain_Day};
        // Starting in day mode, the first pass switches to night and the second back to day; the
        // row's label names the mode the next tap would switch to.
        for (int i = 0; i < 2; i++) {
            tap(main, 3);
            assertEquals(i == 0, SettingDBHelper.getIsNightTheme());
            assertEquals(labels[i], title(main, 3));
            assertEquals(themes[i], main.getThemeResId());
            assertEquals(main.getResources().getColor(colours[i][0]), ((ColorDrawable) drawer.getBackground()).getColor());
            assertEquals(main.getResources().getColor(colours[i][1]),
                    ((ColorDrawable) main.newsListView.mRootView.getBackground()).getColor());
            // A fresh row from getView with no convertView reflects the current theme rather than
            // a recycled view's old colour.
            View news = main.newsListView.mAdapterNewsList.getView(1, null, main.newsListView.mListView.getRefreshableView());
            assertEquals(main.getResources().getColor(colours[i][2]),
                    ((TextView) news.findViewById(R.id.news_adapter_news_0_3_text)).getCurrentTextColor());
            // The action bar's search word, made again by invalidateOptionsMenu, takes the new text colour.
            ArrayList<View> search = new ArrayList<View>();
            main.getWindow().getDecorView().findViewsWithText(search, "搜索", View.FIND_VIEWS_WITH_TEXT);
            TextView word = (TextView) search.get(0);
            // The search word's colour may come from a ForegroundColorSpan in its text or from the
            // TextView's own colour; the assertion prefers the span when there is one.
            ForegroundColorSpan[] span = word.getText() instanceof Spanned ? ((Spanned) word.getText())
                    .getSpans(0, word.length(), ForegroundColorSpan.class) : new ForegroundColorSpan[0];
            assertEquals(main.getResources().getColor(colours[i][3]),
                    span.length > 0 ? span[0].getForegroundColor() : word.getCurrentTextColor());
        }
    }

    @Test
    public void theUserPanelShowsTheLoginTipThenTheUserWhoCanLogOut() throws Exception {
        ActivityMain main = startMain();
        View tip = main.findViewById(R.id.left_menu_login_tip_layout);
        View user = main.findViewById(R.id.left_menu_user_info_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.GONE, user.getVisibility());
        assertEquals("版本1.0", ((TextView) main.findViewById(R.id.left_menu_version_text)).getText().toString());
        tip.performClick();
        assertEquals(ActivityUserLogin.class.getName(), started(main));

        // Back from the login screen, logged in.
        TestSupport.login("zhangsan", "abc123", 10001);
        // Pausing and resuming re-runs onResume, where the panel is expected to read the new login
        // state from the database.
        controller.pause().resume();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, user.getVisibility());
        assertEquals("zhangsan", ((TextView) main.findViewById(R.id.left_menu_username)).getText().toString());
        final View avatar = main.findViewById(R.id.left_menu_avatar);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The shown bitmap must be one of those cached for user 10001's icon URL, showing
                // it came through the image loader for that user.
                return MemoryCacheUtils.findCachedBitmapsForImageUri(HttpUrls.getUserIconUrl(10001),
                        ImageLoader.getInstance().getMemoryCache())
                        .contains(((BitmapDrawable) ((ImageView) avatar).getDrawable()).getBitmap());
            }
        });

        // A click on the user offers to log out: cancelled, then confirmed.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // The first pass cancels and the user stays logged in; the second confirms and the
            // user is logged out.
            user.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle();
            // Idling first lets the dialog's button handler finish before the login state is read.
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, UserInfoDBHelper.isLogined());
        }
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.GONE, user.getVisibility());
    }

    @Test
    public void theActionBarsToggleAndASwipeOpenTheDrawer() throws Exception {
        ActivityMain main = startMain();
        DrawerLayout layout = (DrawerLayout) main.findViewById(R.id.main_drawer_layout);
        View drawer = main.findViewById(R.id.main_left_drawer);
        // On the very first start the drawer is expected to be open.
        assertTrue(layout.isDrawerOpen(drawer));
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(layout);
        assertFalse(layout.isDrawerOpen(drawer));
        // Closing the drawer records that the user has learned it; this flag decides whether later
        // starts open the drawer.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("left_slider_drawer_learned", false));

        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(layout);
        assertTrue(layout.isDrawerOpen(drawer));
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(layout);
        assertFalse(layout.isDrawerOpen(drawer));

        // A swipe from the screen's left edge.
        long t = SystemClock.uptimeMillis();
        int y = layout.getHeight() / 2;
        // The press starts at x = 2 so it lands inside the left edge zone where the drawer accepts
        // drags.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int x = 20; x <= 200; x += 20) {
            // Moves in 20-pixel steps from 20 to 200, each stamped x/2 ms after the press (10 to
            // 100 ms), before the release at 110 ms.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 2, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 200, y, 0));
        settle(layout);
        assertTrue(layout.isDrawerOpen(drawer));
        // Back closes it and leaves the app open
        main.onBackPressed();
        settle(layout);
        assertFalse(layout.isDrawerOpen(drawer));
        assertFalse(main.isFinishing());

        // Once learned, the next start leaves the drawer closed.
        ActivityMain again = startMain();
        assertFalse(((DrawerLayout) again.findViewById(R.id.main_drawer_layout))
                .isDrawerOpen(again.findViewById(R.id.main_left_drawer)));
    }
}

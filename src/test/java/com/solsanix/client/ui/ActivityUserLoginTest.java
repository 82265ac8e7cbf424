/*
 * Robolectric tests for the login screen: password login against the server's accounts, input
 * checks, and login through a platform web page. submit() fills both fields and taps the submit
 * button. platformAnswer covers a full platform round trip: it taps the QQ button, checks the URL
 * handed to the platform screen, builds that screen, calls its page bridge directly as the page
 * would, and passes the result back to the login screen. The database is cleared before each test
 * so that no logged-in user carries over.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.db.SynCollectDBHelper;
import com.solsanix.client.db.UserInfoDBHelper;
import com.solsanix.client.model.HttpUrls;
import com.solsanix.client.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ActivityUserLoginTest {

    private Store server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.clearDatabase();
    }

    /** Starts the screen as the drawer does. */
    private ActivityUserLogin start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUserLogin.class);
        return Robolectric.buildActivity(ActivityUserLogin.class, intent).setup().get();
    }

    private void submit(ActivityUserLogin activity, String name, String pwd) {
        ((EditText) activity.findViewById(R.id.user_login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.user_login_pwd)).setText(pwd);
        activity.findViewById(R.id.user_login_submit).performClick();
    }

    @Test
    public void aKnownUserLogsInAndTheQueuedFavouritesReachTheServer() throws Exception {
        // A favourite saved for syncing before login; after a successful login it must reach the
        // server under the user's id.
        new SynCollectDBHelper().insert("1001", "queued", 1);
        final ActivityUserLogin activity = start();
        submit(activity, "zhangsan", "abc123");
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // This only becomes true once login has succeeded and the saved favourites have
                // been sent for user 10001.
                return server.favorites("10001").contains(1001);
            }
        });
        assertTrue(UserInfoDBHelper.isLogined());
        assertEquals("zhangsan", UserInfoDBHelper.getUserInfoName());
        assertEquals("10001", UserInfoDBHelper.getUser().getUser_Id());
        // A successful login closes the login screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        ActivityUserLogin activity = start();
        // The password differs from the right one by its last character only.
        submit(activity, "zhangsan", "abc124");
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(activity.getString(R.string.user_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoDBHelper.isLogined());
        // A refused login leaves the screen open so the user can retry.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldSendsNothing() throws Exception {
        ActivityUserLogin activity = start();
        // An empty password and a name of spaces only are both caught before sending, and each
        // shows the empty-field toast.
        submit(activity, "zhangsan", "");
        submit(activity, " ", "abc123");
        // a request would end in a second message (refused or logged in)
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two toasts, both from the empty checks; a request would have added a third.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.user_login_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoDBHelper.isLogined());
    }

    /** Opens the platform screen from the login screen's button; the page's call is made on its bridge. */
    private Intent platformAnswer(ActivityUserLogin login, String name, String id, String auth, String type) {
        login.findViewById(R.id.user_login_qq).performClick();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        // The platform screen is given the QQ login URL and must load it first.
        assertEquals(HttpUrls.USER_LOGIN_QQ_URL, started.getStringExtra(ActivityUserPlatformLogin.KEY_LOGIN_PLATFORM_URL));
        ActivityUserPlatformLogin platform = Robolectric.buildActivity(ActivityUserPlatformLogin.class, started)
                .setup().get();
        // The screen's web view is the first child of its layout.
        WebView web = (WebView) ((LinearLayout) platform.findViewById(R.id.activity_user_platform_login)).getChildAt(0);
        assertEquals(HttpUrls.USER_LOGIN_QQ_URL, shadowOf(web).getLastLoadedUrl());
        ((ActivityUserPlatformLogin.loginByQQOrSina) shadowOf(web).getJavascriptInterface("qqorsinalogin"))
                .GetUserLoginInfo(name, id, auth, type);
        assertTrue(platform.isFinishing());
        // The platform screen closes with RESULT_OK, and its result intent is what the login
        // screen receives.
        assertEquals(Activity.RESULT_OK, shadowOf(platform).getResultCode());
        Intent result = shadowOf(platform).getResultIntent();
        // Delivers the result to the login screen as if the platform screen had returned.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void aQQAnswerLogsTheUserIn() {
        ActivityUserLogin login = start();
        Intent result = platformAnswer(login, "qq_wang", "10003", "qq-7f3a9c", "qq");
        assertEquals("qq_wang", ((UserInfo) result.getParcelableExtra("loginUserInfo")).getUser_Name());
        assertTrue(UserInfoDBHelper.isLogined());
        assertEquals("qq_wang", UserInfoDBHelper.getUserInfoName());
        // The platform's type is stored with the user.
        assertEquals("qq", UserInfoDBHelper.getUser().getUser_Platform_Name());
        assertTrue(login.isFinishing());
    }

    /** A link on the login page leads elsewhere: that page's call is not taken, the login site's answer page's is. */
    @Test
    public void onlyTheLoginSitesPagesCanLogTheUserIn() {
        ActivityUserLogin login = start();
        login.findViewById(R.id.user_login_sina).performClick();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        ActivityUserPlatformLogin platform = Robolectric.buildActivity(ActivityUserPlatformLogin.class, started)
                .setup().get();
        WebView web = (WebView) ((LinearLayout) platform.findViewById(R.id.activity_user_platform_login)).getChildAt(0);
        // Runs the page-load callbacks for the first page, the way a real load would.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        ActivityUserPlatformLogin.loginByQQOrSina bridge =
                (ActivityUserPlatformLogin.loginByQQOrSina) shadowOf(web).getJavascriptInterface("qqorsinalogin");

        // A link to another page on the same site; after it, the bridge must ignore the login
        // call.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.newsportal.example/inc/about.htm");
        shadowOf(Looper.getMainLooper()).idle();
        bridge.GetUserLoginInfo("sina_li", "10004", "sina-forged", "sina");
        // The forged answer is ignored, so the platform screen stays open.
        assertFalse(platform.isFinishing());

        // Going to the login site's answer page makes the bridge accept calls again.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://passport.newsportal.example/weibo/callback.aspx");
        shadowOf(Looper.getMainLooper()).idle();
        bridge.GetUserLoginInfo("sina_li", "10004", "sina-5d2e", "sina");
        assertTrue(platform.isFinishing());
        // The accepted answer is returned to the caller as a UserInfo.
        assertEquals("sina_li", ((UserInfo) shadowOf(platform).getResultIntent().getParcelableExtra("loginUserInfo")).getUser_Name());
    }

    @Test
    public void anIncompletePlatformAnswerLogsNobodyIn() {
        ActivityUserLogin login = start();
        // With an empty auth value the result holds no user even though the screen still returns
        // RESULT_OK, so nobody is logged in and the login screen stays open.
        assertNull(platformAnswer(login, "qq_wang", "10003", "", "qq").getParcelableExtra("loginUserInfo"));
        assertFalse(UserInfoDBHelper.isLogined());
        assertFalse(login.isFinishing());
    }
}

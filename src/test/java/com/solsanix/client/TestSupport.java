package com.solsanix.client;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.DBHelper;
import com.solsanix.client.db.UserInfoDBHelper;

import com.loopj.android.http.AsyncHttpClient;
import com.solsanix.client.logic.CommentsHelper;
import com.solsanix.client.model.HttpUrls;
import com.solsanix.client.model.UserInfo;
import com.solsanix.client.util.http.AsyncHttpRequestClient;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.NewsServer;
import stubs.server.Store;

/**
 * What the tests share: the app's database outlives one test (it is a process-wide singleton), so
 * each test starts from empty tables; the stand-in server, fresh for each test, with the device id a
 * phone has; and waiting for work that ends on the main looper.
 */
public final class TestSupport {

    public static Store server() {
        NewsServer.start();
        NewsServer.store().reset();
        // A fixed ANDROID_ID keeps the device id the same on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1e0c0ffee0a1b2");
        return NewsServer.store();
    }

    private static final String[] TABLES = {"news_article", "news_article_content", "news_syn_collect",
            "news_column", "news_column_sources", "silder_menu", "news_article_comments"};

    public static void clearDatabase() {
        // The last test's requests and tasks, still under way, would write into the emptied tables.
        ((AsyncHttpClient) ReflectionHelpers.getStaticField(AsyncHttpRequestClient.class, "httpClient")).cancelAllRequests(true);
        CountDownLatch drained = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so countDown runs only after every
        // task queued before it. If that takes more than 10 s, the clearing goes on anyway.
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        try {
            drained.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
        for (String table : TABLES) {
            // A null where clause removes every row.
            db.delete(table, null, null);
        }
        // Those tasks also kept their lists' refresh and paging times and update counts.
        SharedPreferences.Editor times = NewsApplication.mSP.edit();
        for (String key : NewsApplication.mSP.getAll().keySet()) {
            // Only these prefixes are removed; settings such as the text size stay.
            if (key.startsWith("news_") || key.startsWith("update_")) {
                times.remove(key);
            }
        }
        // commit() writes before returning, so the next test reads the cleared values.
        times.commit();
    }

    /** Saves a user as the login screen does. */
    public static void login(String name, String pwd, int id) {
        UserInfo user = new UserInfo();
        user.setUser_Name(name);
        user.setUser_Pwd(pwd);
        user.setUser_Id("" + id);
        user.setUser_AvatarURL(HttpUrls.getUserIconUrl(id));
        UserInfoDBHelper.saveLoginUser(user);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A zero tick runs only tasks already due. The 20 ms real sleep gives background threads
        // time to post their results.
        poll(condition, 20, Duration.ZERO);
    }

    /** Like waitFor, but the looper's clock goes on (animations, scrolling by frames). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // Each round moves the looper clock 20 ms, so frame-timed work goes forward.
        poll(condition, 10, Duration.ofMillis(20));
    }

    private static void poll(Callable<Boolean> condition, long sleepMillis, Duration tick) throws Exception {
        // The condition is checked before the deadline, so a condition that already holds returns
        // at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(sleepMillis);
            shadowOf(Looper.getMainLooper()).idleFor(tick);
        }
    }

    /** Posts a comment (rid 0) or a reply the way the app does, as whoever is logged in, and waits for success. */
    public static void postComment(int articleId, int rid, String text) throws Exception {
        // Stays null until one of the callbacks runs.
        final String[] answer = new String[1];
        new CommentsHelper().postComments(articleId, rid, text, new CommentsHelper.GetNewsCommentsContent() {
            public void onFailure(int statusCode) {
                answer[0] = "failed " + statusCode;
            }

            public void onSuccess(int statusCode, String content) {
                answer[0] = content;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answer[0] != null;
            }
        });
        // Anything but the server's success text fails, including "failed <code>" from onFailure.
        if (!"发表成功".equals(answer[0])) {
            throw new AssertionError(answer[0]);
        }
    }
}

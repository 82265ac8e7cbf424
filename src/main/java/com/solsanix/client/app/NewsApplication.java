/*
 * Sets up process-wide state when the app starts: it stores the instance, the application context
 * and the default shared preferences in static fields, sets default settings, and then starts the
 * image loader, the update agent and the XG push service. Activities registered through
 * addActivity are held weakly, so the list does not keep them from being collected, and appExit
 * can finish those still alive. setXinGeTag keeps the device's push tags in step with the push
 * setting.
 */
package com.solsanix.client.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.db.SharedPreferencesHelper;
import com.solsanix.client.util.image.UniversalImageLoader;
import com.solsanix.client.util.share.UMSocializeConfig;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 程序入口，初始化应用数据
 *
 */
public class NewsApplication extends Application {
    public static final String TAG = NewsApplication.class.getSimpleName();

    /**
     * Null until onCreate runs, so getApp returns null before that.
     */
    private static NewsApplication instance;

    public static Context sAppContext;
    public static SharedPreferences mSP;

    private List<WeakReference<Activity>> activities;

    public static String ACTIVITYMAIN_NAME = "";
    public static int mIsAPPExitCount = 0;

    public static int mReplyMyCommentsNum = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        setInstance(this);
        sAppContext = getApplicationContext();

        mSP = PreferenceManager.getDefaultSharedPreferences(sAppContext);
        activities = new ArrayList<WeakReference<Activity>>();

        SettingDBHelper.setDefaultValues();
        UniversalImageLoader.initImageLoader();
        UMSocializeConfig.initUmengUpdateAgent();

        initXGPush();

    }


    private static void setInstance(NewsApplication app) {
        instance = app;
    }

    public static NewsApplication getApp() {
        return instance;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 记录activity
     */
    public void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    /**
     * 退出应用
     */
    public void appExit() {
        // Walks from the last added entry to the first, so the newest activity finishes first;
        // entries whose activity was collected are skipped, and no entries are removed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get() != null) {
                activities.get(i).get().finish();
            }
        }
    }

    private void initXGPush() {

        XGPushConfig.enableDebug(getApplicationContext(), false);
        XGPushManager.registerPush(getApplicationContext());
        startService(new Intent(getApplicationContext(), XGPushService.class));
    }

    public static void setXinGeTag(Context context, boolean setXGTag) {

        // Runs when forced by setXGTag or when the stored flag from getXGPushSetTag is false; with
        // setXGTag false and the flag true, nothing changes.
        if (context != null && (setXGTag || !SharedPreferencesHelper.getXGPushSetTag())) {

            XGPushManager.deleteTag(context.getApplicationContext(), "Test");
            boolean isPushNotification = SettingDBHelper.getPushControl();
            // Deletes the other tag of the pair before setting the one that matches the push
            // setting.
            if (isPushNotification) {
                XGPushManager.deleteTag(context.getApplicationContext(), "拒绝消息通知");
                XGPushManager.setTag(context.getApplicationContext(), "接收消息通知");
            } else {
                XGPushManager.deleteTag(context.getApplicationContext(), "接收消息通知");
                XGPushManager.setTag(context.getApplicationContext(), "拒绝消息通知");
            }
        }
    }
}

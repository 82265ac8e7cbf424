/*
 * Seeds the side-menu table with its entries and decides when to do so again. initSilderMenu
 * checks a boolean in the default SharedPreferences. On the first run it writes the menu rows and
 * sets the flag. On later runs it rewrites them only when the stored old version code is below the
 * app's current version code, then saves that code. Titles are read from string resources when the
 * class loads, through NewsApplication.sAppContext, so that context must be set before this class
 * is first used.
 */
package com.solsanix.client.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.db.SharedPreferencesHelper;
import com.solsanix.client.db.SliderMenuDBHelper;
import com.solsanix.client.util.DeviceInfoUtils;

/**
 * 滑动菜单栏Helper
 */
public class SliderMenuHelper {

    /**
     * Ids 0 to 4 are the values written with each title by initSilderMenuData.
     */
    public final static int MNEU_MYCOLLECT_ID = 0;
    public final static int MNEU_MYCOMMENTS_ID = 1;
    public final static int MNEU_FEEDBACK_ID = 2;
    public final static int MNEU_READ_MODE_ID = 3;
    public final static int MNEU_SETTING_ID = 4;

    private final static String myCollectTitle= NewsApplication.sAppContext.
            getResources().getString(R.string.mneu_collect);
    private final static String myCommentsTitle= NewsApplication.sAppContext.
            getResources().getString(R.string.mneu_comments);
    private final static String feedbackTitle= NewsApplication.sAppContext.
            getResources().getString(R.string.mneu_feedback);
    /**
     * MNEU_READ_SUN is written for the read-mode row when night theme is on, and MNEU_READ_NIGHT
     * otherwise.
     */
    public final static String MNEU_READ_NIGHT = NewsApplication.sAppContext.
            getResources().getString(R.string.mneu_night);
    public final static String MNEU_READ_SUN = NewsApplication.sAppContext.
            getResources().getString(R.string.mneu_sun);
    private final static String settingTitle= NewsApplication.sAppContext.
            getResources().getString(R.string.mneu_setting);

    /**
     * Key of the init flag in the default SharedPreferences.
     */
    public static final String INIT_SILDERMENU = "Init_SilderMenu";

    public static void initSilderMenu() {
        final Context context = NewsApplication.sAppContext;
        try {
            if (!isInitialized(context)) {
                //首次调用系统初始化侧滑菜单数据
                initSilderMenuData();
                // The flag is set only after seeding returns. If seeding throws, the catch clears
                // it instead.
                saveInitFlag(context, true);
            } else {
                // Only this branch stores the version code. The first-run branch sets the flag but
                // does not save it.
                long oldVersionCode = SharedPreferencesHelper.getOldVersinVode();

                //比较版本是否有侧滑菜单的新数据
                if (oldVersionCode < DeviceInfoUtils.getAppVersionCode()) {
                    initSilderMenuData();
                    SharedPreferencesHelper.saveOldVersinVode();
                }
            }

        } catch (Exception ex) {
            // Any exception from the version check or seeding clears the flag, so the next call
            // takes the first-run branch and reseeds whatever the version.
            ex.printStackTrace();
            //如果出现异常，则下次系统自然调用
            saveInitFlag(context, false);
        }
    }

    public static void initSilderMenuData() {
        SliderMenuDBHelper silderMenuDBHelper = new SliderMenuDBHelper();
        // Walks positions 0 to 5, and each matched id gets one Insert call with its title.
        int length = 6;
        for (int i = 0; i < length; i++) {
            switch (i) {
                case MNEU_MYCOLLECT_ID:
                    silderMenuDBHelper.Insert(i, myCollectTitle);
                    break;
                case MNEU_MYCOMMENTS_ID:
                    silderMenuDBHelper.Insert(i, myCommentsTitle);
                    break;
                case MNEU_FEEDBACK_ID:
                    silderMenuDBHelper.Insert(i, feedbackTitle);
                    break;
                case MNEU_READ_MODE_ID:
                    // The theme is read at seeding time, so a later theme change is not picked up
                    // by this method.
                    if (SettingDBHelper.getIsNightTheme())
                        silderMenuDBHelper.Insert(i, MNEU_READ_SUN);
                    else
                        silderMenuDBHelper.Insert(i, MNEU_READ_NIGHT);
                    break;
                case MNEU_SETTING_ID:
                    silderMenuDBHelper.Insert(i, settingTitle);
                    break;
            }
        }
    }

    /**
     * 保存侧滑菜单初始化标记
     */
    private static void saveInitFlag(Context context, boolean inited) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(INIT_SILDERMENU, inited);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }

    /**
     * 判断侧滑菜单是否已经初始化
     */
    private static boolean isInitialized(Context context) {
        boolean inited = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as false, so a fresh install counts as not initialized.
        if (sp != null) {
            inited = sp.getBoolean(INIT_SILDERMENU, false);
        }
        return inited;
    }

}

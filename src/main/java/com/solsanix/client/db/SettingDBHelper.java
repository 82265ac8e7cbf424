/*
 * Gives typed read access to user settings stored in the shared preferences NewsApplication.mSP.
 * The preference keys and their defaults are read from string and bool resources when the class is
 * first initialized, through NewsApplication.sAppContext. Touching any member before that context
 * is set therefore fails class initialization. Each getter returns the stored value, or the
 * resource default when the key is absent. Night theme is the only setting written here; writing
 * and resetting all defaults is delegated to FragmentSetting.
 */
package com.solsanix.client.db;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.ui.fragment.FragmentSetting;

public class SettingDBHelper {

    /**
     * 设置
     **/
    //    字号大小
    public static final String KEY_TEXT_SIZE = NewsApplication.sAppContext.getResources().getString(R.string.key_text_size);
    //    文章尾页超链
    public static final String KEY_HIDE_TAIL = NewsApplication.sAppContext.getResources().getString(R.string.key_hide_tail);
    //    获取推送消息
    public static final String KEY_PUSH_CONTROL = NewsApplication.sAppContext.getResources().getString(R.string.key_push_control);
    //    显示列表图片
    public static final String KEY_DISPLAY_LIST_IMAGE = NewsApplication.sAppContext.getResources().getString(R.string.key_display_list_image);
    //    显示图片
    public static final String KEY_DISPLAY_IMAGE = NewsApplication.sAppContext.getResources().getString(R.string.key_display_image);
    //    清理缓存选项
    public static final String KEY_CLEAN_CACHES = NewsApplication.sAppContext.getResources().getString(R.string.key_clean_caches);
    //    自动检查更新
    public static final String KEY_AUTO_CHECK_UPDATE = NewsApplication.sAppContext.getResources().getString(R.string.key_auto_check_update);
    //    检查更新
    public static final String KEY_CHECK_UPDATE = NewsApplication.sAppContext.getResources().getString(R.string.key_check_update);
    //    当前主题状态
    public static final String KEY_IS_NIGHT_THEME = NewsApplication.sAppContext.getResources().getString(R.string.key_is_night_theme);

    /**
     * 设置默认值
     **/
    //    字号大小
    public static final String DEF_VALUE_TEXT_SIZE = NewsApplication.sAppContext.getResources().getString(R.string.def_value_text_size);
    //    获取推送消息
    public static final boolean DEF_VALUE_PUSH_CONTROL = NewsApplication.sAppContext.getResources().getBoolean(R.bool.def_value_push_control);
    //    文章尾页超链
    public static final boolean DEF_VALUE_HIDE_TAIL = NewsApplication.sAppContext.getResources().getBoolean(R.bool.def_value_hide_tail);
    //    显示列表图片
    public static final boolean DEF_VALUE_DISPLAY_LIST_IMAGE = NewsApplication.sAppContext.getResources().getBoolean(R.bool.def_value_display_list_image);
    //    显示图片
    public static final boolean DEF_VALUE_DISPLAY_IMAGE = NewsApplication.sAppContext.getResources().getBoolean(R.bool.def_value_display_image);
    //    自动检查更新
    public static final boolean DEF_VALUE_AUTO_CHECK_UPDATE = NewsApplication.sAppContext.getResources().getBoolean(R.bool.def_value_auto_check_update);
    //    当前夜间模式
    public static final boolean DEF_VALUE_IS_NIGHT_THEME = NewsApplication.sAppContext.getResources().getBoolean(R.bool.def_value_is_night_theme);

    /**
     * 获取尾页超连状态
     */
    public static boolean getHideTail() {
        // If the key holds a value of another type, SharedPreferences.getBoolean throws
        // ClassCastException instead of returning the default.
        return NewsApplication.mSP.getBoolean(KEY_HIDE_TAIL, DEF_VALUE_HIDE_TAIL);
    }

    /**
     * 获取字号大小
     */
    public static String getTextSize() {
        // The text size is kept as a String, not a number, and falls back to the
        // def_value_text_size resource.
        return NewsApplication.mSP.getString(KEY_TEXT_SIZE, DEF_VALUE_TEXT_SIZE);
    }

    /**
     * 是否接受推送消息
     */
    public static boolean getPushControl() {
        // Returns the resource default until a value is stored under KEY_PUSH_CONTROL.
        return NewsApplication.mSP.getBoolean(KEY_PUSH_CONTROL, DEF_VALUE_PUSH_CONTROL);
    }

    /**
     * 是否显示图片
     */
    public static boolean getDisplayImage() {
        // This setting is read independently of getDisplayListImage.
        return NewsApplication.mSP.getBoolean(KEY_DISPLAY_IMAGE, DEF_VALUE_DISPLAY_IMAGE);
    }

    /**
     * 是否显示列表图片
     */
    public static boolean getDisplayListImage() {
        // This reads the list-image setting, separate from KEY_DISPLAY_IMAGE.
        return NewsApplication.mSP.getBoolean(KEY_DISPLAY_LIST_IMAGE, DEF_VALUE_DISPLAY_LIST_IMAGE);
    }

    /**
     * 是否启动自动更新检查
     */
    public static boolean getAutoCheckUpdate() {
        // Falls back to def_value_auto_check_update when nothing is stored.
        return NewsApplication.mSP.getBoolean(KEY_AUTO_CHECK_UPDATE, DEF_VALUE_AUTO_CHECK_UPDATE);
    }

    public static void saveIsNightTheme(boolean isNightTheme) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A getIsNightTheme call right after this one already sees the new value.
        NewsApplication.mSP.edit().putBoolean(KEY_IS_NIGHT_THEME, isNightTheme).apply();
    }

    public static boolean getIsNightTheme() {
        // Reads the value written by saveIsNightTheme, or the resource default if it was never
        // saved.
        return NewsApplication.mSP.getBoolean(KEY_IS_NIGHT_THEME, DEF_VALUE_IS_NIGHT_THEME);
    }

    public static void setDefaultValues() {
        // The defaults are written by FragmentSetting; this class only reads with fallbacks.
        FragmentSetting.setDefaultValues(NewsApplication.sAppContext);
    }

    public static void resetDefaultValues() {
        // Delegates to FragmentSetting with the application context, as setDefaultValues does.
        FragmentSetting.resetDefaultValues(NewsApplication.sAppContext);
    }
}

package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Tencent's XG push SDK (not served by any registry). There is no push server here:
 * it keeps the registration and the tags it is given on the device, where they can be read back.
 */
public class XGPushManager {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context) {
        prefs(context).edit().putBoolean("registered", true).apply();
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).getBoolean("registered", false);
    }

    public static Set<String> getTags(Context context) {
        return new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
    }

    public static void setTag(Context context, String tag) {
        Set<String> tags = getTags(context);
        tags.add(tag);
        prefs(context).edit().putStringSet("tags", tags).apply();
    }

    public static void deleteTag(Context context, String tag) {
        Set<String> tags = getTags(context);
        tags.remove(tag);
        prefs(context).edit().putStringSet("tags", tags).apply();
    }
}

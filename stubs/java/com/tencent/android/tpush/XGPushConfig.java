package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for Tencent's XG push SDK (not served by any registry): its settings.
 */
public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
        XGPushManager.prefs(context).edit().putBoolean("debug", debug).apply();
    }
}

package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng's update SDK (not served by any registry). There is no update server here:
 * a check always finds no newer version, and answers its listener later on the main thread, as a
 * network reply would.
 */
public class UmengUpdateAgent {

    private static UmengUpdateListener listener;
    private static boolean updateOnlyWifi = true;

    public static void setDefault() {
        listener = null;
        updateOnlyWifi = true;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        // The pop-up only shows a found update, and none is ever found here.
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        check(context, updateOnlyWifi);
    }

    public static void forceUpdate(Context context) {
        check(context, false);
    }

    private static void check(Context context, boolean onlyWifi) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final int status = onlyWifi && (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) ? 2 : 1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(status, new UpdateResponse());
                }
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        new AlertDialog.Builder(context).setTitle(updateInfo.version).setMessage(updateInfo.updateLog)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}

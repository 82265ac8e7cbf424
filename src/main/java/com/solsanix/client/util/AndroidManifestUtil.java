/*
 * Reads <meta-data> values declared in the app's manifest, either for the application as a whole
 * or for one activity, service or receiver class of this package. Each method asks PackageManager
 * for the component's info with GET_META_DATA and then reads one key from its metaData Bundle.
 * Every lookup failure is caught and printed, so callers get the default (an empty string or 0)
 * instead of an exception.
 */
package com.solsanix.client.util;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * 获取AndroidManiFest 里的自定义标签的值
 */
public class AndroidManifestUtil {

    /**
     * 取得application的 <meta-data>
     */
    public static String getApplicationMetaData(Context context,String name){
        // An absent key, or a key holding a non-string value, makes getString return null, so the
        // result can be null as well as empty.
        String msg = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                // If the manifest declares no meta-data at all, metaData is null; the exception
                // this raises is caught below and the empty default stands.
                msg = ai.metaData.getString(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;

    }
    public static int getApplicationMetaIntData(Context context,String name){
        // A missing key also reads as 0 through Bundle.getInt, so a stored 0 cannot be told apart
        // from an absent entry.
        int msg = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                msg = ai.metaData.getInt(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;

    }
    /**
     * 取得activity的 <meta-data>
     */
    public static String getActivityMetaData(Context context, Class<? extends Activity> activityClass, String name){
        String msg = "";
        try {
            // The ComponentName pairs this app's package with the class name, so only components
            // of this package can be found; a class not declared in the manifest throws
            // NameNotFoundException, which is caught.
            ComponentName cn = new ComponentName(context, activityClass);
            ActivityInfo ai = context.getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA);
            if (ai != null) {
                msg = ai.metaData.getString(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;

    }
    /**
     * 取得service 的  <meta-data>
     */
    public static String getServiceMetaData(Context context, Class<? extends Service> serviceClass, String name){
        String msg = "";
        try {
            ComponentName cn = new ComponentName(context, serviceClass);
            ServiceInfo si = context.getPackageManager().getServiceInfo(cn,PackageManager.GET_META_DATA);
            if (si != null) {
                msg = si.metaData.getString(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 取得receiver 的  <meta-data>
     */
    public static String getReceiverMetaData(Context context, Class<? extends BroadcastReceiver> receiverClass, String name) {
        String msg = "";
        try {
            ComponentName cn = new ComponentName(context, receiverClass);
            // PackageManager describes receivers with ActivityInfo, so the same type as for
            // activities is used here.
            ActivityInfo ai = context.getPackageManager().getReceiverInfo(cn,
                    PackageManager.GET_META_DATA);
            if (ai != null) {
                msg = ai.metaData.getString(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
}

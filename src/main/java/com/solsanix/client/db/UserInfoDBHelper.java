/*
 * Persists the logged-in user's profile as separate keys in the application-wide preferences
 * NewsApplication.mSP and rebuilds a UserInfo from them. Login state has no flag of its own:
 * isLogined checks whether User_UUID or User_Pwd is present, and getUser returns null unless that
 * holds. saveLoginUser writes twelve keys, logout removes the same twelve, and logout2 removes all
 * of them except User_Id and User_Name. Writes use apply, which queues the disk write while making
 * the new values visible at once to reads through the same preferences object.
 */
package com.solsanix.client.db;

import android.content.SharedPreferences;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.model.UserInfo;
import com.solsanix.client.util.encrypt.MD5Util;

/**
 * 用户信息缓存管理类
 */
public class UserInfoDBHelper {
    /**
     * 保存登录用户
     *
     * @param uesr
     */
    public static void saveLoginUser(UserInfo uesr) {
        SharedPreferences.Editor mSE = NewsApplication.mSP.edit();
        // With a null user nothing is put and the editor is dropped without apply, so the stored
        // keys stay as they were.
        if (uesr != null) {
            // The password is stored as its MD5 string, so getUser returns that hash in User_Pwd,
            // and saving a user obtained from getUser hashes the hash again. A null string value
            // removes its key under the SharedPreferences contract, so a null User_UUID leaves
            // login state resting on User_Pwd alone.
            mSE.putString("User_Id", uesr.getUser_Id())
                    .putString("User_Name", uesr.getUser_Name())
                    .putString("User_Pwd", MD5Util.getMD5String(uesr.getUser_Pwd()))
                    .putString("User_AvatarURL", uesr.getUser_AvatarURL())
                    .putString("User_ProfileURL", uesr.getUser_ProfileURL())
                    .putString("User_Email", uesr.getUser_Email())
                    .putInt("User_Gender", uesr.getUser_Gender())
                    .putInt("User_Platform_Id", uesr.getUser_Platform_Id())
                    .putString("User_Platform_UUID", uesr.getUser_Platform_UUID())
                    .putString("User_Platform_Name", uesr.getUser_Platform_Name())
                    .putString("User_Platform_AccessToken", uesr.getUser_Platform_AccessToken())
                    .putString("User_UUID", uesr.getUser_UUID())
                    .apply();
        }
    }

    /**
     * 获取用户
     *
     * @return 未登录时为null
     */
    public static UserInfo getUser() {
        UserInfo uesr = null;
        if (isLogined()) {
            uesr = new UserInfo();
            // Missing string keys read back as "" and missing int keys as 0, so a logged-in user
            // whose profile lacks some fields still gets a filled-in object.
            uesr.setUser_Id(NewsApplication.mSP.getString("User_Id", ""));
            uesr.setUser_Name(NewsApplication.mSP.getString("User_Name", ""));
            uesr.setUser_Pwd(NewsApplication.mSP.getString("User_Pwd", ""));
            uesr.setUser_AvatarURL(NewsApplication.mSP.getString("User_AvatarURL", ""));
            uesr.setUser_ProfileURL(NewsApplication.mSP.getString("User_ProfileURL", ""));
            uesr.setUser_Email(NewsApplication.mSP.getString("User_Email", ""));
            uesr.setUser_Gender(NewsApplication.mSP.getInt("User_Gender", 0));
            uesr.setUser_Platform_Id(NewsApplication.mSP.getInt("User_Platform_Id", 0));
            uesr.setUser_Platform_UUID(NewsApplication.mSP.getString("User_Platform_UUID", ""));
            uesr.setUser_Platform_Name(NewsApplication.mSP.getString("User_Platform_Name", ""));
            uesr.setUser_Platform_AccessToken(NewsApplication.mSP.getString("User_Platform_AccessToken", ""));
            uesr.setUser_UUID(NewsApplication.mSP.getString("User_UUID", ""));
        }

        return uesr;
    }

    /**
     * 获取用户名
     */
    public static String getUserInfoName() {
        return NewsApplication.mSP.getString("User_Name", "");
    }

    /**
     * 判断用户是否登录
     */
    public static boolean isLogined() {
        return (NewsApplication.mSP.contains("User_UUID")||(NewsApplication.mSP.contains("User_Pwd")));
    }

    /**
     * 登出时调用，清楚此用户信息
     */
    public static void logout() {
        NewsApplication.mSP.edit()
                .remove("User_Id")
                .remove("User_Name")
                .remove("User_Pwd")
                .remove("User_AvatarURL")
                .remove("User_ProfileURL")
                .remove("User_Email")
                .remove("User_Gender")
                .remove("User_Platform_Id")
                .remove("User_Platform_UUID")
                .remove("User_Platform_Name")
                .remove("User_Platform_AccessToken")
                .remove("User_UUID")
                .apply();
    }

    /**
     * Removes ten of the twelve profile keys and keeps User_Id and User_Name. User_UUID and
     * User_Pwd are removed too, so isLogined turns false while getUserInfoName still returns the
     * last saved name.
     */
    public static void logout2() {
        NewsApplication.mSP.edit()
                .remove("User_Pwd")
                .remove("User_AvatarURL")
                .remove("User_ProfileURL")
                .remove("User_Email")
                .remove("User_Gender")
                .remove("User_Platform_Id")
                .remove("User_Platform_UUID")
                .remove("User_Platform_Name")
                .remove("User_Platform_AccessToken")
                .remove("User_UUID")
                .apply();
    }

}

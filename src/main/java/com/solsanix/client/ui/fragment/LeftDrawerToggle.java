/*
 * Drawer toggle for the left menu that adds side effects to the base open and close handling.
 * Closing marks the drawer as learned, both in memory and in default shared preferences, and
 * opening sends a tracking event. Both effects are skipped while the owning fragment is not added,
 * because getActivity() may then return null.
 */
package com.solsanix.client.ui.fragment;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.alterel.report.BaseTracerImpl;

class LeftDrawerToggle extends ActionBarDrawerToggle {
    final FragmentMainLeftSliderMenuDrawer drawer;

    LeftDrawerToggle(FragmentMainLeftSliderMenuDrawer drawer, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.drawer = drawer;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!drawer.isAdded()) {
            // 设置fragment未添加，则直接返回
        } else {
            // The in-memory flag guards the write, so the preference is committed only on the
            // first close after the flag is false. commit() writes synchronously on the calling
            // thread.
            if (!drawer.drawerLearned) {
                drawer.drawerLearned = true;
                PreferenceManager.getDefaultSharedPreferences(drawer.getActivity()).edit().putBoolean("left_slider_drawer_learned", true).commit();
            }
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // 上报侧滑开启
        if (!drawer.isAdded()) {
            //设置fragment未添加，则直接返回
        } else {
            try {
                new BaseTracerImpl("solsanix_main")
                        .setV("main", 4).setV("value", 0)
                        .report();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Hides a view by starting a 500 ms slide toward one of four sides, by the view's own width or
 * height, and setting it GONE at once. Each method builds the TranslateAnimation from the view's
 * current laid-out size, so a view that has not been laid out yet has size 0 and does not move.
 */
package com.solsanix.client.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 *  4个方向  隐藏动画
 *  view.startAnimation(ta) //启动动画  ta.setFillAfter(true)//保留点终点的状态   view.setVisibility(View.GONE)//隐藏空间
 */
public class AnimationUtil {

    //向右滑动隐藏
    public static void slideToRightGone(View view){
        // The deltas are in pixels relative to the start position, so a view 300 px wide ends 300
        // px to the right of where it began.
        TranslateAnimation ta = new TranslateAnimation(
                0,
                view.getWidth(), //距离自身宽
                0, 0);
        ta.setDuration(500);
        ta.setFillAfter(true);
        view.startAnimation(ta);
        view.setVisibility(View.GONE);
    }

    //向左滑动隐藏
    public static void slideToLeftGone(View view){
        TranslateAnimation ta = new TranslateAnimation(
                0,
                -view.getWidth(),  //距离本身宽
                0, 0);
        ta.setDuration(500);
        ta.setFillAfter(true);
        view.startAnimation(ta);
        view.setVisibility(View.GONE);
    }
    //向下滑动隐藏
    public static void slideToBottomGone(View view){
        TranslateAnimation ta = new TranslateAnimation(
                0, 0, 0, view.getHeight());  //距离本身高
        ta.setDuration(500);
        ta.setFillAfter(true);
        view.startAnimation(ta);
        view.setVisibility(View.GONE);
    }
    //向上滑动隐藏
    public static void slideToTopGone(View view){
        TranslateAnimation ta = new TranslateAnimation(
                0, 0, 0, -view.getHeight());  //距离本身高
        ta.setDuration(500);
        ta.setFillAfter(true);
        view.startAnimation(ta);
        view.setVisibility(View.GONE);
    }
}

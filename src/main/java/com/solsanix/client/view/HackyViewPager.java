/*
 * ViewPager with both standard constructors; only touch interception differs from the base class.
 */
package com.solsanix.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *
 * ViewPager that ignores exceptions thrown while intercepting touch events
 *
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) { //context为创建此视图的操作。
        super(context);   //ViewPager构造函数
    }

    public HackyViewPager(Context context, AttributeSet attrs) { //attributeSet属性
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Either exception results in false, so this event is not intercepted and goes on to the
        // page's child views instead of propagating out.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        } catch (ArrayIndexOutOfBoundsException e){
            return false;
        }

    }

}

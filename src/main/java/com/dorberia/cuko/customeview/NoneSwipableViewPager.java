package com.dorberia.cuko.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only by code (tabs, buttons), never by a swipe.
 */
public class NoneSwipableViewPager extends ViewPager {

    public NoneSwipableViewPager(Context context) {
        super(context);
    }

    public NoneSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}

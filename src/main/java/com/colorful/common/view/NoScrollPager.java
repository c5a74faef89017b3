/*
 * Both touch entry points check the flag before delegating to ViewPager. With the flag set, the
 * pager neither intercepts nor consumes touches, so child views still receive them.
 */
package com.colorful.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages still change through setCurrentItem.
 */
public class NoScrollPager extends ViewPager {
    private boolean noScroll;

    public NoScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read on every touch event, so it can be toggled at any time.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !noScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !noScroll && super.onTouchEvent(event);
    }
}

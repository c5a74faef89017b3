/*
 * Adds nothing to GridLayoutManager. Its one constructor passes context, span count, orientation
 * and the reverse flag on unchanged.
 */
package com.colorful.common.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The video grid's layout manager.
 */
public class FixGirdLayoutManager extends GridLayoutManager {
    public FixGirdLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}

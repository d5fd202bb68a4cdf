package com.beldero.cinemapp;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid whose span count is as many columns of the given width as fit, at least one.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {

    /**
     * In pixels; must be positive, since the span count divides the usable width by it.
     */
    private final int mColumnWidth;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        // One span until the first layout knows the width.
        super(context, 1);
        mColumnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first measure the width is 0 or less, and the span count stays as it was.
        // Example: 1000 px usable with 300 px columns gives 3 spans; 250 px gives 1.
        if (width > 0) {
            setSpanCount(Math.max(1, width / mColumnWidth));
        }
        super.onLayoutChildren(recycler, state);
    }
}

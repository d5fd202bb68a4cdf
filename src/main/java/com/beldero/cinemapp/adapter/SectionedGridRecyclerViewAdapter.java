/*
 * Makes each section header fill a whole grid row, while every other item takes one column.
 */
package com.beldero.cinemapp.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Sectioned adapter for a RecyclerView with a GridLayoutManager: each header spans the whole row.
 */
public class SectionedGridRecyclerViewAdapter extends SimpleSectionedRecyclerViewAdapter {

    public SectionedGridRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                            RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        super(context, sectionResourceId, textResourceId, baseAdapter);

        // The RecyclerView must already have a GridLayoutManager, or this cast throws
        // ClassCastException.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span count is read on each call, so a count changed later, for example by an
                // autofit layout, is still matched; with 3 columns, a header takes 3 spans.
                return isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }
}

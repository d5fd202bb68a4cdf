/*
 * Turns a tap on any row of a RecyclerView into a callback that carries the row's adapter
 * position. The constructor registers an attach listener that gives each child the one shared
 * click listener as it attaches. That listener asks the RecyclerView for the child's holder and
 * passes the position to the OnItemClickListener set most recently.
 */
package com.beldero.cinemapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports taps on the rows of a RecyclerView with their adapter position. Leaves the rows' tags
 * alone.
 */
public class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Until a listener is set, taps are dropped.
            if (mOnItemClickListener != null) {
                // The position is read at tap time, so a recycled row reports the position it
                // holds now.
                int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Each attach sets the listener again, which covers both recycled and new views;
                // it replaces any click listener the row set for itself.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    /**
     * Returns this so that addTo(...).setOnItemClickListener(...) reads as one chain; passing null
     * stops reporting.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}

/*
 * Merges a base adapter's items and section header rows into one list. setSections sorts the
 * sections and records the merged position of each header. Binding, view types and counts then
 * either serve a header from that table or map the merged position back to a base position and
 * delegate to the base adapter. Only setSections rebuilds the table, so it must be called again
 * whenever the base items move.
 */
package com.beldero.cinemapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps a base adapter and inserts a header row before the base item at each section's first
 * position. All other rows are created and bound by the base adapter with its own position.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The base adapter must not use -1 as one of its own view types, or its rows would be inflated
     * as headers.
     */
    private static final int SECTION_TYPE = -1;

    private final Context mContext;
    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final RecyclerView.Adapter mBaseAdapter;
    /**
     * Keyed by each header's merged position. setSections adds keys in rising order, so index
     * order matches position order, and sectionedPositionToPosition relies on that.
     */
    private final SparseArray<Section> mSections = new SparseArray<Section>();

    public SimpleSectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                              RecyclerView.Adapter baseAdapter) {
        mContext = context;
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
    }

    /**
     * firstPosition is the base position that the header goes before; setSections fills in
     * sectionedPosition.
     */
    public static class Section {
        private final int firstPosition;
        private final CharSequence title;
        private int sectionedPosition;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = (TextView) view.findViewById(textResourceId);
        }
    }

    /**
     * Sorts the caller's array in place. Example: sections at base positions 0 and 3 get merged
     * positions 0 and 3+1=4, which gives H, b0, b1, b2, H, b3. Two sections with the same
     * firstPosition become two adjacent headers.
     */
    public void setSections(Section[] sections) {
        mSections.clear();
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section s1, Section s2) {
                return s1.firstPosition - s2.firstPosition;
            }
        });
        // Each header shifts the base items after it down by one row.
        int offset = 0;
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            // Every pass adds at least one to the key, so append keeps the keys sorted without a
            // search.
            mSections.append(section.sectionedPosition, section);
            offset++;
        }
        notifyDataSetChanged();
    }

    protected boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    /**
     * Subtracts the number of headers placed before the position. With headers at 0 and 4, merged
     * 5 maps to base 3 and merged 2 maps to base 1. The result holds only for positions that are
     * not headers.
     */
    private int sectionedPositionToPosition(int sectionedPosition) {
        int offset = 0;
        // The loop stops at the first header that is not before the position, which needs the
        // sorted order.
        for (int i = 0; i < mSections.size() && mSections.valueAt(i).sectionedPosition < sectionedPosition; i++) {
            offset++;
        }
        return sectionedPosition - offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }
        // Any other view type goes to the base adapter unchanged, so the base adapter creates its
        // own holders.
        return mBaseAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is a SectionViewHolder because getItemViewType returned SECTION_TYPE for this
        // same position.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(mSections.get(position).title);
        } else {
            // The base adapter is bound with its own position, so it indexes its data as usual.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // For example, 6 base items and 2 sections give 8 rows.
        return mBaseAdapter.getItemCount() + mSections.size();
    }
}

/*
 * Flattens sections into one ListView row list, where each section takes one header row followed
 * by getCountForSection(i) item rows. Every flat-position lookup walks the sections from the
 * first, adding each section's size plus one, until the position falls inside a section. getItem,
 * getItemId, getView, the view type and the enabled state all go through these two lookups.
 * Headers are view type 0 and items type 1, so ListView recycles each kind only into its own kind.
 */
package com.CaldaLor.DoctorEyes.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * ListView adapter for sectioned data. The flat list holds, for every section, one header row
 * followed by that section's items; subclasses describe sections and items, this class maps flat
 * positions to (section, position in section). Used with {@link PinnedHeaderListView}.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 counts the header row: sections [2, 0, 3] give 3 + 1 + 4 = 8 rows, and an
            // empty section still takes a header row.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    /** The section a flat position belongs to (its header row included). */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            // Example with sections [2, 3]: rows 0-2 belong to section 0 and rows 3-6 to section
            // 1. Each call is linear in the number of sections.
            if (position < end) {
                return i;
            }
            start = end;
        }
        // A position past the end gets the last section; with no sections at all, it gets section
        // 0.
        return Math.max(0, getSectionCount() - 1);
    }

    /** Index inside its section of the item at a flat position; -1 for a header row. */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                // The -1 skips the header: with sections [2, 3], row 3 gives -1 (a header) and row
                // 5 gives 1, the second item of section 1.
                return position - start - 1;
            }
            start = end;
        }
        // Positions past the end get -1, so they count as headers.
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public Object getItem(int position) {
        if (isSectionHeader(position)) {
            // Header rows carry no item: getItem returns null and getItemId returns -1.
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        if (isSectionHeader(position)) {
            return -1;
        }
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        // The section is needed for both kinds of row; only item rows also need the in-section
        // index.
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two type values above, which are the 0-based type ids ListView expects.
        return 2;
    }

    /** Header rows aren't clickable. */
    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // false makes ListView ask isEnabled for each row, which keeps header rows from being
        // clicked or selected.
        return false;
    }
}

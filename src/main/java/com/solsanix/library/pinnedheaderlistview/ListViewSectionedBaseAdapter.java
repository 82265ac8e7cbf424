package com.solsanix.library.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter for a list of sections: each section shows one header row, then its items. Counts are
 * asked from the subclass on every call, so nothing goes stale between its data changes and the
 * notify that follows them.
 */
public abstract class ListViewSectionedBaseAdapter extends BaseAdapter
        implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    public ListViewSectionedBaseAdapter() {
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public int getItemViewType(int section, int position) {
        return 0;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Each call walks every section, as do both position lookups below.
        for (int section = 0; section < getSectionCount(); section++) {
            // The 1 is the header row; counts [2, 3] give 7 rows.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int inSection = getPositionInSectionForPosition(position);
        // Header rows have no item.
        return inSection == -1 ? null : getItem(getSectionForPosition(position), inSection);
    }

    @Override
    public long getItemId(int position) {
        int inSection = getPositionInSectionForPosition(position);
        // Header rows get id -1.
        return inSection == -1 ? -1 : getItemId(getSectionForPosition(position), inSection);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection == -1) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, inSection, convertView, parent);
    }

    /**
     * Header rows use the types after the item types, so the two never share recycled views.
     */
    @Override
    public int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection == -1) {
            // With 2 item types, header type 0 becomes type 2.
            return getItemViewTypeCount() + getSectionHeaderViewType(section);
        }
        return getItemViewType(section, inSection);
    }

    @Override
    public int getViewTypeCount() {
        // Subclasses must keep item types below getItemViewTypeCount and header types below
        // getSectionHeaderViewTypeCount. Otherwise types collide or exceed this count.
        return getItemViewTypeCount() + getSectionHeaderViewTypeCount();
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    /**
     * Example: counts [2, 3] give the rows H0 a b H1 c d e; position 4 (d) is in section 1.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            start += getCountForSection(section) + 1;
            if (position < start) {
                return section;
            }
        }
        // -1 for a position past the last row.
        return -1;
    }

    /**
     * Index inside the section, or -1 for the section's header row (position 4 above gives 1).
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                // With counts [2, 3], rows 3 to 6 are section 1: 3 gives -1 (its header), 4 gives
                // 0 and 6 gives 2.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the last row also gives -1, so isSectionHeader is true for it.
        return -1;
    }
}

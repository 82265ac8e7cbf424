/*
 * Supplies a ViewPager with one news list fragment per column, built from the column's id and
 * type, and gives page titles only to columns of type 0. Every page reports POSITION_NONE, so a
 * call to notifyDataSetChanged makes the pager discard and rebuild all pages. getFragment lets
 * callers reach a page fragment that the parent class already holds.
 */
package com.solsanix.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.solsanix.client.model.NewsColumn;
import com.solsanix.client.ui.fragment.FragmentMainNewsList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Pager over news columns; every column gets a page fragment, only columns of type 0 a title.
 */
public class AdapterNewsMainPager extends FragmentStatePagerAdapter {
    /**
     * Kept as the caller's list, not a copy; a null list gives zero pages.
     */
    private List<NewsColumn> columns;

    public AdapterNewsMainPager(FragmentManager fm, List<NewsColumn> columns) {
        super(fm);
        this.columns = columns;

    }

    /**
     * Returns null when pos is outside the parent's fragment list, when that slot holds no
     * fragment, or when the reflective read throws, since the exception is only printed.
     */
    public Fragment getFragment(int pos) {
        Fragment fragment = null;
        try {
            // Reads the fragments cached by FragmentStatePagerAdapter
            Field f = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
            f.setAccessible(true);
            ArrayList<Fragment> list = (ArrayList<Fragment>) f.get(this);
            if (list.size() > pos && pos >= 0) {
                fragment = list.get(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        NewsColumn column = columns.get(position);
        return FragmentMainNewsList.newInstance(position, 0, column.getNewsColumnId(), 0,
                false, column.getNewsColumnType());
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        NewsColumn column = columns.get(position);
        CharSequence title = null;
        // For a column of type 1 titled Sports, the title stays null, so an empty string is
        // returned.
        if (column.getNewsColumnType() == 0) {

            title = column.getNewsColumnTitle();
        }
        return TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    public int getCount() {

        return columns == null ? 0 : columns.size();
    }
}

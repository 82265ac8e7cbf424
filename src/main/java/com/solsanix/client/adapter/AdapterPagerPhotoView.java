/*
 * Shows one photo page per string, each built by FragmentPhotoView from its string, with page
 * titles counting from 1. setItemList swaps in a copy of the list and, through POSITION_NONE,
 * rebuilds every page.
 */
package com.solsanix.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solsanix.client.ui.fragment.FragmentPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览器页面的Adapter
 *
 */
public class AdapterPagerPhotoView extends FragmentStatePagerAdapter {
    private List<String> items;

    public AdapterPagerPhotoView(FragmentManager fm) {
        this(fm, null);
    }

    public AdapterPagerPhotoView(FragmentManager fm, List<String> itemList) {
        super(fm);
        setItemList(itemList);
    }

    @Override
    public int getCount() {

        // Never null here, because both constructors end in setItemList, which always assigns a
        // list.
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gives title 1, and position 4 gives 5.
        return String.valueOf(position + 1);
    }

    @Override
    public Fragment getItem(int position) {

        return FragmentPhotoView.newInstance(items.get(position));
    }

    public void setItemList(List<String> itemList) {
        // A null list becomes an empty one.
        if (itemList == null) {
            items = new ArrayList<String>();
        } else {
            items = new ArrayList<String>(itemList);
        }
        notifyDataSetChanged();
    }

    public List<String> getItemList() {
        return items;
    }
}

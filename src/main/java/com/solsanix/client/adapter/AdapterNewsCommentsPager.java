/*
 * Pager adapter that creates one FragmentNewsComments per PagerNewsComments entry, passing the
 * page index with the entry's mode, article id, article type, article title and page number. Since
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page, and getItem
 * then reads the entries again. getFragment reads the superclass's private mFragments list by
 * reflection to reach a page already created. The list given to the constructor must be non-null,
 * because getCount and getPageTitle read it directly.
 */
package com.solsanix.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.solsanix.client.model.PagerNewsComments;
import com.solsanix.client.ui.fragment.FragmentNewsComments;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdapterNewsCommentsPager extends FragmentStatePagerAdapter {

    private List<PagerNewsComments> pagers;

    public AdapterNewsCommentsPager(FragmentManager fm, List<PagerNewsComments> pagers) {
        super(fm);
        this.pagers = pagers;
    }

    /**
     * Returns null when the reflected field cannot be read, the index is out of range, or no
     * fragment is held at that slot.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = null;
        try {
            Field f = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
            f.setAccessible(true);
            ArrayList<Fragment> mFragments = (ArrayList<Fragment>) f.get(this);
            if (mFragments.size() > position && position >= 0) {
                fragment = mFragments.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
    	PagerNewsComments pager = pagers.get(position);
		if (pager != null) {
			// The entry's values are passed only when the page is created; later changes to an
			// entry reach the page once it is rebuilt.
			FragmentNewsComments f = FragmentNewsComments.newInstance(position, pager.getMode(), pager.getNewsArticleId(), 
					pager.getNewsArticleType(), pager.getNewsArticleTitle(), pager.getPageNum());
			fragment = f;
		}
		return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
    	String pagerTitle = "";
		PagerNewsComments pager = pagers.get(position);
		// A null entry or an empty title gives an empty string.
		pagerTitle = (pager != null && !TextUtils.isEmpty(pager.getPagerTitle())) ? pager .getPagerTitle() : null;
		if (TextUtils.isEmpty(pagerTitle))
			pagerTitle = "";
		return pagerTitle;
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so each notifyDataSetChanged recreates all pages through
        // getItem.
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

}

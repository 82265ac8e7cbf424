/*
 * Pager adapter that creates one FragmentMyComments per PagerMyComments entry, passing the page
 * index and the entry's mode. getItemPosition returns POSITION_NONE for every page, so a
 * notifyDataSetChanged makes the pager drop and rebuild all pages. getFragment reaches a page the
 * superclass already created by reading its private mFragments list through reflection.
 */
package com.solsanix.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.solsanix.client.model.PagerMyComments;
import com.solsanix.client.ui.fragment.FragmentMyComments;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:我的评论
 */
public class AdapterMyCommentsPager extends FragmentStatePagerAdapter {
	
    private List<PagerMyComments> pagers;
    
	public AdapterMyCommentsPager(FragmentManager fm, List<PagerMyComments> pagers) {
		super(fm);
		this.pagers = pagers;
	}

	/**
	 * Returns null if the field cannot be read, if the index is outside the list, or if the
	 * superclass holds no fragment at that slot.
	 */
	public Fragment getFragment(int position) {
	    Fragment fragment = null;
	    try {
	        // Depends on the superclass's private field name; if it cannot be found, the exception
	        // is caught and null is returned.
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
		PagerMyComments pager = pagers.get(position);
		// A null entry yields a null fragment.
		if (pager != null) {
			FragmentMyComments f = FragmentMyComments.newInstance(position, pager.getMode());
			fragment = f;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String pagerTitle = "";
		try {
			PagerMyComments pager = pagers.get(position);
			// A null entry or an empty title both end up as an empty string, and any exception
			// from the lookup does too.
			pagerTitle = (pager != null && !TextUtils.isEmpty(pager .getPagerTitle())) ? pager.getPagerTitle():null;
			if (TextUtils.isEmpty(pagerTitle))
				pagerTitle = "";
		} catch (Exception e) {
			pagerTitle = "";
			e.printStackTrace();
		}
		return pagerTitle;
	}

	@Override
	public int getCount() {
		return pagers == null ? 0 : pagers.size();
	}

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    
    /**
     * Both overrides only delegate to FragmentStatePagerAdapter.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}

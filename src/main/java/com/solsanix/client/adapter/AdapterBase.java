package com.solsanix.client.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类.
 */
public abstract class AdapterBase<T> extends BaseAdapter {
	
	/** 上下文. */
	private Context context;
	
	/** layoutInflater. */
	private LayoutInflater layoutInflater;
	
	/** 数据集合. */
	private List<T> itemList;
	
	public AdapterBase(Context context, List<T> itemList) {
		this.setContext(context);
		// Must run after setContext, because it builds the inflater from the stored context.
		this.setLayoutInflater(this.context);
		this.setItemList(itemList);
	}
	
	public AdapterBase(Context context) {
		this(context, null);
	}
	
	@Override
	public int getCount() {
		return (itemList.size());
	}
	
	@Override
	public T getItem(int position) {
		return (itemList.get(position));
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted before them.
		return (position);
	}

	@Override
	public boolean hasStableIds() {
		return super.hasStableIds();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		// Dropdown rows reuse the normal row view.
		return getView(position, convertView, parent);
	}

	/**
	 * 设置数据集合.
	 * 
	 * @param itemList
	 *            the new 数据集合
	 */
	public void setItemList(List<T> itemList) {
		if (itemList != null) {
			// Copies the list so later changes to the caller's list do not reach the adapter
			// without a notify; null becomes empty, so getCount never sees null.
			this.itemList = new ArrayList<T>(itemList);
		} else {
			this.itemList = new ArrayList<T>();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Adds the item list to first.
	 * 
	 * @param itemList the item list
	 */
	public void addItemListToFirst(List<T> itemList) {
		addItemList(itemList, 0);
	}
	
	/**
	 * Adds the item list to last.
	 * 
	 * @param itemList the item list
	 */
	public void addItemListToLast(List<T> itemList) {
		addItemList(itemList, this.itemList.size());
	}
	
	/**
	 * Adds the item list.
	 * 
	 * @param itemList 数据集合
	 * @param index 数据添加的下标
	 */
	public void addItemList(List<T> itemList, int index) {
		if (itemList != null) {
			// Index must be within 0..size, or addAll throws IndexOutOfBoundsException.
			this.itemList.addAll(index, itemList);
		}
		// Notifies even when nothing was added.
		notifyDataSetChanged();
	}
	
	/**
	 * 获取数据集合.
	 * 
	 * @return 数据集合
	 */
	public List<T> getItemList() {
		// Returns the live internal list; changes through it need a manual notifyDataSetChanged.
		return itemList;
	}
	
	/**
	 * Clear item list.
	 */
	public void clearItemList() {
		itemList.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * 设置上下文.
	 * 
	 * @param context
	 *            the new context
	 */
	protected void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取上下文.
	 * 
	 * @return the context
	 */
	protected Context getContext() {
		return context;
	}
	
	/**
	 * 设置 layoutInflater.
	 * 
	 * @param context
	 *            the new layout inflater
	 */
	protected void setLayoutInflater(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * 获取 layoutInflater.
	 * 
	 * @return the layout inflater
	 */
	protected LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}

	
/**
 * The Class ViewHolder.
 */
public static final class ViewHolder {

    /**
     * Instantiates a new view holder.
     */
    protected ViewHolder() {
    }

    /**
     * Gets the view from tag.
     * 
     * @param <T> the generic type
     * @param view the view
     * @param viewId the view id
     * @return the child view
     */
    @SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int viewId) {
        // The row's tag holds the id-to-view cache, so rows using this helper must not use setTag
        // for anything else.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if (childView == null) {
            // A missing id caches null and retries the lookup on each call.
            childView = view.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        // Unchecked cast: a wrong T fails only where the caller uses the result.
        return (T) childView;
    }

}
}

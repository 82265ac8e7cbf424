/*
 * Grid adapter for the user's own NewsColumn categories while they are reordered by dragging.
 * exchange moves one item to a new index and sets a one-shot flag so the next bind draws the
 * target cell blank and selected. The visible flag and mRemove_position blank the last cell or the
 * cell marked for removal, and setRemove, remove and addItem redraw after each change. Positions 0
 * and 1 are drawn disabled.
 */
package com.solsanix.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.model.NewsColumn;
import com.solsanix.client.util.MLog;

import java.util.List;

public class AdapterMyCategoriesDrag extends AdapterBase<NewsColumn> {

    private TextView titleView;
    private boolean showDropItem = false;
    public int mRemove_position = -1;
    private boolean visible = true;
    private boolean exchanging = false;
    /**
     * Index passed as endPosition to the last exchange; getView reads it only while exchanging is
     * true.
     */
    private int targetPosition;

    public AdapterMyCategoriesDrag(Context context, List<NewsColumn> itemList) {
        super(context, itemList);
    }
    
    @SuppressLint("ViewHolder")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getLayoutInflater().inflate(R.layout.item_gridview_mycategories, parent, false);
        titleView = ViewHolder.get(convertView, R.id.item_gridview_mycategories_textview);
        NewsColumn column = getItem(position);
        titleView.setText(column.getNewsColumnTitle());
        // The first two cells are drawn disabled; a blanking rule further down may enable them
        // again.
        if(position <= 1)
        	titleView.setEnabled(false);
        
        // exchanging is cleared the first time the target cell is bound while showDropItem is
        // false, so it is drawn blank once; while showDropItem is true the flag stays set.
        if (exchanging){
            if (position == targetPosition && !showDropItem) {
            	titleView.setText("");
            	titleView.setSelected(true);
            	titleView.setEnabled(true);
            	exchanging = false;
            }
        }
        
        if (!visible && position == (getItemList().size() - 1)) {
        	titleView.setText("");
            titleView.setSelected(true);
            titleView.setEnabled(true);
        }
        if(mRemove_position == position){
        	titleView.setText("");
        }
        return convertView;
    }

    public void setRemove(int position) {
        mRemove_position = position;
        notifyDataSetChanged();
    }

    public void remove() {
        getItemList().remove(mRemove_position);
        mRemove_position = -1;
        notifyDataSetChanged();
    }

    public void addItem(NewsColumn item) {
        getItemList().add(item);
        notifyDataSetChanged();
    }

    /**
     * Neither this setter nor setVisible calls notifyDataSetChanged; the new value applies at the
     * next bind.
     */
    public void setShowDropItem(boolean showItem) {
        this.showDropItem = showItem;
    }

    public boolean isVisible() {
        return visible;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    /**
     * Moves the item at startPosition to endPosition by inserting a copy first and then removing
     * the original, whose index shifts by one when the insert lands before it. Moving forward from
     * 1 to 3 in [A,B,C,D,E] inserts B at 4 giving [A,B,C,D,B,E], then removes index 1 giving
     * [A,C,D,B,E]. Moving back from 3 to 1 inserts D at 1 giving [A,D,B,C,D,E], then removes index
     * 4 giving [A,D,B,C,E].
     */
    public void exchange(int startPosition, int endPosition){
    	try {
            this.targetPosition = endPosition;
            NewsColumn itemCache = getItem(startPosition);
            if (startPosition < endPosition) {
            	getItemList().add(endPosition + 1, itemCache);
                getItemList().remove(startPosition);
            } else {
            	getItemList().add(endPosition, itemCache);
                getItemList().remove(startPosition + 1);
            }
            this.exchanging = true;
            this.notifyDataSetChanged();
        }catch (Exception e){
        	MLog.e("AdapterMyCategoriesDrag:", e.toString());
        }
    }
}

/*
 * Grid adapter for NewsColumn categories on a drag-and-drop editing screen, inflating a fresh cell
 * for every position. Two flags blank a cell: visible set to false blanks the last cell, and
 * mRemove_position blanks the cell marked by setRemove until remove deletes it from the list.
 */
package com.solsanix.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.model.NewsColumn;

import java.util.List;

public class AdapterMoreCategoriesDrag extends AdapterBase<NewsColumn> {

	private boolean visible = true;
    private TextView titleView;
    /**
     * -1 means no cell is marked; remove must follow a setRemove with a valid index, since
     * List.remove(-1) throws.
     */
    public int mRemove_position = -1;

    public AdapterMoreCategoriesDrag(Context context, List<NewsColumn> itemList) {
        super(context, itemList);
    }

    public void addItem(NewsColumn item) {
        getItemList().add(item);
        notifyDataSetChanged();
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
    /**
     * Does not call notifyDataSetChanged, so the change shows at the next redraw.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    public boolean isVisible() {
        return visible;
    }
    @SuppressLint("ViewHolder")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new cell is inflated every time.
        convertView = getLayoutInflater().inflate(R.layout.item_gridview_mycategories, parent, false);
        NewsColumn column = getItem(position);
        titleView = ViewHolder.get(convertView, R.id.item_gridview_mycategories_textview);
        titleView.setText(column.getNewsColumnTitle());
        // With visible false, the last cell is drawn with empty text, selected and enabled.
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
}

/*
 * Binds a list of SliderMenu entries to side-menu rows, each with a title, an icon chosen by menu
 * id and an optional count badge. getView reuses recycled rows through a holder kept in the view's
 * tag. It restyles every row on each bind from SettingDBHelper.getIsNightTheme(), so day and night
 * drawables follow the current theme. Only the entry with id 1 shows a badge, and it reads its
 * value from NewsApplication.mReplyMyCommentsNum. refreshListView swaps in a new list and redraws.
 */
package com.solsanix.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.model.SliderMenu;

import java.util.List;

public class AdapterLeftSliderMenu extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SliderMenu> menus;
	/**
	 * Shared across calls and reassigned on every getView, so it only points at the holder of the
	 * row currently being bound.
	 */
	NewsImageTextViewHolder holder;

	public AdapterLeftSliderMenu(Context context, List<SliderMenu> menus) {
		this.context = context;
		this.menus = menus;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list is counted as empty, so the menu shows no rows instead of failing.
		return menus == null ? 0 : menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus == null ? null : menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return menus.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is offered; the holder goes into the
		// tag so later reuse skips the findViewById lookups.
		if (convertView == null) {
			holder = new NewsImageTextViewHolder();
			convertView = inflater.inflate(R.layout.slider_menu_item, parent,
					false);
			holder.title = (TextView) convertView
					.findViewById(R.id.slider_menu_txt);
			holder.image = (ImageView) convertView
					.findViewById(R.id.slider_menu_icon);
			holder.time = (TextView) convertView
					.findViewById(R.id.slider_menu_mycomments_text);
			convertView.setTag(holder);
		} else {
			holder = (NewsImageTextViewHolder) convertView.getTag();
		}
		
		// The background is set on every bind, not only on inflate, because a recycled row may
		// still carry the drawable of the theme in force when it was created.
		if (SettingDBHelper.getIsNightTheme()) {
			convertView.setBackgroundResource(R.drawable.item_default_selected_night);
		} else {
			convertView.setBackgroundResource(R.drawable.item_default_selected);
		}
		
		SliderMenu menu = menus.get(position);
		// A null entry only gets an empty title; the icon and badge are not set in this branch.
		if (menu == null) {
			holder.title.setText("");
		} else {
			if (!TextUtils.isEmpty(menu.getTitle())) {
				holder.title.setText(menu.getTitle().toString());
			} else {
				holder.title.setText("");
			}
			setMenuIcon(holder.image, menu.getId());

			// menu id 1 shows the count of new replies to my comments
			if (menu.getId() == 1) {
				if (NewsApplication.mReplyMyCommentsNum > 0) {
					holder.time.setVisibility(View.VISIBLE);
					// Padding is saved before the background change and restored after it, because
					// setting a drawable background can replace the view's padding with the
					// drawable's own.
					int pL = holder.time.getPaddingLeft();
					int pT = holder.time.getPaddingTop();
					int pR = holder.time.getPaddingRight();
					int pB = holder.time.getPaddingBottom();
					if (SettingDBHelper.getIsNightTheme()) {
						holder.time
								.setBackgroundResource(R.drawable.bg_news_list_item_update_num_night);
						holder.time.setPadding(pL, pT, pR, pB);
						holder.time.setTextColor(context.getResources()
								.getColor(R.color.white));
					} else {
						holder.time
								.setBackgroundResource(R.drawable.bg_news_list_item_update_num);
						holder.time.setPadding(pL, pT, pR, pB);
						holder.time.setTextColor(context.getResources()
								.getColor(R.color.blue));
					}
					holder.time.setText(String
							.valueOf(NewsApplication.mReplyMyCommentsNum));
				} else {
					// The badge is hidden for a count of zero or less, and for every other id, so
					// a recycled row never keeps a badge it showed earlier.
					holder.time.setVisibility(View.GONE);
				}
			} else {
				holder.time.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Ids 0 to 4 each map to a day or a night icon; any other id leaves the ImageView's current
	 * image in place.
	 */
	private void setMenuIcon(ImageView image, int menuId) {
		if (SettingDBHelper.getIsNightTheme()) {
			switch (menuId) {
				case 0:
					image.setImageResource(R.drawable.navigation_about_night);
					break;
				case 1:
					image.setImageResource(R.drawable.navigation_picture_night);
					break;
				case 2:
					image.setImageResource(R.drawable.navigation_show_night);
					break;
				case 3:
					image.setImageResource(R.drawable.navigation_setting_night);
					break;
				case 4:
					image.setImageResource(R.drawable.navigation_service_night);
					break;
			}
		} else {
			switch (menuId) {
				case 0:
					image.setImageResource(R.drawable.navigation_about);
					break;
				case 1:
					image.setImageResource(R.drawable.navigation_picture);
					break;
				case 2:
					image.setImageResource(R.drawable.navigation_show);
					break;
				case 3:
					image.setImageResource(R.drawable.navigation_setting);
					break;
				case 4:
					image.setImageResource(R.drawable.navigation_service);
					break;
			}
		}
	}

	/**
	 * Keeps the given list reference as is, then notifyDataSetChanged makes the ListView rebind
	 * its visible rows.
	 */
	public void refreshListView(List<SliderMenu> menus) {
		this.menus = menus;
		notifyDataSetChanged();
	}

}

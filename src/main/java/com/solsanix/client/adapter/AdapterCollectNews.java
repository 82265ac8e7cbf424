/*
 * Feeds a pinned-header list of news articles, grouped into sections by the formatted date string
 * of each article's publish time. Three lists share the data: sections holds one SectionStruct per
 * distinct date string, sectionItemCounts holds the row count of each section, and articles holds
 * every article in one flat list laid out section by section. Because of that layout, a section's
 * first row sits at the sum of the counts before it. InsertDataItem places articles at the head of
 * their section and appendDataItem places them at the tail, and refresh and refreshRead choose
 * between the two and notify the list. getItemView inflates or reuses a row layout picked by the
 * article's show type, then binds text, images and day or night colors.
 */
package com.solsanix.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.SectionStruct;
import com.solsanix.client.util.FinalData;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.StringUtil;
import com.solsanix.client.util.date.DateUtil;
import com.solsanix.client.util.image.UniversalImageLoader;
import com.solsanix.client.view.ImageViewViewAutoStretchRatio;
import com.solsanix.library.pinnedheaderlistview.ListViewSectionedBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class AdapterCollectNews extends ListViewSectionedBaseAdapter {

	/**
	 * Entry i is the row count of sections.get(i); it grows and shrinks together with sections,
	 * and its sum equals articles.size() after every insert, append or clear.
	 */
	private ArrayList<Integer> sectionItemCounts = new ArrayList<Integer>();
	/**
	 * Ordered as shown on screen; both add methods look a date up with findSectionIndex before
	 * creating a section, so no two sections share a date string.
	 */
	private ArrayList<SectionStruct> sections = new ArrayList<SectionStruct>();
	/**
	 * Articles of section 0 come first, then those of section 1, and so on; getItem relies on this
	 * contiguous layout.
	 */
	private List<NewsArticle> articles = new ArrayList<NewsArticle>();
	private Context context;

	private LayoutInflater inflater;
	private int showType;

	/**
	 * One holder per layout kind, reassigned at the start of each getItemView call to the holder
	 * of the row being bound, so each is meaningful only within that call.
	 */
	NewsTextOnlyViewHolder defaultHolder;
	NewsTextViewHolder  sectionHeaderHolder;
	NewsVideoViewHolder specialHolder;
	NewsLayoutViewHolder threeImageHolder;
	NewsPhotoViewHolder imageTitleHolder;
	NewsOnePhotoViewHolder imageHolder;
	/**
	 * Shared by every image load in this adapter: the default list icon shows while loading, for
	 * an empty URI and on failure, and results are cached in memory and on disk.
	 */
	DisplayImageOptions displayOptions;


	//自定义列表adapter构造函数
	public AdapterCollectNews(Context context, List<NewsArticle> listItem) {
		// The initial list is appended with flag false, so nothing is cleared and no notify is
		// sent while the adapter is still being built; a null list leaves the adapter empty.
		this.context = context;
		if (listItem != null)
			this.appendDataItem(listItem, false);
		this.inflater = LayoutInflater.from(context);

		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_list_default)
		.showImageForEmptyUri(R.drawable.icon_list_default)
		.showImageOnFail(R.drawable.icon_list_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
				   .build();
	}

	/**
	 * Adds articles at the front of their date section, creating missing sections at the top, as
	 * used for polled newer items. listItem must not be null. It does not notify the list itself
	 * unless flag clears first; refresh notifies afterwards.
	 */
	public void InsertDataItem(List<NewsArticle> listItem, Boolean flag) {
		// A true flag empties all three lists and invalidates the list view before the new items
		// go in.
		if(flag) ClearDataFromNewsList();
		
		// 从后向前插入news

			for(int listItemIndex = listItem.size()-1; listItemIndex>=0; --listItemIndex)
			{
				NewsArticle oneArticle = listItem.get(listItemIndex);			
				// The false argument is passed on to SectionStruct; the section key is the
				// formatted date of the publish time, so articles from the same day share one
				// section.
				SectionStruct oneSection = new SectionStruct(oneArticle.getPub_time(), false);
				
				int sectionIndex = findSectionIndex(oneSection);
				
					// 不存在该section，插入第一个section
					if(sectionIndex<0) {
						// A new section goes to position 0 with count 0, which shifts every
						// existing section index by one; the count list is shifted in step so the
						// two stay aligned.
						this.sections.add(0, oneSection);
						this.sectionItemCounts.add(0, 0);
						sectionIndex=0;
					}			
							
					// Sums the counts of the sections before this one to get the flat index where
					// the section starts. Example: counts [2, 3, 1] and sectionIndex 2 give 2 + 3
					// = 5.
					int itemIndex = 0;
					for (int index = 0;index <= sectionIndex-1;index++)
					{
						itemIndex += this.sectionItemCounts.get(index);
					}
					
					// just insert										
					this.articles.add(itemIndex, oneArticle);
					// this section add one
					this.sectionItemCounts.set(sectionIndex, this.sectionItemCounts.get(sectionIndex)+1);					
			}			
	}

	/**
	 * Adds articles at the end of their date section, creating missing sections at the bottom, as
	 * used for loading older pages. listItem must not be null, and like InsertDataItem it leaves
	 * notifying to the caller unless flag clears first.
	 */
	public void appendDataItem(List<NewsArticle> listItem, Boolean flag) {
		
		if(flag) ClearDataFromNewsList();
		// 循环追加新闻
		for(int listItemIndex=0;listItemIndex<listItem.size();listItemIndex++)
		{
			NewsArticle oneArticle = listItem.get(listItemIndex);			
			SectionStruct oneSection = new SectionStruct(oneArticle.getPub_time(), false);
			
			int sectionIndex = findSectionIndex(oneSection);				
					
					// 不存在，则插入到最后
					if(sectionIndex<0) {
						// New sections go last, so input that is already in date order keeps the
						// sections in that order.
						this.sections.add(oneSection);
						this.sectionItemCounts.add(0);
						sectionIndex = this.sections.size()-1;						
					}			
						
					// The sum runs through sectionIndex inclusive, giving the flat index just past
					// the section's last row. Example: counts [2, 3] and sectionIndex 0 give 2, so
					// the article lands after the two existing rows of section 0 and ahead of
					// section 1.
					int itemIndex = 0;
					for (int index = 0;index <= sectionIndex;index++)
					{
						itemIndex += this.sectionItemCounts.get(index);
					}
					//在部分的最后添加一条后，加一
					this.articles.add(itemIndex, oneArticle);
					this.sectionItemCounts.set(sectionIndex, this.sectionItemCounts.get(sectionIndex)+1);					
			}					
	}

	/**
	 *
	 * @param section 第几部分
	 * @param index   在第几项
	 * @param article
	 */
	public void replaceDataItem(int section, int index, NewsArticle article) {
		// getItemId yields the flat position in articles, so the section/row pair maps straight to
		// an index into that list.
		int id = (int)getItemId(section, index);
		// Only the upper bound is checked; a position past the end leaves the list unchanged and
		// sends no notify.
		if (id< articles.size()){
			articles.set(id, article);
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears all three lists together so counts, sections and articles stay in step, then
	 * invalidates so the list view drops its current rows.
	 */
	public void ClearDataFromNewsList() {
		this.sectionItemCounts.clear();
		this.sections.clear();
		this.articles.clear();

		// 清空后重新加载
		this.notifyDataSetInvalidated();
	}
	
	/**
	 * Linear search comparing formatted date strings without regard to case; returns the first
	 * matching index, or -1 when no section has that date.
	 */
	private int findSectionIndex(SectionStruct oneSection){
		int nTotalSections = this.sections.size();
		int sectionIndex = -1;
		for(int sectionItem=0; sectionItem<nTotalSections; sectionItem++)
		{
			if((this.sections.get(sectionItem).getFormatDateString()).equalsIgnoreCase(oneSection.getFormatDateString()))
			{
				sectionIndex = sectionItem;
				break;
			}
		}
		return sectionIndex;
	}

	/**
	 * Returns the date string used as the section key; an out-of-range index throws from
	 * ArrayList.get.
	 */
	public String GetSectionName(int section) {
		return this.sections.get(section).getFormatDateString();
	}
	
	/**
	 * Converts a section and row into a flat index by adding the counts of all earlier sections.
	 * Example: counts [2, 3], section 1, index 1 gives 2 + 1 = 3, the fourth article.
	 */
	@Override
	public Object getItem(int section, int index) {
		// 从一个section中的第几项，转换成找到对应的新闻，要累计
		int id = 0;
		int sectionItem = 0;
		for (sectionItem = 0; sectionItem < section; sectionItem++) {
			id += this.sectionItemCounts.get(sectionItem);
		}

		return (NewsArticle) this.articles.get(id+index);
	}

	/**
	 * Uses the same sum as getItem, so the id is a position rather than a fixed identity; it
	 * changes whenever InsertDataItem puts articles ahead of it.
	 */
	@Override
	public long getItemId(int section, int index) {
		// 从一个section中的第几项，转换成找到对应的新闻，要累计
		int itemId = 0;
		int sectionItem = 0;
		for (sectionItem = 0; sectionItem < section; sectionItem++) {
			itemId += this.sectionItemCounts.get(sectionItem);
		}		
		return (itemId + index);
	}

	@Override
	public int getSectionCount() {
		return this.sections.size();
	}

	/**
	 * Throws from ArrayList.get for a section index at or beyond getSectionCount.
	 */
	@Override
	public int getCountForSection(int section) {
		// return the number of list items in a section
		return this.sectionItemCounts.get(section);
	}

	/**
	 * Six slots, one for each show type from 0 to 5 as returned by getItemViewType.
	 */
	@Override
	public int getItemViewTypeCount() {
		return 6;              /*返回item布局的种类个数*/
	}

	@Override
	public int getSectionHeaderViewTypeCount() {
		return super.getSectionHeaderViewTypeCount();
	}

	/**
	 * Returns the raw show type, so type 2 rows are pooled apart from type 0 rows even though
	 * getItemView draws both with the type 0 layout.
	 */
	@Override
	public int getItemViewType(int section, int index) {
		// 返回当前项的布局类型
		return ((NewsArticle) getItem(section, index)).getShowtype();
	}

	@Override
	public int getSectionHeaderViewType(int section) {
		return super.getSectionHeaderViewType(section);
	}


	@Override
	public View getItemView(int section, int index, View convertView,
							ViewGroup parent) {

		// The add methods dereference each article when reading its publish time, so a null here
		// can only come from replaceDataItem; the view is then returned unbound.
		NewsArticle info = (NewsArticle) this.getItem(section, index);
		if (info == null){
			return  convertView;
		}

		// Logs the title on every bind, including each scroll that rebinds a recycled row.
		MLog.i("AdapterNewsListShow::", info.getTitle());

			// Stored in a field and read again by the switch below. Only types 0, 1, 3, 4 and 5
			// have a layout of their own; type 2 rows are drawn as type 0 rows.
			showType = info.getShowtype();
			if (showType == 2)
				showType = 0;


			// With no view to reuse, a layout is inflated for the type and its child views are
			// cached in a holder stored as the view's tag.
			if (convertView == null) {  /*显示布局*/
				if(showType == 0)
				{
					defaultHolder = new NewsTextOnlyViewHolder();
					// Inflating with the parent and false takes layout parameters from the list
					// without attaching the row; the list attaches it itself.
					convertView = this.inflater.inflate(R.layout.listitem_adv_news, parent, false);
					defaultHolder.tvTitle = (TextView) convertView.findViewById(R.id.listitem_title);
					defaultHolder.tvReviewCount = (TextView) convertView.findViewById(R.id.listitem_num);
					defaultHolder.tvTime = (TextView) convertView.findViewById(R.id.listitem_time);
					defaultHolder.tvSource = (TextView) convertView.findViewById(R.id.listitem_from);
					defaultHolder.ivNightEmptyLine = (ImageView)convertView.findViewById(R.id.night_empty_line);
					defaultHolder.ivVideoStatus = (ImageView)convertView.findViewById(R.id.small_video_status);
					defaultHolder.ivLine = (ImageView)convertView.findViewById(R.id.listitem_line_md);
					convertView.setTag(defaultHolder);
				}
				else if (showType == 1)
					{
					
					imageHolder = new NewsOnePhotoViewHolder();
					convertView = this.inflater.inflate(R.layout.listitem_adv_news_pic, parent, false);
					imageHolder.ivPic = (ImageViewViewAutoStretchRatio) convertView.findViewById(R.id.listitem_news_pic);
					imageHolder.tvTitle = (TextView) convertView.findViewById(R.id.listitem_title);
					imageHolder.tvReviewCount = (TextView) convertView.findViewById(R.id.listitem_num);
					imageHolder.tvTime = (TextView) convertView.findViewById(R.id.listitem_time);
					imageHolder.tvSource = (TextView) convertView.findViewById(R.id.listitem_from);
					imageHolder.ivNightEmptyLine = (ImageView)convertView.findViewById(R.id.night_empty_line);
					imageHolder.ivVideoStatus = (ImageView)convertView.findViewById(R.id.small_video_status);
					imageHolder.ivLine = (ImageView)convertView.findViewById(R.id.listitem_line_md);
					convertView.setTag(imageHolder);

				}
				else if (showType == 4)
				{
					specialHolder = new NewsVideoViewHolder();
					convertView = this.inflater.inflate(R.layout.listitem_news_special, parent, false);

					specialHolder.tvTitle = (TextView) convertView.findViewById(R.id.listitem_title);
					specialHolder.tvLabel = (TextView) convertView.findViewById(R.id.listitem_special_label);
					specialHolder.ivPic = (ImageViewViewAutoStretchRatio) convertView.findViewById(R.id.listitem_news_pic);
					specialHolder.tvTime = (TextView) convertView.findViewById(R.id.listitem_time);
					specialHolder.ivLine = (ImageView)convertView.findViewById(R.id.listitem_line_md);
					convertView.setTag(specialHolder);
				}
				
				else if (showType == 3)
				{
					threeImageHolder = new NewsLayoutViewHolder();
					convertView = this.inflater.inflate(R.layout.listitem_adv_news_pic_array, parent,false);
					threeImageHolder.layPicArray = (LinearLayout) convertView.findViewById(R.id.v3_layout_news_pic_array);
					threeImageHolder.ivPic1 = (ImageViewViewAutoStretchRatio) convertView.findViewById(R.id.iv_news_pic_array_2);
					threeImageHolder.ivPic2 = (ImageViewViewAutoStretchRatio) convertView.findViewById(R.id.iv_news_pic_array_3);
					threeImageHolder.ivPic3 = (ImageViewViewAutoStretchRatio) convertView.findViewById(R.id.iv_news_pic_array_4);
					threeImageHolder.tvTitle = (TextView) convertView.findViewById(R.id.listitem_title);
					threeImageHolder.tvReviewCount = (TextView) convertView.findViewById(R.id.listitem_num);
					threeImageHolder.tvTime = (TextView) convertView.findViewById(R.id.listitem_time);
					threeImageHolder.tvSource = (TextView) convertView.findViewById(R.id.listitem_from);
					threeImageHolder.ivNightEmptyLine = (ImageView)convertView.findViewById(R.id.night_empty_line);
					threeImageHolder.ivVideoStatus = (ImageView)convertView.findViewById(R.id.small_video_status);
					threeImageHolder.ivLine = (ImageView)convertView.findViewById(R.id.listitem_line_md);
					convertView.setTag(threeImageHolder);
					
				}
				else if (showType == 5)
				{
					imageTitleHolder = new NewsPhotoViewHolder();
					// Type 5 inflates the same layout as type 4 but caches only the picture, title
					// and divider, so the label and time views stay unbound.
					convertView = this.inflater.inflate(R.layout.listitem_news_special, parent, false);
					imageTitleHolder.ivPic = (ImageViewViewAutoStretchRatio) convertView.findViewById(R.id.listitem_news_pic);
					imageTitleHolder.tvTitle = (TextView) convertView.findViewById(R.id.listitem_title);
					imageTitleHolder.ivLine = (ImageView)convertView.findViewById(R.id.listitem_line_md);
					convertView.setTag(imageTitleHolder);
				}
			}
			else /*取数据*/
			{
				// The list hands back only views made for the same view type, so the tag holds the
				// holder class cast here; type 2 views were built with the type 0 holder, which
				// matches showType after the mapping above.
				if (showType == 0)
				{
					defaultHolder = (NewsTextOnlyViewHolder)convertView.getTag();
				}
				else if(showType == 1)
				{
					imageHolder = (NewsOnePhotoViewHolder)convertView.getTag();
				}
				
				else if (showType == 4)
				{
					specialHolder = (NewsVideoViewHolder)convertView.getTag();
				}
				
				else if (showType == 3)
				{
					threeImageHolder = (NewsLayoutViewHolder)convertView.getTag();
				}
				else if (showType == 5)
				{
					imageTitleHolder = (NewsPhotoViewHolder)convertView.getTag();
				}
					
			}			
		// Set on every bind because a recycled row may still carry the selector from the other
		// theme.
		if (SettingDBHelper.getIsNightTheme()) {
			if(convertView != null)
				convertView.setBackgroundResource(R.drawable.selector_news_list_night);
		} else {
			if(convertView != null)
				convertView.setBackgroundResource(R.drawable.selector_news_list);
		}			

		/*描图片，标题，评论，时间等数据*/
		switch (showType) {
			// Text-only row, also used for show type 2.
			case 0: {

				// A flag of 2 or 3 shows the small video icon; any other flag hides it so a
				// recycled row does not keep it.
				if (info.getFlag() == 2
						|| info.getFlag() == 3) {
					defaultHolder.ivVideoStatus.setVisibility(View.VISIBLE);
				} else {
					defaultHolder.ivVideoStatus.setVisibility(View.GONE);
				}
				
				// Night and day each set the title color by read state (1 means read) plus the
				// source, time, review and divider colors.
				if (SettingDBHelper.getIsNightTheme()) {
					if (info.getIsRead() == 1)
						defaultHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_read_night));
					else
						defaultHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_unread_night));
					defaultHolder.tvReviewCount.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source_night));
					defaultHolder.tvTime.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source_night));
					defaultHolder.tvSource
							.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_editor_night));
					// Icons are dimmed to alpha 100 at night and restored to full 255 by day.
					defaultHolder.ivNightEmptyLine.setAlpha(100);
					defaultHolder.ivVideoStatus.setAlpha(100);
					defaultHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.night_background_dark));
				} else {
					if (info.getIsRead() == 1)
						defaultHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_read));
					else
						defaultHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_unread));
					defaultHolder.tvReviewCount.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source));
					defaultHolder.tvTime.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source));
					defaultHolder.tvSource
							.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_editor));
					defaultHolder.ivNightEmptyLine.setAlpha(255);
					defaultHolder.ivVideoStatus.setAlpha(255);
					defaultHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.view_black));
				}
				// The title passes through StringUtil.ToDBC and then stringFilter before display.
				defaultHolder.tvTitle.setText(StringUtil.stringFilter(StringUtil.ToDBC(info.getTitle())));
				// When an editor is present and the source equals NEWS_ORIGINAL_STR, the editor
				// name is shown through the news_from string. Otherwise the raw source is shown.
				if (!TextUtils.isEmpty(info.getEditor())&&FinalData.NEWS_ORIGINAL_STR.equals(info.getSource())) {
					// This credit color is applied after the general editor color above, so it
					// wins for this row; the general color is reset on every bind, so a recycled
					// row does not keep the credit color.
					if (SettingDBHelper.getIsNightTheme()) {
					defaultHolder.tvSource.setTextColor(context.getResources().getColor(
									R.color.txt_news_listitem_credit_night));
					} else {
					defaultHolder.tvSource.setTextColor(context.getResources().getColor(
									R.color.txt_news_listitem_credit));
					}
					defaultHolder.tvSource.setText(NewsApplication.sAppContext.getResources().getString(R.string.news_from,String.valueOf(info.getEditor())));
				}
				else
				{
					defaultHolder.tvSource.setText(String.valueOf(info.getSource()));
				}
				
				// The review count and time are written on every bind, whatever the source branch.
				defaultHolder.tvReviewCount.setText(String.valueOf(info.getReview_count()));
				
				defaultHolder.tvTime.setText(DateUtil.getShortTime(info.getPub_time()));
				break;
			}
			// Single-picture row; icon, theme colors and source follow the same rules as the
			// text-only row, with the picture dimmed at night.
			case 1:
			{
				if (info.getFlag() == 2
					|| info.getFlag() == 3) {
					imageHolder.ivVideoStatus.setVisibility(View.VISIBLE);
				} else {
					imageHolder.ivVideoStatus.setVisibility(View.GONE);
				}
				
				if (SettingDBHelper.getIsNightTheme()) {
					if (info.getIsRead() == 1)
						imageHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_read_night));
					else
						imageHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_unread_night));

					imageHolder.ivPic.setAlpha(100);
					imageHolder.tvReviewCount.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source_night));
					imageHolder.tvTime.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source_night));
					imageHolder.tvSource
							.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_editor_night));
					imageHolder.ivNightEmptyLine.setAlpha(100);
					imageHolder.ivVideoStatus.setAlpha(100);
					imageHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.night_background_dark));
				} else {
					if (info.getIsRead() == 1)
						imageHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_read));
					else
						imageHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_unread));

					imageHolder.ivPic.setAlpha(255);
					imageHolder.tvReviewCount.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source));
					imageHolder.tvTime.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source));
					imageHolder.tvSource
							.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_editor));
					imageHolder.ivNightEmptyLine.setAlpha(255);
					imageHolder.ivVideoStatus.setAlpha(255);
					imageHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.view_black));
				}
				
				// The image shows when the list-image setting is on. Only the first
				// URL is used. A null or empty array falls back to the default icon.
				if (SettingDBHelper.getDisplayListImage()) {
					// The view is made visible again on each bind because a previous bind with the
					// setting off may have hidden it.
					imageHolder.ivPic.setVisibility(View.VISIBLE);
					if (info.getImgs() != null && info.getImgs().length > 0){
						UniversalImageLoader.imageLoader.displayImage(info.getImgs()[0], imageHolder.ivPic, displayOptions,null);
					}else{
						imageHolder.ivPic.setImageResource(R.drawable.icon_list_default);
					}
				} else {
					imageHolder.ivPic.setVisibility(View.GONE);
				}

				imageHolder.tvTitle.setText(StringUtil.stringFilter(StringUtil.ToDBC(info.getTitle())));
				// Same rule as the text-only row: editor credit when an editor exists and the
				// source equals NEWS_ORIGINAL_STR, raw source otherwise.
				if(!TextUtils.isEmpty(info.getEditor())&&FinalData.NEWS_ORIGINAL_STR.equals(info.getSource())){
					if (SettingDBHelper.getIsNightTheme()) {
					imageHolder.tvSource.setTextColor(context.getResources().getColor(
									R.color.txt_news_listitem_credit_night));
					} else {
					imageHolder.tvSource.setTextColor(context.getResources().getColor(
									R.color.txt_news_listitem_credit));
					}
					imageHolder.tvSource.setText(NewsApplication.sAppContext.getResources().getString(R.string.news_from,String.valueOf(info.getEditor())));
				}
				else
				{
					imageHolder.tvSource.setText(String.valueOf(info.getSource()));
				}

				imageHolder.tvReviewCount.setText(String.valueOf(info.getReview_count()));
				imageHolder.tvTime.setText(DateUtil.getShortTime(info.getPub_time()));
				break;
			}
			
			// Three-picture row; video icon, theme colors and source follow the text-only rules,
			// and all three pictures are dimmed at night.
			case 3:
			{
				
				if (info.getFlag() == 2
                        || info.getFlag() == 3) {
					threeImageHolder.ivVideoStatus.setVisibility(View.VISIBLE);
                } else {
					threeImageHolder.ivVideoStatus.setVisibility(View.GONE);
                }
				
				if (SettingDBHelper.getIsNightTheme()) {
					if (info.getIsRead() == 1)
						threeImageHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_read_night));
					else
						threeImageHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_unread_night));
					threeImageHolder.ivPic1.setAlpha(100);
					threeImageHolder.ivPic2.setAlpha(100);
					threeImageHolder.ivPic3.setAlpha(100);
					threeImageHolder.tvReviewCount.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source_night));
					threeImageHolder.tvTime.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source_night));
					threeImageHolder.tvSource
							.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_editor_night));
					threeImageHolder.ivVideoStatus.setAlpha(100);
					threeImageHolder.ivNightEmptyLine.setAlpha(100);
					threeImageHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.night_background_dark));
				} else {
					if (info.getIsRead() == 1)
						threeImageHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_read));
					else
						threeImageHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_unread));
					threeImageHolder.ivPic1.setAlpha(255);
					threeImageHolder.ivPic2.setAlpha(255);
					threeImageHolder.ivPic3.setAlpha(255);
					threeImageHolder.tvReviewCount.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source));
					threeImageHolder.tvTime.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_source));
					threeImageHolder.tvSource
							.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_editor));
					threeImageHolder.ivVideoStatus.setAlpha(255);
					threeImageHolder.ivNightEmptyLine.setAlpha(255);
					threeImageHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.view_black));
				}

				// With the list-image setting off, the whole picture strip is hidden instead of
				// each picture.
				if (SettingDBHelper.getDisplayListImage()) {
					threeImageHolder.layPicArray.setVisibility(View.VISIBLE);
					if (info.getImgs() != null) {
						// i counts array positions, empty URLs included, so each URL keeps its
						// slot. Example: ["", "b", "c"] sends b to ivPic2 and c to ivPic3, and
						// slot 0 gets no load call.
						int i = 0;
						for (String imgUrl : info.getImgs()) {
							if(TextUtils.isEmpty(imgUrl)) {
								i++;
								continue;
							}
							// Positions 3 and above match no case, so only the first three URLs
							// are ever shown.
							switch (i) {
								case 0:
									UniversalImageLoader.imageLoader.displayImage(imgUrl,threeImageHolder.ivPic1,displayOptions,null);
									break;
								case 1:
									UniversalImageLoader.imageLoader.displayImage(imgUrl,threeImageHolder.ivPic2,displayOptions,null);
									break;
								case 2:
									UniversalImageLoader.imageLoader.displayImage(imgUrl,threeImageHolder.ivPic3,displayOptions,null);
									break;
							}
							i++;
						}
					}else{
						// A null image array puts the default icon in all three slots.
						threeImageHolder.ivPic1.setImageResource(R.drawable.icon_list_default);
						threeImageHolder.ivPic2.setImageResource(R.drawable.icon_list_default);
						threeImageHolder.ivPic3.setImageResource(R.drawable.icon_list_default);
					}
				} else {
					threeImageHolder.layPicArray.setVisibility(View.GONE);
				}

				threeImageHolder.tvTitle.setText(StringUtil.stringFilter(StringUtil.ToDBC(info.getTitle())));
				if(!TextUtils.isEmpty(info.getEditor())&&FinalData.NEWS_ORIGINAL_STR.equals(info.getSource())){
					if (SettingDBHelper.getIsNightTheme()) {
						threeImageHolder.tvSource.setTextColor(context.getResources().getColor(
								R.color.txt_news_listitem_credit_night));
					} else {
						threeImageHolder.tvSource.setTextColor(context.getResources().getColor(
								R.color.txt_news_listitem_credit));
					}
					threeImageHolder.tvSource.setText(NewsApplication.sAppContext.getResources().getString(R.string.news_from,String.valueOf(info.getEditor())));
				}
				else
				{
					threeImageHolder.tvSource.setText(String.valueOf(info.getSource()));
				}

				threeImageHolder.tvReviewCount.setText(String.valueOf(info.getReview_count()));
				threeImageHolder.tvTime.setText(DateUtil.getShortTime(info.getPub_time()));
				break;
			}
			
			// Video-special row: it ignores the flag and the list-image setting, loads the first
			// image whenever one exists, and always shows the video label.
			case 4:
			{
				if (SettingDBHelper.getIsNightTheme()) {
					if (info.getIsRead() == 1)
						specialHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_read_night));
					else
						specialHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_unread_night));
					specialHolder.ivPic.setAlpha(100);
					specialHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.night_background_dark));
				} else {
					if (info.getIsRead() == 1)
						specialHolder.tvTitle
								.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_read));
					else
						specialHolder.tvTitle
						.setTextColor(context.getResources().getColor(R.color.txt_news_listitem_title_unread));
					specialHolder.ivPic.setAlpha(255);
					specialHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.view_black));
				}
				if (info.getImgs() != null && info.getImgs().length > 0) {
					UniversalImageLoader.imageLoader.displayImage(info.getImgs()[0],specialHolder.ivPic,displayOptions,null);
				}else{
					specialHolder.ivPic.setImageResource(R.drawable.icon_list_default);
				}

				specialHolder.tvTitle.setText(StringUtil.stringFilter(StringUtil.ToDBC(info.getTitle())));
				specialHolder.tvLabel.setText(R.string.video);

				//视频时间为显示时间
				if(info.getCid() == -1 ){

				// A cid of -1 takes the publish time; any other cid takes the show time in the
				// branch below.
				specialHolder.tvTime.setText(DateUtil.getShortTime(info.getPub_time()));
				}else{
					specialHolder.tvTime.setText(DateUtil.getShortTime(info.getShow_time()));
				}
				break;
			}
			
			// Image-title row: only the picture dimming, divider color, first image and title are
			// bound.
			case 5:
			{
				if (SettingDBHelper.getIsNightTheme()) {
					imageTitleHolder.ivPic.setAlpha(100);
					imageTitleHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.night_background_dark));
				} else {
					imageTitleHolder.ivPic.setAlpha(255);
					imageTitleHolder.ivLine.setBackgroundColor(context.getResources().getColor(R.color.view_black));
				}

				if (info.getImgs() != null && info.getImgs().length > 0){
					UniversalImageLoader.imageLoader.displayImage(info.getImgs()[0],imageTitleHolder.ivPic,displayOptions,null);
				}else{
					imageTitleHolder.ivPic.setImageResource(R.drawable.icon_list_default);
				}
				imageTitleHolder.tvTitle.setText(StringUtil.stringFilter(StringUtil.ToDBC(info.getTitle())));


				break;
				}
			}
        return convertView;
	}

	/**
	 * Inflates a fresh header on every call without reusing convertView, and the holder is not
	 * stored as a tag.
	 */
	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {


		sectionHeaderHolder = new NewsTextViewHolder();
		convertView = this.inflater.inflate(
				R.layout.listitem_news_head, parent, false);

		sectionHeaderHolder.tvDate = (TextView) convertView
				.findViewById(R.id.listitem_news_head_tex);
		sectionHeaderHolder.tvDay = (TextView) convertView
				.findViewById(R.id.listitem_news_head_time);
		sectionHeaderHolder.ivLine = (ImageView) convertView.findViewById(R.id.listitem_line_md);
		// The header background and divider follow the night setting, read again on each call.
		if (SettingDBHelper.getIsNightTheme()) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.bg_newslist_head_night));
			sectionHeaderHolder.ivLine
					.setBackgroundColor(context.getResources().getColor(R.color.night_background_dark));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.bg_newslist_head));
			sectionHeaderHolder.ivLine
					.setBackgroundColor(context.getResources().getColor(R.color.view_black));
		}


		if (sections != null) {
			// The date string is the same value used as the section key; the day string comes from
			// the same SectionStruct.
			sectionHeaderHolder.tvDate.setText(sections.get(section)
					.getFormatDateString());
			sectionHeaderHolder.tvDay.setText(sections.get(section)
					.getFormatDayString());
		}
		return convertView;
	}

	/**
	 * Polled data goes through InsertDataItem so newer items land at the top; any other refresh
	 * appends to the bottom. Neither clears, and one notify follows either path.
	 */
	public void refresh(List<NewsArticle> list, boolean isPollingRef){
		if(isPollingRef){
			InsertDataItem(list, false);
		}else{
			appendDataItem(list, false);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Rebuilds from scratch: appending with flag true clears and invalidates first, then the
	 * notify shows the new contents.
	 */
	public void refreshRead(List<NewsArticle> list){
        appendDataItem(list, true);
        this.notifyDataSetChanged();
	}

}

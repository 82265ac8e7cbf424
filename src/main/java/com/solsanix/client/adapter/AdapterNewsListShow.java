/*
 * Feeds a pinned-header news list by grouping articles into sections keyed by a formatted date and
 * drawing each article with a row layout chosen by its showtype. Three parallel stores hold the
 * state. sections and sectionItemCounts hold one entry per date group in display order, and
 * articles holds every row flattened so that each section's rows sit together, in section order.
 * InsertDataItem adds a batch at the top and appendDataItem at the bottom, while refresh and
 * refreshRead wrap them with a change notification. getItem turns a (section, position) pair into
 * a flat index by summing the counts of earlier sections, and getItemView binds that article
 * through a view holder cached in the row's tag, coloured for the theme read from SettingDBHelper.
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

/**
 * 新闻列表样式adapter
 */
public class AdapterNewsListShow extends ListViewSectionedBaseAdapter  {

	/**
	 * Image loading options shared by every row: the stub drawable shows while loading, for an
	 * empty URI and on failure, and loaded images are cached in memory and on disk with EXIF
	 * orientation taken into account.
	 */
	DisplayImageOptions imageOptions;

	/**
	 * Number of rows in each section, index-aligned with sections; while the list is changed only
	 * through this class's methods, the counts add up to articles.size().
	 */
	private ArrayList<Integer> sectionItemCounts = new ArrayList<Integer>();
	/**
	 * Date groups in display order, matched by their formatted date string; because new entries
	 * are only added after findSectionIndex misses, no two entries share that string ignoring
	 * case.
	 */
	private ArrayList<SectionStruct> sections = new ArrayList<SectionStruct>();
	/**
	 * All rows flattened: rows of section 0 first, then section 1, and so on, which is the layout
	 * the prefix sums in getItem, getItemId and both insert methods rely on.
	 */
	private List<NewsArticle> articles = new ArrayList<NewsArticle>();

	private Context context;
	/**
	 * Showtype of the article being bound, written at the start of each getItemView call and read
	 * by the switches later in the same call.
	 */
	private int currentShowType;

	private LayoutInflater inflater;

	/**
	 * Loads the first batch through appendDataItem without clearing, so no change notification is
	 * sent from the constructor. The inflater and image options are set afterwards, which works
	 * because appending touches neither.
	 */
	public AdapterNewsListShow(Context context,
			List<NewsArticle> mNewsArticleList) {

		this.context = context;

		appendDataItem(mNewsArticleList, false);

		inflater = LayoutInflater.from(context);

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	/**
	 * Prepends a batch, keeping the batch's own order at the top of each section it falls into. It
	 * does not notify the list unless frush clears first, so callers go through refresh or call
	 * notifyDataSetChanged themselves.
	 */
	public void InsertDataItem(List<NewsArticle> mNewsArticleList, Boolean frush) {

		// Clearing first turns the call into a full replacement; ClearDataFromNewsList sends
		// notifyDataSetInvalidated.
		if (frush) {
			ClearDataFromNewsList();
		}

		// Walking the batch backwards while inserting at the start of the section keeps the input
		// order: for [A, B] on one new date, B goes in at index 0 first, then A goes in before it,
		// giving [A, B].
		for (int i = mNewsArticleList.size() - 1; i >= 0; i--) {

			NewsArticle mNewsArticle = mNewsArticleList.get(i);

			// Null entries are skipped and never open a section.
			if (mNewsArticle == null)
				continue;

			SectionStruct sectionStruct;

			// The section key comes from pub_time when cid is -1 and from show_time otherwise; the
			// same choice picks the time shown in each row.
			if (mNewsArticle.getCid() == -1) {
				sectionStruct = new SectionStruct(mNewsArticle.getPub_time(),
						false);
			} else {
				sectionStruct = new SectionStruct(mNewsArticle.getShow_time(),
						false);
			}

			// find out if the section already exists
			int section = findSectionIndex(sectionStruct);

			// if the section doesn't exist, we'll create it
			if (section < 0) {
				// A new date group goes to the very top with a zero count, so it becomes section 0
				// and every existing section shifts down by one.
				sections.add(0, sectionStruct);
				sectionItemCounts.add(0, 0);

				section = 0;

			}
			// insertIndex is the flat start of the target section, the sum of the counts of the
			// sections before it; with counts [2, 3] and section 1 it is 2, so the article becomes
			// the first row of section 1.
			int insertIndex = 0;
			for (int s = 0; s <= section - 1; s++) {
				insertIndex += sectionItemCounts.get(s);

			}

			// Inserting the row and bumping its section's count together keeps the prefix sums in
			// step with the articles list.
			articles.add(insertIndex, mNewsArticle);
			sectionItemCounts.set(section, sectionItemCounts.get(section) + 1);

		}

	}

	/**
	 * Appends a batch below the existing rows, placing each article at the end of its date section
	 * and opening new sections at the bottom. Like InsertDataItem it does not notify the list
	 * unless frush clears first.
	 */
	public void appendDataItem(List<NewsArticle> mNewsArticleList, Boolean frush) {

		if (frush) {
			ClearDataFromNewsList();
		}
		for (int i = 0; i < mNewsArticleList.size(); i++) {

			NewsArticle mNewsArticle = mNewsArticleList.get(i);

			if (mNewsArticle == null)
				continue;

			SectionStruct sectionStruct;

			if (mNewsArticle.getCid() == -1) {
				sectionStruct = new SectionStruct(mNewsArticle.getPub_time(),
						false);
			} else {
				sectionStruct = new SectionStruct(mNewsArticle.getShow_time(),
						false);
			}

			// find out if the section already exists
			int section = findSectionIndex(sectionStruct);

			// if the section doesn't exist, we'll create it
			if (section < 0) {
				// A new section is added last with count 0, so its index is sections.size() - 1
				// and insertIndex below works out to articles.size().
				sections.add(sectionStruct);
				sectionItemCounts.add(0);
				section = sections.size() - 1;

			}

			// Unlike InsertDataItem this sum includes the target section itself, giving the flat
			// index just past its last row: with counts [2, 3] and an article for section 0,
			// insertIndex is 2 and section 0's count becomes 3.
			int insertIndex = 0;
			for (int s = 0; s <= section; s++) {
				insertIndex += sectionItemCounts.get(s);

			}

			articles.add(insertIndex, mNewsArticle);
			sectionItemCounts.set(section, sectionItemCounts.get(section) + 1);

		}

	}

	/**
	 * Swaps in a new article at a (section, row) position without touching section membership, so
	 * the replacement keeps that slot whatever its date. When the computed flat index is not below
	 * the list size, nothing changes and no notification is sent.
	 */
	public void replaceDataItem(int section, int row, NewsArticle newsArticle) {

		int size = articles.size();
		int item = (int) getItemId(section, row);

		if (item < size) {
			articles.set(item, newsArticle);

			notifyDataSetChanged();
		}
	}

	/**
	 * Empties all three stores together so counts and sections never outlive their rows, then
	 * tells the list its data set is invalid.
	 */
	public void ClearDataFromNewsList() {
		sectionItemCounts.clear();
		sections.clear();
		articles.clear();

		notifyDataSetInvalidated();
	}

	/**
	 * Linear scan comparing formatted date strings without regard to case; it returns -1 when no
	 * section matches, which both insert methods take as the cue to create one.
	 */
	private int findSectionIndex(SectionStruct lockedHeaderStruct) {
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i).getFormatDateString()
					.equalsIgnoreCase(lockedHeaderStruct.getFormatDateString())) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns the same formatted date string that serves as the section key.
	 */
	public String GetSectionName(int sectionIndex) {
		return sections.get(sectionIndex).getFormatDateString();
	}

	/**
	 * Maps a sectioned position to the flat list: with counts [2, 3], section 1 position 1 is 2 +
	 * 1 = 3, the fourth article.
	 */
	@Override
	public Object getItem(int section, int position) {

		int itemPosition = 0;
		for (int s = 0; s < section; s++) {
			itemPosition += sectionItemCounts.get(s);
		}
		itemPosition += position;

		return articles.get(itemPosition);

	}

	/**
	 * Computes the flat index the same way as getItem, so an id names a position rather than a
	 * particular article and shifts whenever rows are inserted above it; replaceDataItem uses it
	 * as an index into articles.
	 */
	@Override
	public long getItemId(int section, int position) {
		int itemPosition = 0;
		for (int s = 0; s < section; s++) {
			itemPosition += sectionItemCounts.get(s);
		}
		itemPosition += position;
		return itemPosition;
	}

	@Override
	public int getSectionCount() {
		return sections.size();
	}

	@Override
	public int getCountForSection(int section) {
		return sectionItemCounts.get(section).intValue();
	}

	/**
	 * Six row types are declared; getItemViewType returns the article's showtype unchanged, and
	 * getItemView has layouts for showtypes 0, 1, 3, 4 and 5.
	 */
	@Override
	public int getItemViewTypeCount() {

		// 返回View的种类的数量
		return 6;
	}

	@Override
	public int getSectionHeaderViewTypeCount() {
		return super.getSectionHeaderViewTypeCount();
	}

	/**
	 * The holder casts in getItemView rely on this value: a recycled row's tag is cast to the
	 * holder for the current article's showtype.
	 */
	@Override
	public int getItemViewType(int section, int position) {

		int showtype = ((NewsArticle) getItem(section, position)).getShowtype();
		return showtype;
	}

	@Override
	public int getSectionHeaderViewType(int section) {

		return super.getSectionHeaderViewType(section);
	}

	/**
	 * Returns the internal list itself rather than a copy; adding or removing through it bypasses
	 * sectionItemCounts and breaks the mapping from sections to flat indexes.
	 */
	public List<NewsArticle> getNewsArticleList() {

		return articles;
	}

	/**
	 * Holders for the row most recently bound with each layout; getItemView reassigns the one
	 * matching the current showtype before using it, so within a call only that one refers to the
	 * row being bound.
	 */
	NewsStretchViewHolder bigImageHolder;
	NewsStretchOnlyViewHolder thumbnailHolder;
	NewsOnePhotoStretchViewHolder singleImageHolder;
	NewsTextTimeViewHolder sectionHeaderHolder;
	NewsLayoutStretchViewHolder multiImageHolder;
	NewsTextOnlyStretchViewHolder textHolder;

	/**
	 * Builds or recycles the row view for the article at (section, position), then binds title,
	 * colours, images and metadata according to its showtype and the theme and image settings. A
	 * null article skips all of this and returns convertView as passed.
	 */
	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {

		NewsArticle mNewsArticle = (NewsArticle) getItem(section, position);
		if (mNewsArticle != null) {

			MLog.i("AdapterNewsListShow::", mNewsArticle.getTitle());

			currentShowType = mNewsArticle.getShowtype();
			// 创建或者重用Item View
			if (convertView == null) {
				// A fresh row is inflated with the layout for its showtype, and its child views
				// are looked up once and stored as the view's tag so recycled rows skip
				// findViewById.
				switch (currentShowType) {

				case 0:

					textHolder = new NewsTextOnlyStretchViewHolder();
					convertView = inflater.inflate(
							R.layout.news_adapter_news_0, parent, false);

					textHolder.title = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_text);
					textHolder.reviewCount = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_reviewcnt);
					textHolder.time = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_showtime);
					textHolder.source = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_source);
					textHolder.commentFlag = (ImageView) convertView
							.findViewById(R.id.news_0_flag_comment);
					textHolder.hotFlag = (ImageView) convertView
							.findViewById(R.id.news_0_flag_hot);
					textHolder.divider = (ImageView) convertView
							.findViewById(R.id.news_0_line);

					convertView.setTag(textHolder);
					break;

				case 1:

					singleImageHolder = new NewsOnePhotoStretchViewHolder();
					convertView = inflater.inflate(
							R.layout.news_adapter_news_1, parent, false);

					singleImageHolder.image = (ImageViewViewAutoStretchRatio) convertView
							.findViewById(R.id.news_adapter_news_1_4_oneimg);
					singleImageHolder.title = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_text);
					singleImageHolder.reviewCount = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_reviewcnt);
					singleImageHolder.time = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_showtime);
					singleImageHolder.source = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_source);
					singleImageHolder.commentFlag = (ImageView) convertView
							.findViewById(R.id.news_0_flag_comment);
					singleImageHolder.hotFlag = (ImageView) convertView
							.findViewById(R.id.news_0_flag_hot);
					singleImageHolder.divider = (ImageView) convertView
							.findViewById(R.id.news_0_line);

					convertView.setTag(singleImageHolder);
					break;

				case 3:

					multiImageHolder = new NewsLayoutStretchViewHolder();
					convertView = inflater.inflate(
							R.layout.news_adapter_news_3, parent, false);

					multiImageHolder.imageContainer = (LinearLayout) convertView
							.findViewById(R.id.news_adapter_news_3_mulitiimgcontainer);
					multiImageHolder.firstImage = (ImageViewViewAutoStretchRatio) convertView
							.findViewById(R.id.news_adapter_news_3_first_img);
					multiImageHolder.secondImage = (ImageViewViewAutoStretchRatio) convertView
							.findViewById(R.id.news_adapter_news_3_second_img);
					multiImageHolder.thirdImage = (ImageViewViewAutoStretchRatio) convertView
							.findViewById(R.id.news_adapter_news_3_third_img);
					multiImageHolder.title = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_text);
					multiImageHolder.reviewCount = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_reviewcnt);
					multiImageHolder.time = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_showtime);
					multiImageHolder.source = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_source);
					multiImageHolder.commentFlag = (ImageView) convertView
							.findViewById(R.id.news_0_flag_comment);
					multiImageHolder.hotFlag = (ImageView) convertView
							.findViewById(R.id.news_0_flag_hot);
					multiImageHolder.divider = (ImageView) convertView
							.findViewById(R.id.news_0_line);

					convertView.setTag(multiImageHolder);

					break;

				// Showtypes 4 and 5 inflate the same layout but cache different views; type 5
				// keeps only the image, title and divider.
				case 4:

					bigImageHolder = new NewsStretchViewHolder();
					convertView = inflater.inflate(
							R.layout.news_adapter_news_4_5, parent, false);

					bigImageHolder.title = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_text);
					bigImageHolder.hotLabel = (TextView) convertView
							.findViewById(R.id.news_adapter_news_3_4_hotflag);
					bigImageHolder.image = (ImageViewViewAutoStretchRatio) convertView
							.findViewById(R.id.news_adapter_news_1_4_oneimg);
					bigImageHolder.time = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_showtime);
					bigImageHolder.divider = (ImageView) convertView
							.findViewById(R.id.news_0_line);

					convertView.setTag(bigImageHolder);

					break;

				case 5:

					thumbnailHolder = new NewsStretchOnlyViewHolder();
					convertView = inflater.inflate(
							R.layout.news_adapter_news_4_5, parent, false);

					thumbnailHolder.image = (ImageViewViewAutoStretchRatio) convertView
							.findViewById(R.id.news_adapter_news_1_4_oneimg);
					thumbnailHolder.title = (TextView) convertView
							.findViewById(R.id.news_adapter_news_0_3_text);
					thumbnailHolder.divider = (ImageView) convertView
							.findViewById(R.id.news_0_line);
					convertView.setTag(thumbnailHolder);
					break;

				}

			}

			else {
				// A recycled row's tag is cast to the holder for the current showtype, which
				// matches only when the view was built for that same showtype.
				switch (currentShowType) {

				case 0:
					textHolder = (NewsTextOnlyStretchViewHolder) convertView
							.getTag();
					break;
				case 1:
					singleImageHolder = (NewsOnePhotoStretchViewHolder) convertView
							.getTag();
					break;
				case 3:
					multiImageHolder = (NewsLayoutStretchViewHolder) convertView
							.getTag();
					break;
				case 4:
					bigImageHolder = (NewsStretchViewHolder) convertView
							.getTag();
					break;
				case 5:
					thumbnailHolder = (NewsStretchOnlyViewHolder) convertView
							.getTag();
					break;
				}

			}

			// The row background is set on every bind, new or recycled, so a theme change takes
			// effect as rows are bound again.
			if (SettingDBHelper.getIsNightTheme()) {
				if (convertView != null) {
					convertView
							.setBackgroundResource(R.drawable.ssdk_oks_classic_copyurl_background_night);
				}

			} else {
				if (convertView != null) {
					convertView
							.setBackgroundResource(R.drawable.ssdk_oks_classic_copyurl_background);
				}

			}

			// Every colour and alpha below is set in both theme branches because recycled rows
			// carry whatever the previous article left on them.
			switch (currentShowType) {

			case 0:

				// The hot icon appears for flag values 2 and 3 and is hidden for any other value.
				if (mNewsArticle.getFlag() == 2 || mNewsArticle.getFlag() == 3) {
					textHolder.hotFlag.setVisibility(View.VISIBLE);
				} else {
					textHolder.hotFlag.setVisibility(View.GONE);
				}

				// Read articles (isRead == 1) get the lighter title colour, so they look different
				// from unread ones.
				if (SettingDBHelper.getIsNightTheme()) {

					if (mNewsArticle.getIsRead() == 1) {

						textHolder.title.setTextColor(context.getResources()
								.getColor(R.color.gray_light_night));
					} else {
						textHolder.title.setTextColor(context.getResources()
								.getColor(R.color.gray_title_news_night));
					}
					textHolder.reviewCount.setTextColor(context.getResources().getColor(
							R.color.gray_light_24_night));
					textHolder.time.setTextColor(context.getResources().getColor(
							R.color.gray_light_24_night));
					textHolder.source.setTextColor(context.getResources().getColor(
							R.color.gray_light_source_night));

					// ImageView alpha here is on a 0 to 255 scale, so 100 dims the icons to about
					// 39% in the night theme while 255 makes them fully opaque.
					textHolder.commentFlag.setAlpha(100);
					textHolder.hotFlag.setAlpha(100);

					textHolder.divider.setBackgroundColor(context.getResources()
							.getColor(R.color.blank_night));

				} else {
					if (mNewsArticle.getIsRead() == 1) {
						textHolder.title.setTextColor(context.getResources()
								.getColor(R.color.gray_light));
					} else {
						textHolder.title.setTextColor(context.getResources()
								.getColor(R.color.gray_title_news));
					}

					textHolder.reviewCount.setTextColor(context.getResources().getColor(
							R.color.gray_light_24));
					textHolder.time.setTextColor(context.getResources().getColor(
							R.color.gray_light_24));
					textHolder.source.setTextColor(context.getResources().getColor(
							R.color.gray_light_source));

					textHolder.commentFlag.setAlpha(255);
					textHolder.hotFlag.setAlpha(255);

					textHolder.divider.setBackgroundColor(context.getResources()
							.getColor(R.color.blank));

				}

				// The title goes through ToDBC and then stringFilter before display.
				textHolder.title.setText(StringUtil.stringFilter(StringUtil
						.ToDBC(mNewsArticle.getTitle())));

				String source;
				// When the article has an editor and its source equals
				// FinalData.NEWS_ORIGINAL_STR, the source line names the editor through the
				// news_source_editor string and is coloured red, overriding the colour set above;
				// otherwise it shows the source text.
				if (!TextUtils.isEmpty(mNewsArticle.getEditor())
						&& mNewsArticle.getSource().equals(
								FinalData.NEWS_ORIGINAL_STR)) {

					if (SettingDBHelper.getIsNightTheme()) {
						textHolder.source.setTextColor(context.getResources()
								.getColor(R.color.red_editor_night));
					} else {
						textHolder.source.setTextColor(context.getResources()
								.getColor(R.color.red_editor));
					}

					source = NewsApplication.sAppContext.getResources()
							.getString(R.string.news_source_editor,
									String.valueOf(mNewsArticle.getEditor()));

				} else {
					source = String.valueOf(mNewsArticle.getSource());
				}

				textHolder.source.setText(source);
				textHolder.reviewCount.setText(String.valueOf(mNewsArticle
						.getReview_count()));

				// The displayed time uses the same field as the section key, pub_time when cid is
				// -1 and show_time otherwise, shortened by DateUtil.getShortTime.
				if (mNewsArticle.getCid() == -1) {
					textHolder.time.setText(DateUtil.getShortTime(mNewsArticle
							.getPub_time()));
				} else {
					textHolder.time.setText(DateUtil.getShortTime(mNewsArticle
							.getShow_time()));
				}

				break;

			case 1:

				if (mNewsArticle.getFlag() == 2 || mNewsArticle.getFlag() == 3) {
					singleImageHolder.hotFlag.setVisibility(View.VISIBLE);
				} else {
					singleImageHolder.hotFlag.setVisibility(View.GONE);
				}

				if (SettingDBHelper.getIsNightTheme()) {

					if (mNewsArticle.getIsRead() == 1) {
						singleImageHolder.title.setTextColor(context
								.getResources().getColor(
										R.color.gray_light_night));
					} else {
						singleImageHolder.title.setTextColor(context
								.getResources().getColor(
										R.color.gray_title_news_night));
					}

					// The single image is dimmed with the same alpha as the icons.
					singleImageHolder.image.setAlpha(100);

					singleImageHolder.reviewCount.setTextColor(context.getResources()
							.getColor(R.color.gray_light_24_night));
					singleImageHolder.time.setTextColor(context.getResources()
							.getColor(R.color.gray_light_24_night));
					singleImageHolder.source.setTextColor(context.getResources()
							.getColor(R.color.gray_light_source_night));

					singleImageHolder.commentFlag.setAlpha(100);
					singleImageHolder.hotFlag.setAlpha(100);

					singleImageHolder.divider.setBackgroundColor(context
							.getResources().getColor(R.color.blank_night));

				} else {
					if (mNewsArticle.getIsRead() == 1) {
						singleImageHolder.title.setTextColor(context
								.getResources().getColor(R.color.gray_light));
					} else {
						singleImageHolder.title.setTextColor(context
								.getResources().getColor(
										R.color.gray_title_news));
					}

					singleImageHolder.image.setAlpha(255);

					singleImageHolder.reviewCount.setTextColor(context.getResources()
							.getColor(R.color.gray_light_24));
					singleImageHolder.time.setTextColor(context.getResources()
							.getColor(R.color.gray_light_24));
					singleImageHolder.source.setTextColor(context.getResources()
							.getColor(R.color.gray_light_source));

					singleImageHolder.commentFlag.setAlpha(255);
					singleImageHolder.hotFlag.setAlpha(255);

					singleImageHolder.divider.setBackgroundColor(context
							.getResources().getColor(R.color.blank));

				}

				// 无图模式
				if (SettingDBHelper.getDisplayListImage()) {

					// Only the first URL of imgs is loaded; a null array shows the stub, and the
					// image is hidden altogether when list images are switched off.
					singleImageHolder.image.setVisibility(View.VISIBLE);

					if (mNewsArticle.getImgs() != null) {

						UniversalImageLoader.imageLoader
								.displayImage(mNewsArticle.getImgs()[0],
										singleImageHolder.image, imageOptions,
										null);
					} else {
						singleImageHolder.image
								.setImageResource(R.drawable.ic_stub);
					}
				} else {
					singleImageHolder.image.setVisibility(View.GONE);
				}

				singleImageHolder.title.setText(StringUtil.stringFilter(StringUtil
						.ToDBC(mNewsArticle.getTitle())));

				String singlesource;
				if (!TextUtils.isEmpty(mNewsArticle.getEditor())
						&& mNewsArticle.getSource().equals(
								FinalData.NEWS_ORIGINAL_STR)) {

					if (SettingDBHelper.getIsNightTheme()) {
						singleImageHolder.source.setTextColor(context
								.getResources().getColor(
										R.color.red_editor_night));
					} else {
						singleImageHolder.source.setTextColor(context
								.getResources().getColor(R.color.red_editor));
					}

					singlesource = NewsApplication.sAppContext.getResources()
							.getString(R.string.news_source_editor,
									String.valueOf(mNewsArticle.getEditor()));
				} else {
					singlesource = String.valueOf(mNewsArticle.getSource());
				}

				singleImageHolder.source.setText(singlesource);

				singleImageHolder.reviewCount.setText(String.valueOf(mNewsArticle
						.getReview_count()));

				if (mNewsArticle.getCid() == -1) {
					singleImageHolder.time.setText(DateUtil
							.getShortTime(mNewsArticle.getPub_time()));
				} else {
					singleImageHolder.time.setText(DateUtil
							.getShortTime(mNewsArticle.getShow_time()));
				}

				break;

			case 3:

				if (mNewsArticle.getFlag() == 2 || mNewsArticle.getFlag() == 3) {
					multiImageHolder.hotFlag.setVisibility(View.VISIBLE);
				} else {
					multiImageHolder.hotFlag.setVisibility(View.GONE);
				}

				if (SettingDBHelper.getIsNightTheme()) {

					if (mNewsArticle.getIsRead() == 1) {
						multiImageHolder.title.setTextColor(context
								.getResources().getColor(
										R.color.gray_light_night));
					} else {
						multiImageHolder.title.setTextColor(context
								.getResources().getColor(
										R.color.gray_title_news_night));
					}

					multiImageHolder.firstImage.setAlpha(100);
					multiImageHolder.secondImage.setAlpha(100);
					multiImageHolder.thirdImage.setAlpha(100);

					multiImageHolder.reviewCount.setTextColor(context.getResources()
							.getColor(R.color.gray_light_24_night));
					multiImageHolder.time.setTextColor(context.getResources()
							.getColor(R.color.gray_light_24_night));
					multiImageHolder.source.setTextColor(context.getResources()
							.getColor(R.color.gray_light_source_night));

					multiImageHolder.hotFlag.setAlpha(100);
					multiImageHolder.commentFlag.setAlpha(100);

					multiImageHolder.divider.setBackgroundColor(context
							.getResources().getColor(R.color.blank_night));

				} else {
					if (mNewsArticle.getIsRead() == 1) {
						multiImageHolder.title.setTextColor(context
								.getResources().getColor(R.color.gray_light));
					} else {
						multiImageHolder.title.setTextColor(context
								.getResources().getColor(
										R.color.gray_title_news));
					}

					multiImageHolder.firstImage.setAlpha(255);
					multiImageHolder.secondImage.setAlpha(255);
					multiImageHolder.thirdImage.setAlpha(255);

					multiImageHolder.reviewCount.setTextColor(context.getResources()
							.getColor(R.color.gray_light_24));
					multiImageHolder.time.setTextColor(context.getResources()
							.getColor(R.color.gray_light_24));
					multiImageHolder.source.setTextColor(context.getResources()
							.getColor(R.color.gray_light_source));

					multiImageHolder.hotFlag.setAlpha(255);
					multiImageHolder.commentFlag.setAlpha(255);

					multiImageHolder.divider.setBackgroundColor(context
							.getResources().getColor(R.color.blank));

				}

				// 无图模式
				if (SettingDBHelper.getDisplayListImage()) {
					// The container of all three images is shown or hidden as a whole according to
					// the list image setting.
					multiImageHolder.imageContainer.setVisibility(View.VISIBLE);

					if (mNewsArticle.getImgs() != null) {

						String[] imgs_ = mNewsArticle.getImgs();
						int i = 0;
						// A separate counter keeps each URL in its own slot: an empty second URL
						// leaves the second image as it was while the third URL still goes to the
						// third image, and URLs past the third are ignored.
						for (String imgurl : imgs_) {
							if (!TextUtils.isEmpty(imgurl)) {
								switch (i) {
								case 0:
									UniversalImageLoader.imageLoader
											.displayImage(imgurl,
													multiImageHolder.firstImage,
													imageOptions, null);

									break;
								case 1:
									UniversalImageLoader.imageLoader
											.displayImage(imgurl,
													multiImageHolder.secondImage,
													imageOptions, null);
									break;
								case 2:
									UniversalImageLoader.imageLoader
											.displayImage(imgurl,
													multiImageHolder.thirdImage,
													imageOptions, null);
									break;

								default:
									break;

								}
							}
							i++;
						}
					} else {
						// With no imgs array, all three slots show the stub.
						multiImageHolder.firstImage.setImageResource(R.drawable.ic_stub);
						multiImageHolder.secondImage.setImageResource(R.drawable.ic_stub);
						multiImageHolder.thirdImage.setImageResource(R.drawable.ic_stub);
					}

				} else {
					multiImageHolder.imageContainer.setVisibility(View.GONE);
				}

				multiImageHolder.title.setText(StringUtil.stringFilter(StringUtil
						.ToDBC(mNewsArticle.getTitle())));

				String mulitsource;
				if (!TextUtils.isEmpty(mNewsArticle.getEditor())
						&& mNewsArticle.getSource().equals(
								FinalData.NEWS_ORIGINAL_STR)) {

					if (SettingDBHelper.getIsNightTheme()) {
						multiImageHolder.source.setTextColor(context
								.getResources().getColor(
										R.color.red_editor_night));
					} else {
						multiImageHolder.source.setTextColor(context
								.getResources().getColor(R.color.red_editor));
					}

					mulitsource = NewsApplication.sAppContext.getResources()
							.getString(R.string.news_source_editor,
									String.valueOf(mNewsArticle.getEditor()));
				} else {
					mulitsource = String.valueOf(mNewsArticle.getSource());
				}

				multiImageHolder.source.setText(mulitsource);

				multiImageHolder.reviewCount.setText(String.valueOf(mNewsArticle
						.getReview_count()));

				if (mNewsArticle.getCid() == -1) {
					multiImageHolder.time.setText(DateUtil
							.getShortTime(mNewsArticle.getPub_time()));
				} else {
					multiImageHolder.time.setText(DateUtil
							.getShortTime(mNewsArticle.getShow_time()));
				}

				break;

			// Big-image rows have no review count, source or hot icon; the image is loaded
			// whatever the list image setting, and the hot label always shows the hotspot string.
			case 4:

				if (SettingDBHelper.getIsNightTheme()) {

					if (mNewsArticle.getIsRead() == 1) {
						bigImageHolder.title.setTextColor(context.getResources()
								.getColor(R.color.gray_light_night));
					} else {
						bigImageHolder.title.setTextColor(context.getResources()
								.getColor(R.color.gray_title_news_night));
					}

					bigImageHolder.image.setAlpha(100);

					bigImageHolder.divider.setBackgroundColor(context.getResources()
							.getColor(R.color.blank_night));

				} else {
					if (mNewsArticle.getIsRead() == 1) {
						bigImageHolder.title.setTextColor(context.getResources()
								.getColor(R.color.gray_light));
					} else {
						bigImageHolder.title.setTextColor(context.getResources()
								.getColor(R.color.gray_title_news));
					}
					bigImageHolder.image.setAlpha(255);
					bigImageHolder.divider.setBackgroundColor(context.getResources()
							.getColor(R.color.blank));

				}

				// Loads imgs[0] into the big image, or the stub when the array is null.
				if (mNewsArticle.getImgs() != null) {

					UniversalImageLoader.imageLoader.displayImage(mNewsArticle
							.getImgs()[0], bigImageHolder.image, imageOptions,
							null);
				} else {
					bigImageHolder.image.setImageResource(R.drawable.ic_stub);
				}

				bigImageHolder.title.setText(StringUtil.stringFilter(StringUtil
						.ToDBC(mNewsArticle.getTitle())));

				bigImageHolder.hotLabel.setText(R.string.hotspot);

				if (mNewsArticle.getCid() == -1) {
					bigImageHolder.time.setText(DateUtil.getShortTime(mNewsArticle
							.getPub_time()));
				} else {
					bigImageHolder.time.setText(DateUtil.getShortTime(mNewsArticle
							.getShow_time()));
				}

				break;

			// Showtype 5 binds only the image, title and divider, with no read-state title colour.
			case 5:

				if (SettingDBHelper.getIsNightTheme()) {

					thumbnailHolder.image.setAlpha(100);

					thumbnailHolder.divider.setBackgroundColor(context.getResources()
							.getColor(R.color.blank_night));

				} else {

					thumbnailHolder.image.setAlpha(255);
					thumbnailHolder.divider.setBackgroundColor(context.getResources()
							.getColor(R.color.blank));

				}

				if (mNewsArticle.getImgs() != null) {

					UniversalImageLoader.imageLoader.displayImage(mNewsArticle
							.getImgs()[0], thumbnailHolder.image, imageOptions,
							null);
				} else {
					thumbnailHolder.image.setImageResource(R.drawable.ic_stub);
				}

				thumbnailHolder.title.setText(StringUtil.stringFilter(StringUtil
						.ToDBC(mNewsArticle.getTitle())));

				break;
			}

		}
		return convertView;
	}

	/**
	 * Inflates a new header on every call instead of reusing convertView, then applies the theme
	 * colours and writes getFormatDateString into the month view and getFormatDayString into the
	 * day view.
	 */
	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		sectionHeaderHolder = new NewsTextTimeViewHolder();

		convertView = inflater.inflate(
				R.layout.news_adapter_news_section_header, parent, false);

		sectionHeaderHolder.month = (TextView) convertView
				.findViewById(R.id.news_adapter_news_section_header_month);
		sectionHeaderHolder.day = (TextView) convertView
				.findViewById(R.id.news_adapter_news_section_header_day);
		sectionHeaderHolder.divider = (ImageView) convertView
				.findViewById(R.id.news_0_line);

		if (SettingDBHelper.getIsNightTheme()) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.listtimebarcolor_night));

			sectionHeaderHolder.divider.setBackgroundColor(context.getResources()
					.getColor(R.color.blank_night));

		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.listtimebarcolor));

			sectionHeaderHolder.divider.setBackgroundColor(context.getResources()
					.getColor(R.color.blank));

		}

		if (sections != null) {
			sectionHeaderHolder.month.setText(sections.get(section)
					.getFormatDateString());
			sectionHeaderHolder.day.setText(sections.get(section)
					.getFormatDayString());
		}
		return convertView;

	}

	/**
	 * Adds a batch at the top when first_isdown is true and at the bottom otherwise, then notifies
	 * the list once for the whole batch.
	 */
	public void refresh(List<NewsArticle> newslist, boolean first_isdown) {

		if (first_isdown) {

			InsertDataItem(newslist, false);
		} else {
			appendDataItem(newslist, false);
		}
		notifyDataSetChanged();

	}

	/**
	 * Replaces all rows with the given list: appendDataItem with frush set clears first, then
	 * rebuilds the sections in the list's order before a single change notification.
	 */
	public void refreshRead(List<NewsArticle> newslist) {
		appendDataItem(newslist, true);
		notifyDataSetChanged();

	}

}

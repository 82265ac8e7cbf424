/*
 * Holds one news article and carries it between Android components as a Parcelable. writeToParcel
 * writes all thirty-seven fields in declaration order, the Parcel constructor reads them back in
 * that same order, and CREATOR builds articles through that constructor, so these three must
 * change together. Accessors expose the fields; tamp_time and edit_time have only setters, and
 * isdel has only a getter.
 */
package com.solsanix.client.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news item of a list. Field names are the JSON keys of the API; the DB helper maps them to the
 * news_article columns (isRead to isread). isdel comes from the server only: 1 means drop the row.
 */
public class NewsArticle implements Parcelable {
	private int auto_id;
	private int cid;
	private int article_id;
	private int tag_id;
	private String title;
	private String summary;
	/**
	 * May be null; writeStringArray and createStringArray carry null as null and keep element
	 * order.
	 */
	private String[] imgs;
	private int flag;
	private int from_stream;
	private int showtype;
	private int article_type;
	private String source;
	private int ban_review;
	private String display_title;
	private String share_url;
	private String source_url;
	private String article_url;
	/**
	 * The count fields are plain ints parcelled with writeInt; nothing here checks their sign or
	 * range.
	 */
	private int review_count;
	private int digg_count;
	private int bury_count;
	private int is_digg;
	private int is_bury;
	private int is_repin;
	private String content;
	/**
	 * The four time fields are long and travel through writeLong and readLong; reading one as an
	 * int would shift every field after it.
	 */
	private long pub_time;
	private long show_time;
	private long tamp_time;
	private long edit_time;
	private int level;
	private int preload;
	private int sitetype_id;
	private int rule_id;
	/**
	 * String fields such as rule_md5, related and editor may be null; nothing here checks them.
	 */
	private String rule_md5;
	private String related;
	private String editor;
	private int isRead;
	private int isdel;

	/**
	 * All numbers start at 0 and references at null; Gson, which fills the fields by name for
	 * ArticleInfoJson, can use this constructor.
	 */
	public NewsArticle() {
	}

	/**
	 * Reads fields in the same order and with the same types as writeToParcel.
	 */
	public NewsArticle(Parcel in) {
		// Reads must follow writeToParcel position by position and type by type; adding, removing
		// or reordering a field on one side only garbles every later field.
		auto_id = in.readInt();
		cid = in.readInt();
		article_id = in.readInt();
		tag_id = in.readInt();
		// readString returns null where writeString was given null, so absent text stays absent.
		title = in.readString();
		summary = in.readString();
		// Builds a new array, or gives null when null was written.
		imgs = in.createStringArray();
		flag = in.readInt();
		from_stream = in.readInt();
		showtype = in.readInt();
		article_type = in.readInt();
		source = in.readString();
		ban_review = in.readInt();
		display_title = in.readString();
		share_url = in.readString();
		source_url = in.readString();
		article_url = in.readString();
		review_count = in.readInt();
		digg_count = in.readInt();
		bury_count = in.readInt();
		is_digg = in.readInt();
		is_bury = in.readInt();
		is_repin = in.readInt();
		content = in.readString();
		pub_time = in.readLong();
		show_time = in.readLong();
		tamp_time = in.readLong();
		edit_time = in.readLong();
		level = in.readInt();
		preload = in.readInt();
		sitetype_id = in.readInt();
		rule_id = in.readInt();
		rule_md5 = in.readString();
		related = in.readString();
		editor = in.readString();
		isRead = in.readInt();
		// Last read, matching the last write; a new field goes after it here and after isdel in
		// writeToParcel.
		isdel = in.readInt();
	}

	@Override
	public int describeContents() {
		// 0 because no field is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is not used; every field is written the same way whatever the context.
		dest.writeInt(auto_id);
		dest.writeInt(cid);
		dest.writeInt(article_id);
		dest.writeInt(tag_id);
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeStringArray(imgs);
		dest.writeInt(flag);
		dest.writeInt(from_stream);
		dest.writeInt(showtype);
		dest.writeInt(article_type);
		dest.writeString(source);
		dest.writeInt(ban_review);
		dest.writeString(display_title);
		dest.writeString(share_url);
		dest.writeString(source_url);
		dest.writeString(article_url);
		dest.writeInt(review_count);
		dest.writeInt(digg_count);
		dest.writeInt(bury_count);
		dest.writeInt(is_digg);
		dest.writeInt(is_bury);
		dest.writeInt(is_repin);
		dest.writeString(content);
		dest.writeLong(pub_time);
		dest.writeLong(show_time);
		dest.writeLong(tamp_time);
		dest.writeLong(edit_time);
		dest.writeInt(level);
		dest.writeInt(preload);
		dest.writeInt(sitetype_id);
		dest.writeInt(rule_id);
		dest.writeString(rule_md5);
		dest.writeString(related);
		dest.writeString(editor);
		dest.writeInt(isRead);
		dest.writeInt(isdel);
	}

	/**
	 * Android finds this public static final CREATOR by name when unparcelling; createFromParcel
	 * goes through the Parcel constructor, so the field order there governs it.
	 */
	public static final Creator<NewsArticle> CREATOR = new Creator<NewsArticle>() {
		@Override
		public NewsArticle createFromParcel(Parcel source) {
			// Each call reads one article from the parcel's current position onward.
			return new NewsArticle(source);
		}

		@Override
		public NewsArticle[] newArray(int size) {
			// Returns an array of the given size with every slot null, for the Parcel to fill.
			return new NewsArticle[size];
		}
	};

	public int getAuto_id() {
		return auto_id;
	}

	public void setAuto_id(int auto_id) {
		this.auto_id = auto_id;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getArticle_id() {
		return article_id;
	}

	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}

	public int getTag_id() {
		return tag_id;
	}

	public void setTag_id(int tag_id) {
		this.tag_id = tag_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Returns the held array itself, not a copy, so changes made through it change this article.
	 */
	public String[] getImgs() {
		return imgs;
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show here.
	 */
	public void setImgs(String[] imgs) {
		this.imgs = imgs;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFrom_stream() {
		return from_stream;
	}

	public void setFrom_stream(int from_stream) {
		this.from_stream = from_stream;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	public int getArticle_type() {
		return article_type;
	}

	public void setArticle_type(int article_type) {
		this.article_type = article_type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getBan_review() {
		return ban_review;
	}

	public void setBan_review(int ban_review) {
		this.ban_review = ban_review;
	}

	public String getDisplay_title() {
		return display_title;
	}

	public void setDisplay_title(String display_title) {
		this.display_title = display_title;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getArticle_url() {
		return article_url;
	}

	public void setArticle_url(String article_url) {
		this.article_url = article_url;
	}

	public int getReview_count() {
		return review_count;
	}

	public void setReview_count(int review_count) {
		this.review_count = review_count;
	}

	public int getDigg_count() {
		return digg_count;
	}

	public void setDigg_count(int digg_count) {
		this.digg_count = digg_count;
	}

	public int getBury_count() {
		return bury_count;
	}

	public void setBury_count(int bury_count) {
		this.bury_count = bury_count;
	}

	public int getIs_digg() {
		return is_digg;
	}

	public void setIs_digg(int is_digg) {
		this.is_digg = is_digg;
	}

	public int getIs_bury() {
		return is_bury;
	}

	public void setIs_bury(int is_bury) {
		this.is_bury = is_bury;
	}

	public int getIs_repin() {
		return is_repin;
	}

	public void setIs_repin(int is_repin) {
		this.is_repin = is_repin;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getPub_time() {
		return pub_time;
	}

	public void setPub_time(long pub_time) {
		this.pub_time = pub_time;
	}

	public long getShow_time() {
		return show_time;
	}

	public void setShow_time(long show_time) {
		this.show_time = show_time;
	}

	/**
	 * tamp_time has only a setter, yet it is still parcelled with the rest.
	 */
	public void setTamp_time(long tamp_time) {
		this.tamp_time = tamp_time;
	}

	/**
	 * edit_time likewise is set-only but parcelled.
	 */
	public void setEdit_time(long edit_time) {
		this.edit_time = edit_time;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getPreload() {
		return preload;
	}

	public void setPreload(int preload) {
		this.preload = preload;
	}

	public int getSitetype_id() {
		return sitetype_id;
	}

	public void setSitetype_id(int sitetype_id) {
		this.sitetype_id = sitetype_id;
	}

	public int getRule_id() {
		return rule_id;
	}

	public void setRule_id(int rule_id) {
		this.rule_id = rule_id;
	}

	public String getRule_md5() {
		return rule_md5;
	}

	public void setRule_md5(String rule_md5) {
		this.rule_md5 = rule_md5;
	}

	public String getRelated() {
		return related;
	}

	public void setRelated(String related) {
		this.related = related;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	/**
	 * isRead is an int, not a boolean, and travels through writeInt like the other flags.
	 */
	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	/**
	 * No setter exists for isdel; its value comes from Gson or a Parcel.
	 */
	public int getIsdel() {
		return isdel;
	}
}

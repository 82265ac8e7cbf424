/*
 * Describes one comment page for a news article, with a mode, title, article id, type and title,
 * data URL and starting page number, and it can be sent through a Parcel. Two builders each return
 * a fixed pair of pages: one for an article's newest and hottest comments, and one for the user's
 * own posts and replies. Both read titles from string resources through
 * NewsApplication.sAppContext and start every page at COMMENTS_PAGE_NUM.
 */
package com.solsanix.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;

import java.util.ArrayList;
import java.util.List;

public class PagerNewsComments implements Parcelable {
	public static final int COMMENTS_MODE_NEW = 0;
	public static final int COMMENTS_MODE_HOT = 1;
	/**
	 * The starting page number given to every page the builders create.
	 */
	public static final int COMMENTS_PAGE_NUM = 1;

	public static final Creator<PagerNewsComments> CREATOR = new Creator<PagerNewsComments>() {
		@Override
		public PagerNewsComments createFromParcel(Parcel in) {
			return new PagerNewsComments(in);
		}

		@Override
		public PagerNewsComments[] newArray(int size) {
			return new PagerNewsComments[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (mode, pagerTitle, newsArticleId, newsArticleType, dataURL,
		// newsArticleTitle, pageNum) differs from the field declaration order, and the Parcel
		// constructor must read in this exact order.
		dest.writeInt(mode);
		dest.writeString(pagerTitle);
		dest.writeInt(newsArticleId);
		dest.writeInt(newsArticleType);
		dest.writeString(dataURL);
		dest.writeString(newsArticleTitle);
		dest.writeInt(pageNum);
	}

	public PagerNewsComments() {
	}

	public PagerNewsComments(Parcel in) {
		mode = in.readInt();
		pagerTitle = in.readString();
		newsArticleId = in.readInt();
		newsArticleType = in.readInt();
		dataURL = in.readString();
		newsArticleTitle = in.readString();
		pageNum = in.readInt();
	}

	private int mode;
	private String pagerTitle;
	private String dataURL;
	private String newsArticleTitle;
	private int newsArticleId;
	private int newsArticleType;
	private int pageNum;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getPagerTitle() {
		return pagerTitle;
	}

	public void setPagerTitle(String pagerTitle) {
		this.pagerTitle = pagerTitle;
	}

	public String getDataURL() {
		return dataURL;
	}

	public void setDataURL(String dataURL) {
		this.dataURL = dataURL;
	}

	public String getNewsArticleTitle() {
		return newsArticleTitle;
	}

	public void setNewsArticleTitle(String newsArticleTitle) {
		this.newsArticleTitle = newsArticleTitle;
	}

	public int getNewsArticleId() {
		return newsArticleId;
	}

	public void setNewsArticleId(int newsArticleId) {
		this.newsArticleId = newsArticleId;
	}

	public int getNewsArticleType() {
		return newsArticleType;
	}

	public void setNewsArticleType(int newsArticleType) {
		this.newsArticleType = newsArticleType;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * Returns two pages for one article, with the same id, type and title on each page; only the
	 * mode and resource title differ between them.
	 */
	public static List<PagerNewsComments> getPagerNewsCommentsList(
			int newsArticleId, int newsArticleType, String newsArticleTitle) {
		List<PagerNewsComments> pagerMyCommentsList = new ArrayList<PagerNewsComments>();
		for (int i = 0; i < 2; i++) {
			PagerNewsComments myPagerComments = new PagerNewsComments();
			// The loop index is used directly as the mode, so it works only because
			// COMMENTS_MODE_NEW is 0 and COMMENTS_MODE_HOT is 1; reordering or renumbering those
			// constants would break the pairing.
			myPagerComments.setMode(i);
			switch (i) {
			case 0: {
				myPagerComments.setPagerTitle(NewsApplication.sAppContext
						.getResources().getString(R.string.pager_new_str));
				break;
			}
			case 1: {
				myPagerComments.setPagerTitle(NewsApplication.sAppContext
						.getResources().getString(R.string.pager_hot_str));
				break;
			}
			}
			myPagerComments.setNewsArticleId(newsArticleId);
			myPagerComments.setNewsArticleType(newsArticleType);
			myPagerComments.setNewsArticleTitle(newsArticleTitle);
			myPagerComments.setDataURL(HttpUrls.GET_NEWS_COMMENTS);
			myPagerComments.setPageNum(COMMENTS_PAGE_NUM);
			pagerMyCommentsList.add(myPagerComments);
		}

		return pagerMyCommentsList;
	}

	/**
	 * Builds the user's post and reply pages; mode 0 and 1 match the numeric values of the post
	 * and reply modes in PagerMyComments. The article id and type stay at 0 and the article title
	 * stays null.
	 */
	public static List<PagerNewsComments> getPagerMyCommentsList() {
		List<PagerNewsComments> pagerMyCommentsList = new ArrayList<PagerNewsComments>();
		for (int i = 0; i < 2; i++) {
			PagerNewsComments myPagerComments = new PagerNewsComments();
			myPagerComments.setMode(i);
			switch (i) {
			case 0: {
				myPagerComments.setPagerTitle(NewsApplication.sAppContext
						.getResources().getString(
								R.string.pager_my_comments_post));
				break;
			}
			case 1: {
				myPagerComments.setPagerTitle(NewsApplication.sAppContext
						.getResources().getString(
								R.string.pager_my_comments_reply));
				break;
			}
			}
			myPagerComments.setDataURL(HttpUrls.GET_MY_COMMENTS);
			myPagerComments.setPageNum(COMMENTS_PAGE_NUM);
			pagerMyCommentsList.add(myPagerComments);
		}

		return pagerMyCommentsList;
	}

}

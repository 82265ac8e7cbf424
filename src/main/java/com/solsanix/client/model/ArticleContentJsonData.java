/*
 * Wraps a list of ArticleContent records so the whole list can be sent as one Parcelable, written
 * and read as a parcelable array.
 */
package com.solsanix.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class ArticleContentJsonData implements Parcelable {
	
	private List<ArticleContent> news ;

	public ArticleContentJsonData() {
		
	}
	public ArticleContentJsonData( Parcel in ){
		Parcelable[] articles= in.readParcelableArray(ArticleContent.class.getClassLoader());  
		// The untyped array is copied into an ArticleContent array and wrapped by Arrays.asList,
		// so the list has a fixed size and add or remove throw UnsupportedOperationException.
		news =  Arrays.asList(Arrays.asList(articles).toArray( new ArticleContent[ articles.length ] ) );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// news must be set before this is written.
		dest.writeParcelableArray(news.toArray( new ArticleContent[news.size()]), flags);
	}
	public static final Creator<ArticleContentJsonData> CREATOR = new Creator<ArticleContentJsonData>() {

		@Override
		public ArticleContentJsonData createFromParcel(Parcel source) {
			
			return new ArticleContentJsonData( source );
		}

		@Override
		public ArticleContentJsonData[] newArray(int size) {
			
			return new ArticleContentJsonData[size];
		}
	
	};

	
	public List<ArticleContent> getNews() {
		return news;
	}

	public void setNews(List<ArticleContent> news) {
		this.news = news;
	}

}

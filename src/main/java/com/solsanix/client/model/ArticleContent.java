/*
 * Holds one article body record and lets it travel between components as a Parcelable. The parcel
 * constructor must read the fields in the order writeToParcel writes them: auto id, cid, article
 * id, content, create time. The content getter cleans a few encoded sequences on each call, while
 * the field keeps the raw text.
 */
package com.solsanix.client.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ArticleContent implements Parcelable{

	private long auto_id;
	private int  article_cid;
    private int  article_id;
    private String  article_content;
    private long content_create_time;

    public ArticleContent() {
		
	}
    public ArticleContent( Parcel in ) {
    	auto_id = in.readLong();
    	article_cid = in.readInt();
    	article_id = in.readInt();
    	article_content = in.readString();
    	content_create_time = in.readLong();
	}
    
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(auto_id);
		dest.writeInt(article_cid);
		dest.writeInt(article_id);
		// The raw field is written, not the getter's output, so a parcel round trip keeps the
		// stored text unchanged.
		dest.writeString(article_content);
		dest.writeLong(content_create_time);
	}
    
    /**
     * CREATOR is the static field the Parcelable framework looks up to rebuild instances and
     * arrays of them.
     */
    public static final Creator<ArticleContent> CREATOR = new Creator<ArticleContent>() {

		@Override
		public ArticleContent createFromParcel(Parcel source) {
			
			return new ArticleContent(source);
		}

		@Override
		public ArticleContent[] newArray(int size) {
			
			return new ArticleContent[size];
		}
	
	};
	
	public long getAuto_id() {
		return auto_id;
	}
	public void setAuto_id(long auto_id) {
		this.auto_id = auto_id;
	}
	public int getArticle_cid() {
		return article_cid;
	}
	public void setArticle_cid(int article_cid) {
		this.article_cid = article_cid;
	}
	public int getArticle_id() {
		return article_id;
	}
	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}
	public String getArticle_content() {
		// Null or empty content gives ""; otherwise, for example, "Wait&hellip;&hellip;" comes
		// back as "Wait……".
		if( !TextUtils.isEmpty( article_content ) )
		return article_content.replace( "&quot", "\""  ).replace( "setimageswwg", "'" ).replace( "setimageswwg", "'" ).replace("&hellip;&hellip;", "……");
		else{
			return "";
		}
	}
	public void setArticle_content(String article_content) {
		this.article_content = article_content;
	}
	public long getContent_create_time() {
		return content_create_time;
	}
	public void setContent_create_time(long content_create_time) {
		this.content_create_time = content_create_time;
	}
}

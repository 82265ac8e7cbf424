/*
 * Holds the cached comments text for one article and comment category and carries it as a
 * Parcelable. Reading from a parcel must follow the write order: auto id, cid, article id,
 * content, create time. The content getter returns a cleaned copy on each call and leaves the
 * stored text raw.
 */
package com.solsanix.client.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CommentPreload implements Parcelable{
	
	private long auto_id;
	/**
	 * The preload handlers set comment_cid to 0 for the newest comments and 1 for the hot ones.
	 */
	private int  comment_cid;
    private int  article_id;
    private String comments_content;
    private long create_time;


	public CommentPreload() {
		
	}
	
    public CommentPreload(Parcel in) {
    	auto_id = in.readLong();
    	comment_cid = in.readInt();
    	article_id = in.readInt();
    	comments_content = in.readString();
    	create_time = in.readLong();
    	
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeLong(auto_id);
    	dest.writeInt(comment_cid);
    	dest.writeInt(article_id);
    	// The raw field is written, so content passes through a parcel untouched by the getter's
    	// replacements.
    	dest.writeString(comments_content);
    	dest.writeLong(create_time);
    }
    public static final Creator<CommentPreload> CREATOR = new Creator<CommentPreload>() {
        
        @Override
        public CommentPreload createFromParcel(Parcel source) {
            
            return new CommentPreload(source);
        }
        
        @Override
        public CommentPreload[] newArray(int size) {
            
            return new CommentPreload[size];
        }
        
    };
    
	public long getAuto_id() {
		return auto_id;
	}
	public void setAuto_id(long auto_id) {
		this.auto_id = auto_id;
	}

	public int getComment_cid() {
		return comment_cid;
	}

	public void setComment_cid(int comment_cid) {
		this.comment_cid = comment_cid;
	}
	
	public int getArticle_id() {
		return article_id;
	}
	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}
	public String getComments_content() {
		// For example, "a&hellip;&hellip;" comes back as "a……", and null or empty content comes
		// back as "".
		if( !TextUtils.isEmpty( comments_content ) )
		return comments_content.replace( "&quot", "\"" ).replace( "setimageswwg", "'" ).replace( "setimageswwg", "'" ).replace("&hellip;&hellip;", "……");
		else {
			return "";
		}
	}
	public void setComments_content(String comments_content) {
		this.comments_content = comments_content;
	}
	public long getCreate_time() {
		return create_time;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
}

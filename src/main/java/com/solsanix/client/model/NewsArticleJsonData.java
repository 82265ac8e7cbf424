/*
 * Wraps a list of NewsArticle objects with a next_show_time value so the pair can be passed
 * through an Android Parcel. writeToParcel writes the list as a parcelable array and then the
 * long, and the Parcel constructor reads them back in that same order, so the two methods must be
 * changed together.
 */
package com.solsanix.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class NewsArticleJsonData implements Parcelable {

    public static final Creator<NewsArticleJsonData> CREATOR = new Creator<NewsArticleJsonData>() {
        @Override
        public NewsArticleJsonData createFromParcel(Parcel in) {
            return new NewsArticleJsonData(in);
        }

        @Override
        public NewsArticleJsonData[] newArray(int size) {
            return new NewsArticleJsonData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // news must be set before parceling, because news.size() is called on it directly.
        dest.writeParcelableArray(news.toArray(new NewsArticle[news.size()]), flags);
        dest.writeLong(next_show_time);
    }

    public NewsArticleJsonData() {
    }

    public NewsArticleJsonData(Parcel in) {
        Parcelable[] newsArticles = in.readParcelableArray(NewsArticle.class.getClassLoader());
        // Copies the read elements into a NewsArticle array, so each one must really be a
        // NewsArticle; the resulting Arrays.asList list is fixed-size, and add or remove on it
        // throws UnsupportedOperationException.
        news = Arrays.asList(Arrays.asList(newsArticles).toArray(new NewsArticle[newsArticles.length]));
        next_show_time = in.readLong();
    }

    private List<NewsArticle> news;
    private long next_show_time;

    public List<NewsArticle> getNews() {
        return news;
    }

    public void setNews(List<NewsArticle> news) {
        this.news = news;
    }

    public long getNext_show_time() {
        return next_show_time;
    }

    public void setNext_show_time(long next_show_time) {
        this.next_show_time = next_show_time;
    }

}

/*
 * Describes one page of the user's own comments: a mode, a display title and the endpoint its data
 * comes from. The page can travel through a Parcel, where writeToParcel and the Parcel constructor
 * handle mode, title and URL in the same order. getPagerMyCommentsList builds the fixed two-page
 * set, taking its titles from string resources through NewsApplication.sAppContext, which must
 * therefore be set before it is called.
 */
package com.solsanix.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;

import java.util.ArrayList;
import java.util.List;

public class PagerMyComments implements Parcelable {
    /**
     * The list builder only uses modes 0 and 1; values 10 and 11 are defined here but never
     * assigned by the code in this class.
     */
    public static final int MY_COMMENTS_MODE_POST = 0;
    public static final int MY_COMMENTS_MODE_REPLY = 1;
    public static final int MY_COMMENTS_MODE_REPLY_NUM = 10;
    public static final int MY_COMMENTS_MODE_REST_REPLY_NUM = 11;

    public static final Creator<PagerMyComments> CREATOR = new Creator<PagerMyComments>() {
        @Override
        public PagerMyComments createFromParcel(Parcel in) {
            return new PagerMyComments(in);
        }

        @Override
        public PagerMyComments[] newArray(int size) {
            return new PagerMyComments[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(pagerTitle);
        dest.writeString(dataURL);
    }

    public PagerMyComments() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: int mode, then title, then URL.
     */
    public PagerMyComments(Parcel in) {
        mode = in.readInt();
        pagerTitle = in.readString();
        dataURL = in.readString();
    }

    private int mode;
    private String pagerTitle;
    private String dataURL;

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

    /**
     * Always returns two pages: index 0 is the post page and index 1 is the reply page. Both point
     * at GET_MY_COMMENTS, so they differ only in mode and title.
     */
    public static List<PagerMyComments> getPagerMyCommentsList() {
        List<PagerMyComments> pagerMyCommentsList = new ArrayList<PagerMyComments>();
        for (int i = 0; i < 2; i++) {
            PagerMyComments myPagerComments = new PagerMyComments();
            switch (i) {
                case 0: {
                    myPagerComments.setMode(MY_COMMENTS_MODE_POST);
                    myPagerComments.setPagerTitle(NewsApplication.sAppContext
                            .getResources().getString(
                                    R.string.pager_my_comments_post));
                    break;
                }
                case 1: {
                    myPagerComments.setMode(MY_COMMENTS_MODE_REPLY);
                    myPagerComments.setPagerTitle(NewsApplication.sAppContext
                            .getResources().getString(
                                    R.string.pager_my_comments_reply));
                    break;
                }
            }
            // Set after the switch because the address is the same for both pages.
            myPagerComments.setDataURL(HttpUrls.GET_MY_COMMENTS);
            pagerMyCommentsList.add(myPagerComments);
        }

        return pagerMyCommentsList;
    }

}

/*
 * Shows one tab of an article's comments, newest or hot, and lets each row reply, vote and report.
 * The newInstance arguments are read in onCreate, and onCreateView builds the list and loads the
 * first page with preload. In that load the helper may answer with a cached page first, then the
 * server's. Each answer replaces the rows and resets the paging flags. Only the newest tab pages.
 * When the end comes into view, an AsyncTask makes a blocking getArticleCommentsNext call off the
 * UI thread with the last comment's id. The result is kept only if that id is still last. Row
 * actions reach onClick through the comment stored as each action view's tag.
 */
package com.solsanix.client.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.logic.CommentsHelper;
import com.solsanix.client.model.DetailComments;
import com.solsanix.client.model.PagerNewsComments;
import com.solsanix.client.ui.callback.CallBackComments;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.date.DateUtil;
import com.solsanix.client.util.task.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of an article's comments (newest or hot): the first page, the cached one first, then
 * older pages of the newest as the list reaches its end; each row replies, votes and reports.
 */
public class FragmentNewsComments extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Filled from the arguments in onCreate; mode decides paging and is sent with each first-page
     * request.
     */
    int mode, articleId, articleType, pageNum;
    String articleTitle;
    public ListView listView;
    /**
     * Shared by the adapter, the first-page callback and the paging task, and changed only on the
     * UI thread.
     */
    public final List<DetailComments> comments = new ArrayList<DetailComments>();
    CommentsAdapter adapter;
    /**
     * Used for the first page and the older pages; votes and reports use fresh helpers.
     */
    final CommentsHelper commentsHelper = new CommentsHelper();
    /** True while an older page is fetched, or once one came back empty. */
    boolean loadingNext, noMore;

    public static FragmentNewsComments newInstance(int position, int mode, int articleId, int articleType,
                                                   String articleTitle, int pageNum) {
        FragmentNewsComments fragment = new FragmentNewsComments();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("mode", mode);
        bundle.putInt("articleId", articleId);
        bundle.putInt("articleType", articleType);
        bundle.putString("articleTitle", articleTitle);
        bundle.putInt("pageNum", pageNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value has the key it was stored under in newInstance.
        mode = getArguments().getInt("mode");
        articleId = getArguments().getInt("articleId");
        articleType = getArguments().getInt("articleType");
        articleTitle = getArguments().getString("articleTitle");
        pageNum = getArguments().getInt("pageNum");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code, with no header or footer, so its item count equals
        // comments.size().
        listView = new ListView(inflater.getContext());
        adapter = new CommentsAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // Every new view starts with the preload pass.
        initArticleCommentContentData(true);
        return listView;
    }

    /**
     * Lists the first page again. With isPreLoad the cached page shows at once, and the server's
     * follows it.
     */
    public void initArticleCommentContentData(boolean isPreLoad) {
        // When getArticleComments returns null for a preload, the call is made again with
        // isPreLoad false. That recursion stops after one level, because the second call passes
        // false.
        if (commentsHelper.getArticleComments(mode, articleId, pageNum, isPreLoad, new CommentsHelper.GetNewsCommentsContent() {
            @Override
            public void onSuccess(int statusCode, String content) {
                List<DetailComments> list = parseComments(content);
                // An answer that does not parse leaves the rows shown; parseComments has already
                // shown its toast.
                if (list != null) {
                    comments.clear();
                    comments.addAll(list);
                    // A fresh first page restarts paging, and an older page still on its way is
                    // dropped by the check in onPostExecute.
                    noMore = false;
                    loadingNext = false;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // A failed first page keeps the rows shown and only shows a toast.
                showToast(NewsApplication.sAppContext.getString(R.string.comments_with_negative));
            }
        }) == null && isPreLoad) {
            initArticleCommentContentData(false);
        }
    }

    /** The comments of a {code, msg, data:[comment...]} answer; null (and a toast) for anything else. */
    static List<DetailComments> parseComments(String content) {
        List<DetailComments> list = new ArrayList<DetailComments>();
        try {
            JSONObject json = new JSONObject(content);
            // Any code other than 1 shows the server's msg and gives null, and a missing code or
            // msg throws into the catch below.
            if (json.getInt("code") != 1) {
                showToast(json.getString("msg"));
                return null;
            }
            JSONArray data = json.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                DetailComments comment = DetailComments.fromJson(data.getJSONObject(i));
                // Entries that fromJson rejects are skipped, so the list may be shorter than data.
                if (comment != null)
                    list.add(comment);
            }
        } catch (JSONException e) {
            // The raw answer is logged, then the generic failure toast follows.
            MLog.i("FragmentNewsComments:", content);
            showToast(NewsApplication.sAppContext.getString(R.string.comments_with_negative));
            return null;
        }
        return list;
    }

    static void showToast(String message) {
        // The application context needs no attached fragment, which is why the static
        // parseComments can call it.
        Toast.makeText(NewsApplication.sAppContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** The newest tab fetches the comments older than its last one once the end shows. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging needs the newest tab, no fetch in flight and no empty page yet. For example, with
        // 20 rows and rows 5 to 12 visible, 13 < 20 and nothing happens. With 8 rows all visible,
        // 0 + 8 >= 8 and the fetch starts. A count of 0 returns early, so comments is never empty
        // below.
        if (mode != PagerNewsComments.COMMENTS_MODE_NEW || loadingNext || noMore || totalItemCount == 0
                || firstVisibleItem + visibleItemCount < totalItemCount)
            return;
        loadingNext = true;
        // The last id is both the request's starting point and the mark used to spot a stale
        // answer.
        final int after = comments.get(comments.size() - 1).nCommentId;
        new AsyncTask<Integer, Void, String>() {
            @Override
            protected String doInBackground(Integer... params) {
                // Runs off the UI thread, since the call blocks.
                return commentsHelper.getArticleCommentsNext(articleId, params[0]);
            }

            @Override
            protected void onPostExecute(String content) {
                List<DetailComments> list = parseComments(content);
                // a page asked for before the first page came again is dropped
                if (!comments.isEmpty() && comments.get(comments.size() - 1).nCommentId == after) {
                    if (list != null) {
                        comments.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // A failed parse also ends paging, so a bad answer does not trigger fetch
                    // after fetch while the end stays in view.
                    noMore = list == null || list.isEmpty();
                    loadingNext = false;
                }
            }
        }.execute(after);
    }

    /** A row's actions; the view's tag is its comment. */
    @Override
    public void onClick(View v) {
        // The adapter tags each action view with its row's comment.
        final DetailComments comment = (DetailComments) v.getTag();
        switch (v.getId()) {
            case R.id.comment_reply:
                ((CallBackComments) getActivity()).onGetCommentsReviewId(comment.nCommentId);
                break;
            case R.id.comment_like:
            case R.id.comment_unlike:
                // Like and unlike share one path, which is told apart by the id of the tapped
                // view.
                final boolean like = v.getId() == R.id.comment_like;
                new CommentsHelper().postVote(articleId, comment.nCommentId, like ? "like" : "unlike", new CommentsHelper.GetNewsCommentsContent() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The answer "error", ignoring case and surrounding spaces, is treated the
                        // same as a failed request.
                        if ("error".equalsIgnoreCase(content.trim())) {
                            onFailure(statusCode);
                            return;
                        }
                        // State 1 means liked and 2 means unliked. The count is raised locally
                        // without a reload, and any non-zero state disables both vote buttons on
                        // the next bind.
                        comment.nLikeState = like ? 1 : 2;
                        if (like)
                            comment.nLikeCnt++;
                        else
                            comment.nUnlikeCnt++;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        showToast(NewsApplication.sAppContext.getString(R.string.comment_action_failed));
                    }
                });
                break;
            case R.id.comment_report:
                new CommentsHelper().postUserReport(articleId, comment.nCommentId, new CommentsHelper.GetNewsCommentsContent() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The server's answer text is shown as it is.
                        showToast(content);
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        showToast(NewsApplication.sAppContext.getString(R.string.comment_action_failed));
                    }
                });
                break;
        }
    }

    /** Rows of news_comments_item: user, time, text, votes (once per comment), reply and report. */
    class CommentsAdapter extends BaseAdapter {
        final LayoutInflater inflater;

        CommentsAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return comments.get(position).nCommentId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when the list offers one; otherwise a new row is inflated.
            View row = convertView != null ? convertView : inflater.inflate(R.layout.news_comments_item, parent, false);
            DetailComments comment = comments.get(position);
            ((TextView) row.findViewById(R.id.comment_user)).setText(comment.userName);
            ((TextView) row.findViewById(R.id.comment_time)).setText(DateUtil.getShortTime(comment.time / 1000));
            ((TextView) row.findViewById(R.id.comment_text)).setText(comment.data);
            TextView like = (TextView) row.findViewById(R.id.comment_like);
            // The vote counts are formatted into their labels from string resources.
            like.setText(getString(R.string.comment_like, comment.nLikeCnt));
            TextView unlike = (TextView) row.findViewById(R.id.comment_unlike);
            unlike.setText(getString(R.string.comment_unlike, comment.nUnlikeCnt));
            // Tags and listeners are set again on each bind, so a reused row acts on the comment
            // it shows now; the one listener for all of them is the fragment.
            for (int id : new int[]{R.id.comment_like, R.id.comment_unlike, R.id.comment_reply, R.id.comment_report}) {
                View action = row.findViewById(id);
                action.setTag(comment);
                action.setOnClickListener(FragmentNewsComments.this);
            }
            // Votes are possible only while nLikeState is 0; after one vote both buttons stay
            // disabled.
            like.setEnabled(comment.nLikeState == 0);
            unlike.setEnabled(comment.nLikeState == 0);
            return row;
        }
    }
}

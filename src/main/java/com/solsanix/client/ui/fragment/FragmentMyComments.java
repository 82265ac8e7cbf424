/*
 * Lists one kind of my comments, chosen by the mode argument, and loads older pages as the end of
 * the list comes into view. The first page comes from the helper's getMyComments with minrid "0",
 * and the answer returns to onSuccess, which clears the list. Later pages come from
 * MyCommentsNextTask, which makes a blocking getMyCommentsNext call off the UI thread with the id
 * of the last comment shown. showPage appends those rows. isLoading allows only one request at a
 * time, and hasMore stops paging after a short page. The footer text shows loading, end or
 * failure. The hosting activity calls initMyCommentsData and getComment, and each row's reply
 * button calls back into it through CallBackMyComments.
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

import com.solsanix.client.R;
import com.solsanix.client.logic.MyCommentsHelper;
import com.solsanix.client.model.DetailComments;
import com.solsanix.client.ui.callback.CallBackMyComments;
import com.solsanix.client.util.date.DateUtil;
import com.solsanix.client.util.task.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 我的评论 / 回复我的：一页一种，到底时加载更早的
 */
public class FragmentMyComments extends Fragment implements MyCommentsHelper.GetMyComments, AbsListView.OnScrollListener {

	/** The server sends 10 a page; a shorter page is the last. */
	private static final int PAGE_SIZE = 10;

	/**
	 * Passed to every helper call, so both the first page and the older pages are of the same
	 * kind.
	 */
	private int mode;
	private final MyCommentsHelper myCommentsHelper = new MyCommentsHelper();
	private final List<DetailComments> comments = new ArrayList<DetailComments>();
	private MyCommentsAdapter adapter;
	private TextView footerView;
	private boolean isLoading;
	private boolean hasMore;

	public static FragmentMyComments newInstance(int position, int mode) {
		FragmentMyComments fragment = new FragmentMyComments();
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read in onCreateView, so the mode is known before the first load below.
		mode = getArguments().getInt("mode");
		ListView listView = (ListView) inflater.inflate(R.layout.fragment_my_comments, container, false);
		footerView = (TextView) inflater.inflate(R.layout.my_comments_footer, listView, false);
		// The footer is not selectable and takes no clicks; it only shows the paging state.
		listView.addFooterView(footerView, null, false);
		adapter = new MyCommentsAdapter(inflater);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// Every new view starts from the newest page.
		initMyCommentsData();
		return listView;
	}

	/**
	 * Loads the newest page again (minrid 0).
	 */
	public void initMyCommentsData() {
		// While set, onScroll asks for no older page during the reload.
		isLoading = true;
		footerView.setText(R.string.loading);
		myCommentsHelper.getMyComments(mode, "0", this);
	}

	/** The comment at a list position, for the reply to it. */
	public DetailComments getComment(int position) {
		// Valid for positions 0 to size-1 of the current list.
		return comments.get(position);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The first page replaces any rows already shown, so a reload does not add duplicates.
		comments.clear();
		showPage(content);
	}

	@Override
	public void onFailure(int statusCode) {
		// hasMore keeps its value, so paging continues as before after a failed reload.
		isLoading = false;
		footerView.setText(R.string.comments_with_negative);
	}

	/**
	 * Appends the rows of a {code,msg,data:[comment...]} reply. A reply that does not parse ends the
	 * list with the failure text.
	 */
	private void showPage(String content) {
		isLoading = false;
		try {
			// A reply without a data array throws JSONException and is handled by the catch below.
			JSONArray data = new JSONObject(content).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				DetailComments comment = DetailComments.fromJson(data.getJSONObject(i));
				// Entries that fromJson cannot turn into a comment are skipped.
				if (comment != null)
					comments.add(comment);
			}
			// The count is taken from the raw array before null entries are dropped. For example,
			// 10 entries mean another page may follow, while 7 mean this was the last.
			hasMore = data.length() >= PAGE_SIZE;
			footerView.setText(hasMore ? R.string.loading : R.string.no_more);
		} catch (JSONException e) {
			e.printStackTrace();
			hasMore = false;
			footerView.setText(R.string.comments_with_negative);
		}
		// The list is refreshed on error too, so a cleared first page shows empty.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer in sight: the page older than the last comment shown.
		if (hasMore && !isLoading && firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoading = true;
			// The last comment's id asks for the comments older than it.
			new MyCommentsNextTask().execute(comments.get(comments.size() - 1).nCommentId);
		}
	}

	/** getMyCommentsNext is a blocking request. */
	private class MyCommentsNextTask extends AsyncTask<Integer, Void, String> {

		@Override
		protected String doInBackground(Integer... minrid) {
			return myCommentsHelper.getMyCommentsNext(mode, minrid[0]);
		}

		@Override
		protected void onPostExecute(String content) {
			// Runs on the UI thread and appends to the list without clearing it.
			showPage(content);
		}
	}

	private class MyCommentsAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		MyCommentsAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public DetailComments getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are comment ids.
			return getItem(position).nCommentId;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.my_comments_item, parent, false);
			final DetailComments comment = getItem(position);
			((TextView) convertView.findViewById(R.id.my_comments_item_name)).setText(comment.userName);
			((TextView) convertView.findViewById(R.id.my_comments_item_time)).setText(DateUtil.getShortTime(comment.time / 1000));
			((TextView) convertView.findViewById(R.id.my_comments_item_content)).setText(comment.data);
			// The listener is set again on each bind, because reused rows must reply to the
			// comment they show now.
			convertView.findViewById(R.id.my_comments_item_reply).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((CallBackMyComments) getActivity()).onGetCommentsReviewId(comment.nCommentId, position);
				}
			});
			return convertView;
		}
	}
}

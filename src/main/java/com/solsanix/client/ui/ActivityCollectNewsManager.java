package com.solsanix.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.solsanix.client.R;
import com.solsanix.client.adapter.AdapterCollectNews;
import com.solsanix.client.db.SynCollectDBHelper;
import com.solsanix.client.logic.CollectNewsHelper;
import com.solsanix.client.logic.NewsArticleHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.library.pinnedheaderlistview.PinnedHeaderListView;
import com.solsanix.library.pulltorefresh.PullToRefreshBase;
import com.solsanix.library.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏: 按天分组的收藏列表, 长按进入多选删除
 */
public class ActivityCollectNewsManager extends BaseActivity implements ActionMode.Callback {

	PullToRefreshPinnedHeaderListView mListView;
	ActionMode mActionMode;
	AdapterCollectNews adapter;
	/** The rows chosen in the selection mode, by article id. */
	Map<Integer, NewsArticle> selectedItems = new LinkedHashMap<Integer, NewsArticle>();
	CollectNewsItemClickListener itemClickListener;
	/** The favourite being cancelled; CollectNewsCallback works on it. */
	NewsArticle currentArticle;
	NewsArticleHelper articleDBHelper;
	SynCollectDBHelper pendingDBHelper;
	/** The chosen favourites still to cancel, one request after the other. */
	List<NewsArticle> pendingDeletes = new ArrayList<NewsArticle>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_news_manager);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		articleDBHelper = new NewsArticleHelper(this);
		pendingDBHelper = new SynCollectDBHelper();

		mListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.collect_news_list);
		PinnedHeaderListView list = mListView.getRefreshableView();
		// Single choice outside the selection mode; onDestroyActionMode sets it back.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// the click listeners count positions through the header/footer wrapper
		list.addFooterView(new View(this), null, false);
		list.setEmptyView(findViewById(R.id.collect_news_empty));
		adapter = new AdapterCollectNews(this, getCollectNews());
		mListView.setAdapter(adapter);
		itemClickListener = new CollectNewsItemClickListener(this);
		mListView.setOnItemClickListener(itemClickListener);
		list.setOnItemLongClickListener(new CollectNewsItemLongClickListener(this));
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedHeaderListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
				showCollectNews();
				// Completed as soon as the reload call returns.
				refreshView.onRefreshComplete();
			}
		});
	}

	/**
	 * The favourites, newest first, so the adapter's days come newest first.
	 */
	List<NewsArticle> getCollectNews() {
		List<NewsArticle> list = articleDBHelper.getCollectDataList(1);
		// A null from the helper becomes an empty list, so the adapter always gets a list.
		if (list == null)
			return new ArrayList<NewsArticle>();
		Collections.sort(list, new Comparator<NewsArticle>() {
			@Override
			public int compare(NewsArticle a, NewsArticle b) {
				// Arguments are reversed for a descending order: pub_time 200 comes before 100.
				return Long.compare(b.getPub_time(), a.getPub_time());
			}
		});
		return list;
	}

	void showCollectNews() {
		adapter.refreshRead(getCollectNews());
	}

	void toggleSelection(int articleId, NewsArticle article) {
		// remove returns null when the id was not chosen, so the same call both selects and
		// unselects.
		if (selectedItems.remove(articleId) == null)
			selectedItems.put(articleId, article);
		if (mActionMode != null)
			mActionMode.setTitle(String.valueOf(selectedItems.size()));
	}

	/**
	 * Cancels the next chosen favourite (CollectNewsCallback calls back when it is done); the list
	 * is shown again once none is left.
	 */
	void deleteNext() {
		if (pendingDeletes.isEmpty()) {
			showCollectNews();
			return;
		}
		// Only one cancel is in flight at a time, so currentArticle matches the reply
		// CollectNewsCallback gets.
		currentArticle = pendingDeletes.remove(0);
		new CollectNewsHelper().postCancleCollectNews(this,
				String.valueOf(currentArticle.getArticle_id()), new CollectNewsCallback(this));
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.collect_news_manager, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// false, because the menu never changes after it is created.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if (item.getItemId() != R.id.collect_delete)
			return false;
		// Copied before mode.finish(), because onDestroyActionMode clears selectedItems.
		pendingDeletes.addAll(selectedItems.values());
		mode.finish();
		deleteNext();
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		mActionMode = null;
		selectedItems.clear();
		PinnedHeaderListView list = mListView.getRefreshableView();
		list.clearChoices();
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter.notifyDataSetChanged();
	}

	/** Back from an article: it may have been read or unfavourited there. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded whatever the result code.
		if (requestCode == 9)
			showCollectNews();
	}

	@Override
	protected int getDayTheme() {
		return R.style.ThemeActivityCollectNewsManager_Day;
	}

	@Override
	protected int getNightTheme() {
		return R.style.ThemeActivityCollectNewsManager_Night;
	}
}

package com.solsanix.client.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.adapter.AdapterSearchNews;
import com.solsanix.client.logic.SearchNewsHelper;
import com.solsanix.client.logic.SerachHotKeyHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.SerachHotKey;
import com.solsanix.client.view.FlowLayout;
import com.solsanix.library.pinnedheaderlistview.PinnedHeaderListView;
import com.solsanix.library.pulltorefresh.PullToRefreshBase;
import com.solsanix.library.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索新闻：热门关键字标签和搜索结果列表
 */
public class ActivitySearchNews extends BaseActivity implements PullToRefreshBase.OnRefreshListener<PinnedHeaderListView> {

	private static final int[] TAG_BACKGROUNDS = {R.drawable.search_hot_key_tag_bg0, R.drawable.search_hot_key_tag_bg1,
			R.drawable.search_hot_key_tag_bg2, R.drawable.search_hot_key_tag_bg3};

	EditText searchInput;
	/** The page asked for next, from 1. */
	int pageIndex = 1;
	/** The search was started by a hot-key tag. */
	boolean isHotKeySearch;
	List<SerachHotKey> hotKeys;
	AdapterSearchNews searchAdapter;

	private final List<NewsArticle> results = new ArrayList<NewsArticle>();
	private PullToRefreshPinnedHeaderListView listView;
	private TextView hotKeysTitle;
	private FlowLayout hotKeysLayout;
	private ProgressBar footerProgress;
	private TextView footerText;
	/** A page is on its way. */
	private boolean loading;
	/** The last page came back empty. */
	private boolean noMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_news);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		listView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.search_list);
		PinnedHeaderListView list = listView.getRefreshableView();
		// The hot keys are the list's one header, so the result rows start at position 1.
		View header = getLayoutInflater().inflate(R.layout.layout_search_hot_keys, list, false);
		hotKeysTitle = (TextView) header.findViewById(R.id.search_hot_keys_title);
		hotKeysLayout = (FlowLayout) header.findViewById(R.id.search_hot_keys);
		list.addHeaderView(header, null, false);
		View footer = getLayoutInflater().inflate(R.layout.view_loading, list, false);
		footerProgress = (ProgressBar) footer.findViewById(R.id.progressloadMoreBar);
		footerText = (TextView) footer.findViewById(R.id.loading_view_refresh_text_view);
		list.addFooterView(footer, null, false);

		searchAdapter = new AdapterSearchNews(this, results);
		listView.setAdapter(searchAdapter);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(new SearchLastItemVisibleListener(this));
		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
		setLoadMore(false);

		new SerachHotKeyHelper().getSearchNews(this, new SearchHotKeysCallback(this));
	}

	/**
	 * Asks for page pageIndex of the query's results: a new search (its callers set page 1) or the
	 * next page. An empty query sends nothing.
	 */
	void search(boolean newSearch) {
		String query = searchInput.getText().toString().trim();
		if (query.length() == 0) {
			return;
		}
		if (newSearch) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			results.clear();
			searchAdapter.notifyDataSetChanged();
			setLoadMore(true);
		}
		new SearchNewsHelper().getSearchNews(this, query, pageIndex, new SearchNewsCallback(this, !newSearch));
	}

	/**
	 * No next page is asked for with an empty query, while a page is loading, or once a page came
	 * back empty.
	 */
	boolean cannotLoadMore(String query) {
		return query.trim().length() == 0 || loading || noMore;
	}

	/** The footer shows that a page is loading, or nothing. */
	void setLoadMore(boolean isLoading) {
		loading = isLoading;
		footerProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		footerText.setText(isLoading ? getString(R.string.loading) : "");
	}

	/** The hot keys as tags; a tap on one searches for it. */
	void showHotKeys() {
		hotKeysLayout.removeAllViews();
		for (int i = 0; i < hotKeys.size(); i++) {
			TextView tag = (TextView) getLayoutInflater().inflate(R.layout.layout_search_hot_key_tag, hotKeysLayout, false);
			tag.setText(hotKeys.get(i).getTitle());
			tag.setBackgroundResource(TAG_BACKGROUNDS[i % TAG_BACKGROUNDS.length]);
			tag.setOnClickListener(new HotKeyClickListener(this, hotKeys.get(i)));
			hotKeysLayout.addView(tag);
		}
		hotKeysTitle.setVisibility(hotKeys.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * A page of results: the first one replaces the list, the next ones follow it. An empty page
	 * ends the paging.
	 */
	void appendResults(boolean isLoadMore, List<NewsArticle> articles) {
		listView.onRefreshComplete();
		setLoadMore(false);
		if (!isLoadMore) {
			results.clear();
		}
		noMore = articles == null || articles.isEmpty();
		if (noMore) {
			searchAdapter.notifyDataSetChanged();
			footerText.setText(results.isEmpty() ? R.string.search_no_result : R.string.no_more);
		} else {
			searchAdapter.addItem(articles, false);
		}
	}

	void showError(String message) {
		listView.onRefreshComplete();
		setLoadMore(false);
		footerText.setText(message);
	}

	/** A pull searches the query again from page 1. */
	@Override
	public void onRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
		pageIndex = 1;
		if (searchInput.getText().toString().trim().length() == 0) {
			refreshView.onRefreshComplete();
		} else {
			search(true);
		}
	}

	@Override
	protected int getDayTheme() {
		return R.style.ThemeActivitySearchNews_Day;
	}

	@Override
	protected int getNightTheme() {
		return R.style.ThemeActivitySearchNews_Night;
	}
}

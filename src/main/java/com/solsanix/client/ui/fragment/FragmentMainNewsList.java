/*
 * Shows one news column as a pull-to-refresh list with pinned headers and a tappable "load more"
 * footer. onCreate reads the column arguments, onCreateView builds and wires the views, and
 * onActivityCreated loads the first page. loadFirstPage, loadNewerPage and loadMorePage each set
 * the shared mode field and then call requestNewsList. requestNewsList picks the cursor values
 * (auto id, show time, pub time) that match that mode. Delivered lists go through onNewsLoaded to
 * refresh, which reads mode again to decide how to move the cursors and update the adapter. mode
 * must therefore not change while a request is pending.
 */
package com.solsanix.client.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.report.BaseTracerImpl;
import com.solsanix.client.R;
import com.solsanix.client.adapter.AdapterNewsListShow;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.NewsArticleDBHelper;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.logic.NewsArticleHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.date.DateUtil;
import com.solsanix.library.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentMainNewsList extends Fragment implements View.OnClickListener {


    /**
     * Values of mode, used both to choose request cursors in requestNewsList and to choose how
     * refresh applies a result: 0 is the first page, 1 is pull-down for newer items and 2 is
     * loading older items at the bottom.
     */
    private static final int BEFORE_REFRESH = 0;
    private static final int DOWN_REFRESH = 1;

    private static final int UP_REFRESH = 2;


    /**
     * Created only in the first-page branch of refresh, and only when activity is set; until then,
     * newer and older pages move the cursors but skip the adapter update.
     */
    public AdapterNewsListShow mAdapterNewsList;
    /**
     * The value -1 is special in autoRefresh: it is checked at most once in the fragment's
     * lifetime.
     */
    public int mCid; // 栏目的Id
    public TextView mGetMoreTextView;


    public PullToRefreshPinnedHeaderListView mListView;


    /**
     * Footer row inflated by initViews and added as a non-selectable list footer; its text view
     * doubles as the "load more" button.
     */
    public View mLoadMoreView;
    public View mNoNetView;


    public View mProgressView;

    public View mRootView;

    /**
     * Only read by updateFooter: below 1 the footer shows "no more" and is disabled.
     * LoadMoreNewsCallback sets it to the size of the page it got.
     */
    int moreCount = 6;


    Activity activity; // fragment所在的activity

    private ProgressBar loadMoreProgressBar;
    /**
     * lastAutoId starts from the "autoId" argument and, after each first or older page, holds the
     * auto id of the last article shown; requestNewsList sends it as the cursor for older pages.
     */
    private int position, lastAutoId; // 栏目的位置 和 最后一篇文章的id @lastAutoId

    private long firstShowTime = 0;
    /**
     * Show time of the last article; it is the time cursor requestNewsList sends for older pages.
     */
    long lastShowTime = 0; // 上拉刷新时，最后文章的时间戳 可以当作下一页

    private long firstPubTime = 0; // 靠前文章时间戳

    private long lastPubTime = 0; // 最靠后文章时间戳

    private LinearLayout bottomTipLayout;
    /**
     * Auto id of the first article; it is sent for first and newer pages and updated by those two
     * branches of refresh.
     */
    protected int mFirstAutoId = 0;
    /**
     * Set to true by autoRefresh just before it starts a refresh.
     */
    boolean needsRefresh = false;

    private NewsArticleHelper newsArticleHelper; // 文章相关操作帮助类

    List<NewsArticle> newsArticles; // 列表数据

    /**
     * Holds one of the three refresh constants above; the load methods set it and requestNewsList
     * and refresh read it.
     */
    int mode; // 控制下拉刷新方式

    RelativeLayout noNetTipLayout;
    TextView noNetTipText;

    protected int mFragmentType; // 列表的类型

    /**
     * Set to true only by a tap on the footer, and reset to false by the first-page and newer-page
     * loaders.
     */
    protected Boolean mIsNext; // 上拉刷新时，是否会读取列表中栏目剩下的文章条目
    /**
     * Each requestNewsList call overwrites this field, so cancelRequest can only cancel the latest
     * request.
     */
    RequestHandle newsRequest; // 需要取消的当前文章列表请求

    /**
     * Set when the last refresh was 30 to 59 minutes ago; a tap on the tip views hides the tip and
     * clears the flag.
     */
    boolean showNewTip = false; // 下载新文章时有些新文章

    boolean loadedEmptyList = false; // 列表空的时，自动加载一次

    /**
     * try to refresh only once in every onResume/onPause pair
     */
    boolean refreshChecked = false;
    /**
     * the column with cid -1 is only checked once
     */
    private boolean fetchedOnce = false;
    /**
     * create a new fragment instance of list
     *
     * @param position     position of the fragment
     * @param autoId       used for getting next page
     * @param cid          cid of the menu
     * @param mode         the mode of refresh, valid value is 0, 1, 2 with same definitions with mode above
     * @param mIsNext      whether this article list is allowed to get next article list from column item
     * @param fragmentType type of the list
     * @return the fragment instance the caller want
     */
    public static FragmentMainNewsList newInstance(int position, int autoId, int cid, int mode,
                                                   boolean mIsNext, int fragmentType) {
        // The bundle keys written here must match the ones onCreate reads back.
        FragmentMainNewsList fragmentNewsList = new FragmentMainNewsList();
        // 存放参数数据bundle
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("autoId", autoId);
        bundle.putInt("cid", cid);
        bundle.putInt("mode", mode);
        bundle.putBoolean("isNext", mIsNext);
        bundle.putInt("fragmentType", fragmentType);
        fragmentNewsList.setArguments(bundle);
        return fragmentNewsList;
    }

    /**
     * 页面对用户可见时，延迟检查是否需要自动刷新
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Only a change to visible schedules a check; the 20 ms post runs it after the current
        // message, and refreshChecked keeps repeated calls from refreshing twice.
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    autoRefresh(); // fragment的可见性改变，尝试加载数据
                }
            }, 20);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Auto refresh by age of the last refresh, returned in seconds from getShortdate. At 3600 or
     * more the list refreshes. From 1800 to 3599 it also refreshes and sets showNewTip. Below
     * 1800, or when no refresh time is stored (0), or while no list is shown yet (the first page,
     * still loading, may have stored one), nothing happens, but the check is still marked done.
     */
    final void autoRefresh() {

        if (refreshChecked)
            return;

        // fetchedOnce is never reset, unlike refreshChecked (cleared in onPause), so a column with
        // cid -1 is checked once per fragment instead of once per resume.
        if (mCid == -1) {
            if (fetchedOnce)
                return;
            fetchedOnce = true;
        }

        long time = NewsArticleDBHelper.getRefreshTime(mCid); // 上次刷新的时间

        if (time > 0 && mAdapterNewsList != null) {
            // The stored refresh time is in seconds, so it is scaled to milliseconds before the
            // age is taken; for example, an age of 2400 lands in the 30-minute branch and 4000
            // lands in the hourly one.
            long Time = DateUtil.getShortdate(time * 1000);

            MLog.i(position + "mNewsColumn>>:_ShortTime:", ">>::" + Time);


            if (Time >= 60 * 60) {
                needsRefresh = true;
                mListView.setRefreshing(true);
            } else if (Time >= 30 * 60 && Time < 60 * 60) {
                needsRefresh = true;

                showNewTip = true;
                mListView.setRefreshing(true);
            }
        }

        refreshChecked = true;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept here because onCreate builds NewsArticleHelper from it, and Android calls onAttach
        // before onCreate.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 获取传送过来的数据，    position, autoId, cid,mode, isNext,fragmentType
         */

        if (getArguments() != null) {
            position = getArguments().getInt("position");
            lastAutoId = getArguments().getInt("autoId");
            mCid = getArguments().getInt("cid");
            mode = getArguments().getInt("mode");
            mIsNext = getArguments().getBoolean("isNext");
            mFragmentType = getArguments().getInt("fragmentType");
        } else {
            // Without arguments the fragment falls back to column 0, first-page mode and no
            // next-page reading.
            position = 0;
            lastAutoId = 0;
            mCid = 0;
            mode = BEFORE_REFRESH;
            mIsNext = false;
            mFragmentType = 0;
        }

        newsArticleHelper = new NewsArticleHelper(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(
                R.layout.fragment_news_content_view, container, false);
        // initViews must come first: setTheme uses noNetTipLayout and noNetTipText without null
        // checks.
        initViews();
        setTheme();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here so that mListView and the adapter target already exist when the
        // request or its result touches them.
        loadData();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void loadData() {
        // The first page is requested only while newsArticles is null, so calling this again later
        // does not reload an existing list.
        if ((newsArticles == null)) {
            loadFirstPage(); // 首次加载文章列表

            loadedEmptyList = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        // The cached list shows first, before setUserVisibleHint's refresh check at 20 ms; the
        // resume work runs 40 ms later, after the current layout pass.
        new Handler().post(new PendingListRunnable(this));
        new Handler().postDelayed(new ResumeRefreshRunnable(this), 40);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        // Clearing the flag lets the next resume or visibility change run autoRefresh's age check
        // again.
        refreshChecked = false;
    }

    private void initViews() {

        mProgressView = mRootView.findViewById(R.id.progressBar);
        // Inflated on its own rather than taken from mRootView, because it is attached as a list
        // footer below.
        mLoadMoreView = View.inflate(activity, R.layout.view_loading, null);
        loadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressloadMoreBar);
        loadMoreProgressBar.setVisibility(View.GONE);
        mGetMoreTextView = (TextView) mLoadMoreView
                .findViewById(R.id.loading_view_refresh_text_view);
        mGetMoreTextView.setOnClickListener(this);
        mNoNetView = mRootView.findViewById(R.id.no_network);
        mNoNetView.setVisibility(View.GONE);

        mListView = (PullToRefreshPinnedHeaderListView) mRootView.findViewById(R.id.people_list_view_gv);
        // The footer is added with isSelectable false, so a tap reaches only its text view's click
        // listener.
        mListView.getRefreshableView().addFooterView(mLoadMoreView, null, false);
        mListView.setFadingEdgeLength(0);
        // Pull-down, reaching the last item and tapping an item are each handled by a listener
        // object that holds this fragment.
        mListView.setOnRefreshListener(new RefreshListener(this));
        mListView.setOnLastItemVisibleListener(new LoadMoreListener(this));
        mListView.setOnItemClickListener(new NewsItemClickListener(this));


        noNetTipLayout = (RelativeLayout) mRootView.findViewById(R.id.load_more_layout);
        noNetTipText = (TextView) mRootView.findViewById(R.id.load_more_text_view);
        // The tip text and the bottom tip layout share one onClick branch that hides the
        // new-articles tip.
        noNetTipText.setOnClickListener(this);

        bottomTipLayout = (LinearLayout) mRootView.findViewById(R.id.bottom_tip_layout);
        bottomTipLayout.setOnClickListener(this);

    }

    /**
     * Colours the views for the current day or night theme. Only mRootView, mProgressView and
     * mLoadMoreView are null-checked, so this must run after initViews.
     */
    public void setTheme() {
        try {
            if (SettingDBHelper.getIsNightTheme()) {
                if (mRootView != null && activity != null) {
                    mRootView.setBackgroundColor(activity.getResources().getColor(R.color.background_night));
                    mProgressView.setBackgroundColor(activity.getResources().getColor(R.color.background_night));
                }
                if (mLoadMoreView != null) {
                    mLoadMoreView.setBackgroundColor(activity.getResources().getColor(R.color.background_night));
                    mGetMoreTextView.setTextColor(activity.getResources().getColor(R.color.ui_base_text_color_night_2));
                }
                noNetTipLayout.setBackgroundResource(R.drawable.new_tip_night_bg);
                noNetTipText.setTextColor(activity.getResources().getColor(R.color.ui_base_text_color_black_7));

            } else {
                if (mRootView != null && activity != null) {
                    mRootView.setBackgroundColor(activity.getResources().getColor(R.color.background));
                    mProgressView.setBackgroundColor(activity.getResources().getColor(R.color.background));
                }
                if (mLoadMoreView != null) {
                    mLoadMoreView.setBackgroundColor(activity.getResources().getColor(R.color.background));
                    mGetMoreTextView.setTextColor(activity.getResources().getColor(R.color.ui_base_text_color_night_1));
                }
                noNetTipLayout.setBackgroundResource(R.drawable.new_tip_bg);
                noNetTipText.setTextColor(activity.getResources().getColor(R.color.ui_base_text_color_black_6));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文章操作完成后的刷新列表view
     */
    public void refresh(Object... params) {
        // params[0] must be a List of NewsArticle; calling with no arguments throws, and any other
        // type fails the cast.
        List<NewsArticle> newsList = (List<NewsArticle>) params[0];
        // An empty or null list changes nothing except stopping the pull spinner.
        if (newsList != null && newsList.size() > 0) {
            if (mGetMoreTextView != null) {
                mGetMoreTextView.setText(R.string.click_to_load_more);
                loadMoreProgressBar.setVisibility(View.GONE);
            }
            mProgressView.setVisibility(View.GONE);
            if (mNoNetView != null && mNoNetView.getVisibility() == View.VISIBLE) {
                mNoNetView.performClick();
            }
            // The switch reads the current mode, not the mode the request was sent with.
            switch (mode) {
                case BEFORE_REFRESH:
                    // A first page sets both ends of the list; for example, auto ids 120 down to
                    // 101 give mFirstAutoId 120 and lastAutoId 101.
                    mFirstAutoId = newsList.get(0).getAuto_id();
                    lastAutoId = newsList.get(newsList.size() - 1).getAuto_id();
                    firstShowTime = newsList.get(0).getShow_time();
                    lastShowTime = newsList.get(newsList.size() - 1).getShow_time();

                    firstPubTime = newsList.get(0).getPub_time();
                    lastPubTime = newsList.get(newsList.size() - 1).getPub_time();

                    if (activity != null) {
                        // A new adapter replaces any earlier one, so a first-page reload drops the
                        // rows that were shown before.
                        mAdapterNewsList = new AdapterNewsListShow(activity, newsList);
                        mListView.setAdapter(mAdapterNewsList);
                        mAdapterNewsList.notifyDataSetChanged();
                    }
                    break;
                case DOWN_REFRESH:
                    // A newer page moves only the head cursors; the tail stays where the last
                    // older page left it.
                    mFirstAutoId = newsList.get(0).getAuto_id();
                    firstShowTime = newsList.get(0).getShow_time();
                    firstPubTime = newsList.get(0).getPub_time();
                    if (mAdapterNewsList != null) {
                        mAdapterNewsList.refresh(newsList, true);
                        mAdapterNewsList.notifyDataSetChanged();
                    }
                    break;
                case UP_REFRESH:
                    // An older page moves only the tail cursors, so the next tap on "load more"
                    // continues from this page's last article.
                    lastAutoId = newsList.get(newsList.size() - 1).getAuto_id();
                    lastShowTime = newsList.get(newsList.size() - 1).getShow_time();
                    lastPubTime = newsList.get(newsList.size() - 1).getPub_time();

                    if (mAdapterNewsList != null) {
                        mAdapterNewsList.refresh(newsList, false);
                        if (mAdapterNewsList != null) {
                            mAdapterNewsList.notifyDataSetChanged();
                        }
                    }
                    // Resets the footer from "loading" to "load more", or to "no more" when
                    // moreCount is below 1.
                    updateFooter(false);
                    break;
                default:
                    break;
            }
        } else {
            mListView.onRefreshComplete();
        }

    }





    private void loadFirstPage() {
        // A first page never reads the remaining articles from the column, so mIsNext is forced
        // off.
        mIsNext = false;
        mode = BEFORE_REFRESH;
        requestNewsList();
    }




    /**
     * 下拉刷新，并且显示有几篇新的文章
     */
    final void loadNewerPage() {
        mIsNext = false;
        mode = DOWN_REFRESH;
        requestNewsList();
    }

    /**
     * 上拉刷新，加载更多
     */
    final void loadMorePage() {
        // mIsNext is left as the caller set it; onClick sets it to true just before calling this
        // method.
        mode = UP_REFRESH;
        // The footer shows "loading" before the request goes out, which lets isLoadingText block a
        // second tap.
        updateFooter(true);
        requestNewsList();
    }

    /**
     * 上拉加载数据时更新底部加载视图
     *
     * @param publish 是否正在加载
     */
    final void updateFooter(boolean publish) {
        if (publish) {
            if (mGetMoreTextView != null) {
                mGetMoreTextView.setText(R.string.loading);
                loadMoreProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // The progress bar is hidden here without the null check used for the text view, so
            // this needs initViews to have run.
            loadMoreProgressBar.setVisibility(View.GONE);
            // For example, with moreCount 3 the footer stays "load more" and enabled; with 0 it
            // shows "no more" and stops taking taps.
            if (moreCount < 1) {
                if (mGetMoreTextView != null) {
                    mGetMoreTextView.setText(R.string.no_more);
                    mGetMoreTextView.setEnabled(false);
                }
            } else {
                if (mGetMoreTextView != null) {
                    mGetMoreTextView.setText(R.string.click_to_load_more);
                }
            }

        }
    }

    /**
     * 按当前的刷新方式请求文章列表
     */
    private void requestNewsList() {

        try {
            long time;
            switch (mode) {
                case BEFORE_REFRESH:

                    // The first page sends the current epoch time in seconds, where newer pages
                    // send firstShowTime and older pages send lastShowTime.
                    time = (Calendar.getInstance(Locale.getDefault()).getTimeInMillis()) / 1000;

                    newsRequest = newsArticleHelper
                            .getNewsArticleList(mCid, mode, mFirstAutoId, time,
                                    firstPubTime, new LocalNewsCallback(this));
                    break;
                case DOWN_REFRESH:
                    newsRequest = newsArticleHelper
                            .getNewsArticleList(mCid, mode, mFirstAutoId, firstShowTime,
                                    firstPubTime, new RefreshNewsCallback(this));
                    break;
                case UP_REFRESH:
                    newsRequest = newsArticleHelper
                            .getNewsArticleList(mCid, mode, lastAutoId, lastShowTime,
                                    lastPubTime, new LoadMoreNewsCallback(this));
                    break;
                default:
                    break;
            }
        } catch (Exception err) {
            onNewsLoaded(null);
        }
    }

    final void onNewsLoaded(List<NewsArticle> articles) {
        // A result is applied only while attached and non-null, but the spinner is stopped in
        // every case.
        if (activity != null && articles != null) {
            refresh(articles);
        }
        mListView.onRefreshComplete();
    }

    /**
     * Cancels the request now. A second later the spinner is stopped and the network error shown.
     */
    final void cancelRequestLater() {

        new Handler().postDelayed(new RefreshFailureRunnable(this), 1000);
        cancelRequest();
    }

    final void checkActivityAttached() {
        if (!isAdded() || activity != null)
            return;

    }

    final void refreshAfterDelay() {
        new Handler().postDelayed(new UpdateTipRunnable(this), 100);
    }

    static boolean isLoadingText(String data) {

        // The localized "loading" string is compiled as a regex on each call, and find() matches
        // it anywhere in the footer text.
        Pattern patternTain = Pattern.compile(NewsApplication.sAppContext.getResources().getString(R.string.loading));
        // 进行验证
        Matcher matcherTain = patternTain.matcher(data);
        return matcherTain.find();
    }

    private void cancelRequest() {
        if (newsRequest != null) {
            // The true argument lets the HTTP request be interrupted if it is already running.
            newsRequest.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_view_refresh_text_view:
                // With no network, only a toast is shown and no request is made.
                if (!DeviceInfoUtils.checkNet()) {
                    Toast.makeText(activity, R.string.net_tip, Toast.LENGTH_SHORT).show();
                } else {
                    String loadMoreText = mGetMoreTextView.getText()
                            .toString();
                    // While the footer reads "loading", taps are ignored, so only one older-page
                    // request runs at a time.
                    if (!isLoadingText(loadMoreText)) {
                        mIsNext = true;
                        loadMorePage();
                    }
                }
                break;
            case R.id.load_more_text_view:
            case R.id.bottom_tip_layout:
                // The tip is hidden only when showNewTip is set; other taps on it do nothing.
                if (showNewTip == true) {

                    if (noNetTipLayout.getVisibility() == View.VISIBLE) {
                        noNetTipLayout.setVisibility(View.GONE);
                    }
                    showNewTip = false;
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        NewsArticle data = null; // 用来替换当前adapter的对应位置的文章
        int section = 0; // 文章所在的分组

        switch (requestCode) {
            // Request code 1 returns an edited article together with its section and row; it is
            // saved through the helper and then replaces that adapter item.
            case 1:
                try {
                    if (intent != null) {
                        data = intent.getParcelableExtra("newsarticle");
                        section = intent.getIntExtra("section", 0);
                        // This local position hides the fragment's column-position field inside
                        // this block.
                        int position = intent.getIntExtra("position", 0);

                        if (data != null) {
                            newsArticleHelper.updateNewsArticleByArticleId(data);
                            // 更新界面

                            if (mAdapterNewsList != null) {
                                mAdapterNewsList.replaceDataItem(section,
                                        position, data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 17 is the request code the slider menu uses to open settings; on it the adapter only
            // redraws its rows.
            case 17:
                try {
                    if (mAdapterNewsList != null) {
                        mAdapterNewsList.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request when the fragment is destroyed.
        cancelRequest();
    }

    final void reportRefreshTrace(int mode, int direction, int state) {
        try {
            // Parameters map to keys as tab=mode, mode=direction and direction=state.
            new BaseTracerImpl("solsanix_refresh").setV("tab", mode).setV("mode", direction)
                    .setV("direction", state).report();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    final void reportListTrace(int tab, int cid, int articleId, int ordId) {
        // Both the report and the log line run inside the try, so a failure only prints a stack
        // trace.
        try {
            new BaseTracerImpl("solsanix_list").setV("tab", tab).setV("cid", cid)
                    .setV("articleid", articleId).setV("ordid", ordId).report();
            MLog.i("infocNewsList::", " tab:" + tab
                    + " cid:" + cid
                    + " articleid:" + articleId
                    + " ordid:" + ordId
            );
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

}

/*
 * Shows an article's images full screen in a swipeable pager, starting at the index passed in the
 * intent. The list of URLs comes from the KEY_IMAGE_URLS extra. The index label shows the
 * adapter's page title for the current page and the total count. It is set once at start and again
 * whenever a page is selected. The download button runs ImageSaveTask on the URL of the page
 * shown. showLoading and hideLoading post their view changes through runOnUiThread, so they can be
 * called from any thread.
 */
package com.solsanix.client.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.adapter.AdapterPagerPhotoView;
import com.solsanix.client.view.HackyViewPager;

/**
 * 大图浏览：左右滑动切换文章的图片，显示序号，可把当前图片保存到相册
 */
public class ActivityPhotoViews extends BaseActivity {

	/** The image urls (ArrayList of String) and the index of the one shown first. */
	public static final String KEY_IMAGE_URLS = "image_urls";
	public static final String KEY_IMAGE_INDEX = "image_index";

	View loadingLayout;
	View downloadButton;
	String notFoundText;
	String failedText;
	String successText;
	HackyViewPager viewPager;
	TextView indexView;
	AdapterPagerPhotoView adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_views);
		// The three result texts are read once in onCreate, so they are ready before any save can
		// start.
		notFoundText = getString(R.string.photo_views_not_found);
		failedText = getString(R.string.photo_views_save_failed);
		successText = getString(R.string.photo_views_saved);
		loadingLayout = findViewById(R.id.photo_views_loading);
		downloadButton = findViewById(R.id.photo_views_download);
		indexView = (TextView) findViewById(R.id.photo_views_index);
		viewPager = (HackyViewPager) findViewById(R.id.photo_views_pager);

		adapter = new AdapterPagerPhotoView(getSupportFragmentManager(), getIntent().getStringArrayListExtra(KEY_IMAGE_URLS));
		viewPager.setAdapter(adapter);
		// The index defaults to 0 when the extra is missing; ViewPager clamps any index outside
		// the page range.
		viewPager.setCurrentItem(getIntent().getIntExtra(KEY_IMAGE_INDEX, 0));
		// The current item is read back rather than the extra, so the label matches the page that
		// was actually selected after clamping.
		showIndex(viewPager.getCurrentItem());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list of URLs and the pager use the same positions, so the current item picks
				// the URL of the image on screen.
				new ImageSaveTask(ActivityPhotoViews.this).execute(adapter.getItemList().get(viewPager.getCurrentItem()));
			}
		});
	}

	/** "2/5" */
	void showIndex(int position) {
		indexView.setText(adapter.getPageTitle(position) + "/" + adapter.getCount());
	}

	void showLoading() {
		// The runnable holds the activity and changes the views on the UI thread.
		runOnUiThread(new PhotoViewsShowLoadingRunnable(this));
	}

	void hideLoading() {
		runOnUiThread(new PhotoViewsHideLoadingRunnable(this));
	}

	@Override
	protected int getDayTheme() {
		return R.style.ThemeActivityPhotoViews_Day;
	}

	@Override
	protected int getNightTheme() {
		return R.style.ThemeActivityPhotoViews_Night;
	}
}

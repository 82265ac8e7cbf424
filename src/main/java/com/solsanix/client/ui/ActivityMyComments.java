/*
 * Shows my comments in a tab strip over a pager of comment fragments, with an input row for
 * replying to one of them. A row's reply button calls onGetCommentsReviewId with the comment id
 * and its list position. That call stores replyId, takes articleId from that comment on the
 * current page and shows the keyboard. The send button is handled by MyCommentPostClickListener,
 * which holds this activity. clearInput resets the draft and the target, and showFirstPage moves
 * to page 0 and reloads it. Back first drops a reply in progress before it leaves the screen.
 */
package com.solsanix.client.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanix.client.R;
import com.solsanix.client.adapter.AdapterMyCommentsPager;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.logic.CommentsHelper;
import com.solsanix.client.model.PagerMyComments;
import com.solsanix.client.ui.callback.CallBackMyComments;
import com.solsanix.client.ui.fragment.FragmentMyComments;
import com.solsanix.client.util.FinalData;
import com.solsanix.client.util.MLog;
import com.solsanix.client.view.PagerSlidingTabStrip;

/**
 * @Description: 我的评论：我发表的、回复我的，并可在此回复
 */
public class ActivityMyComments extends BaseActivity implements CallBackMyComments {

	private ViewPager viewPager;
	/**
	 * Keeps the page fragments, so the activity can reach the current page through getFragment.
	 */
	private AdapterMyCommentsPager pagerAdapter;
	EditText commentEditText;
	String commentContent = "";
	/** The input row, hidden until a reply is started. */
	View inputLayout;
	InputMethodManager inputMethodManager;
	CommentsHelper commentsHelper;
	/**
	 * The article of the comment being replied to; clearInput leaves it as it is, and only a new
	 * reply target replaces it.
	 */
	int articleId;
	/**
	 * The id of the comment being replied to; 0 once the input is cleared.
	 */
	int replyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comments);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		commentsHelper = new CommentsHelper();

		viewPager = (ViewPager) findViewById(R.id.vp_my_comments);
		pagerAdapter = new AdapterMyCommentsPager(getSupportFragmentManager(), PagerMyComments.getPagerMyCommentsList());
		viewPager.setAdapter(pagerAdapter);
		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.ptab_my_comments);
		tabStrip.setViewPager(viewPager);
		// Tab text follows the saved night-theme setting, while the indicator stays blue in both
		// themes.
		boolean night = SettingDBHelper.getIsNightTheme();
		tabStrip.setTextColor(getResources().getColor(night ? R.color.ui_base_text_color_night_1 : R.color.ui_base_text_color_black_6));
		tabStrip.setIndicatorColor(getResources().getColor(R.color.blue));

		inputLayout = findViewById(R.id.my_comments_input_layout);
		commentEditText = (EditText) findViewById(R.id.my_comments_edit);
		// Focus changes on the edit box go to MyCommentFocusListener, which holds this activity.
		commentEditText.setOnFocusChangeListener(new MyCommentFocusListener(this));
		findViewById(R.id.my_comments_send).setOnClickListener(new MyCommentPostClickListener(this));
	}

	/**
	 * A reply to the comment at a position of the page shown: its article and the comment become
	 * the target.
	 */
	@Override
	public void onGetCommentsReviewId(int id, int position) {
		// getFragment may give null when the page's fragment is not there, and the check below
		// then drops the tap.
		FragmentMyComments fragment = (FragmentMyComments) pagerAdapter.getFragment(viewPager.getCurrentItem());
		// Only a positive comment id becomes a reply target.
		if (id > 0 && fragment != null) {
			replyId = id;
			// The position indexes the fragment's comment list directly, because that list has a
			// footer but no header.
			articleId = fragment.getComment(position).nNewsId;
			MLog.i("ActivityMyComments:", " articleId:" + articleId + " rid:" + replyId);
			// The keyboard is brought up by MyCommentShowKeyboardRunnable, which runs on the UI
			// thread.
			runOnUiThread(new MyCommentShowKeyboardRunnable(this));
		}
	}

	void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * After a post: back to my comments, reloaded.
	 */
	void showFirstPage() {
		viewPager.setCurrentItem(0);
		// Page 0's fragment may not exist yet; in that case no reload is asked for.
		FragmentMyComments fragment = (FragmentMyComments) pagerAdapter.getFragment(0);
		if (fragment != null)
			fragment.initMyCommentsData();
	}

	void clearInput() {
		FinalData.hideSoftInput(this);
		commentEditText.clearFocus();
		commentEditText.setText("");
		commentContent = "";
		// Zeroing replyId removes the reply target, so a later send needs a new tap on reply.
		replyId = 0;
	}

	/**
	 * Back while replying drops the reply; otherwise it leaves.
	 */
	@Override
	public void onBackPressed() {
		// A visible input row means a reply is in progress.
		if (inputLayout.getVisibility() == View.VISIBLE) {
			clearInput();
			inputLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected int getDayTheme() {
		return R.style.ThemeActivityMyComments_Day;
	}

	@Override
	protected int getNightTheme() {
		return R.style.ThemeActivityMyComments_Night;
	}
}

/*
 * Shows an article's comment pages in a tabbed ViewPager, with a comment box whose draft is kept
 * across visits. onCreate reads the article from the launching intent, builds the page list and
 * restores any saved draft and reply id through CommSendExcepDBHelper, then sets up the views and
 * listeners. A fragment names a comment to reply to through onGetCommentsReviewId, which stores
 * the id and opens the keyboard. onStop saves or clears the draft, and onDestroy reports the view
 * time. The screen finishes with the article set as a RESULT_OK result, either on back or after
 * repeated scroll callbacks at the first page.
 */
package com.solsanix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alterel.report.BaseTracerImpl;
import com.solsanix.client.R;
import com.solsanix.client.adapter.AdapterNewsCommentsPager;
import com.solsanix.client.db.CommSendExcepDBHelper;
import com.solsanix.client.logic.CommentsHelper;
import com.solsanix.client.model.CommSendExcep;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.PagerNewsComments;
import com.solsanix.client.ui.callback.CallBackComments;
import com.solsanix.client.ui.fragment.FragmentNewsComments;
import com.solsanix.client.util.FinalData;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.ViewFinder;
import com.solsanix.client.view.PagerSlidingTabStrip;
import com.solsanix.client.view.PagerSlidingTabStrip.OnClickListener;

import java.util.List;

/**
 * @Description: 评论
 */
public class ActivityComments extends BaseActivity implements OnPageChangeListener, CallBackComments, OnClickListener
{

	public static final String KEY_COMMENTS_ARTICLE_ID = "comments_article_id";
	public static final String KEY_COMMENTS_ARTICLE_TITLE = "comments_article_title";
	public static final int REQUESTCODE_ACTIVITY_COMMENTS = 5;

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private AdapterNewsCommentsPager pagerAdapter;
	private List<PagerNewsComments> pagerComments;
	private String articleTitle;
	/**
	 * Set by setupPager so that the first scroll callback at rest on page 0 caches that page's
	 * fragment, once.
	 */
	private boolean pagerReady;
	int articleId;
	NewsArticle newsArticle = null;
	CommentsHelper commentsHelper;
	EditText commentEditText;
	private Button sendButton;
	private FragmentNewsComments commentsFragment;
	/**
	 * Draft text and the id of the comment being replied to; 0 is the value clearInput resets
	 * replyId to.
	 */
	String commentContent = "";
	int replyId = 0;
	private ImageButton actionButton;
	InputMethodManager inputMethodManager;
	/**
	 * The draft record loaded for this article, or a new empty one; saveDraft fills it in and
	 * stores it.
	 */
	CommSendExcep pendingComment;

	@Override
	protected int getDayTheme()
	{
		return R.style.ThemeActivityComments_Day;
	}
	@Override
	protected int getNightTheme()
	{
		return R.style.ThemeActivityComments_Night;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		commentsHelper = new CommentsHelper();
		// applyTheme must run before clearRefreshData, which puts commentContent into the edit box
		// and builds the pager from pagerComments.
		applyTheme();
		clearRefreshData();
		// Start of the view time that infocComment reports.
		startTime = System.currentTimeMillis();
	}
	private void applyTheme()
	{
		if (newsArticle != null)
		{
			newsArticle = null;
		}
		// Without an article extra, articleId stays 0, no page list is built and the draft lookup
		// uses id 0.
		newsArticle = (NewsArticle) getIntent().getParcelableExtra("newsarticle");
		if (newsArticle != null)
		{
			articleId = newsArticle.getArticle_id();
			articleTitle = newsArticle.getTitle();
		}
		if (articleId > 0)
		{
			pagerComments = PagerNewsComments.getPagerNewsCommentsList(articleId, newsArticle.getArticle_type(), articleTitle);
			MLog.i("ActivityComments:", " mArticleId:" + articleId + " mArticleTitle:" + articleTitle);
		}
		pendingComment = CommSendExcepDBHelper.getCommSend(articleId);
		
		if(pendingComment!=null){
			// A stored reply id is taken only when it is positive, and stored text only when it is
			// non-empty; otherwise the field defaults remain.
			if(pendingComment.getCommentRid()>0){
				replyId = pendingComment.getCommentRid();
			}
			if(!TextUtils.isEmpty(pendingComment.getCommentContent())){
				commentContent = pendingComment.getCommentContent();
			}
		}else{
			pendingComment = new CommSendExcep();
		}
	}

	private void clearRefreshData()
	{
		tabStrip = (PagerSlidingTabStrip) ViewFinder.getView(this, R.id.ptab_comments);
		viewPager = (ViewPager) ViewFinder.getView(this, R.id.vp_comments);
		setupPager();
		commentEditText = (EditText)ViewFinder.getView(this, R.id.ac_comments_edit);
		commentEditText.setText(commentContent);
		commentEditText.setOnFocusChangeListener(new CommentFocusListener(this));
		actionButton = (ImageButton)ViewFinder.getView(this, R.id.ac_comments_action);
		actionButton.setOnClickListener(new CommentClickListener(this));
		sendButton = (Button)ViewFinder.getView(this, R.id.ac_comments_send);
		sendButton.setOnClickListener(new CommentPostClickListener(this));

	}
	/**
	 * Returns to page 0 and, if its fragment exists, asks it to reload comment content with
	 * argument false.
	 */
	final void showFirstPage(){
		viewPager.setCurrentItem(0);
		commentsFragment = (FragmentNewsComments) pagerAdapter.getFragment(0);
		if (commentsFragment != null)
			commentsFragment.initArticleCommentContentData(false);
	}

	private void setupPager()
	{
		if (viewPager != null)
			viewPager.removeAllViews();
		pagerAdapter = new AdapterNewsCommentsPager(getSupportFragmentManager(), pagerComments);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setOnClickListener(this);
		pagerReady = true;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}
	
	private int backScrollCount = 0;
	private int backScrollThreshold = 5;
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Counts consecutive callbacks that find the pager at rest on page 0; any other callback
		// resets the count to 0. Counts 1 to 4 do nothing, and at 5 the screen finishes through
		// finishWithArticle.
		if (position == 0 && positionOffset == 0 && positionOffsetPixels == 0)
		{
			if (pagerReady)
			{
				commentsFragment = (FragmentNewsComments) pagerAdapter.getFragment(position);
				pagerReady = false;
			}
			backScrollCount++;
			if(backScrollCount >=backScrollThreshold){
				 finishWithArticle();
			}
			MLog.i("onPageScrolled::"," position:" + position + " positionOffset:" + positionOffset + " positionOffsetPixels:" + positionOffsetPixels);
			MLog.i(" onPageScrolled:"," backDetailCount:" + backScrollCount);
		}else
			backScrollCount = 0;
	}

	@Override
	public void onPageSelected(int position)
	{
		commentsFragment = (FragmentNewsComments) pagerAdapter.getFragment(position);
		if (commentsFragment != null)
		{
			// Comment event 1 is reported only when page 1 is selected and its fragment exists.
			if(position == 1){
				reportCommentEvent(1);
			}
		}
	}

	@Override
	public void onClick(int position)
	{
		if (commentsFragment != null)
		{
		}
	}

	@Override
	public void onGetCommentsReviewId(int pRid)
	{
		// Only positive ids become the reply target; zero or negative ids leave the previous
		// target and keep the keyboard closed.
		if(pRid > 0){
			replyId = pRid;
			MLog.i("ActivityComments:", " pRid:" + replyId);
			ActivityComments.this.runOnUiThread(new CommentShowKeyboardRunnable(this));
		}
	}

	void showToast(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	public void onBackPressed()
	{
		// While the edit box has focus, back only clears and unfocuses the input; a later back
		// leaves the screen.
		if (commentEditText.hasFocus())
			clearInput();
		else{
			finishWithArticle();
			super.onBackPressed();
		}
	}

	final void finishWithArticle()
	{
		// The launching intent is reused as the result, with the article put back under the same
		// newsarticle key it was read from.
		Intent backIntent = getIntent().putExtra("newsarticle", newsArticle);
		MLog.i("ActivityComments:backIntentResult::",newsArticle.getTitle());
		setResult(Activity.RESULT_OK,backIntent);
		finish();
	}

	final void clearInput(){
		FinalData.hideSoftInput(this);
		// Clears text and focus and resets replyId to 0, the value applyTheme keeps when no
		// positive reply id was saved.
		commentEditText.clearFocus();
		commentEditText.setText("");
		commentContent = "";
		replyId = 0;
		MLog.i("ActivityComments:","reset::pRid:" + replyId);
	}

	@Override
	protected void onStop()
	{		
		super.onStop();
		// The draft is written in onStop, so it is kept whenever the screen leaves view and not
		// only when it is destroyed.
		saveDraft();
	}
	private void saveDraft()
	{
		// Non-empty text is stored with the article and reply ids; empty text deletes this
		// article's stored draft.
		commentContent = commentEditText.getText().toString();
		if (!TextUtils.isEmpty(commentContent)){
			pendingComment.setCommentArticleId(articleId);
			pendingComment.setCommentRid(replyId);
			pendingComment.setCommentContent(commentContent);
			CommSendExcepDBHelper.saveCommSend(pendingComment);
		}else{
			CommSendExcepDBHelper.cleanCommSend(articleId);
		}
	}
	
	private long startTime = 0;
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		infocComment();
	}

	public void infocComment()
	{
		try
		{
			// Milliseconds since onCreate, narrowed to int; startTime is then reset to 0.
			int time = (int) (System.currentTimeMillis() - startTime);
			startTime = 0;
			// 数据
			new BaseTracerImpl("solsanix_comment")
					.setV("articleid", newsArticle.getArticle_id())
					.setV("cid", newsArticle.getArticle_type())
					.setV("utime", time).report(true);
		}
		catch (Exception e)
		{
			// Any exception raised while building or sending the event is printed and dropped, so
			// onDestroy still completes.
			e.printStackTrace();
		}
	}
	
	void reportCommentEvent(int event){
		try
		{
			new BaseTracerImpl("solsanix_commentevent")
			.setV("articleid", articleId)
			.setV("cid", newsArticle.getArticle_type())
			.setV("event", event).report();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

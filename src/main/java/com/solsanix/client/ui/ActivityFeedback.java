/*
 * Runs a feedback chat on the Umeng feedback SDK: the default Conversation of a FeedbackAgent is
 * shown in a list, and the user's text is added to it and synced. onCreate sets up the views, then
 * shows the loading panel and starts a sync. The callback onSendUserReply reloads the adapter from
 * the conversation, scrolls the list and shows the content panel again. FeedbackAdapter draws
 * developer replies on the left with the app icon and all other replies on the right with the
 * user's avatar. The static checkFeedback syncs the same conversation without opening this screen.
 */
package com.solsanix.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.db.UserInfoDBHelper;
import com.solsanix.client.util.image.UniversalImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Conversation.SyncListener;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description 意见反馈
 */
public class ActivityFeedback extends BaseActivity implements View.OnClickListener, SyncListener
{

	private EditText inputEditText;
	private Button sendButton;
	ListView replyListView;
	private LinearLayout contentLayout;
	private LinearLayout loadingLayout;
	private LinearLayout retryLayout;

	private FeedbackAgent feedbackAgent;
	private Conversation conversation;

	public static class FeedbackAdapter extends BaseAdapter
	{

		public static final int VIEW_TYPE_LEFT_TEXT = 0;
		public static final int VIEW_TYPE_RIGHT_TEXT = 1;
		/**
		 * Two view types let ListView recycle a row only into a row of the same type, so the
		 * holder kept in its tag always matches the layout.
		 */
		public static final int VIEW_TYPE_COUNT = 2;

		private LayoutInflater inflater;
		private List<Reply> replies;
		private SimpleDateFormat dateFormat;
		private DisplayImageOptions imageOptions;
		private Context context;

		public FeedbackAdapter(Context context)
		{
			this(context, null);
		}

		public FeedbackAdapter(Context context, List<Reply> items)
		{
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			// Timestamps show as month-day hour:minute in the default locale, for example 03-14
			// 09:05.
			dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			// Loading, an empty URI and a failed load all show the same default profile image;
			// images are cached in memory and on disk.
			imageOptions = 
			new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_small_profile_bg)
			.showImageForEmptyUri(R.drawable.default_small_profile_bg)
			.showImageOnFail(R.drawable.default_small_profile_bg)
			.cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
	        .build();	
			setItemList(items);
		}

		@Override
		public int getCount()
		{
			return replies.size();
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public Reply getItem(int position)
		{
			return replies.get(position);
		}

		@Override
		public int getViewTypeCount()
		{
			return VIEW_TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position)
		{
			Reply item = getItem(position);
			// Any DevReply goes on the left; every other Reply, including the user's own, goes on
			// the right.
			return item instanceof DevReply ? VIEW_TYPE_LEFT_TEXT : VIEW_TYPE_RIGHT_TEXT;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			
			// A new holder is made on each call, but it is replaced by the tagged holder whenever
			// convertView is recycled.
			ReplyViewHolder holder = new ReplyViewHolder();
			int type = getItemViewType(position);
			Reply item = getItem(position);

			switch (type)
			{
				case VIEW_TYPE_LEFT_TEXT:
					if (convertView == null)
					{
						convertView = inflater.inflate(R.layout.feedback_item_left, parent, false);
						holder.titleView = (TextView) convertView.findViewById(R.id.tv_datetime);
						holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_icon);
						holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
						convertView.setTag(holder);
					}
					else
					{
						holder = (ReplyViewHolder) convertView.getTag();
					}
					holder.titleView.setText(this.dateFormat.format(item.getDatetime()));
					holder.imageView.setImageResource(R.drawable.icon);
					holder.contentView.setText(item.getContent());
					break;
				case VIEW_TYPE_RIGHT_TEXT:
					if (convertView == null)
					{
						convertView = inflater.inflate(R.layout.feedback_item_right, parent, false);
						holder.titleView = (TextView) convertView.findViewById(R.id.tv_datetime);
						holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_icon);
						holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
						convertView.setTag(holder);
					}
					else
					{
						holder = (ReplyViewHolder) convertView.getTag();
					}
					holder.titleView.setText(this.dateFormat.format(item.getDatetime()));
					try{
						
						// If reading the stored user's avatar URL throws, a null URI is passed
						// instead, and the options show the default image for it.
						UniversalImageLoader.imageLoader.displayImage(UserInfoDBHelper.getUser().getUser_AvatarURL(), holder.imageView,imageOptions);
					}catch(Exception e){
						UniversalImageLoader.imageLoader.displayImage(null, holder.imageView,imageOptions);
					}
					holder.contentView.setText(item.getContent());
					break;
				default:
					throw new RuntimeException("ViewType wrong");
			}
			return convertView;
		}

		public void setItemList(List<Reply> items)
		{
			if (items != null)
			{
				// The list is copied, so changes to the caller's list appear only after the next
				// setItemList; null gives an empty list.
				replies = new ArrayList<Reply>(items);
			}
			else
			{
				replies = new ArrayList<Reply>();
			}
			notifyDataSetChanged();
		}
	}

	private FeedbackAdapter feedbackAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// initViews must run first because the other steps use the views it finds;
		// loadConversation then swaps the content panel for the loading panel until the sync calls
		// back.
		initViews();
		applyTheme();
		enableInput();
		loadConversation();
	}

    @Override  
    protected void onResume(){  
        super.onResume();     
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }  
    @Override  
    protected void onPause() {  
        super.onPause();   
         MobclickAgent.onPageEnd(this.getClass().getSimpleName()); 
    }  
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public void onClick(View v)
	{
		if (sendButton.getId() == v.getId())
		{
			// Blank or whitespace-only input is ignored. Otherwise the box is cleared, the reply
			// is added and synced with this activity as the listener, and the keyboard is hidden.
			String text = inputEditText.getEditableText().toString().trim();
			if (!TextUtils.isEmpty(text))
			{
				inputEditText.getEditableText().clear();
				conversation.addUserReply(text);
				conversation.sync(this);

				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null)
				{
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		else if (retryLayout.getId() == v.getId())
		{
		}
	}

	@Override
	public void onSendUserReply(List<Reply> replyList)
	{
		// The adapter reloads from the conversation's whole reply list, not just from the
		// replyList passed in.
		feedbackAdapter.setItemList(conversation.getReplyList());
		// The scroll is posted to the list so that it runs after the list has taken the new data.
		this.replyListView.post(new FeedbackScrollRunnable(this));
		// Showing the content panel here ends the loading state that loadConversation set.
		applyTheme();
	}

	@Override
	public void onReceiveDevReply(List<DevReply> replyList)
	{
	}

	
	/**
	 * Shows the conversation and hides the loading and retry panels; clearRefreshData swaps
	 * content and loading the other way.
	 */
	private void applyTheme(){
		contentLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.GONE);
	}

	private void clearRefreshData(){
		contentLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
	}
	
	private void enableInput()
	{
		inputEditText.setEnabled(true);
		sendButton.setEnabled(true);
	}

	private void initViews()
	{

		feedbackAgent = new FeedbackAgent(this);
		conversation = feedbackAgent.getDefaultConversation();
		feedbackAdapter = new FeedbackAdapter(this);
		replyListView = (ListView) findViewById(R.id.lv_reply);
		inputEditText = (EditText) findViewById(R.id.et_input);
		sendButton = (Button) findViewById(R.id.btn_send);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		retryLayout = (LinearLayout) findViewById(R.id.ll_failed);

		sendButton.setOnClickListener(this);
		this.retryLayout.setOnClickListener(this);

		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		replyListView.addHeaderView(getLayoutInflater().inflate(R.layout.feedback_list_header, this.replyListView, false));
		replyListView.setAdapter(feedbackAdapter);
	}

	private void loadConversation()
	{
		this.clearRefreshData();
		conversation.sync(this);
	}

	/**
	 * Syncs the default conversation from any context, with FeedbackSyncListener handling the
	 * result; a null context does nothing.
	 */
	public static void checkFeedback(Context mContext){
		if(mContext != null){
			new FeedbackAgent(mContext).getDefaultConversation().sync(new FeedbackSyncListener(mContext));
		}
	}
	
	@Override
	protected int getDayTheme()
	{
		return R.style.ThemeActivityFeedback_Day;
	}
	@Override
	protected int getNightTheme()
	{
		return R.style.ThemeActivityFeedback_Night;
	}
}

/*
 * Lets the user move news columns between a subscribed grid and a grid of other columns, then
 * hands the subscribed order back to the caller. applyTheme loads both lists from
 * ColumnOrderDBHelper, and clearRefreshData binds them to two drag grids. A tap snapshots the
 * tapped cell, adds its column to the other adapter, reports the move, and 50 ms later a runnable
 * animates the snapshot through animateDragItem on a layer above the window. On back,
 * ColumnOrderChangeCheck runs before the activity finishes; saveAndFinish and saveColumnsAsync
 * return and store the result.
 */
package com.solsanix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alterel.report.BaseTracerImpl;
import com.solsanix.client.R;
import com.solsanix.client.adapter.AdapterMoreCategoriesDrag;
import com.solsanix.client.adapter.AdapterMyCategoriesDrag;
import com.solsanix.client.db.ColumnOrderDBHelper;
import com.solsanix.client.model.NewsColumn;
import com.solsanix.client.view.MoreCategoriesDragGrid;
import com.solsanix.client.view.MyCategorieslDragGrid;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityColumnOrder extends BaseActivity implements AdapterView.OnItemClickListener
{

	private List<NewsColumn> myColumnList = new ArrayList<NewsColumn>();
	private List<NewsColumn> moreColumnList = new ArrayList<NewsColumn>();
	protected ScrollView svChannels;
	AdapterMyCategoriesDrag myCategoriesAdapter;
	MyCategorieslDragGrid myCategoriesGrid;
	MoreCategoriesDragGrid moreCategoriesGrid;
	AdapterMoreCategoriesDrag moreCategoriesAdapter;
	ColumnOrderDBHelper columnOrderDbHelper;
	/**
	 * Copies of the loaded lists that applyTheme never leaves null; they are separate lists from
	 * the ones handed to the adapters, so they keep the order as loaded.
	 */
	List<NewsColumn> myColumns;
	List<NewsColumn> moreColumns;
	/**
	 * While true, onItemClick ignores every tap, so only one move can be in flight.
	 */
	boolean animating = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_column_order);
		// applyTheme must run before clearRefreshData, because the adapters built there take the
		// lists it loads.
		applyTheme();
		clearRefreshData();
	}

	private void applyTheme()
	{
		columnOrderDbHelper = new ColumnOrderDBHelper();
		// Argument 1 loads the subscribed columns and 0 the others; the same 1 and 0 appear as
		// statuses in reportCategoryChange.
		myColumnList = new ColumnOrderDBHelper().getColumnOrder(1);
		moreColumnList = new ColumnOrderDBHelper().getColumnOrder(0);
		
		// A null result from the helper becomes an empty list here.
		if(myColumnList != null)
			myColumns = new ArrayList<NewsColumn>(myColumnList);
		else
			myColumns = new ArrayList<NewsColumn>();
		
		if(moreColumnList != null)
			moreColumns = new ArrayList<NewsColumn>(moreColumnList);
		else
			moreColumns = new ArrayList<NewsColumn>();
		
	}

	private void clearRefreshData()
	{
		svChannels = (ScrollView) findViewById(R.id.sv_channels);
		myCategoriesGrid = (MyCategorieslDragGrid) findViewById(R.id.my_drag_grid_view);
		moreCategoriesGrid = (MoreCategoriesDragGrid) findViewById(R.id.more_drag_grid_view);
		
		myCategoriesAdapter = new AdapterMyCategoriesDrag(this, myColumnList);
		myCategoriesGrid.setAdapter(myCategoriesAdapter);
		
		moreCategoriesAdapter = new AdapterMoreCategoriesDrag(this, moreColumnList);
		moreCategoriesGrid.setAdapter(moreCategoriesAdapter);
		
		myCategoriesGrid.setOnItemClickListener(this);
		moreCategoriesGrid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id)
	{
		if(animating)
			return;
		
		ImageView moveImageView = null;
		switch (parent.getId())
		{
			case R.id.my_drag_grid_view:
				// Positions 0 and 1 of the subscribed grid cannot be moved, so taps on them do
				// nothing.
				if (position > 1)
				{
					final ImageView moveMyImage = getView(view);
					if (moveMyImage != null)
					{
						TextView newTextView = (TextView) view.findViewById(R.id.item_gridview_mycategories_textview);
						final int[] startLocation = new int[2];
						// The window coordinates of the cell's text view become the start point of
						// the move.
						newTextView.getLocationInWindow(startLocation);
						final NewsColumn channel = ((AdapterMyCategoriesDrag) parent.getAdapter()).getItem(position);// 获取点击的频道内容
						moreCategoriesAdapter.setVisible(false);
						moreCategoriesAdapter.addItem(channel);
						// Reports a move from this position to index 0 of the other grid, with
						// status 1 changing to 0; tapping position 3 sends categfrom 3, categto 0,
						// fstatus 1, tstatus 0.
						reportCategoryChange(channel.getNewsColumnId(), position, 0, 1, 0);
						// The Handler is created on the UI thread, so ColumnToMoreGridRunnable
						// runs there 50 ms later with the snapshot, start point, channel and
						// source position.
						new Handler().postDelayed(new ColumnToMoreGridRunnable(this, moveMyImage, startLocation, channel, position), 50L);
					}
				}
				break;
			case R.id.more_drag_grid_view:
				// Unlike the subscribed grid, any position here can be moved.
				moveImageView = getView(view);
				if (moveImageView != null)
				{
					TextView newTextView = (TextView) view.findViewById(R.id.item_gridview_mycategories_textview);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final NewsColumn channel = ((AdapterMoreCategoriesDrag) parent.getAdapter()).getItem(position);
					myCategoriesAdapter.setVisible(false);
					myCategoriesAdapter.addItem(channel);
					// categto is getCount()-1 read after addItem, which is the last index of the
					// subscribed grid at that moment; a count of 7 gives 6. The status goes from 0
					// to 1.
					reportCategoryChange(channel.getNewsColumnId(), 0, myCategoriesAdapter.getCount()-1, 0, 1);
					
					new Handler().postDelayed(new ColumnToMyGridRunnable(this, moveImageView, startLocation, channel, position), 50L);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Floats the snapshot view from startLocation to endLocation over 300 ms inside a new layer on
	 * the decor view; clickGridView is the grid that was tapped and is passed on to the listener.
	 */
	void animateDragItem(View moveMyView, final int[] startLocation, final int[] endLocation, final NewsColumn channel,
			final GridView clickGridView)
	{
		int[] initLocation = new int[2];
		moveMyView.getLocationInWindow(initLocation);
		// 得到要移动的View.
		ViewGroup moveViewGroup = createAnimationLayer();
		View mMoveView = addViewToGroup(moveViewGroup, moveMyView, initLocation);
		// TranslateAnimation takes fromX, toX, fromY, toY, so the x and y values of the two
		// locations are interleaved.
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
		moveAnimation.setDuration(300L);// 动画时间
		// Passing true makes the animations in the set share its interpolator.
		AnimationSet moveAnimationSet = new AnimationSet(true);
		// setFillAfter(false) makes the floating copy snap back once the animation ends.
		// ColumnDragAnimationListener receives the layer, so it can clear it away.
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置。
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new ColumnDragAnimationListener(this, moveViewGroup, moveMyView, clickGridView));
	}

	/**
	 * 获取移动的VIEW，放入对应ViewGroup布局容器
	 */
	private View addViewToGroup(ViewGroup viewGroup, View view, int[] initLocation)
	{
		viewGroup.addView(view);
		return view;
	}

	/**
	 * 创建移动的ITEM对应的ViewGroup布局容器
	 */
	private ViewGroup createAnimationLayer()
	{
		// The decor view is the window's root, so a layer added to it draws above both grids and
		// the scroll view and is not clipped by them.
		ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animationLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animationLayout.setLayoutParams(lp);
		viewGroup.addView(animationLayout);
		return animationLayout;
	}
	
	/**
	 * Holds only the latest snapshot from getView; recycleBitMapCache frees whichever one it
	 * holds.
	 */
	private Bitmap columnOrderBitmap;
	protected void recycleBitMapCache()
	{
		if(columnOrderBitmap != null)
		{
			columnOrderBitmap.recycle();
			columnOrderBitmap = null;
		}
	}
	/**
	 * 点击ITEM移动动画
	 */
	public  ImageView getView(View view)
	{
		// The old drawing cache is destroyed first so the capture shows the cell as it is now.
		// createBitmap copies the cache before caching is switched off, because switching it off
		// releases the cached bitmap.
		ImageView iv = new ImageView(this);
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		columnOrderBitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		iv.setImageBitmap(columnOrderBitmap);
		return iv;
	}
	
	@Override
	protected void onDestroy()
	{		
		super.onDestroy();
		// The references are dropped and the snapshot recycled after super.onDestroy();
		// System.gc() only requests a collection.
		moreCategoriesGrid = null;
		myCategoriesGrid = null;
		moreCategoriesAdapter = null;
		myCategoriesAdapter = null;
		columnOrderDbHelper = null;
		recycleBitMapCache();
		System.gc();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Umeng page timing, paired with onPageEnd in onPause under the same simple class name.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}
	
	@Override
	public void onBackPressed()
	{
		// ColumnOrderChangeCheck is posted before super.onBackPressed(), so it runs while the activity
		// state is still available.
		saveOrderAsync();
		super.onBackPressed();
	}
	

	private void saveOrderAsync()
	{
		// onBackPressed runs on the UI thread, so runOnUiThread executes the check at once and
		// does not queue it.
		this.runOnUiThread(new ColumnOrderChangeCheck(this));
	}
	
	/**
	 * Compares lists in order by element hashCode: sizes must match, and the first index whose
	 * hashCodes differ returns false, so [A, B] against [B, A] fails at index 0. An empty mCList
	 * counts as equal to any aList.
	 */
	public static boolean isSameList(List<NewsColumn> mCList, List<NewsColumn> aList)
	{
		boolean sameList = false;
		if ((mCList == null && aList.size() == 0))
			sameList = true;
		else
		{
			if (mCList != null && mCList.size() != 0)
			{
				if (mCList.size() != aList.size())
					return sameList;
				int i = 0;
				for (NewsColumn channel : mCList)
				{
					if (channel.hashCode() == aList.get(i).hashCode())
						i++;
					else
						return sameList;
				}
			}
			sameList = true;
		}
		return sameList;
	}

	/**
	 * Returns the subscribed adapter's list to ActivityMain under get_newscolumn_list, plus
	 * ischanged under IsNewsColumnsChange, then finishes with RESULT_OK. The cast requires
	 * getItemList() to return a Serializable list.
	 */
	final void saveAndFinish(boolean ischanged){
		Intent backIntent = new Intent(this,ActivityMain.class);
		Bundle bb = new Bundle();
		bb.putSerializable("get_newscolumn_list",(Serializable)myCategoriesAdapter.getItemList());
		bb.putBoolean("IsNewsColumnsChange",ischanged);
		backIntent.putExtras(bb);
		setResult(Activity.RESULT_OK,backIntent);
		finish();
	}
	
   final void saveColumnsAsync(List<NewsColumn> mColumnList ,int isSubscribed){
	   // The task runs on a new plain thread, off the UI thread; isSubscribed uses the same 1 and
	   // 0 as getColumnOrder.
	   ColumnOrderSaveTask columnsThread = new ColumnOrderSaveTask(this,mColumnList ,isSubscribed);
   	new Thread(columnsThread).start();
	 }
   
   /**
    * Sends one solsanix_category event per move, carrying the column id, source and destination
    * positions, and the status before and after.
    */
   private void reportCategoryChange(int cid,int categFrom,int categTo,int fromStatus,int toStatus){
	   new BaseTracerImpl("solsanix_category")
	   .setV("cid", cid)
	   .setV("categfrom", categFrom)
	   .setV("fstatus", fromStatus)
	   .setV("categto", categTo)
	   .setV("tstatus", toStatus)
	   .report();
   }
   
	@Override
	protected int getDayTheme()
	{
		return R.style.ThemeActivityColumnOrder_Day;
	}
	
	@Override
	protected int getNightTheme()
	{
		return R.style.ThemeActivityColumnOrder_Night;
	}
}

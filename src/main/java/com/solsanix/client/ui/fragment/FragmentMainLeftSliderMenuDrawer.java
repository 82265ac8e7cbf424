/*
 * A left slide-out drawer fragment that shows the menu list, a login-or-user panel and the app
 * version. onCreate loads the menu rows from SliderMenuDBHelper into an adapter, and onCreateView
 * inflates the layout, binds the views and applies the theme. The host activity then calls setUp
 * with the drawer container id and its DrawerLayout, which builds the toggle and opens the drawer
 * on a first run. The night flag from SettingDBHelper picks the colours and the drawer icon.
 * onResume redraws the user panel from UserInfoDBHelper on each return.
 */
package com.solsanix.client.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.adapter.AdapterLeftSliderMenu;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.db.SliderMenuDBHelper;
import com.solsanix.client.db.UserInfoDBHelper;
import com.solsanix.client.logic.MyCommentsHelper;
import com.solsanix.client.model.SliderMenu;
import com.solsanix.client.model.UserInfo;
import com.solsanix.client.ui.ActivityUserLogin;
import com.solsanix.client.ui.callback.CallBackSliderMenuDrawer;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.image.UniversalImageLoader;
import com.solsanix.client.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 侧滑菜单左部Fragment
 */
public class FragmentMainLeftSliderMenuDrawer extends Fragment implements
		View.OnClickListener {
	/**
	 * Set in onCreateView; initViews and applyTheme find and style their child views through it,
	 * so they must run after inflation.
	 */
	View rootView;
	/**
	 * 左侧抽屉栏容器View
	 */
	public View mLeftFragmentContainerView;

	/**
	 * 左侧抽屉栏ListView
	 */
	ListView menuList;
	/**
	 * True only when onCreate received saved state, so a recreated fragment does not auto-open the
	 * drawer again.
	 */
	private boolean restoredFromState;
	AdapterLeftSliderMenu menuAdapter;
	/**
	 * Defaults to 1, is saved in onSaveInstanceState, is restored in onCreate and is applied as
	 * the checked list row in initViews.
	 */
	private int selectedPosition = 1;

	public DrawerLayout mLeftDrawerLayout;
	ActionBarDrawerToggle drawerToggle;
	/**
	 * Read from NewsApplication.mSP; while it is false and no state was restored,
	 * setUpDrawerToggle opens the drawer.
	 */
	boolean drawerLearned;
	Activity activity;

	List<SliderMenu> menuItems = null;
	SliderMenuDBHelper menuDbHelper = null;

	TextView loginText;
	TextView versionText;

	CircleImageView avatarView;
	TextView userName;

	RelativeLayout loginLayout, userLayout;
	LinearLayout menuLayout;

	MyCommentsHelper commentsHelper;

	DisplayImageOptions avatarOptions;

	CallBackSliderMenuDrawer callback;// 回调接口

	/**
	 * Key of the learned-drawer flag in NewsApplication.mSP.
	 */
	public static final String PREF_USER_LEARNED_DRAWER = "left_slider_drawer_learned";

	/**
	 * Arguments are an empty Bundle, so the fragment takes no parameters.
	 */
	public static FragmentMainLeftSliderMenuDrawer newInstance() {
		FragmentMainLeftSliderMenuDrawer fragment = new FragmentMainLeftSliderMenuDrawer();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public FragmentMainLeftSliderMenuDrawer() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// The host activity must implement CallBackSliderMenuDrawer, otherwise this cast throws
		// ClassCastException during attach.
		callback = (CallBackSliderMenuDrawer) activity;// 回调接口
		// 配置头像加载参数
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_avatar_default)
				.showImageForEmptyUri(R.drawable.user_avatar_default)
				.showImageOnFail(R.drawable.user_avatar_default)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// The avatar options built above show user_avatar_default while loading, for an empty URL
		// and on failure, so a logged-in user without an avatar still gets an image.
		commentsHelper = new MyCommentsHelper();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to false when no value is stored, so a fresh install counts as not having
		// learned the drawer.
		drawerLearned = NewsApplication.mSP.getBoolean(PREF_USER_LEARNED_DRAWER,
				false);
		menuDbHelper = new SliderMenuDBHelper();
		// Menu rows are loaded once per fragment creation, and the adapter exists before the
		// views, so initViews can attach it.
		menuItems = menuDbHelper.getSliderMenu();
		menuAdapter = new AdapterLeftSliderMenu(getActivity(), menuItems);
		// 在方向改变引起activity的回收和重建之前，是否有保存fragement的State
		if (savedInstanceState != null) {
			// Falls back to row 1 when the key is absent from the saved bundle.
			selectedPosition = savedInstanceState.getInt(
					STATE_SELECTED_POSITION, 1);
			restoredFromState = true;
		}
		setSelectedPosition(0, selectedPosition);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_main_slider_menu_drawer,
				container, false);
		initViews();
		// Passing true only restyles the views; the toggle is built by setUp, which needs the
		// DrawerLayout from the host.
		applyTheme(true);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this the fragment gets no onOptionsItemSelected calls, so Action Bar home clicks
		// would not reach drawerToggle.
		setHasOptionsMenu(true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void initViews() {
		menuLayout = (LinearLayout) rootView
				.findViewById(R.id.left_menu_layout);
		loginLayout = (RelativeLayout) rootView
				.findViewById(R.id.left_menu_login_tip_layout);
		userLayout = (RelativeLayout) rootView
				.findViewById(R.id.left_menu_user_info_layout);
		// Both panels share onClick; refreshUserInfo shows only one of them, so a click is either
		// a login request or a logout request.
		loginLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);

		loginText = (TextView) rootView.findViewById(R.id.left_menu_login_text);

		versionText = (TextView) rootView
				.findViewById(R.id.left_menu_version_text);
		versionText.setOnClickListener(this);

		avatarView = (CircleImageView) rootView
				.findViewById(R.id.left_menu_avatar);
		userName = (TextView) rootView.findViewById(R.id.left_menu_username);

		menuList = (ListView) rootView.findViewById(R.id.left_menu_content);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new SliderMenuItemClickListener(this));
		menuList.setItemChecked(selectedPosition, true);

		TextView versionText = (TextView) rootView
				.findViewById(R.id.left_menu_version_text);
		// Shows the version prefix string followed by the app's version name.
		versionText.setText(getString(R.string.splash_device_version_name)
				+ DeviceInfoUtils.getAppVersionName());
	}

	@Override
	public void onClick(View v) {
		// Only the two panels are handled; any other clicked view, such as the version label,
		// falls through to default.
		switch (v.getId()) {
		case R.id.left_menu_login_tip_layout: {
			startActivityLoginPlatform();
			break;
		}
		case R.id.left_menu_user_info_layout: {
			showConfirmDialog();
			break;
		}
		default:
			break;
		}
	}

	private void showConfirmDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.alert_logout_title)
				.setMessage(R.string.alert_logout_sure)
				.setPositiveButton(R.string.alert_logout_yes,
						new LogoutClickListener(this))
				.setNegativeButton(R.string.alert_logout_cancel,
						new CancelClickListener(this)).create().show();
	}

	/**
	 * 刷新用户信息
	 */
	final void refreshUserInfo() {
		// If a user is logged in, the avatar and name are shown and the login tip is hidden;
		// otherwise the login tip is shown and the user panel is hidden.
		if (UserInfoDBHelper.isLogined()) {
			UserInfo userInfo = UserInfoDBHelper.getUser();
			UniversalImageLoader.imageLoader.displayImage(
					userInfo.getUser_AvatarURL(), avatarView, avatarOptions);
			userName.setText(userInfo.getUser_Name());
			loginLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 启动登录选择界面
	 */
	public void startActivityLoginPlatform() {
		startActivity(new Intent(getActivity(), ActivityUserLogin.class));
	}

	public void setUp(int fragmentId, DrawerLayout leftDrawerLayout) {// 设定首次进入 点开侧滑栏。
		// The fragment must already be attached, since getActivity() supplies the view, and
		// fragmentId must name the drawer container in the activity layout.
		mLeftFragmentContainerView = getActivity().findViewById(fragmentId);
		mLeftDrawerLayout = leftDrawerLayout;
		// 设置drawer的阴影效果
		mLeftDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,Gravity.START);
		// false means that on any run other than the first, the drawer is explicitly closed.
		setUpDrawerToggle(false);
	}

	private void setUpDrawerToggle(boolean definited) {
		// 抽屉图标
		int draId = R.drawable.ic_drawer;
		if (SettingDBHelper.getIsNightTheme()) {
			draId = R.drawable.ic_drawer_night;
		}
		drawerToggle = new LeftDrawerToggle(this, activity, mLeftDrawerLayout,
				draId, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		
		// With definited false and the drawer not learned, it opens. Learned or restored with
		// definited false, it closes. With definited true, as in a theme rebuild after a first
		// run, it is left as it is.
		if (!drawerLearned && !restoredFromState) {// 首次进入应用
			mLeftDrawerLayout.openDrawer(mLeftFragmentContainerView);
		} else if (!definited) {// 非首次进入应用
			mLeftDrawerLayout.closeDrawer(mLeftFragmentContainerView);
		}
		// post queues the runnable on the DrawerLayout's message queue, so it runs after the
		// current layout work rather than immediately.
		mLeftDrawerLayout.post(new DrawerSyncRunnable(this));
		// This replaces any earlier listener, so a toggle rebuilt for a theme change takes over
		// from the old one.
		mLeftDrawerLayout.setDrawerListener(drawerToggle);
	}

	public boolean isDrawerOpen() {
		// Returns false until setUp has supplied the DrawerLayout.
		return mLeftDrawerLayout != null
				&& mLeftDrawerLayout.isDrawerOpen(mLeftFragmentContainerView);
	}

	private void setSelectedPosition(int selectedIndex, int position) {
		selectedPosition = position;
	}

	private static final String STATE_SELECTED_POSITION = "selected_list_position";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets onCreate restore the checked row after the activity is recreated, for example on
		// rotation.
		outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
	}

	// 方向改变处理
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	// 处理Action Bar的图标点击事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home-icon click that opens or closes the drawer; other items go
		// to the default handling.
		if (item != null && drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * definited false also rebuilds the toggle so the drawer icon matches the new theme. That
	 * rebuild passes true, so an open drawer is not closed, and it needs setUp to have supplied
	 * mLeftDrawerLayout.
	 */
	final void applyTheme(boolean definited) {
		try {
			if (SettingDBHelper.getIsNightTheme()) {// Night
				rootView.setBackgroundColor(getResources().getColor(
						R.color.left_slider_background_night));
				menuLayout
						.setBackgroundResource(R.drawable.left_slider_menu_layout_shape_night);
				loginText.setTextColor(getResources().getColor(
						R.color.left_slider_menu_title_night));
				// ImageView.setAlpha(int) takes 0 to 255: the avatar is dimmed at night.
				avatarView.setAlpha(100);
				userName.setTextColor(getResources().getColor(
						R.color.left_slider_menu_title_night));
				versionText.setTextColor(getResources().getColor(
						R.color.left_slider_menu_version_text_night));
			} else {// Sun
				rootView.setBackgroundColor(getResources().getColor(
						R.color.left_slider_background_sun));
				menuLayout
						.setBackgroundResource(R.drawable.left_slider_menu_layout_shape_sun);
				loginText.setTextColor(getResources().getColor(
						R.color.left_slider_menu_title_sun));
				// 255 is fully opaque, undoing the night dimming.
				avatarView.setAlpha(255);
				userName.setTextColor(getResources().getColor(
						R.color.left_slider_menu_title_sun));
				versionText.setTextColor(getResources().getColor(
						R.color.left_slider_menu_version_text_sun));
			}
			if (!definited) {
				setUpDrawerToggle(true);
			}
		} catch (Exception e) {
			// A failure part-way leaves the views partly restyled; it is only printed and not
			// rethrown.
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same simple class name.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		// Runs on every resume, so returning from ActivityUserLogin shows the new login state.
		refreshUserInfo();
		if (menuAdapter != null) {
			// Redraws the menu rows, which may depend on state that changed while the fragment was
			// paused.
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}

package com.solsanix.client.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.solsanix.client.R;
import com.solsanix.client.db.StartLogoDBHelper;
import com.solsanix.client.logic.MyCommentsHelper;
import com.solsanix.client.util.file.WebImgFiles;

/**
 * 启动页：显示启动图，动画结束后进入首页
 */
public class ActivityStartLogo extends BaseActivity {

	/** The start image downloaded before (StartImageDownloadHandler saves it under this name). */
	static final String START_IMAGE = "tempstart.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_logo);
		ImageView startImage = (ImageView) findViewById(R.id.start_logo_image);
		// Without a downloaded image the layout's built-in one stays.
		WebImgFiles files = new WebImgFiles(this);
		if (!TextUtils.isEmpty(StartLogoDBHelper.getStartLogo()) && files.isExistsFile(START_IMAGE)) {
			startImage.setImageBitmap(BitmapFactory.decodeFile(files.getFilePath(START_IMAGE)));
		}
		Animation animation = new AlphaAnimation(0.6f, 1.0f);
		animation.setDuration(1500);
		animation.setAnimationListener(new StartLogoAnimationListener(this));
		startImage.startAnimation(animation);
		// Answered while the animation lasts, the new-reply count is there when the drawer draws its rows.
		new MyCommentsHelper().getReplyMyCommentsNum();
	}

	@Override
	protected int getDayTheme() {
		return R.style.ThemeActivityStartLogo_Day;
	}

	@Override
	protected int getNightTheme() {
		return R.style.ThemeActivityStartLogo_Night;
	}
}

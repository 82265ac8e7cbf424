package com.solsanix.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.client.R;
import com.solsanix.client.asynctask.AsyncTaskDownloadWebImg;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.logic.AnalysisDetailedNewsHelper;
import com.solsanix.client.logic.ArticleContentHelper;
import com.solsanix.client.logic.ArticleInfoHelper;
import com.solsanix.client.logic.CountPVHelper;
import com.solsanix.client.model.ArticleContent;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.FinalData;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.date.DateUtil;
import com.solsanix.client.util.file.WebImgFiles;
import com.solsanix.client.util.file.naming.FileNameGeneratorType$FileNameGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章正文：标题、来源、时间和正文，放在 assets/article.html 的页面里
 */
public class ActivityArticleContent extends BaseActivity {

	/** Where the article was opened from, sent as the extra "START_FROM". */
	public static enum StartFrom {
		MainPage(1), Favorite(2), Search(3);

		private final int code;

		StartFrom(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	NewsArticle newsArticle;
	WebView webView;
	View loadingView;
	TextView commentNumView;
	/** The body's image urls, fetched to local files once the page is shown. */
	String[] imageUrls = new String[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_content);
		newsArticle = getIntent().getParcelableExtra("newsarticle");

		loadingView = findViewById(R.id.article_loading);
		commentNumView = (TextView) findViewById(R.id.article_comment_num);
		commentNumView.setText(String.valueOf(newsArticle.getReview_count()));
		findViewById(R.id.article_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityArticleContent.this, ActivityComments.class);
				intent.putExtra("newsarticle", newsArticle);
				startActivityForResult(intent, ActivityComments.REQUESTCODE_ACTIVITY_COMMENTS);
			}
		});
		findViewById(R.id.article_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		webView = (WebView) findViewById(R.id.article_webview);
		webView.setBackgroundColor(getResources().getColor(SettingDBHelper.getIsNightTheme() ? R.color.background_night : R.color.background));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void showSource(String html) {
				MLog.i("ActivityArticleContent::showSource", html);
			}
		}, "local_obj");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				FinalData.setTextSize(view);
				new AsyncTaskDownloadWebImg(view, ActivityArticleContent.this).execute(imageUrls);
			}
		});

		CountPVHelper.countNewsPV(newsArticle.getArticle_id());
		AnalysisDetailedNewsHelper.onPageStart(this);
		new ArticleContentHelper().getArticleContent(newsArticle.getCid(), newsArticle.getArticle_id(), new ArticleContentHelper.GetNewsArticleContent() {
			@Override
			public void onSuccess(int statusCode, ArticleContent articleContent) {
				showContent(articleContent.getArticle_content());
			}

			@Override
			public void onFailure(int statusCode, String content) {
				loadingView.setVisibility(View.GONE);
				Toast.makeText(ActivityArticleContent.this, content, Toast.LENGTH_SHORT).show();
			}
		});
		new ArticleInfoHelper().getNewsArticleInfo(false, newsArticle, new ArticleInfoHelper.GetNewsArticleInfo() {
			@Override
			public void onSuccess(int statusCode, NewsArticle article) {
				newsArticle = article;
				commentNumView.setText(String.valueOf(article.getReview_count()));
			}

			@Override
			public void onFailure(int statusCode, String content) {
				MLog.i("ActivityArticleContent::info", content);
			}
		});
	}

	/**
	 * Puts the body into the page template. Each image gets src_link, the local file
	 * AsyncTaskDownloadWebImg saves its ori_link to and then shows.
	 */
	void showContent(String body) {
		WebImgFiles files = new WebImgFiles(this, FileNameGeneratorType$FileNameGenerator.Md5FileNameGenerator.getFileNameGeneratorType());
		List<String> urls = new ArrayList<String>();
		Matcher m = Pattern.compile("ori_link=\"([^\"]*)\"").matcher(body);
		StringBuffer content = new StringBuffer();
		while (m.find()) {
			urls.add(m.group(1));
			m.appendReplacement(content, Matcher.quoteReplacement(m.group() + " src_link=\"file://" + files.getFilePath(m.group(1)) + "\""));
		}
		m.appendTail(content);
		imageUrls = urls.toArray(new String[urls.size()]);

		String page = readTemplate()
				.replace("{theme}", SettingDBHelper.getIsNightTheme() ? "night" : "")
				.replace("{title}", TextUtils.htmlEncode(newsArticle.getTitle()))
				.replace("{source}", TextUtils.htmlEncode(String.valueOf(newsArticle.getSource())))
				.replace("{time}", DateUtil.getShortTime(newsArticle.getPub_time()))
				.replace("{content}", content);
		webView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
		loadingView.setVisibility(View.GONE);
	}

	private String readTemplate() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = getAssets().open("article.html");
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0; ) {
				out.write(b, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns the article, now read, with the section and position it came with, so the list
	 * marks its row.
	 */
	@Override
	public void onBackPressed() {
		AnalysisDetailedNewsHelper.onPageEnd(this, newsArticle, newsArticle.getCid());
		newsArticle.setIsRead(1);
		Intent intent = getIntent();
		intent.putExtra("newsarticle", newsArticle);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/** The comments screen returns the article with its review count raised by what was posted. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ActivityComments.REQUESTCODE_ACTIVITY_COMMENTS && resultCode == RESULT_OK) {
			newsArticle = data.getParcelableExtra("newsarticle");
			commentNumView.setText(String.valueOf(newsArticle.getReview_count()));
		}
	}

	@Override
	protected int getDayTheme() {
		return R.style.ThemeActivityArticleContent_Day;
	}

	@Override
	protected int getNightTheme() {
		return R.style.ThemeActivityArticleContent_Night;
	}
}

package com.solsanix.client.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.asynctask.AsyncTaskDownloadWebImg;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.logic.AnalysisDetailedNewsHelper;
import com.solsanix.client.logic.ArticleActionHelper;
import com.solsanix.client.logic.ArticleContentHelper;
import com.solsanix.client.logic.ArticleInfoHelper;
import com.solsanix.client.logic.CollectNewsHelper;
import com.solsanix.client.logic.CommentsHelper;
import com.solsanix.client.logic.CountPVHelper;
import com.solsanix.client.logic.NewsArticleHelper;
import com.solsanix.client.model.ArticleContent;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.FinalData;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.date.DateUtil;
import com.solsanix.client.util.file.WebImgFiles;
import com.solsanix.client.util.file.naming.FileNameGeneratorType.FileNameGenerator;
import com.solsanix.client.util.share.UMSocializeConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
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
		// The caller must pass the article under "newsarticle"; every later step dereferences it.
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
		// @JavascriptInterface is needed for page script to call the method on API 17 and later.
		// This object only logs what the page passes in.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void showSource(String html) {
				MLog.i("ActivityArticleContent::showSource", html);
			}
		}, "local_obj");
		webView.addJavascriptInterface(new ArticleImageInterface(this), "imagelistener");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after each load started by showContent. chooseTextSize applies the setting
				// again when it changes.
				FinalData.setTextSize(view);
				// Page loads start only in showContent, after imageUrls is set, so the fetch gets
				// this body's images.
				if (SettingDBHelper.getDisplayImage())
					new AsyncTaskDownloadWebImg(view, ActivityArticleContent.this).execute(imageUrls);
			}
		});

		setupActions();
		CountPVHelper.countNewsPV(newsArticle.getArticle_id());
		AnalysisDetailedNewsHelper.onPageStart(this);
		// 预加载评论，评论页先显示缓存
		new CommentsHelper().preloadArticleComments(newsArticle.getArticle_id());
		// Content and info are two separate requests and may answer in either order.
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
				// The server's copy replaces the intent's, so counts, vote flags and the article
				// returned on back come from it.
				newsArticle = article;
				commentNumView.setText(String.valueOf(article.getReview_count()));
				showActions();
			}

			@Override
			public void onFailure(int statusCode, String content) {
				MLog.i("ActivityArticleContent::info", content);
			}
		});
	}

	/**
	 * The bottom bar's actions: like, dislike, favourite, share, text size and the photos.
	 */
	void setupActions() {
		findViewById(R.id.article_like).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postAction(ArticleActionHelper.ACTION_DIGG_ID);
			}
		});
		findViewById(R.id.article_dislike).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postAction(ArticleActionHelper.ACTION_BURY_ID);
			}
		});
		findViewById(R.id.article_favorite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collect();
			}
		});
		findViewById(R.id.article_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMSocializeConfig.openShare(ActivityArticleContent.this, newsArticle);
			}
		});
		findViewById(R.id.article_text_size).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseTextSize();
			}
		});
		findViewById(R.id.article_photos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPhotos(0);
			}
		});
		// Stays disabled until showContent finds at least one image.
		findViewById(R.id.article_photos).setEnabled(false);
		// Shows the intent's counts until ArticleInfoHelper answers.
		showActions();
	}

	/**
	 * Counts on the like and dislike buttons (one vote per article), the favourite state on its button.
	 */
	void showActions() {
		Button like = (Button) findViewById(R.id.article_like);
		Button dislike = (Button) findViewById(R.id.article_dislike);
		like.setText(getString(R.string.article_like) + " " + newsArticle.getDigg_count());
		dislike.setText(getString(R.string.article_dislike) + " " + newsArticle.getBury_count());
		// Either vote locks both buttons.
		boolean voted = newsArticle.getIs_digg() == 1 || newsArticle.getIs_bury() == 1;
		like.setEnabled(!voted);
		dislike.setEnabled(!voted);
		// The favourite state is read from the local table by article id, not from the article's
		// is_repin.
		boolean collected = new NewsArticleHelper(this).getNewsById(newsArticle.getArticle_id());
		((Button) findViewById(R.id.article_favorite)).setText(collected ? R.string.collect_news_had : R.string.article_favorite);
	}

	/**
	 * Digg (like) or bury (dislike): once the server takes it, the count goes up in the row and on the button.
	 */
	void postAction(final int aid) {
		ArticleActionHelper.postAction(newsArticle.getArticle_id(), aid, new ArticleActionHelper.PostAction() {
			@Override
			public void onSuccess(int statusCode, String res_str) {
				boolean digg = aid == ArticleActionHelper.ACTION_DIGG_ID;
				// Raised locally by one from the shown count, e.g. 12 diggs become 13; the
				// server's reply text is not read.
				int count = (digg ? newsArticle.getDigg_count() : newsArticle.getBury_count()) + 1;
				// The stored row is updated too, so the list shows the new count.
				new NewsArticleHelper(ActivityArticleContent.this).updataDiggOrBury(newsArticle.getArticle_id(), digg, count);
				if (digg) {
					newsArticle.setIs_digg(1);
					newsArticle.setDigg_count(count);
				} else {
					newsArticle.setIs_bury(1);
					newsArticle.setBury_count(count);
				}
				showActions();
			}

			@Override
			public void onFailure(int statusCode) {
				Toast.makeText(ActivityArticleContent.this, R.string.collect_news_try_again, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Favourites the article, or takes it out of the favourites when it is in them.
	 */
	void collect() {
		boolean collected = new NewsArticleHelper(this).getNewsById(newsArticle.getArticle_id());
		// Flag 1 favourites and 0 cancels; the flag returned in the result is stored as is_repin.
		new CollectNewsHelper().collectNews(this, newsArticle, collected ? 0 : 1, new CollectNewsHelper.CollectNews() {
			@Override
			public void onCollectResult(int collectFlag, String collectResultMessage) {
				newsArticle.setIs_repin(collectFlag);
				Toast.makeText(ActivityArticleContent.this, collectResultMessage, Toast.LENGTH_SHORT).show();
				showActions();
			}
		});
	}

	/**
	 * The text-size setting's choices; a choice is saved and the page takes it.
	 */
	void chooseTextSize() {
		final String[] values = getResources().getStringArray(R.array.text_size_values);
		new AlertDialog.Builder(this).setTitle(R.string.setting_text_size)
				.setSingleChoiceItems(R.array.text_size_entries, Arrays.asList(values).indexOf(SettingDBHelper.getTextSize()), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// apply() writes to disk in the background but updates the in-memory
						// preferences at once.
						NewsApplication.mSP.edit().putString(SettingDBHelper.KEY_TEXT_SIZE, values[which]).apply();
						FinalData.setTextSize(webView);
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Opens the photo screen on the body's image at that index.
	 */
	void openPhotos(int index) {
		Intent intent = new Intent(this, ActivityPhotoViews.class);
		intent.putStringArrayListExtra(ActivityPhotoViews.KEY_IMAGE_URLS, new ArrayList<String>(Arrays.asList(imageUrls)));
		intent.putExtra(ActivityPhotoViews.KEY_IMAGE_INDEX, index);
		startActivity(intent);
	}

	/**
	 * Puts the body into the page template. Each image gets src_link, the local file
	 * AsyncTaskDownloadWebImg saves its ori_link to and then shows.
	 */
	void showContent(String body) {
		WebImgFiles files = new WebImgFiles(this, FileNameGenerator.Md5FileNameGenerator.getFileNameGeneratorType());
		List<String> urls = new ArrayList<String>();
		// Each ori_link attribute is one image. Its position in the body is the index used by the
		// photo screen.
		Matcher m = Pattern.compile("ori_link=\"([^\"]*)\"").matcher(body);
		// StringBuffer, because Matcher.appendReplacement and appendTail take one.
		StringBuffer content = new StringBuffer();
		while (m.find()) {
			urls.add(m.group(1));
			// quoteReplacement stops a $ or \ in the path or url from being read as a group
			// reference. The original attribute stays, and src_link is added after it.
			m.appendReplacement(content, Matcher.quoteReplacement(m.group() + " src_link=\"file://" + files.getFilePath(m.group(1)) + "\""));
		}
		m.appendTail(content);
		imageUrls = urls.toArray(new String[urls.size()]);
		findViewById(R.id.article_photos).setEnabled(imageUrls.length > 0);

		// Title and source are HTML-escaped; the body goes in as markup. String.valueOf turns a
		// null source into the text "null".
		String page = readTemplate()
				.replace("{theme}", SettingDBHelper.getIsNightTheme() ? "night" : "")
				.replace("{title}", TextUtils.htmlEncode(newsArticle.getTitle()))
				.replace("{source}", TextUtils.htmlEncode(String.valueOf(newsArticle.getSource())))
				.replace("{time}", DateUtil.getShortTime(newsArticle.getPub_time()))
				.replace("{content}", content);
		// The asset base URL lets relative links in the template load files from assets.
		webView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
		loadingView.setVisibility(View.GONE);
	}

	private String readTemplate() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = getAssets().open("article.html");
			byte[] b = new byte[4096];
			// read returns -1 at the end of the stream, which stops the loop.
			for (int n; (n = in.read(b)) > 0; ) {
				out.write(b, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			// A missing template ends the screen with an exception rather than an empty page.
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
		// The launching intent is reused, so the extras it came with go back along with the
		// article.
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

/*
 * Robolectric tests for the photo viewer opened from an article's body images, with each article
 * loaded through ActivityArticleContentTest.open. A body image tap is made by calling the page's
 * JavaScript bridge directly, and the activity it starts is then built from the captured intent.
 * waitForPicture polls the pager's current fragment until its PhotoView holds the loaded bitmap
 * instead of the placeholder. The tests check caching of body images, the index and swiping,
 * saving to the pictures folder and the toast for a missing image.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.ui.fragment.FragmentPhotoView;
import com.solsanix.client.util.file.WebImgFiles;
import com.solsanix.client.util.file.naming.FileNameGeneratorType.FileNameGenerator;
import com.solsanix.client.view.photoview.PhotoView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ActivityPhotoViewsTest {

    /**
     * Store whose article 1004 lists the three body images the tests expect.
     */
    private Store server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.clearDatabase();
    }

    /** The photo screen the article starts on a tap of the body's image at that index (the page calls its bridge). */
    private ActivityPhotoViews tapImage(ActivityArticleContent article, int index) {
        ((ArticleImageInterface) shadowOf(article.webView).getJavascriptInterface("imagelistener")).openImage(index);
        // openImage only starts the photo screen, so the test builds that activity itself from the
        // started intent.
        Intent started = shadowOf(article).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityPhotoViews.class, started).setup().get();
    }

    private static String index(ActivityPhotoViews photos) {
        return ((TextView) photos.findViewById(R.id.photo_views_index)).getText().toString();
    }

    /** Waits for the shown page's picture to come from the image loader (the stand-in's pictures are 240 wide, the splash less). */
    private static void waitForPicture(ActivityPhotoViews photos) throws Exception {
        TestSupport.waitFor(() -> {
            // instantiateItem returns the fragment already made for the current page, and its view
            // may not exist yet, hence the null check.
            FragmentPhotoView page = (FragmentPhotoView) photos.adapter.instantiateItem(photos.viewPager, photos.viewPager.getCurrentItem());
            Drawable shown = page.getView() == null ? null : ((PhotoView) page.getView().findViewById(R.id.image)).getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 240;
        });
    }

    @Test
    public void theBodysImagesAreFetchedAndCached() throws Exception {
        ActivityArticleContent article = ActivityArticleContentTest.open(1004);
        // The photos button is enabled once an article with images is loaded.
        assertTrue(article.findViewById(R.id.article_photos).isEnabled());
        // Finishing the page starts caching the body images; the page is sent a showSource call
        // once they are ready, which the wait below watches for.
        shadowOf(article.webView).getWebViewClient().onPageFinished(article.webView, "file:///android_asset/");
        WebImgFiles files = new WebImgFiles(article, FileNameGenerator.Md5FileNameGenerator.getFileNameGeneratorType());
        List<String> imgs = server.article(1004).imgs;
        assertEquals(3, imgs.size());
        TestSupport.waitFor(() -> shadowOf(article.webView).getLastLoadedUrl().contains("local_obj.showSource"));
        for (String img : imgs) {
            assertTrue(img, files.isExistsFile(img));
            // Each of the three images exists as a non-empty local file under its MD5-derived
            // name.
            assertTrue(new File(files.getFilePath(img)).length() > 0);
        }
    }

    @Test
    public void aTapOnTheSecondImageOpensThePhotoScreenOnItAndASwipeShowsTheNext() throws Exception {
        ActivityArticleContent article = ActivityArticleContentTest.open(1004);
        ActivityPhotoViews photos = tapImage(article, 1);
        // The viewer receives the article's image list in order and opens on index 1, shown as 2/3
        // since the label counts from one.
        assertEquals(server.article(1004).imgs, photos.adapter.getItemList());
        assertEquals(1, photos.viewPager.getCurrentItem());
        assertEquals("2/3", index(photos));
        waitForPicture(photos);

        View pager = photos.viewPager;
        long t = SystemClock.uptimeMillis();
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        // The swipe starts 20 px from the right edge and moves left in five steps of w/8, 10 ms
        // apart, covering 5w/8 in all; with w of 320 that is 200 px, past half the page, so the
        // pager moves on to the next item.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 20, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w - 20 - i * w / 8, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w - 20 - 5 * w / 8, y, 0));
        TestSupport.waitFor(() -> photos.viewPager.getCurrentItem() == 2);
        assertEquals("3/3", index(photos));

        // the article's photos button opens on the first
        article.findViewById(R.id.article_photos).performClick();
        // The photos button starts the viewer at index 0 rather than at the image last shown.
        assertEquals(0, shadowOf(article).getNextStartedActivity().getIntExtra(ActivityPhotoViews.KEY_IMAGE_INDEX, -1));
    }

    @Test
    public void saveWritesTheShownImageToThePicturesFolder() throws Exception {
        ActivityPhotoViews photos = tapImage(ActivityArticleContentTest.open(1004), 2);
        waitForPicture(photos);
        photos.downloadButton.performClick();
        // The loading layout shows while the save runs and is hidden again when it ends.
        assertEquals(View.VISIBLE, photos.loadingLayout.getVisibility());
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(photos.successText, ShadowToast.getTextOfLatestToast());
        // The image is saved under its own file name in the public pictures folder; index 2 of
        // article 1004 is phone5.png.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "phone5.png");
        assertTrue(saved.length() > 0);
        assertEquals(View.GONE, photos.loadingLayout.getVisibility());
        // The download button is enabled again after the save, so another save can be started.
        assertTrue(photos.downloadButton.isEnabled());
    }

    @Test
    public void aMissingImageShowsTheNotFoundText() throws Exception {
        // The only body image points at an address the server does not have, so the viewer shows
        // 1/1 and the save ends with the not-found toast.
        int id = server.addArticle(1, "坏图", "图片已删除", "<img ori_link=\"http://api.newsapp.example/img/no-such.png\">");
        ActivityPhotoViews photos = tapImage(ActivityArticleContentTest.open(id), 0);
        assertEquals("1/1", index(photos));
        photos.downloadButton.performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(photos.notFoundText, ShadowToast.getTextOfLatestToast());
    }
}

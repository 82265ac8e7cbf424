/*
 * Checks that Robolectric starts NewsApplication from the manifest and that its onCreate registers
 * the app instance, writes the settings defaults, initialises the image loader and registers for
 * push, which starts the push service.
 */
package com.solsanix.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsanix.client.R;
import com.solsanix.client.db.SettingDBHelper;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsApplicationTest {

    @Test
    public void startsFromTheManifestAndSetsUpWhatOnCreateRuns() {
        NewsApplication app = (NewsApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, NewsApplication.getApp());

        // the settings defaults were written from the preference screen's XML
        assertEquals("2", NewsApplication.mSP.getString(app.getString(R.string.key_text_size), null));
        // The default here is false, so true shows that a value was written.
        assertTrue(NewsApplication.mSP.getBoolean(SettingDBHelper.KEY_PUSH_CONTROL, false));
        assertEquals("2", SettingDBHelper.getTextSize());

        assertTrue(ImageLoader.getInstance().isInited());

        assertTrue(XGPushManager.isRegistered(app));
        // The first service the shadow recorded as started must be the push service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(XGPushService.class.getName(), service.getComponent().getClassName());
    }
}

/*
 * Checks that events built with BaseTracerImpl reach NewsServer's infoc report store in two ways:
 * a forced report is posted at once, and unforced reports are cached as files and sent in a batch
 * on Wi-Fi. Before each test the device is registered. The server is started and reset, a udid is
 * requested, and the test waits until both the udid and the report URL are known. Reports are
 * matched by decoding each received body as UTF-8 and searching it for the expected
 * table:key=value line.
 */
package com.alterel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alterel.kinfoc.KInfocBatchManager;
import com.alterel.kinfoc.KInfocClient;
import com.solsanix.client.TestSupport;
import com.solsanix.client.logic.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubs.server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class EventReportingTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void registerTheDevice() throws Exception {
        TestSupport.server();
        AppConfig.initUdid(app, false);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppConfig.getUdid() != 0 && AppConfig.getInfocUrl().length() > 0;
            }
        });
        // Every test below needs reporting enabled, so this assertion stops here rather than
        // letting a later wait time out.
        assertEquals(1, AppConfig.getEnableInfoc());
    }

    /**
     * Builds a condition for TestSupport.waitFor that holds once any report received so far
     * contains the text; it rereads the store on every poll.
     */
    private Callable<Boolean> received(final String line) {
        return new Callable<Boolean>() {
            public Boolean call() {
                for (byte[] body : NewsServer.store().infocReports()) {
                    if (new String(body, StandardCharsets.UTF_8).contains(line)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    @Test
    public void aForcedReportIsPostedAtOnceWithItsTable() throws Exception {
        // report(true) forces an immediate post; the expected line joins the table name and the
        // fields in the order they were set here.
        new BaseTracerImpl("solsanix_comment").setV("articleid", 17).setV("cid", 3).report(true);
        TestSupport.waitFor(received("solsanix_comment:articleid=17&cid=3"));
        // The store was reset in setUp, so the first body is this report, and it must carry the
        // udid registered there.
        String body = new String(NewsServer.store().infocReports().get(0), StandardCharsets.UTF_8);
        assertTrue(body.contains("udid=" + AppConfig.getUdid()));
    }

    @Test
    public void cachedReportsGoOutInABatchOnWifiPastAMalformedFileName() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is made the active network, the condition under which this test expects the cached
        // reports to go out in a batch.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new BaseTracerImpl("solsanix_drawer").setV("drawer", 1).setV("value", 0).report();
        new BaseTracerImpl("solsanix_main").setV("main", 4).setV("value", 0).report();
        // Unforced, each report is written as a file in infoc/1, so two reports give two files and
        // nothing is posted yet.
        File folder = new File(app.getCacheDir(), "infoc/1");
        assertEquals(2, folder.list().length);
        // A file whose name doesn't fit the form the batch expects; the batch must still send the
        // other two.
        File bad = new File(folder, "no.time_here");
        assertTrue(bad.createNewFile());
        assertTrue(NewsServer.store().infocReports().isEmpty());

        // REPORT_INTERVAL is static and shared by the whole process, so it is set to 0 to let the
        // batch go now and restored in finally even if a wait times out.
        int interval = KInfocBatchManager.REPORT_INTERVAL;
        KInfocBatchManager.REPORT_INTERVAL = 0;
        try {
            KInfocClient.getInstance().requestBatchReport();
            TestSupport.waitFor(received("solsanix_drawer:drawer=1&value=0"));
            TestSupport.waitFor(received("solsanix_main:main=4&value=0"));
        } finally {
            KInfocBatchManager.REPORT_INTERVAL = interval;
        }
        // sent files go once the post is answered
        final File sent = folder;
        // The folder must end up fully empty, so the malformed file has to be removed along with
        // the sent ones.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sent.list().length == 0;
            }
        });
    }
}

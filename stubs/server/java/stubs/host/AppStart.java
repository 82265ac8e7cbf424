package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsanix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.NewsServer;

/**
 * The start command's host part (not a test): starts the stand-in news server, then has Robolectric
 * launch the manifest's launcher activity and follow the activities it starts, as a phone would, until a
 * screen shows news with its update tip, then closes the drawer the app opens on a first start, as the
 * user would with Back. Prints the titles shown and writes target/screens/start.png.
 * Run it with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        NewsServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A phone has a device id; the app registers with it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee0a1b2");
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        long end = System.currentTimeMillis() + 60000;
        while (!shown(activity, R.id.load_more_layout)) {
            if (System.currentTimeMillis() > end)
                throw new IllegalStateException("no news shown by " + activity);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                activity = launch(next);
        }
        // The clock stands while the list's images arrive.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // On a first start the app opens its left drawer; the user closes it with Back.
        activity.onBackPressed();
        View root = activity.getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(new Canvas(bm));
        }

        List<TextView> titles = new ArrayList<TextView>();
        find(activity.getWindow().getDecorView(), R.id.news_adapter_news_0_3_text, titles);
        System.out.println(activity.getClass().getSimpleName() + " shows:");
        for (TextView title : titles)
            System.out.println("  " + title.getText());

        root.draw(new Canvas(bm));
        File file = new File("target/screens/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static boolean shown(Activity activity, int id) {
        View v = activity.getWindow().getDecorView().findViewById(id);
        return v != null && v.isShown();
    }

    /** The views with this id that are on the screen, in layout order. */
    static void find(View v, int id, List<TextView> found) {
        if (v.getId() == id && v.getGlobalVisibleRect(new Rect()))
            found.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                find(((ViewGroup) v).getChildAt(i), id, found);
    }
}

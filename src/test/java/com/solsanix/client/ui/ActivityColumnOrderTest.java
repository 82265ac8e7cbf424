/*
 * Robolectric tests of the column ordering screen. setUp clears the database, seeds the column
 * orders through ColumnHelper and hides two columns, so each test starts with ten shown columns
 * and two others. Tests drive the two GridViews with item clicks and synthetic touch events, and
 * give the main looper a second after each step through settle(). They then compare the grids'
 * drawn titles, the statuses and order ids stored through ColumnOrderDBHelper, and the result
 * intent returned on back.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.db.ColumnOrderDBHelper;
import com.solsanix.client.logic.ColumnHelper;
import com.solsanix.client.model.NewsColumn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActivityColumnOrderTest {

    /**
     * Reads and writes the same database the screen uses, both for the setup and for the checks.
     */
    private final ColumnOrderDBHelper columns = new ColumnOrderDBHelper();

    /** The twelve seeded columns, with health and digital hidden. */
    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.clearDatabase();
        // The created flag is reset before initColumnOrders is called on the cleared database.
        ColumnOrderDBHelper.saveIsCreateColumnOrder(false);
        ColumnHelper.initColumnOrders();
        // Status 0 sends health and digital to the second grid, as the first test checks.
        columns.updateOrderStatus(ColumnHelper.COLUMN_HEA_ID, 0);
        columns.updateOrderStatus(ColumnHelper.COLUMN_DIGIT_ID, 0);
    }

    /** Started as the main screen's column button does (no extras, for a result). */
    private ActivityColumnOrder start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityColumnOrder.class);
        ActivityColumnOrder activity = Robolectric.buildActivity(ActivityColumnOrder.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the delayed moves, the animations and the layout passes run. */
    private static void settle() {
        // Advances the looper clock one second, so delayed posts and animations of up to that
        // length complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Only children that have been laid out are read, so this is what the grid draws, joined by
     * single spaces.
     */
    private static String shown(GridView grid) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.append(((TextView) grid.getChildAt(i).findViewById(R.id.item_gridview_mycategories_textview)).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    private static String titles(List<NewsColumn> list) {
        List<String> titles = new ArrayList<String>();
        for (NewsColumn column : list) {
            titles.add(column.getNewsColumnTitle());
        }
        return String.join(" ", titles);
    }

    private static void tap(GridView grid, int position) {
        // The position serves as both the child index and the id, which holds while the grid is
        // scrolled to its top.
        grid.performItemClick(grid.getChildAt(position), position, position);
        settle();
    }

    private void waitForStatus(final int columnId, final int status) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls the database, because the status is written after the tap returns.
                return columns.getNewsColumnByColumnId(columnId).getNewsColumnStatus() == status;
            }
        });
    }

    @Test
    public void showsTheShownAndTheOtherColumnsInTwoGrids() {
        ActivityColumnOrder activity = start();
        GridView mine = (GridView) activity.findViewById(R.id.my_drag_grid_view);
        assertEquals("推荐 最新 手机 IT 汽车 科技 游戏 电脑 视频 软件", shown(mine));
        assertEquals("数码 健康", shown((GridView) activity.findViewById(R.id.more_drag_grid_view)));
        // the first two are fixed
        assertFalse(mine.getChildAt(1).findViewById(R.id.item_gridview_mycategories_textview).isEnabled());
        assertTrue(mine.getChildAt(2).findViewById(R.id.item_gridview_mycategories_textview).isEnabled());
    }

    @Test
    public void aTapMovesAColumnAcrossAndBackReturnsTheNewList() throws Exception {
        ActivityColumnOrder activity = start();
        GridView mine = (GridView) activity.findViewById(R.id.my_drag_grid_view);
        GridView more = (GridView) activity.findViewById(R.id.more_drag_grid_view);

        // Tapping a movable shown column sends it to the end of the second grid and stores status
        // 0.
        tap(mine, 2);
        assertEquals("推荐 最新 IT 汽车 科技 游戏 电脑 视频 软件", shown(mine));
        assertEquals("数码 健康 手机", shown(more));
        waitForStatus(ColumnHelper.COLUMN_PHONE_ID, 0);

        // Tapping the second grid's position 1, health, appends it to the shown grid. Its order id
        // becomes 9, its zero-based place among the ten shown.
        tap(more, 1);
        assertEquals("推荐 最新 IT 汽车 科技 游戏 电脑 视频 软件 健康", shown(mine));
        assertEquals("数码 手机", shown(more));
        waitForStatus(ColumnHelper.COLUMN_HEA_ID, 1);
        assertEquals(9, columns.getNewsColumnByColumnId(ColumnHelper.COLUMN_HEA_ID).getNewsColumnOrderId());

        // Back finishes with RESULT_OK, a change flag and the new shown list, which matches the
        // stored order for status 1.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("IsNewsColumnsChange", false));
        @SuppressWarnings("unchecked")
        List<NewsColumn> list = (List<NewsColumn>) result.getSerializableExtra("get_newscolumn_list");
        assertEquals("推荐 最新 IT 汽车 科技 游戏 电脑 视频 软件 健康", titles(list));
        assertEquals(titles(list), titles(columns.getColumnOrder(1)));
    }

    @Test
    public void theFirstTwoColumnsStayAndAnUnchangedListSaysSo() {
        ActivityColumnOrder activity = start();
        GridView mine = (GridView) activity.findViewById(R.id.my_drag_grid_view);
        // Taps on the two fixed columns change nothing, so ten columns stay shown and the change
        // flag comes back false.
        tap(mine, 0);
        tap(mine, 1);
        assertEquals(10, mine.getChildCount());

        activity.onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        assertFalse(result.getBooleanExtra("IsNewsColumnsChange", true));
        assertEquals(10, ((List<?>) result.getSerializableExtra("get_newscolumn_list")).size());
    }

    private static void touch(GridView grid, int action, int position) {
        View cell = grid.getChildAt(position);
        // The centre of the cell in the grid's own coordinates, since getLeft and getTop are
        // relative to the parent.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, with no meta keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aLongPressDragsAColumnToANewPlace() throws Exception {
        ActivityColumnOrder activity = start();
        GridView mine = (GridView) activity.findViewById(R.id.my_drag_grid_view);

        // A down held through a one-second settle counts as a long press and starts the drag on
        // the third column.
        touch(mine, MotionEvent.ACTION_DOWN, 2);
        settle();
        // Moving over the fifth cell and lifting there drops the dragged column at index 4.
        touch(mine, MotionEvent.ACTION_MOVE, 4);
        settle();
        touch(mine, MotionEvent.ACTION_UP, 4);
        settle();
        assertEquals("推荐 最新 IT 汽车 手机 科技 游戏 电脑 视频 软件", shown(mine));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The new place is stored as order id 4.
                return columns.getNewsColumnByColumnId(ColumnHelper.COLUMN_PHONE_ID).getNewsColumnOrderId() == 4;
            }
        });
        assertEquals("推荐 最新 IT 汽车 手机 科技 游戏 电脑 视频 软件", titles(columns.getColumnOrder(1)));
    }

    @Test
    public void aDragTheSystemCancelsEndsWhereTheColumnIsAndTakesAwayItsFloatingCopy() throws Exception {
        ActivityColumnOrder activity = start();
        GridView mine = (GridView) activity.findViewById(R.id.my_drag_grid_view);
        // Counts the views added to the window manager, since the drag shows its floating copy as
        // a separate window view.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        int before = windows.getViews().size();

        touch(mine, MotionEvent.ACTION_DOWN, 2);
        settle();
        touch(mine, MotionEvent.ACTION_MOVE, 4);
        settle();
        // While dragging, exactly one extra window view exists.
        assertEquals(before + 1, windows.getViews().size());
        touch(mine, MotionEvent.ACTION_CANCEL, 4);
        settle();
        // The cancel removes the floating copy and keeps the place the column had reached during
        // the move.
        assertEquals(before, windows.getViews().size());
        assertEquals("推荐 最新 IT 汽车 手机 科技 游戏 电脑 视频 软件", shown(mine));
    }
}

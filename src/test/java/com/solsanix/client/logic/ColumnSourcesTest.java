/*
 * Tests column sources in two ways: fetching them from NewsServer into the local table, and
 * choosing or dropping sources, which must keep each column's comma-separated source id list
 * consistent. The fetch answers asynchronously on the main looper, so the first test polls until
 * the phone column's sources are stored. In the second test, sources are inserted from a JSON
 * string and their status is changed directly.
 */
package com.solsanix.client.logic;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solsanix.client.TestSupport;
import com.solsanix.client.db.ColumnOrderDBHelper;
import com.solsanix.client.db.ColumnSourcesDBHelper;
import com.solsanix.client.model.ColumnSources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ColumnSourcesTest {

    @Test
    public void theSourcesAreFetchedFromTheChannelsEndpointAndStored() throws Exception {
        TestSupport.server();
        TestSupport.clearDatabase();
        Context context = RuntimeEnvironment.getApplication();
        final ColumnSourcesDBHelper sources = new ColumnSourcesDBHelper(context);

        ColumnHelper.initColumnSources(context);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sources.getColumnSourcesByColumnId(ColumnHelper.COLUMN_PHONE_ID) != null;
            }
        });
        List<ColumnSources> phone = sources.getColumnSourcesByColumnId(ColumnHelper.COLUMN_PHONE_ID);
        assertEquals(2, phone.size());
        assertEquals(101, phone.get(0).getId());
        assertEquals("手机评测", phone.get(1).getName());
        // the chosen one is stored as the column's default
        assertEquals(1, sources.getDefaultColumnSourcesCountByStatus(ColumnHelper.COLUMN_PHONE_ID, 1));
        assertEquals(2, sources.getColumnSourcesByColumnId(ColumnHelper.COLUMN_TECH_ID).size());
        // the date is kept and sent next time
        assertEquals("2015-03-01 08:00:00", ColumnOrderDBHelper.getColumnSourcesModifyDate());
    }

    @Test
    public void choosingAndDroppingSourcesKeepsTheColumnsIdsWhole() throws Exception {
        TestSupport.server();
        TestSupport.clearDatabase();
        // Seeds the columns so the phone column's row exists to hold the id list.
        ColumnOrderDBHelper.saveIsCreateColumnOrder(false);
        ColumnHelper.initColumnOrders();
        ColumnOrderDBHelper columns = new ColumnOrderDBHelper();
        ColumnSourcesDBHelper sources = new ColumnSourcesDBHelper(RuntimeEnvironment.getApplication());
        // Two sources of classid 1 whose ids share leading digits, which the edits below must keep
        // apart as whole entries.
        sources.Insert(ColumnSources.parseColumnSourcesFromJSON("[{\"id\":101,\"classid\":1,\"name\":\"手机频道\"},{\"id\":10,\"classid\":1,\"name\":\"导购\"}]"));

        // Choosing appends to the column's list in order, so 101 and then 10 gives "101,10".
        sources.updateColumnSourcesStatus(101, 1, ColumnHelper.COLUMN_PHONE_ID, 1);
        // 10 is not 101
        sources.updateColumnSourcesStatus(10, 1, ColumnHelper.COLUMN_PHONE_ID, 1);
        assertEquals("101,10", columns.getNewsColumnByColumnId(ColumnHelper.COLUMN_PHONE_ID).getNewsColumnSourcesId());
        sources.updateColumnSourcesStatus(101, 0, ColumnHelper.COLUMN_PHONE_ID, 2);
        assertEquals("10", columns.getNewsColumnByColumnId(ColumnHelper.COLUMN_PHONE_ID).getNewsColumnSourcesId());
        // the last one goes too
        sources.updateColumnSourcesStatus(10, 0, ColumnHelper.COLUMN_PHONE_ID, 2);
        // Dropping the last source leaves an empty string, not null.
        assertEquals("", columns.getNewsColumnByColumnId(ColumnHelper.COLUMN_PHONE_ID).getNewsColumnSourcesId());
    }
}

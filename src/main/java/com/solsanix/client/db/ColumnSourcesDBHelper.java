/*
 * Keeps the news_column_sources table, which links news columns to their sources, in step with
 * server batches and with the user's local choices. Each row is keyed by source ID plus column ID
 * and holds order, title, logo, a default flag and a selection status. Every query and write runs
 * under the per-instance dbLock and gets its database from the shared DBHelper singleton. Three of
 * the four status writes also call ColumnHelper.updateSourceIdOfNewsColumn with one of the
 * COLUMN_SOURCEID_IS_* codes, so the column table records which source is current. Failures are
 * caught and become 0, false or null returns, or are only logged by the void methods.
 */
package com.solsanix.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solsanix.client.logic.ColumnHelper;
import com.solsanix.client.model.ColumnSources;
import com.solsanix.client.util.MLog;

import java.util.ArrayList;
import java.util.List;

public class ColumnSourcesDBHelper {

    private static final String logTag = ColumnSourcesDBHelper.class.getSimpleName();
    /**
     * Kept only so it can be passed on to ColumnHelper.updateSourceIdOfNewsColumn.
     */
    private Context context;
    /**
     * Monitor for every method of this instance. Java monitors are reentrant, so Exist can take it
     * again while InsertNewsColumnSourcesList already holds it. Two helper instances each have
     * their own lock and do not exclude each other.
     */
    private final byte[] dbLock = new byte[0];
    private DBHelper dbHelper;

    /**
     * These are the values stored in column_sources_status. The same 0/1 pair is also matched
     * against the column_sources_default flag; for example, setDefaultColumnSourceByNewsColumnID
     * looks for default = 1.
     */
    protected static final int COLUMNSOURCES_DEFAULT = 0;
    protected static final int COLUMNSOURCES_SELECTED = 1;

    protected static final int COLUMNORDERSTATE_GONE = 0;
    protected static final int COLUMNORDERSTATE_SHOW = 1;

    // 用于更新栏目中保存的信源ID的分类
    protected static final int COLUMN_SOURCEID_IS_ADD = 1; // 该栏目中添加了新的信源
    protected static final int COLUMN_SOURCEID_IS_DEL = 2; // 清除了当前信源
    protected static final int COLUMN_SOURCEID_IS_CLEAN = 3; // 该栏目中之前的信源被取消了
    protected static final int COLUMN_SOURCEID_IS_DEFAULT = 4; // 恢复了默认信源


    public ColumnSourcesDBHelper(Context context) {
        dbHelper = DBHelper.getInstance();
        this.context = context;
    }

    /**
     * Alias for InsertNewsColumnSourcesList, with the same return value and the same rollback
     * behaviour.
     */
    public long Insert(List<ColumnSources> columnSourcesList) {
        return InsertNewsColumnSourcesList(columnSourcesList);
    }

    /**
     * Applies a batch from the server in one transaction. Rows with isdel 0 are inserted or
     * updated, and any other isdel value deletes the row. The return value counts only new
     * inserts: a batch of 3 new, 2 existing and 1 deleted returns 3. On any exception the
     * transaction is rolled back and 0 is returned.
     */
    public long InsertNewsColumnSourcesList(List<ColumnSources> columnSourcesList) {
        synchronized (dbLock) {
            SQLiteDatabase database = null;
            long lastInsert = 0l;
            try {
                database = dbHelper.getWritableDatabase();
                database.beginTransaction();
                for (ColumnSources currentColumnSources : columnSourcesList) {
                    ContentValues contentValues = new ContentValues();
                    // IDs are stored as strings, and the update and delete filters below bind them
                    // as strings too, so both sides compare the same form.
                    contentValues.put("column_sources_id", String.valueOf(currentColumnSources.getId())); // ID
                    contentValues.put("column_id", String.valueOf(currentColumnSources.getClassid()));
                    contentValues.put("column_sources_order_id", currentColumnSources.getOrderid()); // orderid
                    contentValues.put("column_sources_title", currentColumnSources.getName());
                    contentValues.put("column_sources_logo", currentColumnSources.getLogo());
                    // The server's choose value goes into column_sources_default, not
                    // column_sources_status, so on this path getChoose marks a default source
                    // rather than a live selection.
                    contentValues.put("column_sources_default", String.valueOf(currentColumnSources.getChoose()));
                    if (currentColumnSources.getIsdel() == 0) {
                        // 0，为添加的
                        if (Exist(database, currentColumnSources.getId(), currentColumnSources.getClassid())) {
                            // The values leave out column_sources_status, so a source the user
                            // selected locally stays selected after a server refresh of its title,
                            // logo or order.
                            database.update("news_column_sources", contentValues, "column_sources_id = ? AND column_id = ? ", new String[]{String.valueOf(currentColumnSources.getId()), String.valueOf(currentColumnSources.getClassid()),});
                        } else {
                            database.insert("news_column_sources", null, contentValues);
                            if (currentColumnSources.getChoose() == COLUMNSOURCES_SELECTED) {
                            }
                            lastInsert++;
                        }
                    } else {
                        // 其他为删除的
                        database.delete("news_column_sources", "column_sources_id = ? AND column_id = ? ", new String[]{String.valueOf(currentColumnSources.getId()), String.valueOf(currentColumnSources.getClassid())});
                    }
                }
                // Only reached when every row of the batch succeeded. endTransaction in the
                // finally block then commits; otherwise it rolls back all rows of the batch
                // together.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                lastInsert = 0l;
            } finally {
                if (database != null) {
                    database.endTransaction();
                }
            }
            return lastInsert;
        }
    }

    /***
     * 更新栏目:是否选择了该信源
     */
    public long updateColumnSourcesStatus(int columnSourcesID, int columnSourcesStatus, int columnID, int isAdd) {
        synchronized (dbLock) {
            long updateCount = 0l;
            try {
                // No transaction wraps the status update and the ColumnHelper call. If the second
                // call throws, the first stays written while the method returns 0. isAdd fills the
                // same argument that the other callers set to COLUMN_SOURCEID_IS_CLEAN or
                // COLUMN_SOURCEID_IS_DEFAULT.
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("column_sources_status", columnSourcesStatus);
                // Matches on both IDs, so only rows for that source in that column change.
                // updateCount is 0 when the pair is absent.
                updateCount = database.update("news_column_sources", contentValues, "column_sources_id = ? and column_id = ? ", new String[]{String.valueOf(columnSourcesID), String.valueOf(columnID)});
                // 选择栏目,需要将选择的信源信息保存到栏目信息表中
                ColumnHelper.updateSourceIdOfNewsColumn(context, database, columnID, columnSourcesID, isAdd);
            } catch (Exception e) {
                e.printStackTrace();
                updateCount = 0l;
            }
            return updateCount;
        }
    }

    /***
     * 获取该栏目中默认信源的数量
     */
    public int getDefaultColumnSourcesCountByStatus(int newsColumnId, int columnSourcesStatus) {
        synchronized (dbLock) {
            try {
                SQLiteDatabase database = dbHelper.getReadableDatabase();
                String[] params = {String.valueOf(newsColumnId), String.valueOf(columnSourcesStatus),};
                // Whatever its name, columnSourcesStatus is compared to column_sources_default
                // here. Passing COLUMNSOURCES_SELECTED therefore counts the column's default
                // sources, not its selected ones.
                Cursor cursor = database.query("news_column_sources", new String[]{"column_sources_id"}, "column_id = ? and column_sources_default = ? ", params, null, null, "column_sources_order_id ASC", null);
                // Only the row count is used. No rows, a null cursor or an exception all give 0.
                if (cursor != null && cursor.getCount() > 0) {
                    int count = cursor.getCount();
                    cursor.close();
                    return count;
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /***
     * 获取该栏目中的信源数量
     *
     * @param newsColumnId
     * @param columnSourcesStatus
     * @return
     */
    public int getColumnSourcesCountByStatus(int newsColumnId, int columnSourcesStatus) {
        synchronized (dbLock) {
            try {
                SQLiteDatabase database = dbHelper.getReadableDatabase();
                String[] params = {String.valueOf(newsColumnId), String.valueOf(columnSourcesStatus),};
                // Counts by the live column_sources_status, unlike the method above, which counts
                // by the default flag.
                Cursor cursor = database.query("news_column_sources", new String[]{"column_sources_id"}, "column_id = ? and column_sources_status = ? ", params, null, null, "column_sources_order_id ASC", null);
                if (cursor != null && cursor.getCount() > 0) {
                    int count = cursor.getCount();
                    cursor.close();
                    return count;
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    public boolean isExistColumnSourcesByStatus(int newsColumnId, int columnSourcesStatus) {
        // True when the column has at least one source in the given status, for example
        // COLUMNSOURCES_SELECTED.
        return getColumnSourcesCountByStatus(newsColumnId, columnSourcesStatus) > 0;
    }


    /***
     * 根据栏目ID获取关联的信源
     */
    public List<ColumnSources> getColumnSourcesByColumnId(int newsColumnId) {
        synchronized (dbLock) {
            List<ColumnSources> columnSourcesList = null;
            try {
                SQLiteDatabase database = dbHelper.getReadableDatabase();
                // Rows are sorted by ascending column_sources_order_id, so the list follows the
                // order stored from the server.
                Cursor cursor = database.query("news_column_sources", new String[]
                        {
                                "column_sources_id",
                                "column_sources_order_id",
                                "column_sources_title",
                                "column_sources_logo",
                                "column_sources_status",
                                "column_sources_default"
                        }, "column_id = ? ", new String[]{String.valueOf(newsColumnId)}, null, null, "column_sources_order_id ASC", null);
                // Returns null, not an empty list, when the column has no sources or the query
                // fails, so callers must check for null.
                if (cursor != null && cursor.getCount() > 0) {
                    columnSourcesList = new ArrayList<ColumnSources>(cursor.getCount());
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        ColumnSources columnSources = new ColumnSources();
                        columnSources.setId(cursor.getInt(cursor.getColumnIndex("column_sources_id")));
                        columnSources.setOrderid(cursor.getInt(cursor.getColumnIndex("column_sources_order_id")));
                        columnSources.setName(cursor.getString(cursor.getColumnIndex("column_sources_title")));
                        columnSources.setLogo(cursor.getString(cursor.getColumnIndex("column_sources_logo")));
                        // On read, choose gets the current status and isdefault gets the default
                        // flag. This is the reverse of the insert path, where choose fed the
                        // default column.
                        columnSources.setChoose(cursor.getInt(cursor.getColumnIndex("column_sources_status")));
                        columnSources.setIsdefault(cursor.getInt(cursor.getColumnIndex("column_sources_default")));
                        columnSourcesList.add(columnSources);
                        cursor.moveToNext();
                    }
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                columnSourcesList = null;
            }
            return columnSourcesList;
        }
    }


    /***
     * 修改栏目的选择状态
     *
     * @param newsColumnId
     */
    public long updateColumnSourcesStatusByNewsColumnId(int newsColumnId, int columnSourcesStatus) {
        synchronized (dbLock) {
            long updateCount = 0l;
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("column_sources_status", columnSourcesStatus);
                // Sets every source of the column to one status. Unlike the other status writes,
                // it does not update ColumnHelper's record of the column's current source.
                updateCount = database.update("news_column_sources", contentValues, "column_id = ?", new String[]{String.valueOf(newsColumnId)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            return updateCount;
        }
    }

    /***
     * 取消该栏目中之前保存的所有信源,该栏目订阅的信源设置为0
     */
    public long clearColumnSourceByNewsColumnID(int newsColumnId) {
        synchronized (dbLock) {
            long updateCount = 0l;
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("column_sources_status", COLUMNSOURCES_DEFAULT);
                // Only rows that are currently selected are reset. A column with 3 selected and 2
                // unselected sources returns 3.
                updateCount = database.update("news_column_sources", contentValues, "column_id = ? and column_sources_status = ? ", new String[]{String.valueOf(newsColumnId), String.valueOf(COLUMNSOURCES_SELECTED)});
                ColumnHelper.updateSourceIdOfNewsColumn(context, database, newsColumnId, 0, COLUMN_SOURCEID_IS_CLEAN); // 清除当前的信源ID
            } catch (Exception e) {
                e.printStackTrace();
                updateCount = 0l;
            }
            return updateCount;
        }
    }

    /***
     * 恢复该栏目中的默认信源
     */
    public long setDefaultColumnSourceByNewsColumnID(int newsColumnId) {
        synchronized (dbLock) {
            long updateCount = 0l;
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("column_sources_status", COLUMNSOURCES_SELECTED);
                // Selects every row whose default flag is 1. Other rows keep their present status,
                // so a non-default source chosen earlier stays selected unless
                // clearColumnSourceByNewsColumnID ran first.
                updateCount = database.update("news_column_sources", contentValues, "column_id = ? and column_sources_default = ? ", new String[]{String.valueOf(newsColumnId), String.valueOf(COLUMNSOURCES_SELECTED)});
                ColumnHelper.updateSourceIdOfNewsColumn(context, database, newsColumnId, 0, COLUMN_SOURCEID_IS_DEFAULT); // 恢复默认信源
            } catch (Exception e) {
                e.printStackTrace();
                updateCount = 0l;
            }
            return updateCount;
        }
    }

    /**
     * Returns only ID, order, the status (as choose) and the default flag.
     */
    public List<ColumnSources> getCSByColumnIdAndStatue(int newsColumnId, int columnSourcesStatus) {
        synchronized (dbLock) {
            List<ColumnSources> columnSourcesList = null;
            try {
                SQLiteDatabase database = dbHelper.getReadableDatabase();
                String[] params = {String.valueOf(newsColumnId), String.valueOf(columnSourcesStatus),};
                Cursor cursor = database.query("news_column_sources", new String[]{"column_sources_id", "column_sources_order_id", "column_sources_status", "column_sources_default",}, "column_id = ? AND column_sources_status = ?", params, null, null, "column_sources_order_id ASC", null);
                // Name and logo are not queried, so those fields stay unset on the returned
                // objects. A null list means no match or an error.
                if (cursor != null && cursor.getCount() > 0) {
                    columnSourcesList = new ArrayList<ColumnSources>(cursor.getCount());
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        ColumnSources cs = new ColumnSources();
                        cs.setId(cursor.getInt(cursor.getColumnIndex("column_sources_id")));
                        cs.setOrderid(cursor.getInt(cursor.getColumnIndex("column_sources_order_id")));
                        cs.setChoose(cursor.getInt(cursor.getColumnIndex("column_sources_status")));
                        cs.setIsdefault(cursor.getInt(cursor.getColumnIndex("column_sources_default")));
                        columnSourcesList.add(cs);
                        cursor.moveToNext();
                    }
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                columnSourcesList = null;
            }
            return columnSourcesList;
        }
    }

    /**
     * Uses the caller's database handle instead of opening one, so it can run inside a transaction
     * the caller already holds. It otherwise mirrors getCSByColumnIdAndStatue but filters on the
     * default flag.
     */
    public List<ColumnSources> getCSByColumnIdAndDefault(SQLiteDatabase database, int newsColumnId, int isdefault) {
        synchronized (dbLock) {
            List<ColumnSources> columnSourcesList = null;
            try {
                String[] params = {String.valueOf(newsColumnId), String.valueOf(isdefault),};
                Cursor cursor = database.query("news_column_sources", new String[]{"column_sources_id", "column_sources_order_id", "column_sources_status", "column_sources_default",}, "column_id = ? AND column_sources_default = ?", params, null, null, "column_sources_order_id ASC", null);
                if (cursor != null && cursor.getCount() > 0) {
                    columnSourcesList = new ArrayList<ColumnSources>(cursor.getCount());
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        ColumnSources cs = new ColumnSources();
                        cs.setId(cursor.getInt(cursor.getColumnIndex("column_sources_id")));
                        cs.setOrderid(cursor.getInt(cursor.getColumnIndex("column_sources_order_id")));
                        cs.setChoose(cursor.getInt(cursor.getColumnIndex("column_sources_status")));
                        cs.setIsdefault(cursor.getInt(cursor.getColumnIndex("column_sources_default")));
                        columnSourcesList.add(cs);
                        cursor.moveToNext();
                    }
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                columnSourcesList = null;
            }
            return columnSourcesList;
        }
    }

    /**
     * Takes the caller's handle so that InsertNewsColumnSourcesList checks inside its own open
     * transaction and sees rows it inserted earlier in the same batch.
     */
    public boolean Exist(SQLiteDatabase database, int columnSourcesId, int newsColumnId) {
        synchronized (dbLock) {
            Boolean isExist = false;
            try {
                Cursor cursor = database.query("news_column_sources", new String[]{"column_sources_id"},
                        "column_sources_id = ? and column_id = ?",
                        new String[]{String.valueOf(columnSourcesId), String.valueOf(newsColumnId)}, null, null, null, null);
                // A query failure reads as absent, so the batch insert then takes its insert
                // branch for that row.
                isExist = (cursor.getCount() > 0);
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                isExist = false;
            }
            return isExist;
        }

    }

    /**
     * Removes the table itself, not just its rows. Later queries in this class then fail inside
     * their catch blocks and return 0, false or null until the table exists again.
     */
    public void drop() {
        synchronized (dbLock) {
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                database.execSQL("DROP TABLE IF EXISTS news_column_sources");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the table but keeps its schema. Errors are logged through MLog rather than printed.
     */
    public void delete() {
        synchronized (dbLock) {
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                database.execSQL("DELETE FROM news_column_sources");
            } catch (Exception e) {
                MLog.e(logTag, e.toString());
            }
        }
    }

}

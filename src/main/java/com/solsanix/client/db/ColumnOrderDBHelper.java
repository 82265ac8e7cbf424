/*
 * Stores and reads news column rows in the SQLite table news_column through the helper returned by
 * DBHelper.getInstance, and keeps two related flags in NewsApplication.mSP. Writers open a
 * writable database, fill ContentValues and insert or update by column_id. Readers query with a
 * fixed column list, map each row through cursorToColumn into a NewsColumn, and mostly order by
 * column_order_id. Most instance methods serialize on one private lock; the methods that take a
 * SQLiteDatabase argument use the caller's handle instead. Exceptions are caught and printed, so
 * failures show up as null lists or columns, empty strings, false or zero counts.
 */
package com.solsanix.client.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.model.NewsColumn;
import com.solsanix.client.util.MLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ColumnOrderDBHelper
{
	/**
	 * Values stored in column_is_offline: 0 marks a column as offline and 1 as not offline.
	 * getColumnOrder(int, int) filters on them.
	 */
	public static final int COLUMNORDER_ISOFFLINE = 0;
	public static final int COLUMNORDER_ISNOTOFFLINE = 1;

	/**
	 * Values stored in column_status. isSelectedAllColumn counts SHOW rows as selected, and
	 * updateColumnOrderInfo writes one or the other.
	 */
	public static final int COLUMNORDERSTATE_GONE = 0;
	public static final int COLUMNORDERSTATE_SHOW = 1;

	/**
	 * A zero-length array used only as a monitor. It belongs to the instance, so two
	 * ColumnOrderDBHelper objects do not exclude each other.
	 */
	private final byte[] lock = new byte[0];

	private DBHelper dbHelper ;
	private static final String logTag = ColumnOrderDBHelper.class
			.getSimpleName();

	public ColumnOrderDBHelper()
	{
		// Each method asks this shared helper for a database handle on every call rather than
		// keeping one open.
		dbHelper = DBHelper.getInstance();
	}

	/**
	 * Works as an upsert keyed on column_id. Returns the id from SQLiteDatabase.insert for a new
	 * row (-1 if that insert fails), and 0 when an existing row was updated or an exception
	 * occurred. Only the seven fields put below are written, so on update column_sources_ids and
	 * the four time fields keep their stored values.
	 */
	public long Insert(NewsColumn column)
	{
		synchronized (lock)
		{
			long rowID = 0;
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("column_id", column.getNewsColumnId());
				values.put("column_type_id", column.getNewsColumnType());
				values.put("column_title", column.getNewsColumnTitle());
				values.put("column_logo", column.getNewsColumnLogo());
				values.put("column_order_id", column.getNewsColumnOrderId());
				values.put("column_status", column.getNewsColumnStatus());
				values.put("column_is_offline",
						column.getNewsColumnIsOffline());
				// Exist locks the same monitor again; Java monitors are reentrant, so this nested
				// lock does not block. Passing db reuses this handle for the check.
				if (!Exist(db, column.getNewsColumnId()))
				{
					rowID = db.insert("news_column", null, values);
				} else
				{
					db.update("news_column", values, "column_id = ?",
							new String[] { String.valueOf(column.getNewsColumnId()) });
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return rowID;
		}
	}
	
	/**
	 * Takes no lock and uses the caller's handle, so it can run inside work the caller already
	 * holds open on that database. The value returned is the number of rows changed: 0 when no row
	 * has that id or on an exception.
	 */
	public long updateColumnSourcesId(SQLiteDatabase db,int column_id,String column_sources_id)
	{
			long rowID = 0;
			try
			{
				ContentValues values = new ContentValues();
				values.put("column_sources_ids", column_sources_id);
					rowID = db.update("news_column", values, "column_id = ?",
							new String[] { String.valueOf(column_id) });
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return rowID;
	}

	/**
	 * Sets column_order_id of the column newsColumnID to the order position orderId. Returns the
	 * count of updated rows.
	 */
	public long updateOrderNum(int newsColumnID, int orderId)
	{
		synchronized (lock)
		{
			long rowID = 0;
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("column_order_id", orderId);
				rowID = db.update("news_column", values, "column_id = ?",
						new String[] { String.valueOf(newsColumnID) });
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return rowID;
		}
	}

	/**
	 * Writes column_status for one id and returns how many rows changed, 0 if the id is unknown or
	 * the update throws.
	 */
	public long updateOrderStatus(int newsColumnID, int status)
	{
		synchronized (lock)
		{
			long rowID = 0;
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("column_status", status);
				rowID = db.update("news_column", values, "column_id = ?",
						new String[] { String.valueOf(newsColumnID) });
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return rowID;
		}
	}

	/**
	 * Writes column_is_offline for one id; pass COLUMNORDER_ISOFFLINE or COLUMNORDER_ISNOTOFFLINE.
	 * Returns the number of rows changed.
	 */
	public long updateIsOffLine(int newsColumnID, int isoffline)
	{
		synchronized (lock)
		{
			long rowID = 0;
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("column_is_offline", isoffline);
				rowID = db.update("news_column", values, "column_id = ?",
						new String[] { String.valueOf(newsColumnID) });
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return rowID;
		}
	}

	/**
	 * Stamps last_refresh_time with the current time in epoch milliseconds, which getTimeInMillis
	 * reports the same way under any locale, and stores topTime. cursorToColumn reads these back
	 * into the last refresh time and last top time. An unknown id changes no row and reports
	 * nothing.
	 */
	public void updateLastRefreshTime(int newsColumnID, long topTime)
	{
		synchronized (lock)
		{
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("last_refresh_time", Calendar.getInstance(Locale.getDefault()).getTimeInMillis());
				values.put("top_time", topTime);
				db.update("news_column", values, "column_id = ?",
						new String[] { String.valueOf(newsColumnID) });
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Mirrors updateLastRefreshTime for paging: last_loadmore_time gets the current epoch
	 * milliseconds and bottom_time gets bottomTime.
	 */
	public void updateLastLoadMoreTime(int newsColumnID, long bottomTime)
	{
		synchronized (lock)
		{
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("last_loadmore_time", Calendar.getInstance(Locale.getDefault()).getTimeInMillis());
				values.put("bottom_time", bottomTime);
				db.update("news_column", values, "column_id = ?",
						new String[] { String.valueOf(newsColumnID) });
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	
	
	/**
	 * 获取所有column title
	 * @return  存放所有column
	 */
	public List<NewsColumn> getColumnOrderTitles()
	{
		// Only the id and title of each NewsColumn are filled, and rows are ordered by column_id
		// rather than column_order_id. An empty table or an exception gives null.
		synchronized (lock)
		{
			Cursor cursor = null;
			List<NewsColumn> columns = null;
			try
			{
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				cursor = db.query("news_column", new String[] { "column_id", "column_title" },
						null,
						null, null, null, "column_id ASC", null);
				if (cursor != null && cursor.getCount() > 0)
				{
					columns = new ArrayList<NewsColumn>(cursor.getCount());
					cursor.moveToFirst();
					while (!cursor.isAfterLast())
					{
						NewsColumn column = new NewsColumn();
						column.setNewsColumnId(cursor.getInt(cursor.getColumnIndex("column_id")));
						column.setNewsColumnTitle(cursor.getString(cursor.getColumnIndex("column_title")));
						columns.add(column);
						cursor.moveToNext();
					}
				} else
				{
					columns = null;
				}
				if(cursor != null)
					cursor.close();
			} catch (Exception e)
			{
				e.printStackTrace();
				columns = null;
			}
			return columns;
		}
	}
	
	/**
	 * Builds a comma-separated list of ids with the given status, in column_order_id order,
	 * skipping ids of 0 or below. Rows with ids 4, 0 and 9 give "4,9". This method takes no lock.
	 */
	public String getSelectedColumnIds(int status)
	{
		StringBuffer ids = null;
		try {
			Cursor cursor = null;
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// 按状态查询栏目
			String newsColumnStatus = String.valueOf(status);
			String whereClause = "column_status = ? ";
			String[] whereArgs = { newsColumnStatus };
			cursor = db.query("news_column", new String[] { "column_id", "column_status","column_order_id" },
					whereClause,
					whereArgs, null, null, "column_order_id ASC", null);
			if (cursor != null && cursor.getCount() > 0) {
				ids = new StringBuffer();
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					int column_id = cursor.getInt(cursor
							.getColumnIndex("column_id"));
					if(column_id > 0)
						ids.append(column_id + ",");
				}
				// Removes the trailing comma. If every matching id was 0 or below, the buffer is
				// empty, lastIndexOf returns -1, deleteCharAt throws, and the catch makes the
				// result "".
				ids = ids.deleteCharAt(ids.lastIndexOf(","));//把最后一个","删除
			}
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			ids = null;
		}
		// When no row matches or an error occurs, ids is null, so callers get "" rather than null.
		return ids == null ? "" : ids.toString();
	}
	
	/**
	 * Reports whether every row in the table has status SHOW. Five rows with five shown gives
	 * true; five rows with four shown gives false; an empty table gives false because both counts
	 * must be above zero.
	 */
	public boolean isSelectedAllColumn()
	{
		boolean isSelectedAll = false;
		try {
			Cursor cursor = null,cursor2 = null;
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// 查询选中列表，即状态为1
			String newsColumnStatus = String.valueOf(COLUMNORDERSTATE_SHOW);
			String whereClause = "column_status = ? ";
			String[] whereArgs = { newsColumnStatus };
			cursor = db.query("news_column", new String[] { "column_id", "column_status","column_order_id" },
					whereClause,
					whereArgs, null, null, "column_order_id ASC", null);//选中列表数量
			cursor2 = db.query("news_column", new String[] { "column_id", "column_status","column_order_id" },
					null,
					null, null, null, "column_order_id ASC", null);//全部列表数量
			// The shown rows are a subset of all rows, so the count test can pass only when the
			// two counts are equal.
			if (cursor!=null&&cursor2!=null&&cursor.getCount() > 0&&cursor2.getCount()>0&&cursor.getCount()>=cursor2.getCount()) {
				isSelectedAll = true;
			}
			cursor.close();
			cursor2.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return isSelectedAll;
	}

	/**
	 * 获取栏目 List<NewsColumn>
	 * @param status 1显示 0 隐藏
	 * @return List<NewsColumn>
	 */
	public List<NewsColumn> getColumnOrder(int status)
	{
		synchronized (lock)
		{
			Cursor cursor = null;
			List<NewsColumn> columns = null;
			try
			{
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// 按状态查询栏目
				String newsColumnStatus = String.valueOf(status);
				String whereClause = "column_status = ? ";
				String[] whereArgs = { newsColumnStatus };
				// The projection must list all twelve names that cursorToColumn looks up. A
				// missing name makes getColumnIndex return -1, the read fails, and the catch turns
				// the whole result into null.
				cursor = db.query("news_column", new String[] { "column_id", "column_type_id",
						"column_title", "column_logo", "column_order_id", "column_status", "column_is_offline" , "column_sources_ids", "last_refresh_time", "last_loadmore_time" ,"top_time" ,"bottom_time" },
						whereClause, whereArgs, null, null,
						"column_order_id ASC",
						null);
				// No matching row gives null, not an empty list, so callers must check for null.
				if (cursor != null && cursor.getCount() > 0)
				{
					columns = new ArrayList<NewsColumn>(cursor.getCount());
					cursor.moveToFirst();
					while (!cursor.isAfterLast())
					{
						NewsColumn column = cursorToColumn(cursor);
						columns.add(column);
						cursor.moveToNext();
					}
				} else
				{
					columns = null;
				}
				if(cursor != null)
					cursor.close();
			} catch (Exception e)
			{
				e.printStackTrace();
				columns = null;
			}
			return columns;
		}
	}
	
	
	
	/**
	 * 获取所有栏目
	 * @return List<NewsColumn>
	 */
	public List<NewsColumn> getColumnOrder()
	{
		synchronized (lock)
		{
			Cursor cursor = null;
			List<NewsColumn> columns = null;
			try
			{
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// 查询 column_id 大于0的栏目
				String newsColumnId = String.valueOf(0);
				// Binding "0" to column_id > ? leaves out ids of 0 and below, the same ids
				// getSelectedColumnIds skips.
				cursor = db.query("news_column", new String[] { "column_id", "column_type_id",
						"column_title", "column_logo", "column_order_id", "column_status", "column_is_offline" , "column_sources_ids", "last_refresh_time", "last_loadmore_time" ,"top_time" ,"bottom_time" },
						"column_id > ? ", new String[] { newsColumnId }, null, null,
						"column_order_id ASC",
						null);
				if (cursor != null && cursor.getCount() > 0)
				{
					columns = new ArrayList<NewsColumn>(cursor.getCount());
					cursor.moveToFirst();
					while (!cursor.isAfterLast())
					{
						NewsColumn column = cursorToColumn(cursor);
						columns.add(column);
						cursor.moveToNext();
					}
				} else
				{
					columns = null;
				}
				if(cursor != null)
					cursor.close();
			} catch (Exception e)
			{
				e.printStackTrace();
				columns = null;
			}
			return columns;
		}
	}

	/**
	 * 获取栏目 List<NewsColumn>
	 * @param status 1显示 0 隐藏
	 * @return List<NewsColumn>
	 */
	public List<NewsColumn> getColumnOrder(int status,int isOffline)
	{
		synchronized (lock)
		{
			Cursor cursor = null;
			List<NewsColumn> columns = null;
			try
			{
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// 按状态和离线标志查询栏目
				String newsColumnStatus = String.valueOf(status);
				// Both filters are bound as strings. For example, status 1 with
				// COLUMNORDER_ISOFFLINE (0) returns the shown columns that are offline.
				String whereClause = "column_status = ? AND column_is_offline = ? ";
				String[] whereArgs = { newsColumnStatus,String.valueOf(isOffline) };
				cursor = db.query("news_column", new String[] { "column_id", "column_type_id",
						"column_title", "column_logo", "column_order_id", "column_status", "column_is_offline" , "column_sources_ids", "last_refresh_time", "last_loadmore_time" ,"top_time" ,"bottom_time" },
						whereClause, whereArgs, null, null,
						"column_order_id ASC",
						null);
				if (cursor != null && cursor.getCount() > 0)
				{
					columns = new ArrayList<NewsColumn>(cursor.getCount());
					cursor.moveToFirst();
					while (!cursor.isAfterLast())
					{
						NewsColumn column = cursorToColumn(cursor);
						columns.add(column);
						cursor.moveToNext();
					}
				} else
				{
					columns = null;
				}
				if(cursor != null)
					cursor.close();
			} catch (Exception e)
			{
				e.printStackTrace();
				columns = null;
			}
			return columns;
		}
	}

	/**
	 * Returns the first row with this column_order_id, or null. The sort is on the same column, so
	 * if several rows share an order id, which one comes back is not fixed.
	 */
	public NewsColumn getNewsColumnByOrderId(int order_id)
	{
		synchronized (lock)
		{
			Cursor cursor = null;
			NewsColumn column = null;
			try
			{
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// 通过orderid获取到频道栏目，栏目类型，栏目名称
				cursor = db.query("news_column", new String[] { "column_id", "column_type_id",
						"column_title", "column_logo", "column_order_id", "column_status", "column_is_offline" , "column_sources_ids", "last_refresh_time", "last_loadmore_time","top_time" ,"bottom_time"},
						"column_order_id = ? ",
						new String[] { String.valueOf(order_id) }, null,
						null, "column_order_id ASC",
						null);

				// A new cursor sits before its first row, so one moveToNext lands on the first row
				// and returns false when there are none.
				if (cursor != null && cursor.moveToNext())
				{
					column = cursorToColumn(cursor);
				} else
				{
					column = null;
				}
				if(cursor != null)
					cursor.close();
			} catch (Exception e)
			{
				e.printStackTrace();
				column = null;
			}
			return column;
		}
	}
	
	/**
	 * 获取指定id栏目情况
	 */
	public NewsColumn getNewsColumnByColumnId(int columnId)
	{
		synchronized (lock)
		{
			Cursor cursor = null;
			NewsColumn column = null;
			try
			{
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// 通过columnId获取到频道栏目
				cursor = db.query("news_column", new String[] { "column_id", "column_type_id",
						"column_title", "column_logo", "column_order_id", "column_status", "column_is_offline" , "column_sources_ids", "last_refresh_time", "last_loadmore_time" ,"top_time" ,"bottom_time" },
						"column_id = ? ",
						new String[] { String.valueOf(columnId) }, null,
						null, "column_order_id ASC",
						null);

				// column_id is the key used by Insert, so at most one row is expected here. No
				// match gives null.
				if (cursor != null && cursor.moveToNext())
				{
					column = cursorToColumn(cursor);
				} else
				{
					column = null;
				}
				if(cursor != null)
					cursor.close();
			} catch (Exception e)
			{
				e.printStackTrace();
				column = null;
			}
			return column;
		}
	}
	
	/**
	 * 获取NewsColumnSourcesByColumnId
	 */
	public NewsColumn getNewsColumnSourcesByColumnId(SQLiteDatabase db , int columnId)
	{
		// Takes no lock and uses the caller's handle, pairing with updateColumnSourcesId. Only the
		// id and column_sources_ids are set; every other field keeps its NewsColumn default.
		Cursor cursor = null;
		NewsColumn column = null;
		try
		{
			// 通过columnId获取到栏目的来源id
			cursor = db.query("news_column", new String[] { "column_id", "column_sources_ids" },
					"column_id = ? ",
					new String[] { String.valueOf(columnId) }, null,
					null, null, null);

			if (cursor != null && cursor.moveToNext())
			{
				column = new NewsColumn();
				column.setNewsColumnId(cursor.getInt(cursor.getColumnIndex("column_id")));
				column.setNewsColumnSourcesId(cursor.getString(cursor.getColumnIndex("column_sources_ids")));
				
			} else
			{
				column = null;
			}
			if(cursor != null)
				cursor.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			column = null;
		}
		return column;
	}

	/**
	 * Finds the column at a given order position that also has the given status. The query has no
	 * ORDER BY, so if several rows match, any one of them may be returned.
	 */
	public NewsColumn getColumnOrderType(int orderid, int status)
	{
		synchronized (lock)
		{
			Cursor cursor = null;
			NewsColumn column = null;
			try
			{
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// cursorToColumn reads every column, so all of them are queried
				cursor = db
						.query("news_column",
								new String[] { "column_id", "column_type_id",
										"column_title", "column_logo",
										"column_order_id", "column_status",
										"column_is_offline", "column_sources_ids",
										"last_refresh_time", "last_loadmore_time",
										"top_time", "bottom_time" },
								"column_status = ? AND column_order_id = ? ",
								new String[] { String.valueOf(status),
										String.valueOf(orderid) }, null,
								null, null, null);
				if (cursor != null && cursor.moveToNext())
				{
					column = cursorToColumn(cursor);
				} else
				{
					column = null;
				}
				if(cursor != null)
					cursor.close();
			} catch (Exception e)
			{
				e.printStackTrace();
				column = null;
			}
			return column;
		}
	}

	/**
	 * Maps the cursor's current row without moving it. The cursor must include every name read
	 * here. top_time goes to the last top time and bottom_time to the last bottom time, matching
	 * what updateLastRefreshTime and updateLastLoadMoreTime store.
	 */
	private NewsColumn cursorToColumn(Cursor cursor)
	{
		NewsColumn column = new NewsColumn();
		column.setNewsColumnId(cursor.getInt(cursor
				.getColumnIndex("column_id")));
		column.setNewsColumnType(cursor.getInt(cursor
				.getColumnIndex("column_type_id")));
		column.setNewsColumnTitle(cursor.getString(cursor
				.getColumnIndex("column_title")));
		column.setNewsColumnLogo(cursor.getString(cursor
				.getColumnIndex("column_logo")));
		column.setNewsColumnOrderId(cursor.getInt(cursor
				.getColumnIndex("column_order_id")));
		column.setNewsColumnStatus(cursor.getInt(cursor
				.getColumnIndex("column_status")));
		column.setNewsColumnIsOffline(cursor.getInt(cursor
				.getColumnIndex("column_is_offline")));
		column.setNewsColumnSourcesId(cursor.getString(cursor
				.getColumnIndex("column_sources_ids")));
		column.setLastRefreshTime(cursor.getLong(cursor
				.getColumnIndex("last_refresh_time")));
		column.setLastTopTime(cursor.getLong(cursor
				.getColumnIndex("top_time")));
		column.setLastLoadMoreTime(cursor.getLong(cursor
				.getColumnIndex("last_loadmore_time")));
		column.setLastBottomTime(cursor.getLong(cursor
				.getColumnIndex("bottom_time")));
		return column;
	}

	/**
	 * Public and takes a handle so Insert can check with the database it is about to write. Any
	 * exception yields false, in which case Insert then tries an insert.
	 */
	public boolean Exist(SQLiteDatabase db, int columnID)
	{
		synchronized (lock)
		{
			Cursor cursor = null;
			Boolean exist = false;
			try
			{
				String[] params = { String.valueOf(columnID) };
				cursor = db.query("news_column", new String[] { "column_id" },
						"column_id=?", params, null, null, null, null);
				exist = cursor.getCount() > 0;
				cursor.close();
			} catch (Exception e)
			{
				e.printStackTrace();
				exist = false;
			}
			return exist;
		}

	}

	/**
	 * The string is bound as the column_id value.
	 */
	public void deleteById(String columnId)
	{
		synchronized (lock)
		{
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				// The string is passed as a bind argument, so it is not spliced into the SQL.
				// Every row with that id is removed, and an unknown id removes nothing.
				db.execSQL("delete from news_column where column_id = ?",
						new Object[] { columnId });
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void drop()
	{
		synchronized (lock)
		{
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				// Removes the table itself, not just its rows. Nothing in this class creates it
				// again, so afterwards its queries throw and are caught: readers return null or
				// "", and updates change nothing.
				db.execSQL("DROP TABLE IF EXISTS news_column");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void delete()
	{
		synchronized (lock)
		{
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				// Empties the table but keeps it. Unlike the other methods, this one logs failures
				// through MLog under logTag instead of printing a stack trace.
				db.execSQL("DELETE FROM news_column");
			} catch (Exception e)
			{
				MLog.e(logTag, e.toString());
			}
		}
	}

	/**
	 * Renumbers the listed columns 0, 1, 2 and so on in list order. Passing COLUMNORDERSTATE_GONE
	 * sets each of them to SHOW, and any other value sets GONE. For example, [7, 3] with 0 gives
	 * id 7 order 0 shown and id 3 order 1 shown. The method takes no lock itself: each update
	 * locks separately, so other threads can run between rows. A null list throws inside the try
	 * and is only printed.
	 */
	public void updateColumnOrderInfo(List<NewsColumn> selectedColumn,
			int updateVisible)
	{
		try
		{
			int orderId = 0;
			for (NewsColumn column : selectedColumn)
			{
				updateOrderNum(column.getNewsColumnId(),orderId);
				updateOrderStatus(
						column.getNewsColumnId(),
						updateVisible == ColumnOrderDBHelper.COLUMNORDERSTATE_GONE ? ColumnOrderDBHelper.COLUMNORDERSTATE_SHOW
								: ColumnOrderDBHelper.COLUMNORDERSTATE_GONE);
				orderId++;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void saveColumnSourcesModifyDate(String modifyDate)
	{
		try 
		{
			// apply writes the preference asynchronously, but later reads through mSP already see
			// the new value.
			NewsApplication.mSP.edit().putString("column_sources_modify_date",modifyDate).apply();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String getColumnSourcesModifyDate()
	{
		// Returns "" if nothing has been saved yet.
		String modifyDate = NewsApplication.mSP.getString("column_sources_modify_date", "");
		return modifyDate;
	}
	
	public static void saveIsCreateColumnOrder(boolean create)
	{
		try 
		{
			// The key string includes a trailing space. getIsCreateColumnOrder reads that exact
			// key, so the two must change together.
			NewsApplication.mSP.edit().putBoolean("is_create_columnorder ",create).apply();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static boolean getIsCreateColumnOrder()
	{
		// Defaults to false until saveIsCreateColumnOrder has stored a value under the same key.
		boolean create = NewsApplication.mSP.getBoolean("is_create_columnorder ", false);
		return create;
	}
}

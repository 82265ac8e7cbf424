/*
 * Caches preloaded comment content per article in news_article_comments, keyed by column ID
 * (article_cid) and article ID, with a create_time stamp. Writes build their values through
 * buildValues and either insert a new row or update the existing one, as decided by
 * existsInDatabase. Before storing anything, the batch and single writes call deleteExpireByTid,
 * which trims a column to its 35 newest rows by _ID once it holds more than 100. Reads map a row
 * back through readPreload. Queries and writes run under the instance lock through the shared
 * DBHelper singleton, and exceptions are caught and printed.
 */
package com.solsanix.client.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.solsanix.client.model.CommentPreload;
import com.solsanix.client.util.MLog;

import java.util.List;

public class CommentsPreloadDBHelper {

	/**
	 * Shared by every locked method. Because it is reentrant, insertCommentPreload and
	 * deleteExpireByTid can call other locked methods while holding it.
	 */
	private final byte[] lock = new byte[0];
	private DBHelper dbHelper;

	public CommentsPreloadDBHelper() {
		dbHelper = DBHelper.getInstance();
	}

	public long insert(int columnID, List<CommentPreload> commentPreloadList) {
		// The trim runs before the transaction opens, and a failure there is only printed, so the
		// new rows are still written. An empty list skips the trim, and insertAll then returns 0.
		if (commentPreloadList.size() > 0) {
			try {
				deleteExpireByTid(columnID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return insertAll(columnID, commentPreloadList);
	}

	/**
	 * Returns the list size minus the rows that were updated in place. For 10 items where 4
	 * already exist, it returns 6. A rolled-back transaction returns 0.
	 */
	private long insertAll(int columnId, List<CommentPreload> commentPreloadList) {
		synchronized (lock) {
			SQLiteDatabase database = null;
			long allValidCount = commentPreloadList.size();
			try {
				database = dbHelper.getWritableDatabase();
				// 启动事务
				database.beginTransaction();
				for (CommentPreload commentPreload : commentPreloadList) {
					ContentValues contentValues = buildValues(commentPreload, columnId);
					// The check runs on the same handle inside the open transaction. A second item
					// with the same article ID in one list therefore updates the row the first
					// item inserted.
					if (!existsInDatabase(database, columnId, commentPreload.getArticle_id())) {
						long insertId = database.insert("news_article_comments", null, contentValues);
						// A failed insert returns -1 and is not subtracted, so it still counts in
						// the result.
						if (insertId > 0) {
							MLog.i("insertCommentPreloadList:", commentPreload.getArticle_id() + "");
						}
					} else {
						int updateResult = database.update("news_article_comments", contentValues,
								"article_cid = ? AND article_id = ? ",
								new String[] { String.valueOf(columnId), String.valueOf(commentPreload.getArticle_id()) });
						if (updateResult > 0) {
							allValidCount--;
						}
					}
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				allValidCount = 0;
			} finally {
				if (database != null) {
					database.endTransaction();
                }
			}
			return allValidCount;
		}
	}

	/**
	 * Returns the new row ID for an insert, the number of updated rows for an update, and 0 for a
	 * null argument or an exception. A -1 from a failed insert passes through unchanged.
	 */
	public long insertCommentPreload(int columnId, CommentPreload commentPreload) {
		synchronized (lock) {
			SQLiteDatabase database = null;
			long result = 0;
			try {
				if (commentPreload != null) {
					// The trim runs before the transaction begins, so its deletions stay even if
					// the write below rolls back.
					deleteExpireByTid(columnId);
					database = dbHelper.getWritableDatabase();
					database.beginTransaction();
					ContentValues contentValues = buildValues(commentPreload, columnId);
					if (!existsInDatabase(database, columnId, commentPreload.getArticle_id())) {
						result = database.insert("news_article_comments", null, contentValues);
					} else {
						result = database.update("news_article_comments", contentValues, "article_cid = ? AND article_id = ? ", new String[] { String.valueOf(columnId), String.valueOf(commentPreload.getArticle_id()) });

                    }
					database.setTransactionSuccessful();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.endTransaction();
				}
			}
			return result;
		}
	}

	/**
	 * Returns null when no row matches or the query fails. If several rows match, only the first
	 * is read.
	 */
	public CommentPreload getCommentContentByArticleId(int columnId, int articleId) {
		CommentPreload commentPreload = null;
		synchronized (lock) {
			try {
				SQLiteDatabase database = dbHelper.getReadableDatabase();
				Cursor cursor = database.query("news_article_comments", new String[]{
                        BaseColumns._ID,
                        "article_cid",
                        "article_id",
                        "comments_content",
                        "create_time"},
						"article_cid = ? AND article_id = ? ",
						new String[]{String.valueOf(columnId), String.valueOf(articleId)},
						null, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					commentPreload = readPreload(cursor);
				}
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return commentPreload;
		}
	}

	public boolean commentContentIsExist(int columnId, int articleId) {
		return existsInDatabase(dbHelper.getReadableDatabase(), columnId, articleId);
	}

	private boolean existsInDatabase(SQLiteDatabase database, int commentColumnId, int commentArticleId) {
		synchronized (lock) {
			Boolean isExist = false;
			try {
                Cursor cursor = database.query("news_article_comments",
                        new String[]{"article_id"},
                        "article_cid = ? AND article_id = ? ",
                        new String[]{String.valueOf(commentColumnId), String.valueOf(commentArticleId)}, null, null, null, null);
                isExist = (cursor.getCount() > 0);
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                isExist = false;
            }
            return isExist;
        }
    }

    public void deleteExpireByTid(int columnId) {
        synchronized (lock) {
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                Cursor query = database.rawQuery("SELECT count(1) FROM news_article_comments WHERE article_cid = ?", new String[]{
                        String.valueOf(columnId)
                });
                // count(1) 只返回一行，行数在第一列中
                int countNumber = query.moveToFirst() ? query.getInt(0) : 0;
                query.close();
                // Example: a column with 120 rows keeps the 35 with the highest _ID. The subquery
                // skips those 35 through LIMIT 35,maxID and deletes the rows after them. If maxID
                // comes back 0, the limit is 35,0 and nothing is deleted. columnId is an int, so
                // it enters the statement as digits.
                if (countNumber > 100) {
                    int keepRowCount = 35;
                    int maxID = getMaxAutoIdBy(columnId);
                    database.execSQL(
                            "DELETE FROM news_article_comments WHERE " + BaseColumns._ID + " IN (SELECT " + BaseColumns._ID + " FROM news_article_comments WHERE article_cid = " + columnId + " ORDER BY " + BaseColumns._ID + " DESC "
									+ " limit " + keepRowCount + "," + maxID + ") ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the highest _ID in the column by sorting descending and reading the first row. It
     * returns 0 when the column is empty or the query fails.
     */
    public int getMaxAutoIdBy(int newsColumnID) {
        synchronized (lock) {
            int maxID = 0;
            try {
                SQLiteDatabase database = dbHelper.getReadableDatabase();
                String tableName = "news_article_comments";
                String filed = BaseColumns._ID + ",article_cid";
                String selection = "( article_cid = ? )";
                String[] selectionArgs = {String.valueOf(newsColumnID)};
                String orderBy = BaseColumns._ID + " DESC ";
                String sql = "SELECT " + filed + " FROM " + tableName + " WHERE " + selection + "ORDER BY " + orderBy;
                Cursor cursor = database.rawQuery(sql, selectionArgs);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    maxID = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                maxID = 0;
            }
            return maxID;
        }
    }

    /**
     * Removes every cached comment for one column and returns the deleted row count, or 0 on
     * error.
     */
    public long deleteCommentPreloadByCid(int newsColumnId) {
        synchronized (lock) {
            int res = 0;
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                res = database.delete("news_article_comments", "article_cid = ? ", new String[]{String.valueOf(newsColumnId)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }
    }


    private ContentValues buildValues(CommentPreload commentPreload, int commentColumnId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("article_cid", commentColumnId);
        contentValues.put("article_id", commentPreload.getArticle_id());
        contentValues.put("comments_content", commentPreload.getComments_content());
        // create_time is reset to now on every write, including updates, so it records the last
        // refresh rather than the first insert.
        contentValues.put("create_time", System.currentTimeMillis());
        return contentValues;
    }

    /**
     * Uses getColumnIndexOrThrow, so the cursor must include _ID, article_cid, article_id,
     * comments_content and create_time, as the query in getCommentContentByArticleId does. A
     * missing column throws, and that caller then returns null.
     */
    private CommentPreload readPreload(Cursor c) {
        CommentPreload commentPreload = new CommentPreload();
        commentPreload.setAuto_id(c.getInt(c.getColumnIndexOrThrow(BaseColumns._ID)));
        commentPreload.setComment_cid(c.getInt(c.getColumnIndexOrThrow("article_cid")));
        commentPreload.setArticle_id(c.getInt(c.getColumnIndexOrThrow("article_id")));
        commentPreload.setComments_content(c.getString(c.getColumnIndexOrThrow("comments_content")));
        commentPreload.setCreate_time(c.getLong(c.getColumnIndexOrThrow("create_time")));
        return commentPreload;
    }
}

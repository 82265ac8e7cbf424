/*
 * Keeps article bodies in the news_article_content table, one row per article_id tagged with its
 * category id, using the shared DBHelper instance. Writes are upserts: isArticleExists decides
 * between insert and update, and insert first trims an oversized category before saving a batch.
 * Each query and write runs under one per-instance lock, so it only orders calls made through the
 * same helper object. Lookups return null, false or 0 when nothing matches or a query fails.
 */
package com.solsanix.client.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solsanix.client.model.ArticleContent;
import com.solsanix.client.util.MLog;

import java.util.List;

public class ArticleContentDBHelper {

    /**
     * An empty array serves only as the monitor; Java locks are reentrant, so isArticleExists can
     * take it again while insertArticleContentList already holds it.
     */
    private final byte[] lock = new byte[0];

    private DBHelper dbHelper = DBHelper.getInstance();

    public long insert(List<ArticleContent> list, int cid) {
        try {
            // An empty list skips the trim and yields 0 from insertArticleContentList; a failed
            // trim is printed and the batch is still saved.
            if (list.size() > 0) {
                deleteExpireByTid(cid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Trimming happens before the new rows go in, so the category can end above 9000 rows
        // after this call.
        return insertArticleContentList(cid,list);
    }

    /**
     * Upserts each article by article_id inside one transaction. The result starts at list.size()
     * and drops by one per updated row; for example, 5 articles with 2 already stored returns 3.
     * Failed inserts still count; an exception rolls the whole batch back and returns 0.
     */
    public long insertArticleContentList(int cid, List<ArticleContent> list) {

        SQLiteDatabase db = null;
        long re = list.size();
        synchronized (lock) {
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                for (ArticleContent articleContent : list) {
                    ContentValues articleContentValues = buildContentValues(articleContent, cid);
                    // The check runs on the same handle inside the open transaction, so it sees
                    // rows written earlier in this loop: a repeated article_id in the list is
                    // inserted once, then updated, which lowers the result by one.
                    if (!isArticleExists(db, articleContent.getArticle_id())) {
                        long insert = db.insert("news_article_content",null,articleContentValues);
                        if (insert > 0) {
                            MLog.i("insertArticleContent:","" + articleContent.getArticle_id());
                        }
                    }else {
                        int update = db.update("news_article_content", articleContentValues, "article_id = ? ", new String[] { String.valueOf(articleContent.getArticle_id()) });
                        if (update > 0) {
                            re--;
                        }
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                re = 0;
            } finally {
                if (db != null) {
                    // Ending without setTransactionSuccessful, as after an exception, discards
                    // every write of the batch.
                    db.endTransaction();
                }
            }

        }
        return re;
    }

    /**
     * Returns the new row id from insert (-1 if that insert fails) or the number of rows updated;
     * it stays 0 when an exception hits before the write.
     */
    public long insertArticleContent(int cid ,ArticleContent articleContent) {
        SQLiteDatabase db = null;
        long re = 0;
        synchronized (lock) {
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                ContentValues articleContentValues = buildContentValues(articleContent, cid);
                if (!isArticleExists(db, articleContent.getArticle_id())) {
                    re = db.insert("news_article_content",null,articleContentValues);
                }else {
                    re  = db.update(
                            "news_article_content", articleContentValues, "article_id = ? ", new String[] { String.valueOf(articleContent.getArticle_id()) });
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }

        }
        return re;
    }

    public ArticleContent getArticleContentByArticleId(int article_id) {
        ArticleContent articleContent = null;
        Cursor cursor = null;
        synchronized (lock) {
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String columns[] = new String[] { "_id", "article_cid", "article_id", "article_content", "content_create_time" };

                cursor = db.query("news_article_content",columns, "article_id = ? ",
                        new String[] { String.valueOf(article_id) }, null, null, null,
                        null);
                // Only the first matching row is read; with no match the result stays null, as it
                // does when mapping the row throws.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    articleContent = cursorToArticleContent(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return articleContent;
    }
    /**
     * Takes no lock of its own; isArticleExists locks around the query.
     */
    public boolean articleContentIsExist(int article_id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return isArticleExists(db, article_id);
    }
    private boolean isArticleExists(SQLiteDatabase db, int article_id) {
        boolean re = false;
        Cursor cursor = null;
        synchronized (lock) {
            try {
                cursor = db.query("news_article_content",
                        new String[] { "article_id" }, "article_id = ? ",
                        new String[] { String.valueOf(article_id) }, null, null, null,
                        null);
                if (cursor != null && cursor.getCount() > 0) {
                    re = true;
                } else {
                    re = false;
                }
                cursor.close();
            } catch (Exception e) {
                // A failed query reports the article as absent, which makes the upsert methods try
                // an insert.
                re = false;
                e.printStackTrace();
            }
        }

        return re;
    }
    // once a category holds more than 9000 rows, keep only its newest 6900
    public void deleteExpireByTid(int cid) {
        synchronized (lock) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                Cursor cursor = db.rawQuery(
                        "SELECT count(1) FROM news_article_content WHERE article_cid = ?",
                        new String[] { String.valueOf(cid) });
                // An empty result counts as zero rows, so no trim happens.
                int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                cursor.close();
                if (count > 9000) {
                    // LIMIT 6900, N skips the 6900 highest _id values of the category and deletes
                    // up to N rows after them, where N is its largest _id. Inserts here never set
                    // _id, so SQLite gives distinct positive values and N is at least the row
                    // count, so every older row goes. For example, 9500 rows with a largest _id of
                    // 20000 lose their oldest 2600.
                    db.execSQL("DELETE FROM news_article_content"
                            + " WHERE _id IN (SELECT _id FROM "
                            + "news_article_content"
                            + " WHERE article_cid = " + cid
                            + " ORDER BY _id DESC  limit 6900,"
                            + getMaxAutoIdBy(cid) + ") ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Reads the first row of a descending _id scan, which is the category's largest _id; returns 0
     * when the category is empty or the query fails.
     */
    public int getMaxAutoIdBy(int cid) {
        synchronized (lock) {
            Cursor cursor = null;
            int autoId = 0;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db
                        .rawQuery(
                                "SELECT _id,article_cid FROM "
                                        + "news_article_content"
                                        + " WHERE ( article_cid = ? )ORDER BY _id DESC ",
                                new String[] { String.valueOf(cid) });

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    autoId = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                }
                if (cursor != null)
                    cursor.close();

            } catch (Exception e) {
                autoId = 0;
                e.printStackTrace();
            }
            return autoId;
        }
    }

    /**
     * Returns how many rows of the category were removed, or 0 on failure.
     */
    public long deleteArticleContentByCid(int cid) {
        synchronized (lock) {
            int count = 0;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                count = db.delete("news_article_content", "article_cid = ? ", new String[] { String.valueOf(cid) });
            } catch (Exception e) {
                count = 0;
                e.printStackTrace();
            }
            return count;
        }
    }

    private ContentValues buildContentValues(ArticleContent article, int cid) {
        ContentValues values = new ContentValues();
        values.put("article_cid", cid);
        values.put("article_id", article.getArticle_id());
        values.put("article_content", article.getArticle_content());
        // The timestamp is set on every write, so an update refreshes it to the time of the update
        // rather than keeping the first save.
        values.put("content_create_time", System.currentTimeMillis());
        return values;
    }
    private ArticleContent cursorToArticleContent(Cursor cursor) {
        ArticleContent articleContent = new ArticleContent();
        // getColumnIndexOrThrow throws when a column is missing from the cursor, so the cursor
        // must come from a query that selects all five columns.
        articleContent.setAuto_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        articleContent.setArticle_cid(cursor.getInt(cursor.getColumnIndexOrThrow("article_cid")));
        articleContent.setArticle_id(cursor.getInt(cursor.getColumnIndexOrThrow("article_id")));
        articleContent.setArticle_content(cursor.getString(cursor.getColumnIndexOrThrow("article_content")));
        articleContent.setContent_create_time(cursor.getLong(cursor.getColumnIndexOrThrow("content_create_time")));
        return articleContent;
    }
}

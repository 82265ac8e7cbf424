/*
 * Keeps news articles for each channel id (cid) in the SQLite table news_article, using the
 * database supplied by DBHelper.getInstance(), and keeps per-channel counters and times in
 * NewsApplication.mSP. A list write goes through insert, which first trims old rows with
 * deleteExpireByTid and then calls insertNewsList. That step checks each article inside one
 * transaction and inserts it, refreshes its counters or deletes it, depending on its isdel flag.
 * Reads page through rows by cid, from_stream, show_time and _id, and turn each row into an object
 * with cursorToArticle; writes build their values with fillArticleValues. Most instance methods
 * hold one private lock, and failures are printed and turned into 0, false or null.
 */
package com.solsanix.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.MLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every table access goes through the same news_article table, and most methods match rows by
 * article_id alone, so changes reach the copies of an article in every channel; only the insert
 * paths and the page reads narrow by cid.
 */
public class NewsArticleDBHelper {

    /**
     * Zero-length array used only as a monitor. Java monitors are reentrant, so insert can call
     * insertNewsList and deleteExpireByTid, and those can call newsArticleIsExist and
     * getMaxAutoIdBy, while the lock is held. The field is per instance, so two
     * NewsArticleDBHelper objects do not lock each other out.
     */
    private final byte[] syncLock = new byte[0];
    /**
     * Source of the readable and writable databases for every query; set once in the constructor.
     */
    private DBHelper dbHelper;
    /**
     * Values stored in from_stream. The refresh queries filter on them, and getMoreDataList
     * matches FROM_STREAM_LOADMORE. Rows written by insertOffline and insertCollect use 3 instead.
     */
    public static final int FROM_STREAM_REFRESH = 0;
    public static final int FROM_STREAM_LOADMORE = 1;

    public NewsArticleDBHelper() {
        dbHelper = DBHelper.getInstance();
    }

    /**
     * 同步添加新闻列表
     */
    public long insert(List<NewsArticle> list, int cid,int fromStream) {
        // Trimming runs only for a non-empty list, and a trim failure is printed and ignored so
        // the new articles are still written.
        synchronized (syncLock) {
            if (list.size() > 0) {
                try {
                    deleteExpireByTid(cid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return insertNewsList(cid, list,fromStream);
        }
    }

    /**
     * 批量添加新闻
     *
     * @return 返回待插入的新闻条数
     */
    public long insertNewsList(int cid, List<NewsArticle> list,int fromStream) {
        // count starts at the list size and drops by one for each article that is skipped as
        // future-dated, already present, or deleted, so it ends as the number of new articles the
        // loop tried to insert. affectCount counts only inserts that returned a row id above 0.
        // Example with 5 articles: 1 already stored, 1 with isdel 1, 1 published 60 s ahead, 2 new
        // → count 2 and affectCount 2. An article whose isdel is neither 0 nor 1 matches no branch
        // and stays counted.
        synchronized (syncLock) {
            long count = list.size();
            long affectCount = 0;

            SQLiteDatabase dbIns = null;
            // One buffer and one ContentValues are reused for the whole loop; fillArticleValues
            // clears the values each time.
            StringBuffer buffer = new StringBuffer();
            ContentValues cns = new ContentValues();
            try {
                dbIns = dbHelper.getWritableDatabase();
                dbIns.beginTransaction();
                for (NewsArticle news : list) {
                    if (news.getIsdel() == 0) {
                        // The existence check matches article_id and cid together, so an article
                        // already stored under another channel is inserted again as a separate row
                        // for this one.
                        boolean isExist = newsArticleIsExist(dbIns, news.getArticle_id(), cid);
                        if(!isExist){
                            // pub_time is compared against epoch seconds with 10 s of slack. With
                            // now = 1,000,000 s, pub_time 1,000,010 is stored and 1,000,011 is
                            // skipped.
                            if (news.getPub_time() > (System.currentTimeMillis() / 1000) + 10) {
                                count--;
                                continue;
                            } else {
                                cns.clear();
                                cns = fillArticleValues(true, cns, buffer, news, cid, news.getIs_repin(),fromStream);
                                if (dbIns.insert("news_article", null, cns) > 0)
                                    affectCount++;
                            }
                        }else {
                            cns.clear();
                            cns.put("review_count", news.getReview_count());
                            cns.put("digg_count", news.getDigg_count());
                            cns.put("bury_count", news.getBury_count());
                            // The counter update matches article_id only, so every channel's copy
                            // of the article gets the new review, digg and bury counts.
                            dbIns.update("news_article", cns, "article_id = ? ", new String[]{String.valueOf(news.getArticle_id())});
                            count--;
                        }
                    } else if (news.getIsdel() == 1) {
                        // Deletion also matches article_id only and removes the article from all
                        // channels.
                        dbIns.delete("news_article", "article_id = ? ",
                                new String[]{String.valueOf(news.getArticle_id())});
                        count--;
                    }
                }
                // If any exception occurs before this line, endTransaction rolls back the whole
                // batch, and the catch sets both counts to 0.
                dbIns.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                count = 0;
                affectCount = 0;
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached; otherwise
                // every write in the batch is undone.
                if (dbIns != null)
                    dbIns.endTransaction();
                // Runs in finally, so the count is saved even after a rollback, as 0.
                saveUpdateNewsNums(cid, affectCount);
            }
            return count;
        }
    }


    /**
     * Runs only when the channel holds more than 9000 rows. It then deletes the channel's rows
     * with is_repin 0 that fall after the 6900 newest by _id. In SQLite, "LIMIT 6900, n" means
     * skip 6900 and take n, and n is the largest _id plus one, which is enough to reach every
     * remaining row. Example: 9500 rows, 200 of them collected → 9300 candidates, the newest 6900
     * are kept and 2400 are deleted. Collected rows count toward the 9000 threshold but are never
     * deleted here.
     */
    public void deleteExpireByTid(int cid) {
        synchronized (syncLock) {
            try {
                SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
                // count(1) always yields one row, so moveToFirst succeeds and count holds the
                // channel's row count.
                Cursor cursor = dbIns.rawQuery("SELECT count(1) FROM news_article" +
                        " WHERE cid = ?", new String[]{String.valueOf(cid)});
                int count = 0;
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
                if (count > 9000) {
                    // cid is an int, so joining it into the SQL text can only produce digits and a
                    // minus sign.
                    dbIns.execSQL("DELETE FROM news_article"
                            + " WHERE _id IN ("
                            + "SELECT _id FROM news_article"
                            + " WHERE is_repin = 0"
                            + " AND cid = "
                            + cid
                            + " ORDER BY _id DESC "
                            + " limit 6900," + getMaxAutoIdBy(cid) + ") ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the caller's database object, so inside insertNewsList, insertOffline or
     * insertCollect the check sees rows already written in the same open transaction.
     */
    public boolean newsArticleIsExist(SQLiteDatabase dbIns, int articleId, int cid) {
        synchronized (syncLock) {
            boolean flag = false;
            try {
                String[] columns = new String[]{"article_id"};
                String selection = "article_id = ? and cid = ? ";
                String[] selectionArgs = new String[]{String.valueOf(articleId),String.valueOf(cid)};
                Cursor c = dbIns.query("news_article", columns, selection, selectionArgs, null, null, null, null);
                flag = c.getCount() > 0;
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
                // On a query failure the article is reported as present, so the insert paths take
                // the update branch and add no row.
                flag = true;
            }
            return flag;
        }
    }

    /**
     * 保存缓存列表
     *
     * @return 返回insert的ID，未插入时为0
     */
    public long insertOffline(int cid, NewsArticle news) {
        // Unlike insertNewsList, this neither trims the channel nor saves an update count.
        // pub_time must be below now + 1 in epoch seconds, so there is no slack for future times.
        // A future-dated article with isdel 0 fails the first test and also the isdel == 1 test,
        // so nothing is written and 0 is returned. A new row is tagged with from_stream 3. An
        // existing row gets fresh counters and content. The result is the new row id, or -1 if
        // SQLiteDatabase.insert fails.
        synchronized (syncLock) {
            SQLiteDatabase dbIns = null;
            StringBuffer buffer = new StringBuffer();
            long result = 0;
            try {
                dbIns = dbHelper.getWritableDatabase();
                dbIns.beginTransaction();
                ContentValues cns = new ContentValues();
                if (news.getIsdel() == 0 && news.getPub_time() <
                        (System.currentTimeMillis() / 1000 + 1)) {
                    boolean isExist = newsArticleIsExist(dbIns, news.getArticle_id(), cid);
                    if (!isExist) {
                        cns.clear();
                        // from_stream 3 keeps these rows out of the refresh and load-more queries,
                        // which filter on the stream value they are given.
                        cns = fillArticleValues(true, cns, buffer, news, cid, news.getIs_repin(),3);
                        result = dbIns.insert("news_article", null, cns);
                    } else {
                        cns.clear();
                        cns.put("review_count", news.getReview_count());
                        cns.put("digg_count", news.getDigg_count());
                        cns.put("bury_count", news.getBury_count());
                        cns.put("content", news.getContent());
                        dbIns.update("news_article", cns, "article_id = ? ", new String[]{String.valueOf(news.getArticle_id())});
                    }
                } else if (news.getIsdel() == 1) {
                    dbIns.delete("news_article", "article_id = ? ",
                            new String[]{String.valueOf(news.getArticle_id())});
                }
                dbIns.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbIns != null)
                    dbIns.endTransaction();
            }
            return result;
        }
    }

    /**
     * 单条添加收藏
     */
    public long insertCollect(int cid, NewsArticle news, int is_repin) {
        synchronized (syncLock) {
            SQLiteDatabase dbIns = null;
            StringBuffer buffer = new StringBuffer();
            long result = 0;
            try {
                dbIns = dbHelper.getWritableDatabase();
                dbIns.beginTransaction();
                ContentValues cns = new ContentValues();
                if (news.getIsdel() == 0) {
                    boolean isExist = newsArticleIsExist(dbIns, news.getArticle_id(), cid);
                    if (!isExist) {
                        // A fresh ContentValues is used here, so no clear is needed, and
                        // fillArticleValues clears it anyway.
                        cns = fillArticleValues(true, cns, buffer, news, cid, is_repin,3);
                        result = dbIns.insert("news_article", null, cns);
                    } else {
                        cns.put("review_count", news.getReview_count());
                        cns.put("is_repin", is_repin);
                        dbIns.update("news_article", cns, "article_id = ? ", new String[]{String.valueOf(news.getArticle_id())});
                    }
                } else if (news.getIsdel() == 1) {
                    dbIns.delete("news_article", "article_id = ? ",
                            new String[]{String.valueOf(news.getArticle_id())});
                }
                dbIns.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbIns != null)
                    dbIns.endTransaction();
            }
            return result;
        }
    }

    /**
     * 根据文章ID更新文章详情
     *
     * @return 始终返回0
     */
    public long updateNewsArticleByArticleId(NewsArticle news) {
        synchronized (syncLock) {
            SQLiteDatabase dbIns = null;
            try {
                dbIns = dbHelper.getWritableDatabase();
                dbIns.beginTransaction();
                ContentValues cns = new ContentValues();
                StringBuffer buffer = new StringBuffer();
                if (news.getIsdel() == 0) {
                    // The overload that takes the open database is used so the check runs against
                    // this transaction.
                    boolean isExist = existNewsByArticleId(dbIns, news.getArticle_id());
                    if (isExist) {
                        cns.clear();
                        dbIns.update("news_article",
                                fillArticleValues(false, cns, buffer, news, news.getCid(), news.getIs_repin(),news.getFrom_stream()),
                                "article_id = ? ",
                                new String[]{String.valueOf(news.getArticle_id())});
                    }
                } else if (news.getIsdel() == 1) {
                    dbIns.delete("news_article", "article_id = ? ",
                            new String[]{String.valueOf(news.getArticle_id())});
                }

                dbIns.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbIns != null)
                    dbIns.endTransaction();
            }
            return 0;
        }
    }

    /**
     * Replaces content and related on every row with this article_id and returns the number of
     * rows changed, or 0 if the update throws.
     */
    public long update(String content, String related, int article_id) {
        synchronized (syncLock) {
            long count = 0;
            try {
                SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
                ContentValues cns = new ContentValues();
                cns.put("content", content);
                cns.put("related", related);
                count = dbIns.update("news_article", cns, " article_id = ? ", new String[]{String.valueOf(article_id)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }
    }

    /**
     * Sets review_count on every copy of the article; returns rows changed, 0 on failure.
     */
    public long updateReviewCount(int reviewCount, int article_id) {
        synchronized (syncLock) {
            long count = 0;
            try {
                SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
                ContentValues cns = new ContentValues();
                cns.put("review_count", reviewCount);
                count = dbIns.update("news_article", cns, " article_id = ? ", new String[]{String.valueOf(article_id)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }
    }

    /**
     * Stores the read flag as given on every copy of the article; returns rows changed, 0 on
     * failure.
     */
    public long updateIsRead(int article_id, int isread) {
        synchronized (syncLock) {
            long count = 0;
            try {
                SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
                ContentValues cns = new ContentValues();
                cns.put("isread", isread);
                count = dbIns.update("news_article", cns, " article_id = ? ", new String[]{String.valueOf(article_id)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }
    }

    /**
     * Writes is_repin on every row with this article_id, whatever its channel; returns rows
     * changed, 0 on failure.
     */
    public long updateIsCollect(int articleId, int is_repin) {
        synchronized (syncLock) {
            long count = 0;
            try {
                SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
                ContentValues cns = new ContentValues();
                cns.put("is_repin", is_repin);
                count = dbIns.update("news_article", cns, " article_id = ? ", new String[]{String.valueOf(articleId)});
            } catch (Exception e) {

                e.printStackTrace();
            }
            return count;
        }
    }

    /**
     * digg_bury 1 marks a digg and stores the digg count, 2 does the same for bury, and any other
     * value returns 0 without touching the database. The flag is only ever set to 1 here, never
     * cleared. Returns rows changed.
     */
    public long updateDiggOrBury(int article_id, int digg_bury, int count) {
        synchronized (syncLock) {
            try {
                SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
                ContentValues cns = new ContentValues();
                if (digg_bury == 1) {
                    cns.put("is_digg", 1);
                    cns.put("digg_count", count);
                } else if (digg_bury == 2) {
                    cns.put("is_bury", 1);
                    cns.put("bury_count", count);
                } else {
                    return 0;
                }

                return dbIns.update("news_article",
                        cns, " article_id = ? ", new String[]{String.valueOf(article_id)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * 清空收藏
     */
    public long cleanCollect(int newIsRepin, int oldIsRepin) {
        synchronized (syncLock) {
            long count = 0;
            try {
                SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
                ContentValues cns = new ContentValues();
                cns.put("is_repin", newIsRepin);
                count = dbIns.update("news_article", cns,
                        "is_repin = ? ", new String[]{String.valueOf(oldIsRepin)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }
    }

    /**
     * Removes the article from every channel; errors are printed and not reported.
     */
    public void deleteNewsArticleById(int articleId) {
        synchronized (syncLock) {
            try {
                SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
                String whereClause = " article_id = ? ";
                String[] whereArgs = new String[]{String.valueOf(articleId)};
                dbIns.delete("news_article", whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteDateByCid(int id) {
        synchronized (syncLock) {
            try {
                SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
                Cursor cursor = dbIns.rawQuery("SELECT count(1) FROM news_article" +
                        " WHERE cid = ?", new String[]{String.valueOf(id)});
                // count(1) returns exactly one row, so this test passes whenever the query
                // succeeds. The delete then removes every row of the channel, collected ones
                // included.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.close();
                    dbIns.execSQL("DELETE FROM news_article WHERE cid = " + id);
                    MLog.i("deleteDateByCid:", "true");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除并重建表
     */
    public void dropTable(Context context) {
        synchronized (syncLock) {
            try {
                SQLiteDatabase dbIns = dbHelper.getWritableDatabase();
                dbIns.execSQL("DROP TABLE IF EXISTS news_article");
                dbIns.execSQL("CREATE TABLE IF NOT EXISTS news_article(_id INTEGER PRIMARY KEY AUTOINCREMENT,cid INTEGER,article_id INTEGER,tag_id INTEGER,title VARCHAR,summary TEXT,imgs VARCHAR,flag INTEGER default(0),from_stream INTEGER default(0),showtype INTEGER default(0),article_type INTEGER default(0),source VARCHAR,ban_review INTEGER default(0),display_title VARCHAR,share_url VARCHAR,source_url VARCHAR,article_url VARCHAR,review_count INTEGER default(0),digg_count INTEGER default(0),bury_count INTEGER default(0),is_digg INTEGER default(0),is_bury INTEGER default(0),is_repin INTEGER default(0),content TEXT,pub_time LONG,show_time LONG,tamp_time LONG,edit_time LONG,level INTEGER default(0),preload INTEGER default(0),isread INTEGER default(0),related TEXT,sitetype_id INTEGER,rule_md5 VARCHAR,rule_id INTEGER,editor VARCHAR )");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取指定栏目和来源的第一条文章（仅含文章ID和显示时间）
     */
    public NewsArticle getNewsByMaxTamptime(int cid, int fromStream) {
        synchronized (syncLock) {
            NewsArticle na = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.query("news_article",
                        new String[]{"cid", "article_id", "title", "show_time", "from_stream"},
                        " cid = ? AND from_stream = ? ",
                        new String[]{String.valueOf(cid), String.valueOf(fromStream)},
                        null,
                        null,
                        "tamp_time DESC ",
                        null);
                if (cursor != null && cursor.moveToNext()) {
                    na = new NewsArticle();
                    na.setArticle_id(cursor.getInt(cursor.getColumnIndex("article_id")));
                    na.setShow_time(cursor.getLong(cursor.getColumnIndex("show_time")));
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return na;
        }
    }

    // region   验证是否存在文章

    public boolean existNewsByArticleId(int articleId) {
        synchronized (syncLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] columns = new String[]{"article_id"};
            String selection = "article_id = ? ";
            boolean flag = false;
            try {
                String[] selectionArgs = new String[]{String.valueOf(articleId)};
                Cursor c = db.query("news_article", columns, selection, selectionArgs, null, null, null, null);
                flag = c.getCount() > 0;
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return flag;
        }
    }

    /**
     * Same check on a database the caller already holds, so it can run inside that caller's
     * transaction.
     */
    public boolean existNewsByArticleId(SQLiteDatabase dbIns, int articleId) {
        synchronized (syncLock) {
            String[] columns = new String[]{"article_id"};
            String selection = "article_id = ? ";
            boolean flag = false;
            try {
                String[] selectionArgs = new String[]{String.valueOf(articleId)};
                Cursor c = dbIns.query("news_article", columns, selection, selectionArgs, null, null, null, null);
                flag = c.getCount() > 0;
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return flag;
        }
    }

    // endregion

    /**
     * 判断文章是否被收藏
     *
     * @return true 已收藏 else false
     */
    public boolean getNewsIsCollect(int articleId) {
        // True when any copy of the article, in any channel, has is_repin 1.
        synchronized (syncLock) {
            int is_repin = 1;
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            boolean flag = false;
            try {
                String[] columns = new String[]{"article_id", "is_repin"};
                String selection = "article_id = ? AND is_repin = ? ";
                String[] selectionArgs = new String[]{String.valueOf(articleId), String.valueOf(is_repin)};
                Cursor c = db.query("news_article", columns, selection, selectionArgs, null, null, null, null);
                flag = c.getCount() > 0;
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return flag;
        }
    }

    /**
     * 获取文章的创建时间
     */
    public long getNewsArticleCreateTime(int articleId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = new String[]{"article_id", "edit_time"};
        String selection = "article_id = ? ";
        long editTime = 0;
        try {
            String[] selectionArgs = new String[]{String.valueOf(articleId)};
            Cursor c = db.query("news_article", columns, selection, selectionArgs, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                editTime = c.getLong(c.getColumnIndex("edit_time"));
            }
            if (c != null)
                c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return editTime;
    }

    // region   根据栏目ID获取新闻列表

    /**
     * 获取下拉刷新时的存的列表
     */
    public List<NewsArticle> getRefreshDataList(int cid, int fromStream, int lastAutoId, int limit) {
        // Returns rows of the channel and stream inserted after lastAutoId, newest show_time first
        // and _id breaking ties. Example: lastAutoId 120 and limit 20 give at most 20 rows with
        // _id 121 or higher. Null, not an empty list, is returned when nothing matches or the
        // query fails.
        synchronized (syncLock) {
            List<NewsArticle> list = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.query("news_article",
                        getArticleColumns(),
                        "cid = ? AND _id > ? AND from_stream = ? ",
                        new String[]{String.valueOf(cid), String.valueOf(lastAutoId), String.valueOf(fromStream)},
                        null,
                        null,
                        "show_time DESC , _id DESC ",
                        String.valueOf(limit));
                if (cursor != null && cursor.getCount() > 0) {
                    list = new ArrayList<>(cursor.getCount());
                    MLog.i("getDataList::get::", "" + cursor.getCount());
                    NewsArticle na;
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        na = cursorToArticle(cursor);
                        list.add(na);
                    }
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }


    /**
     * 向上滑动获取更多数据
     *
     * @param limit     最多获取条数
     * @param last_Id   时间最小的数据id
     * @param show_time 时间最小的数据时间
     */
    public List<NewsArticle> getMoreDataList(int cid, long show_time, int last_Id, int limit) {
        // Keyset paging below the last shown item, on the load-more stream only. Both bounds are
        // strict. With show_time 5000 and last_Id 300, the next page holds rows with show_time
        // below 5000 and _id below 300, so other rows that share show_time 5000 are not returned.
        // Null when empty.
        synchronized (syncLock) {
            List<NewsArticle> list = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.query("news_article",
                        getArticleColumns(),
                        "cid = ? AND from_stream = ? AND show_time < ? AND _id < ? ",
                        new String[]{String.valueOf(cid), String.valueOf(FROM_STREAM_LOADMORE), String.valueOf(show_time), String.valueOf(last_Id)},
                        null,
                        null,
                        "show_time DESC , _id DESC ",
                        String.valueOf(limit));
                NewsArticle na;
                if (cursor != null && cursor.getCount() > 0) {
                    list = new ArrayList<>(cursor.getCount());
                    MLog.i("getMoreDataList::get::", "" + cursor.getCount());
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        na = cursorToArticle(cursor);
                        list.add(na);
                    }
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    /**
     * 根据cid show_time 获取文章
     */
    public List<NewsArticle> getMoreDataList(int cid, long show_time, int limit) {
        // Pages by show_time alone across every from_stream value of the channel, with no _id
        // bound. Null when empty or on failure.
        synchronized (syncLock) {
            List<NewsArticle> list = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.query("news_article",
                        getArticleColumns(),
                        "cid = ? AND show_time < ? ",
                        new String[]{String.valueOf(cid), String.valueOf(show_time)},
                        null,
                        null,
                        "show_time DESC , _id DESC ",
                        String.valueOf(limit));
                // Builds the SQL text only for the log line; the ? placeholders stay unfilled, and
                // the argument values are logged beside it.
                String str = SQLiteQueryBuilder.buildQueryString(false,
                        "news_article",
                        getArticleColumns(),
                        "cid = ? AND show_time < ? ",
                        null,
                        null,
                        "show_time DESC , _id DESC ",
                        String.valueOf(limit));
                MLog.i("getMoreDataList::", str + " pCid:" + cid + " pShowTime:" + show_time + " pLimit:" + limit);
                NewsArticle na;
                if (cursor != null && cursor.getCount() > 0) {
                    list = new ArrayList<>(cursor.getCount());
                    MLog.i("getMoreDataList::get::", "" + cursor.getCount());
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        na = cursorToArticle(cursor);
                        list.add(na);
                    }
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    /**
     * 获取剩余的记录数
     */
    public long getMoreRemainDataCount(int cid, long show_time, int lastAutoId) {
        // Uses the same cid, show_time and _id bounds as the four-argument getMoreDataList but no
        // from_stream filter, so rows of every stream are counted. All matching rows are loaded
        // just to read the cursor's row count.
        synchronized (syncLock) {
            long count = 0;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT _id,cid,show_time FROM news_article"
                        + " WHERE ( cid = ? AND show_time"
                        + " < ? AND _id"
                        + " < ? ) ORDER BY show_time DESC , "
                        + "_id DESC ", new String[]{String.valueOf(cid),
                        String.valueOf(show_time), String.valueOf(lastAutoId)});
                if (cursor != null && cursor.getCount() > 0) {
                    count = cursor.getCount();
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }
    }

    /**
     * Returns the channel's largest _id plus one, or 0 when it has no rows. Since _id is a unique
     * key, that number is at least the channel's row count, which is why deleteExpireByTid can use
     * it as an upper LIMIT.
     */
    public int getMaxAutoIdBy(int cid) {
        synchronized (syncLock) {
            int count = 0;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT _id,cid FROM news_article"
                                + " WHERE ( cid"
                                + " = ? )" + "ORDER BY _id DESC ",
                        new String[]{String.valueOf(cid)});
                if (cursor != null && cursor.getCount() > 0) {
                    //_id MAX
                    cursor.moveToFirst();
                    count = cursor.getInt(cursor.getColumnIndex("_id")) + 1;
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }
    }

    //region 获取收藏

    public List<NewsArticle> getCollectNewsList(int isRepin) {
        // For each title, only the row with the largest _id in the whole table is considered, and
        // it is returned only if its is_repin matches. If the newest copy of a title has a
        // different is_repin, that title is left out even when an older copy matches. Results are
        // newest insert first; null when empty.
        synchronized (syncLock) {
            List<NewsArticle> list = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT * FROM news_article" +
                                " WHERE ( _id IN (SELECT MAX(" +
                                "_id ) FROM news_article" +
                                " GROUP BY title )) AND (is_repin" +
                                " = ? ) ORDER BY tamp_time DESC ",
                        new String[]{String.valueOf(isRepin)});

                if (cursor != null && cursor.getCount() > 0) {
                    list = new ArrayList<>(cursor.getCount());
                    MLog.i("getCollectDataList::get::", "" + cursor.getCount());
                    NewsArticle na;
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        na = cursorToArticle(cursor);
                        list.add(na);
                    }

                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return list;
        }
    }

    /**
     * 获取本地收藏
     */
    public List<NewsArticle> getLocalCollectNewsList(int isRepin) {
        // Returns every row whose title appears in news_syn_collect and whose is_repin matches.
        // Titles are not deduplicated, so the same article stored under several channels appears
        // once per copy. Null when empty.
        synchronized (syncLock) {
            List<NewsArticle> list = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT * FROM news_article" +
                                " WHERE ( title IN ( SELECT " +
                                "title FROM " +
                                "news_syn_collect GROUP BY " +
                                "title )) AND (" +
                                "is_repin = ? ) ORDER BY " +
                                "tamp_time DESC ",
                        new String[]{String.valueOf(isRepin)});
                if (cursor != null && cursor.getCount() > 0) {
                    list = new ArrayList<>(cursor.getCount());
                    MLog.i("getLocalCollectNewsList::get::", "" + cursor.getCount());
                    NewsArticle na;
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        na = cursorToArticle(cursor);
                        list.add(na);
                    }
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    public List<NewsArticle> getServerCollectNewsList(int isRepin) {
        // Counterpart of getLocalCollectNewsList: matching rows whose title is absent from
        // news_syn_collect, newest insert first; null when empty.
        synchronized (syncLock) {
            List<NewsArticle> list = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT * FROM news_article" +
                                " WHERE ( title NOT IN ( SELECT " +
                                "title FROM " +
                                "news_syn_collect GROUP BY " +
                                "title )) AND (" +
                                "is_repin = ? ) ORDER BY " +
                                "tamp_time DESC ",
                        new String[]{String.valueOf(isRepin)});
                if (cursor != null && cursor.getCount() > 0) {
                    list = new ArrayList<>(cursor.getCount());
                    MLog.i("getLocalCollectNewsList::get::", "" + cursor.getCount());
                    NewsArticle na;
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        na = cursorToArticle(cursor);
                        list.add(na);
                    }
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }
    //endregion

    //endregion

    //region   转换

    /**
     * 查询文章时使用的列
     */
    private String[] getArticleColumns() {
        // A new array is built on each call. cursorToArticle looks columns up by name, so order
        // here does not matter, but every name it reads must be listed.
        return new String[]{
                "_id",
                "cid",
                "article_id",
                "tag_id",
                "title",
                "summary",
                "imgs",
                "flag",
                "from_stream",
                "showtype",
                "article_type",
                "source",
                "ban_review",
                "display_title",
                "share_url",
                "source_url",
                "article_url",
                "review_count",
                "digg_count",
                "bury_count",
                "is_digg",
                "is_bury",
                "is_repin",
                "content",
                "pub_time",
                "show_time",
                "tamp_time",
                "edit_time",
                "level",
                "preload",
                "isread",
                "related",
                "sitetype_id",
                "rule_id",
                "rule_md5",
                "editor",
        };
    }

    /**
     * With allFilled true, as the insert paths use it, identity, channel, stream, image, content
     * and time columns are written as well. With false, only the shared columns below are written,
     * so an update leaves the rest unchanged. cns is cleared first, and the same object is
     * returned.
     */
    private ContentValues fillArticleValues(boolean allFilled, ContentValues cns, StringBuffer buffer,
                                            NewsArticle na, int cid, int isRepin,int fromStream) {
        cns.clear();
        if (allFilled) {
            cns.put("cid", cid);
            cns.put("article_id", na.getArticle_id());
            cns.put("tag_id", na.getTag_id());
            // Images are joined with commas and empty entries are skipped: ["a.jpg", "", "b.jpg"]
            // becomes "a.jpg,b.jpg". A null or empty array, or one with only empty entries, stores
            // "".
            if (na.getImgs() != null) {
                if (na.getImgs().length > 0) {
                    buffer.setLength(0);
                    for (String img : na.getImgs()) {
                        if (!TextUtils.isEmpty(img)) {
                            buffer.append(img);
                            buffer.append(',');
                        }
                    }
                    // Each kept entry is followed by a comma, so the last character is always a
                    // comma when anything was appended; removing it leaves no trailing separator.
                    if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == ',')
                        buffer.deleteCharAt(buffer.length() - 1);
                    cns.put("imgs", buffer.toString());
                } else
                    cns.put("imgs", "");
            } else
                cns.put("imgs", "");
            cns.put("flag", na.getFlag());
            cns.put("from_stream", fromStream);
            cns.put("showtype", na.getShowtype());
            cns.put("article_type", na.getArticle_type());
            cns.put("source", na.getSource());
            cns.put("content", na.getContent());
            cns.put("show_time", na.getShow_time());
            // tamp_time and edit_time hold milliseconds, while the pub_time checks elsewhere
            // compare against seconds.
            cns.put("tamp_time", System.currentTimeMillis());
            cns.put("edit_time", System.currentTimeMillis());
            cns.put("preload", na.getPreload());
            cns.put("sitetype_id", na.getSitetype_id());
            cns.put("editor", na.getEditor());
        }
        cns.put("title", na.getTitle());
        cns.put("summary", na.getSummary());
        cns.put("pub_time", na.getPub_time());
        cns.put("level", na.getLevel());
        cns.put("is_repin", isRepin);
        cns.put("ban_review", na.getBan_review());
        cns.put("display_title", na.getDisplay_title());
        cns.put("share_url", na.getShare_url());
        cns.put("source_url", na.getSource_url());
        cns.put("article_url", na.getArticle_url());
        cns.put("review_count", na.getReview_count());
        cns.put("digg_count", na.getDigg_count());
        cns.put("bury_count", na.getBury_count());
        cns.put("is_digg", na.getIs_digg());
        cns.put("is_bury", na.getIs_bury());
        cns.put("isread", na.getIsRead());
        cns.put("rule_id", na.getRule_id());
        cns.put("rule_md5", na.getRule_md5());
        cns.put("related", na.getRelated());
        return cns;
    }

    /**
     * The cursor must sit on a row that has every column in getArticleColumns; SELECT * also
     * works. Values are read by column name.
     */
    private NewsArticle cursorToArticle(Cursor cursor) {
        NewsArticle na = new NewsArticle();
        na.setAuto_id(cursor.getInt(cursor.getColumnIndex("_id")));
        na.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
        na.setArticle_id(cursor.getInt(cursor.getColumnIndex("article_id")));
        na.setTag_id(cursor.getInt(cursor.getColumnIndex("tag_id")));
        na.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        na.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
        String imgs = cursor.getString(cursor.getColumnIndex("imgs"));
        // Reverses the comma join from fillArticleValues: "a.jpg,b.jpg" gives two entries, and
        // null or "" gives an empty array rather than null.
        if (!TextUtils.isEmpty(imgs)) {
            na.setImgs(imgs.split(","));
        } else
            na.setImgs(new String[0]);
        na.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
        na.setFrom_stream(cursor.getInt(cursor.getColumnIndex("from_stream")));
        na.setShowtype(cursor.getInt(cursor.getColumnIndex("showtype")));
        na.setArticle_type(cursor.getInt(cursor.getColumnIndex("article_type")));
        na.setSource(cursor.getString(cursor.getColumnIndex("source")));
        na.setBan_review(cursor.getInt(cursor.getColumnIndex("ban_review")));
        na.setDisplay_title(cursor.getString(cursor.getColumnIndex("display_title")));
        na.setShare_url(cursor.getString(cursor.getColumnIndex("share_url")));
        na.setSource_url(cursor.getString(cursor.getColumnIndex("source_url")));
        na.setArticle_url(cursor.getString(cursor.getColumnIndex("article_url")));
        na.setReview_count(cursor.getInt(cursor.getColumnIndex("review_count")));
        na.setDigg_count(cursor.getInt(cursor.getColumnIndex("digg_count")));
        na.setBury_count(cursor.getInt(cursor.getColumnIndex("bury_count")));
        na.setIs_digg(cursor.getInt(cursor.getColumnIndex("is_digg")));
        na.setIs_bury(cursor.getInt(cursor.getColumnIndex("is_bury")));
        na.setIs_repin(cursor.getInt(cursor.getColumnIndex("is_repin")));
        na.setContent(cursor.getString(cursor.getColumnIndex("content")));
        na.setPub_time(cursor.getLong(cursor.getColumnIndex("pub_time")));
        na.setShow_time(cursor.getLong(cursor.getColumnIndex("show_time")));
        na.setTamp_time(cursor.getLong(cursor.getColumnIndex("tamp_time")));
        na.setEdit_time(cursor.getLong(cursor.getColumnIndex("edit_time")));
        na.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        na.setPreload(cursor.getInt(cursor.getColumnIndex("preload")));
        na.setIsRead(cursor.getInt(cursor.getColumnIndex("isread")));
        na.setRelated(cursor.getString(cursor.getColumnIndex("related")));
        na.setSitetype_id(cursor.getInt(cursor.getColumnIndex("sitetype_id")));
        na.setRule_id(cursor.getInt(cursor.getColumnIndex("rule_id")));
        na.setRule_md5(cursor.getString(cursor.getColumnIndex("rule_md5")));
        na.setEditor(cursor.getString(cursor.getColumnIndex("editor")));
        return na;
    }
    //endregion

    //region SharedPreferences存储

    public static void saveRefreshShowTime(int cid, long saveNum) {
        // The key is the prefix plus the channel id, e.g. cid 7 → "news_refresh_show_time7". apply
        // writes to disk asynchronously; failures are printed.
        try {
            SharedPreferences.Editor editor = NewsApplication.mSP.edit();
            editor.putLong("news_refresh_show_time" + cid, saveNum);
            editor.apply();
            MLog.i("news_refresh_show_time" + cid + ":", "" + saveNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getRefreshTime(int cid) {
        // Returns 0 when nothing was saved for this channel. Unlike the save, this read is not
        // wrapped in a try.
        return NewsApplication.mSP.getLong("news_refresh_show_time" + cid, 0L);
    }

    public static void removeRefreshTime(int cid) {
        // Removes only this channel's refresh time; other channels' keys are untouched.
        NewsApplication.mSP.edit().remove("news_refresh_show_time" + cid).apply();
    }

    /**
     * Same key scheme as saveRefreshShowTime, with the "news_next_show_time" prefix.
     */
    public static void saveNextShowTime(int cid, long saveNum) {
        try {
            SharedPreferences.Editor editor = NewsApplication.mSP.edit();
            editor.putLong("news_next_show_time" + cid, saveNum);
            editor.apply();
            MLog.i("news_next_show_time" + cid + ":", "" + saveNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getNextShowTime(int cid) {
        // 0 when no next time has been saved for this channel.
        return NewsApplication.mSP.getLong("news_next_show_time" + cid, 0L);
    }

    /**
     * Called from insertNewsList's finally block. It stores how many rows that batch inserted, 0
     * after a rollback, together with the current time in milliseconds under "update_date" plus
     * cid.
     */
    public static void saveUpdateNewsNums(int cid, long saveNum) {
        try {
            SharedPreferences.Editor editor = NewsApplication.mSP.edit();
            editor.putLong("update_newsnum" + cid, saveNum);
            editor.putLong("update_date" + cid, Calendar.getInstance().getTimeInMillis());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last saved insert count for the channel, or 0 when none is stored or reading
     * fails.
     */
    public static long getUpdateNewsNums(int cid) {
        long saveNum = 0;
        try {
            saveNum = NewsApplication.mSP.getLong("update_newsnum" + cid, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveNum;
    }
    //endregion
}

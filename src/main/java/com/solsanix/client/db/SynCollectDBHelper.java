/*
 * Keeps per-article rows of article_id, title and an add_or_del flag in the SQLite table
 * news_syn_collect through the shared DBHelper. insert upserts by article_id after asking Exist,
 * and getCollectNews lists the rows for one flag value, newest _id first. getLocalCollectNewsNum
 * counts the rows flagged 1, and deleteById and drop remove one row or the whole table. All
 * methods serialize on one per-instance lock, and Exist re-enters it when insert calls it. Errors
 * are printed and swallowed, so callers get 0, null or false.
 */
package com.solsanix.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solsanix.client.model.SynCollect;

import java.util.ArrayList;
import java.util.List;

public class SynCollectDBHelper {
	
	private final byte[] lock = new byte[0];

	private DBHelper dbHelper = DBHelper.getInstance();
	/**
	 * 插入或更新
	 * @param article_id
	 * @param title
	 * @param add_or_del
	 * @return 新插入行的id，更新时为0
	 */
	public long insert(String article_id,String title,int add_or_del)
	{
		synchronized (lock) {
			long id = 0;

			try {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				ContentValues cv = new ContentValues();
                cv.put("article_id", article_id);
				cv.put("title", title);
				cv.put("add_or_del", String.valueOf(add_or_del));
				boolean isExist = Exist(database, article_id);
				if (!isExist) {
					id = database.insert("news_syn_collect", null, cv);
				} else {
					// The flag is already in cv from above, so the update rewrites article_id,
					// title and add_or_del with the same values the insert branch would use.
					cv.put("add_or_del", String.valueOf(add_or_del));
					database.update("news_syn_collect", cv, "article_id = ?", new String[]{article_id});
				}			
			} catch (Exception e) {
				e.printStackTrace();
			}

			return id;
		}

	}
        
	/**
	 * 获取未同步的收藏文章
	 */
	public List<SynCollect> getCollectNews(int add_or_del)
	{
		synchronized (lock) {
			List<SynCollect> synCollectList = null;
			try {
				SQLiteDatabase database = dbHelper.getReadableDatabase();
				Cursor cursor = database.query("news_syn_collect", new String[] { "_id", "article_id","title","add_or_del" },"add_or_del = ? ",new String[]{String.valueOf(add_or_del)},null,null,"_id DESC",null);
				if(cursor != null && cursor.getCount() > 0)
				{
					synCollectList = new ArrayList<SynCollect>(cursor.getCount());
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						SynCollect synCollect = new SynCollect();
						// The id field is filled from the article_id column read as an int, not
						// from the _id column.
						synCollect.setId(cursor.getInt(cursor.getColumnIndex("article_id")));
						synCollect.setTitle(cursor.getString(cursor.getColumnIndex("title")));
						synCollect.setAdd_or_del(cursor.getInt(cursor.getColumnIndex("add_or_del")));
						
						synCollectList.add(synCollect);
						cursor.moveToNext();
					}
				}
				if(cursor != null)
					cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
				synCollectList = null;
			}
			
			return synCollectList;
		}
		
	}
	
	/**
	 * 获取本地收藏文章的数量
	 */
	public int getLocalCollectNewsNum()
	{
		synchronized (lock) {
			int cnum = 0;
			try {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				// COUNT(1) returns exactly one row, so the loop runs once and cnum becomes that
				// count; with no rows flagged 1 the count, and the result, is 0.
				Cursor cursor = database.rawQuery("SELECT COUNT(1) FROM news_syn_collect where add_or_del = ? ",new String[]{"1"});
				cursor.moveToFirst();
	            for (int i = 0; i < cursor.getCount(); i++) {
	            	cnum = cursor.getInt(0);
	            }
				cursor.moveToNext();
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();				
			}
			
			return cnum;
		}
		
	}
	/**
	 * 判断是否已经有本地数据
	 */
	public boolean Exist(SQLiteDatabase database,String article_id)
	{
		synchronized (lock) {
			boolean isExist = false;
			try {				
				String[] wherevalue = new String[1];
				wherevalue[0] = article_id;
				Cursor cursor = database.query("news_syn_collect", new String[] { "article_id" }, "article_id = ? ", wherevalue, null, null, null, null);
				if(cursor.getCount() > 0)
				{
					isExist = true;
				}
				cursor.close();				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return isExist;
		}

	}
	
	/**
	 * 同步后，文章从未同步数据库删除
	 * @param article_id
	 */
	public void deleteById(String article_id)
	{
		synchronized (lock) {
			try {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				database.execSQL("DELETE FROM news_syn_collect WHERE article_id = ?", new Object[]{article_id});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return;
		}
		
	}
	
	/**
	 * context is not used. Once the table is dropped, later calls on this helper fail inside their
	 * try blocks and return 0, null or false, because nothing here creates the table again.
	 */
	public void drop(Context context)
	{
		synchronized (lock) {
			try {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				database.execSQL("DROP TABLE IF EXISTS news_syn_collect");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return;
		}
		
	}
	
	
}

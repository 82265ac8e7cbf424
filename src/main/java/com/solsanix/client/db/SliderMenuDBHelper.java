/*
 * Caches side-menu entries, each an id and a title, in the local SQLite table silder_menu through
 * the shared DBHelper instance. Insert upserts by menu_id after asking Exist whether the row is
 * present, and delSliderMenuById also checks Exist before deleting. Every public method runs under
 * one private lock, and the nested Exist calls re-enter that same monitor, which Java allows.
 * Failures are printed and swallowed, so callers get 0, null or false instead of an exception.
 */
package com.solsanix.client.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solsanix.client.model.SliderMenu;

import java.util.ArrayList;
import java.util.List;

public class SliderMenuDBHelper {

	/**
	 * A zero-length array used only as a monitor; it belongs to the instance, so separate
	 * SliderMenuDBHelper objects do not block one another.
	 */
	private final byte[] lock = new byte[0];

	private DBHelper dbHelper = DBHelper.getInstance();

	/**
	 * 插入或更新
	 * @param menu_id
	 * @param menu_title
	 * @return 新插入行的id，更新时为0
	 */
	public long Insert(int menu_id,String menu_title)
	{
		synchronized (lock) {
			long id = 0;

			try {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("menu_id", menu_id);
				cv.put("menu_title", menu_title);
				boolean isExist = Exist(database, menu_id);
				if (!isExist) {
					// insert returns the new row id, or -1 if SQLite rejects the row; the update
					// branch leaves id at 0.
					id = database.insert("silder_menu", null, cv);
				} else {
					database.update("silder_menu", cv, "menu_id = ?", new String[]{ String.valueOf(menu_id) });
				}			
			} catch (Exception e) {
				e.printStackTrace();
			}

			return id;
		}

	}
        
	/**
	 * 获取侧滑栏菜单
	 */
	public List<SliderMenu> getSliderMenu()
	{
		synchronized (lock) {
			List<SliderMenu> sliderMenu_List = null;
			try {
				SQLiteDatabase database = dbHelper.getReadableDatabase();
				Cursor cursor = database.query("silder_menu", new String[] { "menu_id","menu_title" },null,null,null,null,"menu_id ASC",null);
				// Callers get null, not an empty list, when the table has no rows or the query
				// throws.
				if(cursor != null && cursor.getCount() > 0)
				{
					sliderMenu_List = new ArrayList<SliderMenu>(cursor.getCount());
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						SliderMenu sm = new SliderMenu();
						sm.setId(cursor.getInt(cursor.getColumnIndex("menu_id")));
						sm.setTitle(cursor.getString(cursor.getColumnIndex("menu_title")));
						
						sliderMenu_List.add(sm);
						cursor.moveToNext();
					}
				}
				if(cursor != null)
					cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
				sliderMenu_List = null;
			}
			
			return sliderMenu_List;
		}
		
	}

	/**
	 * 判断是否已经有本地数据
	 */
	public boolean Exist(SQLiteDatabase database,int menu_id)
	{
		synchronized (lock) {
			boolean isExist = false;
			try {
				
				String[] wherevalue = new String[1];
				wherevalue[0] = String.valueOf(menu_id);
				Cursor cursor = database.query("silder_menu", new String[] { "menu_id" }, "menu_id = ? ", wherevalue, null, null, null, null);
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
	 * 删除本地缓存的侧滑栏菜单
	 */
	public void delSliderMenuById(int menu_id)
	{
		synchronized (lock) {
			try {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				boolean isExist = Exist(database, menu_id);
				if (isExist) {
					// The delete runs only after Exist finds a row, so deleting an id that is not
					// stored does nothing and reports no error.
					database.delete("silder_menu", " menu_id = ? ",
							new String[] { String.valueOf(menu_id)});
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
}

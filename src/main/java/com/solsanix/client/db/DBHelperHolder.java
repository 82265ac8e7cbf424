/*
 * Holds one DBHelper, built from the application context on class initialization.
 */
package com.solsanix.client.db;

import com.solsanix.client.app.NewsApplication;

class DBHelperHolder {
	static DBHelper helper =  new DBHelper(NewsApplication.getApp().getApplicationContext());
}

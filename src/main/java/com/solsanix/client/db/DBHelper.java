/*
 * Opens the app's SQLite database through one process-wide SQLiteOpenHelper at schema version 2.
 * On a new database file the framework calls onCreate, which runs the CREATE strings from DBData.
 * When the stored version is lower than 2 it calls onUpgrade, which applies getUpgradeSqls for
 * each intermediate version in ascending order. The single instance is built lazily on the first
 * getInstance call, using NewsApplication.sAppContext, which must already be set at that moment.
 */
package com.solsanix.client.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.util.MLog;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * 数据库版本号 修改数据库版本号，同时修改下方方法onUpgrade，增加数据库版本升级兼容
     **/
    private static final int DATABASE_VERSION = 2;
    /**
     * This is the database file name; changing it opens a new empty database and leaves the old
     * file's data unreachable through this helper.
     */
    private static final String DATABASE_NAME = "solsanix_news";

    /**
     * The constructor is package-private, so code outside this package must go through
     * getInstance.
     */
    DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    public static DBHelper getInstance() {
        return DBHelperHolder.helper;
    }

    /**
     * 初始化强引用
     **/
    private static class DBHelperHolder {

        /**
         * The JVM initializes DBHelperHolder on the first access to helper, and class
         * initialization runs once and is thread-safe. If sAppContext is still null then, the
         * initialization fails instead of producing a helper.
         */
        private static final DBHelper helper = new DBHelper(NewsApplication.sAppContext);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The CREATE statements run in this order, and an exception stops the remaining ones. It
        // is printed and rethrown, so the open fails, the creation is rolled back and the next
        // open runs onCreate again, instead of the database being marked as created.
        try {
            /****************创建数据表*********************/
            //创建文章列表表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_NEWS);
            //创建相关资讯表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_NEWS_RELATED);
            //创建文章内容表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_ARTICLE_CONTENT);
            //创建同步收藏表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_NEWS_SYN_COLLECT);
            //创建新闻栏目同步表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_NEWS_COLUMN);
            //创建栏目来源更新表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_NEWS_COLUMN_SOURCES);
            //创建滑动侧栏菜单
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_SILDER_MENU);
            //创建文章点赞表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_ARTICLELIKE);
            //创建评论点赞表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_COMMENTS);
            //创建收藏表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_COLLECT);
            //创建阅读规则表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_READRULE);
            //创建评论列表
            sqLiteDatabase.execSQL(DBData.SQL_CREATE_ARTICLE_COMMENTS);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Each pass applies the script that leads to version fromVer + 1. Going from 1 to 2 runs
        // getUpgradeSqls(2) once; a future jump from 1 to 3 would run the scripts for 2 and then
        // 3.
        for (int fromVer = oldVersion; fromVer < newVersion; fromVer++) {
            for (String sql : getUpgradeSqls(fromVer + 1)) {
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    // A failing statement is logged and skipped, and the remaining statements and
                    // versions still run. The framework then records the new version anyway, so a
                    // skipped statement is not retried later.
                    MLog.e(getClass().getSimpleName(), "catch SQLException in onUpgrade() method", e);
                }
            }
        }
    }

    /**
     * Returns the statements that move the schema from newVersion - 1 to newVersion; any version
     * without a case gets an empty list.
     */
    private List<String> getUpgradeSqls(int newVersion) {
        List<String> sqlList = new ArrayList<String>();
        switch (newVersion) {
            case 2:
                sqlList.add(DBData.SQL_ALTER_NEWS_1); //版本2，添加news_article表中editor字段
                sqlList.add(DBData.SQL_CREATE_ARTICLE_COMMENTS);//版本2，增加评论表
                break;
            default:
                break;
        }
        return sqlList;
    }

}

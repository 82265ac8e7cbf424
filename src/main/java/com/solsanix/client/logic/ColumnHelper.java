/*
 * Maintains the news column list. It seeds the local column order table with twelve default
 * columns, requests column order and column source data from the server, and edits each column's
 * comma-separated list of source ids. The callbacks for the two requests sit in static fields, so
 * only the latest caller of each is kept. A stored flag lets initColumnOrders run its inserts only
 * until they first succeed. updateSourceIdOfNewsColumn works on a database handle supplied by the
 * caller.
 */
package com.solsanix.client.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.ColumnOrderDBHelper;
import com.solsanix.client.db.ColumnSourcesDBHelper;
import com.solsanix.client.model.ColumnSources;
import com.solsanix.client.model.NewsColumn;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.encrypt.MD5Util;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ColumnHelper {

    /**
     * COLUMN_RECOMMEND_ORDER_ID is a display position, not an id. Recommend and newest use the
     * negative ids -2 and -1, apart from the category ids 1 to 10.
     */
    public static final int COLUMN_RECOMMEND_ORDER_ID = 0; //推荐排序
    public static final int COLUMN_RECOMMEND_ID = -2; //推荐ID
    public static final int COLUMN_NEW_ID = -1; //最新
    public static final int COLUMN_PHONE_ID = 1;//手机
    public static final int COLUMN_PC_ID = 2;//电脑
    public static final int COLUMN_SOFTWARE_ID = 3;//软件
    public static final int COLUMN_GAME_ID = 4;//游戏
    public static final int COLUMN_CAR_ID = 5;//汽车
    public static final int COLUMN_TECH_ID = 6;//科技
    public static final int COLUMN_IT_ID = 7;//web互联网
    public static final int COLUMN_VIDEO_ID = 8;//视频
    public static final int COLUMN_HEA_ID = 9;//健康
    public static final int COLUMN_DIGIT_ID = 10;//数码（对应10）


    /**
     * All titles are read from app resources when the class loads, so NewsApplication.sAppContext
     * must be set before first use.
     */
    private static final String recommendColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.recommend_column_title);
    private static final String newColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.new_column_title);
    private static final String phoneColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.phone_column_title);
    private static final String pcColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.pc_column_title);
    private static final String softwareColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.software_column_title);
    private static final String gameColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.game_column_title);
    private static final String carColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.car_column_title);
    private static final String techColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.tech_column_title);
    private static final String itColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.it_column_title);
    private static final String videoColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.video_column_title);
    private static final String healthColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.health_column_title);
    private static final String digitColumnTitle = NewsApplication.sAppContext.getResources().getString(R.string.digit_column_title);


    /**
     * Static and overwritten by each request, so an earlier caller's callback is dropped.
     */
    static GetColumnOrder columnOrderCallback;
    static GetColumnSources columnSourcesCallback;

    public interface GetColumnOrder {
        public void onSuccess(int statusCode, List<NewsColumn> newsColumns);

        public void onFailure(int errCode);
    }

    public interface GetColumnSources {
        public void onSuccess(int statusCode, List<ColumnSources> columnSources);

        public void onFailure(int errCode);
    }

    /*get column order list */
    public static RequestHandle getColumnOrder(Context context, GetColumnOrder callback) {
        columnOrderCallback = callback;
        RequestParams params = new RequestParams();
        // Stored titles are concatenated with no separator, so for titles A and B the hash is
        // taken of AB.
        StringBuffer columnsTiles = new StringBuffer();
        try {
            final ColumnOrderDBHelper db = new ColumnOrderDBHelper();
            List<NewsColumn> columns = db.getColumnOrderTitles();

            if (columns != null) {
                for (NewsColumn newsColumn : columns) {
                    columnsTiles.append(newsColumn.getNewsColumnTitle());
                }

            }

            if (!TextUtils.isEmpty(columnsTiles)) {
                String md5string = MD5Util.getMD5String(columnsTiles.toString());
                params.put("MD5", md5string);
                return AsyncHttpRequestClient.post("", params, new ColumnListResponseHandler());
            } else {
                // With no stored titles, onFailure(0) runs synchronously and null is returned.
                columnOrderCallback.onFailure(0);
            }

        } catch (Exception e) {
            // The exception is only printed, so no callback runs and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    //get column sources
    public static RequestHandle getColumnSources(Context context, GetColumnSources callback) {
        columnSourcesCallback = callback;
        RequestParams params = new RequestParams();

        RequestHandle requestHandle = null;
        try {

            // Sends the stored modification date of the sources along with the app version.
            params.put("date", ColumnOrderDBHelper.getColumnSourcesModifyDate());
            params.put("version", DeviceInfoUtils.getAppVersionName());
            requestHandle = AsyncHttpRequestClient.post("http://channels.newsapp.example/api/NewsChannel.ashx", params, new ColumnSourcesResponseHandler());

        } catch (Exception e) {
            e.printStackTrace();
            // A failure resets the stored date to empty, so the next request sends an empty date.
            ColumnOrderDBHelper.saveColumnSourcesModifyDate("");
        }

        return requestHandle;
    }

    /**
     * init column info
     */
    public static void initColumnOrders() {
        MLog.i(ColumnHelper.class.getSimpleName() + "::", "init columns");

        // Runs the seed only while the stored flag is false.
        if (!ColumnOrderDBHelper.getIsCreateColumnOrder()) {
            try {
                final ColumnOrderDBHelper db = new ColumnOrderDBHelper();
                // The loop runs i from 0 to 12, but only cases 0 to 11 insert, so i = 12 falls to
                // the default and adds nothing.
                for (int i = 0; i < 13; i++) {
                    switch (i) {
                        case 0:
                            // The fifth argument is the display position, so positions differ from
                            // ids. PC (id 2) is placed 7th and IT (id 7) 3rd, and the twelve
                            // columns take positions 0 to 11 once each.
                            db.Insert(new NewsColumn(COLUMN_RECOMMEND_ID, 0, recommendColumnTitle, "", COLUMN_RECOMMEND_ORDER_ID, 1, 0));
                            break;
                        case 1:
                            db.Insert(new NewsColumn(COLUMN_NEW_ID, 0, newColumnTitle, "", 1, 1, 0));
                            break;
                        case 2:
                            db.Insert(new NewsColumn(COLUMN_PHONE_ID, 0, phoneColumnTitle, "", 2, 1, 0));
                            break;

                        case 3:
                            db.Insert(new NewsColumn(COLUMN_PC_ID, 0, pcColumnTitle, "", 7, 1, 0));
                            break;
                        case 4:
                            db.Insert(new NewsColumn(COLUMN_SOFTWARE_ID, 0, softwareColumnTitle, "", 9, 1, 0));
                            break;
                        case 5:
                            db.Insert(new NewsColumn(COLUMN_GAME_ID, 0, gameColumnTitle, "", 6, 1, 0));
                            break;

                        case 6:
                            db.Insert(new NewsColumn(COLUMN_CAR_ID, 0, carColumnTitle, "", 4, 1, 0));
                            break;
                        case 7:
                            db.Insert(new NewsColumn(COLUMN_TECH_ID, 0, techColumnTitle, "", 5, 1, 0));
                            break;

                        case 8:
                            db.Insert(new NewsColumn(COLUMN_IT_ID, 0, itColumnTitle, "", 3, 1, 0));
                            break;
                        case 9:
                            db.Insert(new NewsColumn(COLUMN_VIDEO_ID, 0, videoColumnTitle, "", 8, 1, 0));
                            break;
                        case 10:
                            db.Insert(new NewsColumn(COLUMN_HEA_ID, 0, healthColumnTitle, "", 11, 1, 0));
                            break;

                        case 11:
                            db.Insert(new NewsColumn(COLUMN_DIGIT_ID, 0, digitColumnTitle, "", 10, 1, 0));
                            break;

                        default:
                            break;
                    }
                }


                // The flag is set only after all inserts have run.
                ColumnOrderDBHelper.saveIsCreateColumnOrder(true);

            } catch (Exception e) {
                // A failure clears the flag, so the next initColumnOrders call tries the seed
                // again.
                ColumnOrderDBHelper.saveIsCreateColumnOrder(false);
                MLog.i(ColumnHelper.class.getSimpleName(), "failure");
            }
        }
    }


    public static void initColumnSources(Context context) {
        MLog.i(ColumnHelper.class.getSimpleName() + " modifydate::", "start");
        // The context goes to ColumnSourcesSaveCallback, which receives the reply.
        getColumnSources(context, new ColumnSourcesSaveCallback(context));
    }

    /**
     * init column info
     */
    public static void initColumn() {
        // Seeds column orders only; sources are loaded separately through initColumnSources.
        initColumnOrders();
    }

    /*
      commonTag: 1 adds the source id, 2 removes it,
      3 clears the column's source ids, 4 rebuilds them from the default sources
  */
    public static void updateSourceIdOfNewsColumn(Context context, SQLiteDatabase db, int newsColumnId, int newsColumnSourceId, int commonTag) {

        try {
            final ColumnOrderDBHelper dbHelper = new ColumnOrderDBHelper();
            NewsColumn tempNewsColumn = dbHelper.getNewsColumnSourcesByColumnId(db, newsColumnId);

            String columnIds = "";
            // Existing ids are read only for a positive source id, so tags 3 and 4 called with 0
            // start from an empty list.
            if (tempNewsColumn != null && newsColumnSourceId > 0) {//有ID

                columnIds = tempNewsColumn.getNewsColumnSourcesId();
            }
            boolean hasContain = false;
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(columnIds)) {
                String tempSourceId = String.valueOf(newsColumnSourceId);
                // Wrapping both sides in commas matches whole ids: with 12,30 stored, id 3 is not
                // found, because ,12,30, does not contain ,3,.
                hasContain = ("," + columnIds + ",").contains("," + tempSourceId + ",");

                // sb holds the existing ids plus a trailing comma, ready for the append below.
                sb.append(columnIds).append(',');
            }
            if (commonTag == 1) {//有ID增加

                if (!hasContain) {
                    // Stored ids 12,30 and source 5 become 12,30,5; with no stored ids, sb is
                    // empty and just 5 is stored.
                    dbHelper.updateColumnSourcesId(db, newsColumnId, sb.append(newsColumnSourceId).toString());
                }


            } else if (commonTag == 2) {//删除ID

                if (hasContain) {
                    // Removes a leading id together with the comma after it, or a later id
                    // together with the comma before it. Removing 30 from 12,30,45 gives 12,45,
                    // and removing 12 gives 30,45.
                    columnIds = columnIds.replaceAll("^" + newsColumnSourceId + "(,|$)|," + newsColumnSourceId + "(?=,|$)", "");
                    dbHelper.updateColumnSourcesId(db, newsColumnId, columnIds);
                }

            } else if (commonTag == 3) {

                // Clears the list whatever ids were stored.
                dbHelper.updateColumnSourcesId(db, newsColumnId, "");

            } else if (commonTag == 4) {//修改

                // Collects the ids of this column's sources flagged default (1) and joins them
                // with commas, so ids 4 and 9 give 4,9.
                List<ColumnSources> columnSources = new ColumnSourcesDBHelper(context).getCSByColumnIdAndDefault(db, newsColumnId, 1);
                StringBuffer tempIds = new StringBuffer();
                if (columnSources != null) {
                    for (ColumnSources cs : columnSources) {
                        tempIds.append(cs.getId());
                        tempIds.append(',');
                    }
                    // Drops the trailing comma left by the loop. A null list stores an empty
                    // string instead.
                    tempIds.deleteCharAt(tempIds.length() - 1);
                }
                dbHelper.updateColumnSourcesId(db, newsColumnId, tempIds.toString());

            }
        } catch (Exception e) {

            // Errors are only printed, and the caller is not told.
            e.printStackTrace();
        }


    }


}

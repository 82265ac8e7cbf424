/*
 * Stores a fetched column sources list in the local database, opening a fresh
 * ColumnSourcesDBHelper on the given application context for each list; a null list and failures
 * are ignored.
 */
package com.solsanix.client.logic;

import android.content.Context;

import com.solsanix.client.db.ColumnSourcesDBHelper;
import com.solsanix.client.model.ColumnSources;

import java.util.List;

final class ColumnSourcesSaveCallback implements ColumnHelper.GetColumnSources {

    final Context appContext;

    ColumnSourcesSaveCallback(final Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onSuccess(int statusCode, List<ColumnSources> list) {
        if (list != null) {
            ColumnSourcesDBHelper dbHelper = new ColumnSourcesDBHelper(
                    appContext);
            dbHelper.Insert(list);
        }

    }

    @Override
    public void onFailure(int statusCode) {

    }
}

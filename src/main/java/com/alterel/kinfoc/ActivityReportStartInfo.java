/*
 * Groups an Activity, a table name, a boolean and a Bundle in public fields.
 */
package com.alterel.kinfoc;

import android.app.Activity;
import android.os.Bundle;

public class ActivityReportStartInfo {
    public Activity act = null;
    public String tableName = null;
    public boolean s = false;
    public Bundle b = null;
}

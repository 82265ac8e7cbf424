/*
 * Declares a reporter that hands one data item to a KInfocClient. It also nests that item's type,
 * which holds a kind constant (UNKNOWN unless set) and an untyped payload object.
 */
package com.alterel.kinfoc;

public interface IRData {
    void reportData(KInfocClient client, InfocDataItemBase dataItem);

public class InfocDataItemBase
{
    public static final int INFOC_DATA_ITEM_TYPE_UNKNOWN = 0;
    public static final int INFOC_DATA_ITEM_TYPE_NORMAL = 1;
    public static final int INFOC_DATA_ITEM_TYPE_ACTIVITY = 2;
    public static final int INFOC_DATA_ITEM_TYPE_SERVICE = 3;
    public static final int INFOC_DATA_ITEM_TYPE_URGENT = 4;

    public int itemType = INFOC_DATA_ITEM_TYPE_UNKNOWN;
    public Object dataItemObj = null;
}
}

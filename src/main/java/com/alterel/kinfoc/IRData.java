package com.alterel.kinfoc;

public interface IRData {
    /**
     * Implementations receive the client together with one item to report.
     */
    void reportData(KInfocClient client, IRData$InfocDataItemBase dataItem);
}

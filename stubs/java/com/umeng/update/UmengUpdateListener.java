package com.umeng.update;

/**
 * Stand-in for Umeng's update SDK (not served by any registry): the listener an update check
 * answers. Status 0 = an update, 1 = none, 2 = not on WiFi, 3 = time out.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}

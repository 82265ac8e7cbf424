/*
 * Handles the outcome of an app update check for the settings fragment. It uses the fragment's
 * activity as the context for either the update dialog or a short toast.
 */
package com.solsanix.client.ui.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AppUpdateListener implements UmengUpdateListener {

    final FragmentSetting setting;

    AppUpdateListener(FragmentSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Status 0 opens the agent's own dialog with the returned response, while 1 and 3 only
        // toast. Any other status, such as 2, gives the user no feedback.
        switch (updateStatus) {
        case 0: // has update
            UmengUpdateAgent.showUpdateDialog(setting.activity, updateInfo);
            break;
        case 1: // has no update
            Toast.makeText(setting.activity, "没有更新", Toast.LENGTH_SHORT).show();
            break;
        case 3: // time out
            Toast.makeText(setting.activity, "超时", Toast.LENGTH_SHORT).show();
            break;
        }
    }

}

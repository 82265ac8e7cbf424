/*
 * Turns developer replies from a feedback conversation sync into a system notification that opens
 * ActivityFeedback; sent user replies are ignored.
 */
package com.solsanix.client.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.solsanix.client.R;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

final class FeedbackSyncListener implements Conversation.SyncListener {
    final Context context;

    FeedbackSyncListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onSendUserReply(List<Reply> list) {
    }

    @Override
    public void onReceiveDevReply(List<DevReply> list) {
        // A null or empty reply list posts nothing.
        if (list != null && list.size() > 0) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
            // refreshes its extras, and auto-cancel removes the notification once it is tapped.
            mBuilder.setSmallIcon(R.drawable.icon)
                    .setTicker(context.getText(R.string.feedback_notify_ticker_text))
                    .setContentTitle(context.getString(R.string.feedback_hint))
                    .setContentText(context.getText(R.string.feedback_notify_text))
                    .setContentIntent(PendingIntent.getActivity(context, 1, new Intent(
                            context,
                            ActivityFeedback.class), PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // With the fixed id 1425, each new reply notification replaces the previous one
            // instead of stacking.
            mNotificationManager.notify(1425, mBuilder.build());
        }
    }
}

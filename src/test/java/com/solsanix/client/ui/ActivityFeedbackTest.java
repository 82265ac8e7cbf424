/*
 * Drives the feedback screen under Robolectric against a stub server store. It checks three
 * things: a typed message is trimmed, shown on the user's side of the reply list and stored on the
 * server; a blank message is dropped; and a developer reply picked up by checkFeedback posts a
 * notification whose intent reopens the screen showing that reply. setUp takes a fresh store from
 * TestSupport.server() and the application for each test. Assertions run only after start() has
 * seen the loading view become GONE.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.umeng.fb.FeedbackAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedbackTest {

    /**
     * Stub server the screen talks to during the test; assertions read stored feedback and add
     * developer replies through it.
     */
    private Store server;
    private Application app;

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the screen with the given Intent and waits for its first sync. */
    private ActivityFeedback start(Intent intent) throws Exception {
        final ActivityFeedback activity = Robolectric.buildActivity(ActivityFeedback.class, intent).setup().get();
        // Polls the condition until it holds, so the list is asserted only after the first sync
        // has hidden the loading view.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.ll_loading).getVisibility() == View.GONE;
            }
        });
        return activity;
    }

    private String conversationId() {
        // The returned conversation is ignored; the call is made before the preference read so
        // that the default conversation, and the id stored under conversation_id, exists.
        new FeedbackAgent(app).getDefaultConversation();
        return app.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE).getString("conversation_id", null);
    }

    /** Row i of the list (0 is the header), as the adapter draws it. */
    private View row(ActivityFeedback activity, int i) {
        ListView list = (ListView) activity.findViewById(R.id.lv_reply);
        // Passing a null convertView makes the adapter build and bind a fresh row, so the test
        // sees its binding even for rows not yet laid out on screen.
        return list.getAdapter().getView(i, null, list);
    }

    private void send(ActivityFeedback activity, String text) {
        ((TextView) activity.findViewById(R.id.et_input)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void aSentMessageShowsOnTheUserSideAndReachesTheServer() throws Exception {
        final ActivityFeedback activity = start(new Intent(app, ActivityFeedback.class));
        // The leading and trailing spaces test trimming: both the server copy and the drawn row
        // are expected without them.
        send(activity, " 字体太小了 ");
        final String id = conversationId();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are polled together because the server store and the adapter are
                // updated separately; a count of 2 is the header plus the sent message.
                return server.feedback(id).size() == 1 && activity.replyListView.getAdapter().getCount() == 2;
            }
        });
        assertEquals("字体太小了", server.feedback(id).get(0).get("text"));
        // Sending is also expected to clear the input box.
        assertEquals("", ((TextView) activity.findViewById(R.id.et_input)).getText().toString());
        assertEquals(ActivityFeedback.FeedbackAdapter.VIEW_TYPE_RIGHT_TEXT,
                activity.replyListView.getAdapter().getItemViewType(1));
        assertEquals("字体太小了", ((TextView) row(activity, 1).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ActivityFeedback activity = start(new Intent(app, ActivityFeedback.class));
        send(activity, "   ");
        // One row means only the header: the blank text never reached the list.
        assertEquals(1, activity.replyListView.getAdapter().getCount());
        assertTrue(new FeedbackAgent(app).getDefaultConversation().getReplyList().isEmpty());
        // Neither the local conversation nor the server received a reply for the blank text.
        assertTrue(server.feedback(conversationId()).isEmpty());
    }

    @Test
    public void aDeveloperReplyRaisesTheNotificationThatOpensTheScreen() throws Exception {
        // The reply is added on the server before any screen exists, so checkFeedback is the only
        // path by which it can reach the user.
        server.addDevReply(conversationId(), "下个版本会调大字号");
        ActivityFeedback.checkFeedback(app);
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(manager).getAllNotifications().size() == 1;
            }
        });
        // The notification is looked up by id 1425, the id the screen is expected to post it
        // under.
        Notification notification = shadowOf(manager).getNotification(1425);
        // getSavedIntent returns the Intent wrapped in the notification's PendingIntent, the one a
        // tap would launch.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityFeedback.class.getName(), opened.getComponent().getClassName());

        ActivityFeedback activity = start(opened);
        // Header plus the single developer reply fetched on this start.
        assertEquals(2, activity.replyListView.getAdapter().getCount());
        assertEquals(ActivityFeedback.FeedbackAdapter.VIEW_TYPE_LEFT_TEXT,
                activity.replyListView.getAdapter().getItemViewType(1));
        View row = row(activity, 1);
        assertEquals("下个版本会调大字号", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Only that a date line is filled is checked, not its format.
        assertTrue(((TextView) row.findViewById(R.id.tv_datetime)).getText().length() > 0);
    }
}

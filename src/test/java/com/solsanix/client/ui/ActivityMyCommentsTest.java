/*
 * Robolectric tests for the screen that lists the logged-in user's own comments and the replies to
 * them, run against the server store and its loaded data. The screen keeps one FragmentMyComments
 * per mode, each found by its mode argument, and each page is a ListView whose last row is a
 * footer rather than a comment. The helpers read a page's comment texts, wait for a row count and
 * open the reply box from a row; the tests log users in, post through TestSupport and compare the
 * pages with the store. They cover both pages' contents, sending a reply, refused short input,
 * loading older pages and the unread reply count.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.logic.CommentsHelper;
import com.solsanix.client.logic.MyCommentsHelper;
import com.solsanix.client.model.DetailComments;
import com.solsanix.client.model.PagerMyComments;
import com.solsanix.client.ui.fragment.FragmentMyComments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.Store;

/**
 * data.json: zhangsan (10001) wrote comment 1 on article 1001; lilei (10002) replied to it with comment 3.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyCommentsTest {

    /**
     * Store shared with the app, read back to check what a reply sent and how many replies are
     * unread.
     */
    private Store server;

    @Before
    public void setUp() {
        // The database is cleared after fetching the store, so no login or cached page carries
        // over between tests.
        server = TestSupport.server();
        TestSupport.clearDatabase();
    }


    /** Opens the screen as the drawer does (logged in, no extras). */
    private ActivityMyComments start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMyComments.class);
        return Robolectric.buildActivity(ActivityMyComments.class, intent).setup().get();
    }

    private ListView list(ActivityMyComments activity, int mode) {
        // Fragments are matched by their mode argument rather than their position; an
        // AssertionError is thrown if the page has not been created yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentMyComments && f.getArguments().getInt("mode") == mode)
                return (ListView) f.getView().findViewById(R.id.my_comments_list);
        throw new AssertionError("no page " + mode);
    }

    /** The comments a page lists (the footer is the list's last row). */
    private List<String> rows(ActivityMyComments activity, int mode) {
        ListAdapter adapter = list(activity, mode).getAdapter();
        List<String> l = new ArrayList<String>();
        // The last adapter row is the footer, so the loop stops one short of getCount.
        for (int i = 0; i < adapter.getCount() - 1; i++)
            l.add(((DetailComments) adapter.getItem(i)).data);
        return l;
    }

    private void waitForRows(final ActivityMyComments activity, final int mode, final int n) throws Exception {
        // Pages fill asynchronously, so the count is polled rather than read once.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(activity, mode).size() == n;
            }
        });
    }

    /** Taps the tab, then the reply on the row at that position of the page. */
    private void reply(ActivityMyComments activity, int mode, int position) {
        // The tab strip's container holds one view per tab, and the mode value is used as the
        // tab's position.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ptab_my_comments)).getChildAt(0);
        tabs.getChildAt(mode).performClick();
        ListView list = list(activity, mode);
        // getView builds a fresh row, whose reply button carries the listener bound for that
        // position, so clicking it acts on that row's comment.
        list.getAdapter().getView(position, null, list).findViewById(R.id.my_comments_item_reply).performClick();
    }

    @Test
    public void bothTabsListTheUsersCommentsAndTheRepliesToThem() throws Exception {
        // User 10001 comments on article 1002, then user 10002 replies to the first stored comment
        // of 1002 and posts a comment of their own. Back as 10001, the post page holds the new
        // comment and the loaded one, and the reply page the new reply and comment 3; the other
        // user's own comment shows on neither.
        TestSupport.login("zhangsan", "abc123", 10001);
        TestSupport.postComment(1002, 0, "系统更新已经装好了");
        TestSupport.login("李雷", "lilei2015", 10002);
        TestSupport.postComment(1002, server.comments(1002).get(0).comtid, "装好以后耗电如何");
        TestSupport.postComment(1002, 0, "别人的评论不算");
        TestSupport.login("zhangsan", "abc123", 10001);
        ActivityMyComments activity = start();
        waitForRows(activity, PagerMyComments.MY_COMMENTS_MODE_POST, 2);
        waitForRows(activity, PagerMyComments.MY_COMMENTS_MODE_REPLY, 2);
        assertEquals(Arrays.asList("系统更新已经装好了", "预约了，希望能抢到"), rows(activity, PagerMyComments.MY_COMMENTS_MODE_POST));
        assertEquals(Arrays.asList("装好以后耗电如何", "同求，祝好运"), rows(activity, PagerMyComments.MY_COMMENTS_MODE_REPLY));
    }

    @Test
    public void aReplyFromHereReachesTheServerWithTheArticleAndTarget() throws Exception {
        TestSupport.login("zhangsan", "abc123", 10001);
        final ActivityMyComments activity = start();
        waitForRows(activity, PagerMyComments.MY_COMMENTS_MODE_REPLY, 1);
        // The reply page's first row is comment 3, written by user 10002, so the reply goes to
        // that comment.
        reply(activity, PagerMyComments.MY_COMMENTS_MODE_REPLY, 0);
        View input = activity.findViewById(R.id.my_comments_input_layout);
        EditText edit = (EditText) activity.findViewById(R.id.my_comments_edit);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertTrue(edit.hasFocus());
        edit.setText("谢谢，一起等开售");
        activity.findViewById(R.id.my_comments_send).performClick();
        // A successful send adds the reply to the user's own posts, so the post page growing to
        // two rows marks completion.
        waitForRows(activity, PagerMyComments.MY_COMMENTS_MODE_POST, 2);
        Store.Comment sent = server.comments(1001).get(0);
        assertEquals("谢谢，一起等开售", sent.data);
        // The reply is stored on article 1001 by user 10001 with rid 3, the comment it answers.
        assertEquals(3, sent.rid);
        assertEquals(10001, sent.userid);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, input.getVisibility());
        // After sending, the input closes and the pager returns to page 0, whose first row is the
        // new reply.
        assertEquals(0, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_my_comments)).getCurrentItem());
        assertEquals("谢谢，一起等开售", rows(activity, PagerMyComments.MY_COMMENTS_MODE_POST).get(0));
        // The reply counts as one unread reply for user 10002.
        assertEquals(1, server.unreadReplies("10002"));
    }

    @Test
    public void anEmptyOrTooShortReplyIsRefusedAndBackDropsTheReply() throws Exception {
        TestSupport.login("zhangsan", "abc123", 10001);
        ActivityMyComments activity = start();
        waitForRows(activity, PagerMyComments.MY_COMMENTS_MODE_POST, 1);
        reply(activity, PagerMyComments.MY_COMMENTS_MODE_POST, 0);
        // An empty box is refused with the cannot-be-empty toast, and a two-character text with
        // the too-little-information toast.
        activity.findViewById(R.id.my_comments_send).performClick();
        assertEquals(activity.getString(R.string.activity_comments_comment_content_can_not_be_null), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.my_comments_edit)).setText("好的");
        activity.findViewById(R.id.my_comments_send).performClick();
        assertEquals(activity.getString(R.string.activity_comments_comment_content_has_too_little_information), ShadowToast.getTextOfLatestToast());
        // Waiting and idling the main looper gives any request a chance to finish, so the
        // unchanged count of three comments on 1001 shows nothing was sent.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.comments(1001).size());
        // With the reply box open, Back closes the box instead of finishing the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.my_comments_input_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void olderPagesFollowAtTheListsEnd() throws Exception {
        TestSupport.login("zhangsan", "abc123", 10001);
        // Eleven more comments on article 1003 make twelve of the user's own with the loaded one.
        for (int i = 1; i <= 11; i++)
            TestSupport.postComment(1003, 0, "第" + i + "条快充评论");
        ActivityMyComments activity = start();
        ListView list = list(activity, PagerMyComments.MY_COMMENTS_MODE_POST);
        // A page holds 10 comments; selecting row 9, the last one, makes the list load the next
        // page, which brings the remaining two.
        waitForRows(activity, PagerMyComments.MY_COMMENTS_MODE_POST, 10);
        list.setSelection(9);
        waitForRows(activity, PagerMyComments.MY_COMMENTS_MODE_POST, 12);
        List<String> rows = rows(activity, PagerMyComments.MY_COMMENTS_MODE_POST);
        // Pages are newest first: the eleventh new comment leads, the first is at index 10 and the
        // loaded comment comes last.
        assertEquals("第11条快充评论", rows.get(0));
        assertEquals("第1条快充评论", rows.get(10));
        assertEquals("预约了，希望能抢到", rows.get(11));
        // The footer sits at position 12, right after the twelve comments, and shows the no-more
        // text.
        View footer = list.getAdapter().getView(12, null, list);
        assertEquals(activity.getString(R.string.no_more), ((TextView) footer).getText().toString());
    }

    @Test
    public void theReplyCountIsReadAndReset() throws Exception {
        TestSupport.login("李雷", "lilei2015", 10002);
        TestSupport.postComment(1001, 1, "抢到了吗");
        TestSupport.postComment(1001, 1, "我没抢到");
        TestSupport.login("zhangsan", "abc123", 10001);
        // Setting the count to -1 first keeps the wait from passing on a value left over from an
        // earlier test.
        NewsApplication.mReplyMyCommentsNum = -1;
        // Two replies by user 10002 to comment 1 give user 10001 an unread count of 2, written
        // into the application's static field.
        new MyCommentsHelper().getReplyMyCommentsNum();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NewsApplication.mReplyMyCommentsNum == 2;
            }
        });
        final boolean[] reset = new boolean[1];
        new MyCommentsHelper().resetCommentsReplyNums(new MyCommentsHelper.GetMyComments() {
            public void onFailure(int statusCode) {
            }

            public void onSuccess(int statusCode, String content) {
                // The reset counts as done only for status 200; a failure leaves the flag false
                // and the wait would not pass.
                reset[0] = statusCode == 200;
            }
        });
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reset[0];
            }
        });
        assertEquals(0, server.unreadReplies("10001"));
        // Fetching again after the reset reads 0 from the server, so the field returns to 0.
        new MyCommentsHelper().getReplyMyCommentsNum();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NewsApplication.mReplyMyCommentsNum == 0;
            }
        });
    }
}

/*
 * Checks the notice list and detail, tab four's my-info and message-centre pages, and what a
 * visitor is refused. Each test saves a uid and utype through PreferencesUtils before launching,
 * so the main screen starts already signed in, or as a visitor when uid is null. The list helpers
 * wait until a list has laid-out rows and then read row views by id. Read state is checked by the
 * visibility of each row's isyd marker, both after returning from a detail screen and after
 * tapping a message.
 */
package com.velroto.ihd.iccnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velroto.ihd.iccnu.activity.A1_Huiyidetail_activity;
import com.velroto.ihd.iccnu.activity.E10_SigninActivity;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Notices (tab one, menu row 通知, A1_Huiyidetail_activity) and tab four: my info and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    /** Signs in the way LoginModel stores it (uid may be null for a visitor) and launches the app. */
    private static ActivityController<MainActivity> launch(String uid, String utype) {
        Context app = RuntimeEnvironment.getApplication();
        // A null uid writes nothing, leaving a visitor; tests pass utype "2" with the staff
        // accounts and "1" with the others.
        if (uid != null) {
            PreferencesUtils.putString(app, "uid", uid);
            PreferencesUtils.putString(app, "utype", utype);
        }
        return Backend.launchMain();
    }

    private static ListView listWithRows(MainActivity main, int id) throws InterruptedException {
        // Waits until the list exists and has laid-out child rows, since both appear only after
        // the tab's fragment has loaded.
        Backend.await(() -> {
            ListView l = (ListView) main.findViewById(id);
            return l != null && l.getChildCount() > 0;
        });
        // Looks the list up again, because the one found inside the lambda is not kept.
        return (ListView) main.findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, String title) {
        // Searches only laid-out children, so the row must be on screen; no match fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.huiyititle).equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void noticeListOpensANoticeAndShowsItReadOnReturn() throws Exception {
        ActivityController<MainActivity> c = launch("2025212003", "1");
        MainActivity main = c.get();
        main.findViewById(R.id.toolbar_tabone).performClick();
        ListView list = listWithRows(main, R.id.huiyi_list);
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_tabonebg).getVisibility());
        View unread = null;
        // Stops at the first row whose unread marker is visible.
        for (int i = 0; i < list.getChildCount() && unread == null; i++) {
            if (list.getChildAt(i).findViewById(R.id.isyd).getVisibility() == View.VISIBLE) {
                unread = list.getChildAt(i);
            }
        }
        assertNotNull("an unread notice with its marker", unread);
        // The title is kept to find the same row again after returning.
        String title = text(unread, R.id.huiyititle);

        // Tapping the row's bg view starts the notice detail screen.
        unread.findViewById(R.id.bg).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(A1_Huiyidetail_activity.class.getName(), open.getComponent().getClassName());
        // Pausing and stopping the main screen puts it behind the detail screen, so restart and
        // resume later take the path back to the front.
        c.pause().stop();
        A1_Huiyidetail_activity detail = Robolectric.buildActivity(A1_Huiyidetail_activity.class, open).setup().get();
        View page = detail.getWindow().getDecorView();
        Backend.await(() -> Backend.pages(page).contains("<h1>" + title + "</h1>"));
        // The detail page must show the row's department and time as two spans, in that order.
        assertTrue(Backend.pages(page).contains("<span>" + text(unread, R.id.bumen) + "</span><span>"
                + text(unread, R.id.shijian) + "</span>"));
        // (?s) lets the dots cross line breaks; the content paragraph must hold at least one
        // character.
        assertTrue(Backend.pages(page).matches("(?s).*<div class=\"content\"><p>.+</p></div>.*"));

        // The back button finishes the detail screen.
        detail.findViewById(R.id.topview_back).performClick();
        assertTrue(detail.isFinishing());
        c.restart().resume();
        // Once back at the front, the opened notice's unread marker must be gone.
        Backend.await(() -> row(list, title).findViewById(R.id.isyd).getVisibility() == View.GONE);
    }

    @Test
    public void noticesAndMyInfoNeedASignedInUser() throws Exception {
        MainActivity visitor = launch(null, null).get();
        // Both tab one and tab four need a signed-in user.
        for (int tab : new int[] {R.id.toolbar_tabone, R.id.toolbar_tabfour}) {
            // Clearing toasts first means a toast from the previous tab cannot pass the check.
            ShadowToast.reset();
            visitor.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(E10_SigninActivity.class.getName(),
                    shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
            // The selected tab stays on tab three, the one shown at launch.
            assertEquals(View.VISIBLE, visitor.findViewById(R.id.toolbar_tabthreebg).getVisibility());
        }
        // Neither tab's list was ever created for the visitor.
        assertNull(visitor.findViewById(R.id.huiyi_list));
        assertNull(visitor.findViewById(R.id.myinfo_list));

        // staff reach the notices through the menu row 通知
        MainActivity staff = launch("200315", "2").get();
        staff.findViewById(R.id.index_top_menu).performClick();
        ListView menu = (ListView) staff.findViewById(R.id.menulist);
        // A staff user has a fifth menu row, 通知, at index 4.
        assertEquals("通知", menu.getAdapter().getItem(4));
        // A null row view is enough, since the position selects the row.
        menu.performItemClick(null, 4, 4);
        listWithRows(staff, R.id.huiyi_list);
        assertEquals(View.VISIBLE, staff.findViewById(R.id.toolbar_tabonebg).getVisibility());
    }

    @Test
    public void myInfoShowsTheUserAndTheTabTitlesSwitchPages() throws Exception {
        MainActivity main = launch("200315", "2").get();
        main.findViewById(R.id.toolbar_tabfour).performClick();
        ListView info = listWithRows(main, R.id.myinfo_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < info.getAdapter().getCount(); i++) {
            // Each adapter item is a label and value line, joined here with line breaks.
            rows.append(info.getAdapter().getItem(i)).append('\n');
        }
        // The message shows the whole row text when the check fails.
        assertTrue(rows.toString(), rows.toString().startsWith("账号：200315\n姓名：王海燕\n性别：女\n"));
        assertTrue(rows.toString().contains("部门：计算机学院学生工作办公室\n"));
        // Staff rows leave out fields staff do not have, such as 年级.
        assertFalse("no rows for fields staff do not have", rows.toString().contains("年级"));

        // Page 0 of this pager is my info and page 1 the message centre; the two title views
        // switch between them.
        ViewPager pager = (ViewPager) main.findViewById(R.id.index_viewPager);
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.msgCenter_Tv).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.personInfo_Tv).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void readingAMessageReachesTheBackendAndTheBadge() throws Exception {
        MainActivity main = launch("2025212001", "1").get();
        main.findViewById(R.id.toolbar_tabfour).performClick();
        // Waits for tab four's views to exist before tapping the message-centre title.
        Backend.await(() -> main.findViewById(R.id.msgCenter_Tv) != null);
        main.findViewById(R.id.msgCenter_Tv).performClick();
        ListView list = listWithRows(main, R.id.msgcenter_list);
        // Counts the rows with a visible unread dot and keeps the last one to read.
        int unread = 0;
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.isyd).getVisibility() == View.VISIBLE) {
                unread++;
                row = list.getChildAt(i);
            }
        }
        assertNotNull("an unread message with its dot", row);
        TextView badge = (TextView) main.findViewById(R.id.msg_num);
        // An effectively final copy so the lambdas below can use it.
        int count = unread;
        Backend.await(() -> badge.isShown() && badge.getText().toString().equals("" + count));
        // The title is checked whole, to show a short message is not cut.
        assertEquals("a short message keeps all its text", "明天停水……", text(row, R.id.huiyititle));
        // The message body stays hidden until its row is tapped.
        assertEquals(View.GONE, row.findViewById(R.id.msg).getVisibility());

        // Another effectively final copy, for the lambdas.
        View r = row;
        // Tapping shows the body and clears the row's unread dot.
        r.findViewById(R.id.bg).performClick();
        Backend.await(() -> r.findViewById(R.id.msg).isShown());
        assertEquals(View.GONE, r.findViewById(R.id.isyd).getVisibility());
        // the count comes back from the stand-in's msgcenter reply after msgread
        Backend.await(() -> count == 1 ? !badge.isShown() : badge.getText().toString().equals("" + (count - 1)));
        // The same number is saved under msgNumber, with -1 meaning nothing was saved.
        assertEquals(count - 1, PreferencesUtils.getInt(main, "msgNumber", -1));

        // A second tap folds the body away again.
        r.findViewById(R.id.bg).performClick();
        Backend.await(() -> r.findViewById(R.id.msg).getVisibility() == View.GONE);
    }
}

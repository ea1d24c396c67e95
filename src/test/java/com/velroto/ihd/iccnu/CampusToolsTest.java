/*
 * Drives the campus tool screens in Robolectric against a local backend process that Backend.start
 * launches only when nothing answers on port 80. Each test reaches its screen as a user does.
 * fromMenu clicks the top menu button, taps a side-menu row, checks which activity the click
 * started and builds it from the same intent. Replies arrive on the main looper, so checks on list
 * rows or WebView html run inside Backend.await, which idles the looper until they hold. Only the
 * timetable test signs in.
 */
package com.velroto.ihd.iccnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velroto.ihd.iccnu.activity.E10_SigninActivity;
import com.velroto.ihd.iccnu.activity.E3_KebiaoActivity;
import com.velroto.ihd.iccnu.activity.E4_XiaoliActivity;
import com.velroto.ihd.iccnu.activity.E6_HuangyeActivity;
import com.velroto.ihd.iccnu.activity.E6_HuangyeDetaiActivity;
import com.velroto.ihd.iccnu.activity.E6_HuangyeDetailActivity;
import com.velroto.ihd.iccnu.activity.E7_KongjiaoshiActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CampusToolsTest {

    @Before
    public void startBackend() throws Exception {
        // Runs before each test; when the server from an earlier test still answers, it returns at
        // once.
        Backend.start();
    }

    /** Opens MainActivity's side menu, taps the row and starts the screen it asks for. */
    private static <T extends Activity> T fromMenu(int row, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.index_top_menu).performClick();
        // row is the list position; the tests use 1 for E4_XiaoliActivity, 2 for
        // E6_HuangyeActivity, 3 for E7_KongjiaoshiActivity and 5 for E3_KebiaoActivity.
        shadowOf((ListView) main.findViewById(R.id.menulist)).performItemClick(row);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from the started intent so any extras the menu put in reach the screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static WebView web(Activity a, int id) {
        return (WebView) a.findViewById(id);
    }

    private static String page(WebView w) {
        // An empty string before any html is loaded keeps contains checks false instead of
        // throwing.
        return shadowOf(w).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    // 计科2401's first course (name|time|room|teacher) by Calendar.DAY_OF_WEEK (SUNDAY = 1); none at weekends.
    private static final String[] FIRST = {null, null, "操作系统|第1-2节 08:00-09:40|7201|刘志强",
            "编译原理|第3-4节 10:00-11:40|7203|张文博", "操作系统|第1-2节 08:00-09:40|7201|刘志强",
            "计算机网络|第3-4节 10:00-11:40|7302|陈立新", "编译原理|第1-2节 08:00-09:40|7203|张文博", null};

    @Test
    public void timetableShowsTheDayAndTheNextDay() throws Exception {
        // Signs in with a student number and password; a successful login finishes the activity,
        // which is what the await waits for.
        E10_SigninActivity signin = Robolectric.buildActivity(E10_SigninActivity.class).setup().get();
        ((EditText) signin.findViewById(R.id.regis_name)).setText("2024211001");
        ((EditText) signin.findViewById(R.id.mima)).setText("123456");
        signin.findViewById(R.id.tv01).performClick();
        Backend.await(signin::isFinishing);

        E3_KebiaoActivity kb = fromMenu(5, E3_KebiaoActivity.class);
        TextView day = kb.findViewById(R.id.showDay);
        ListView list = kb.findViewById(R.id.listview);
        assertEquals("我的课表", ((TextView) kb.findViewById(R.id.topview_title)).getText().toString());
        Calendar c = Calendar.getInstance();
        // The date label is set at once, before any reply.
        assertEquals(label(c), day.getText().toString());
        // step on (each reply in) to a Monday..Thursday, so that day and the next both have courses
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Example: started on a Saturday (7), two clicks pass Sunday (1) to Monday (2). Stopping
        // by Thursday keeps the next day a weekday too, so the later checks have courses on both
        // days.
        while (c.get(Calendar.DAY_OF_WEEK) < Calendar.MONDAY || c.get(Calendar.DAY_OF_WEEK) > Calendar.THURSDAY) {
            kb.findViewById(R.id.afterDay).performClick();
            c.add(Calendar.DATE, 1);
            Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        String first = FIRST[c.get(Calendar.DAY_OF_WEEK)];
        // Waits on the text of the first row; row returns null until a row is laid out, so the
        // check stays false until then.
        Backend.await(() -> first.equals(row(list, 0)));
        assertEquals(label(c), day.getText().toString());
        assertEquals(2, list.getChildCount());

        kb.findViewById(R.id.afterDay).performClick();
        c.add(Calendar.DATE, 1);
        // The label moves with the click, before the new rows arrive.
        assertEquals(label(c), day.getText().toString());
        String next = FIRST[c.get(Calendar.DAY_OF_WEEK)];
        Backend.await(() -> next.equals(row(list, 0)));

        // Back one day: the label at once and, after the reply, the first row return to the
        // starting day.
        kb.findViewById(R.id.beforeDay).performClick();
        c.add(Calendar.DATE, -1);
        assertEquals(label(c), day.getText().toString());
        Backend.await(() -> first.equals(row(list, 0)));

        // on to Saturday: no courses, so the list is empty
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            // Each step waits for the wait dialog to close, that is for that day's reply.
            kb.findViewById(R.id.afterDay).performClick();
            c.add(Calendar.DATE, 1);
            Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // Saturday has no entry in FIRST; the adapter holds no rows at all.
        assertEquals(0, list.getAdapter().getCount());
    }

    private static String label(Calendar c) {
        // MONTH is zero-based, so 5 March (MONTH 2) reads 3月5日.
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DATE) + "日";
    }

    private static String row(ListView list, int i) {
        View v = list.getChildAt(i);
        if (v == null) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.course_name, R.id.course_time, R.id.course_address, R.id.course_teacher}) {
            // Joins name, time, room and teacher with "|" in FIRST's layout, e.g. 操作系统|第1-2节
            // 08:00-09:40|7201|刘志强.
            s.append(s.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
        }
        return s.toString();
    }

    @Test
    public void calendarLoadsTheXiaoliPage() {
        E4_XiaoliActivity xl = fromMenu(1, E4_XiaoliActivity.class);
        assertEquals("校历", ((TextView) xl.findViewById(R.id.topview_title)).getText().toString());
        // No backend wait: only the address loaded into the WebView is checked.
        assertEquals("http://app.example/jiekou.php?m=Home&c=Xiaoli&a=index",
                shadowOf(web(xl, R.id.xiaoli)).getLastLoadedUrl());
    }

    @Test
    public void freeRoomsForTwoWeekdays() throws Exception {
        E7_KongjiaoshiActivity kj = fromMenu(3, E7_KongjiaoshiActivity.class);
        View root = kj.getWindow().getDecorView();
        WebView w = ((ListView) kj.findViewById(R.id.kongjiaoshi)).findViewById(R.id.zhengshu_cell);
        String monday = "7202、7203、7301、7302、7303、7304", wednesday = "7202、7203、7204、7301、7302、7304";
        Backend.await(() -> page(w).contains(monday));
        // The screen first shows the rooms in the monday list, for the 第1-2节 slot, and not the
        // Wednesday ones.
        assertTrue(page(w).contains("第1-2节") && !page(w).contains(wednesday));

        // the weekday menu is behind the content: a swipe over the content shows it
        View tab3 = kj.findViewById(R.id.tab03);
        assertFalse(tab3.isShown());
        shadowOf(Looper.getMainLooper()).idle();
        swipe(root, 20, root.getWidth() - 20);
        assertTrue(tab3.isShown());
        tab3.performClick();
        Backend.await(() -> page(w).contains(wednesday));
        assertFalse(page(w).contains(monday));
        // The chosen tab gets a solid 0xFF4EC6DE background; tab01 loses its colour.
        assertEquals(0xFF4EC6DE, ((ColorDrawable) tab3.getBackground()).getColor());
        assertFalse(kj.findViewById(R.id.tab01).getBackground() instanceof ColorDrawable);

        // refresh (the list's top row) fetches the chosen day again, and the row reads 刷新 once more
        w.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        ViewGroup refresh = (ViewGroup) ((ListView) kj.findViewById(R.id.kongjiaoshi)).getChildAt(0);
        refresh.performClick();
        // The page was cleared just before, so the Wednesday rooms showing again proves a new
        // fetch for the chosen day.
        Backend.await(() -> page(w).contains(wednesday));
        assertEquals("刷新", ((TextView) refresh.getChildAt(0)).getText().toString());
    }

    private static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void yellowPagesCategorySearchAndLink() throws Exception {
        E6_HuangyeActivity hy = fromMenu(2, E6_HuangyeActivity.class);
        ViewPager banner = hy.findViewById(R.id.banner_viewpager);
        // Four banner pages; the await then waits for the first one's image to load.
        assertEquals(4, banner.getAdapter().getCount());
        Backend.await(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);

        hy.findViewById(R.id.fudaoyuan).performClick();
        Intent cat = shadowOf(hy).getNextStartedActivity();
        // The button's category goes to the list screen as extra leixing, 6 here.
        assertEquals(6, cat.getIntExtra("leixing", -1));
        E6_HuangyeDetaiActivity list = Robolectric.buildActivity(E6_HuangyeDetaiActivity.class, cat).setup().get();
        WebView w = web(list, R.id.xiaoli);
        Backend.await(() -> page(w).contains("王海燕（计算机学院）"));
        // The list holds that category's entries and leaves out 李建国.
        assertTrue(page(w).contains("赵丽华（文学院）") && !page(w).contains("李建国"));

        // the search box: huangye.sousuo(keyword, category)
        ((E6_HuangyeDetaiActivity.jsInterface) shadowOf(w).getJavascriptInterface("huangye")).sousuo("赵丽华", "班主任");
        // The search opens an E6_HuangyeDetailActivity with the results.
        WebView found = detail(list);
        Backend.await(() -> page(found).contains("赵丽华（汉语2401）"));
        assertFalse(page(found).contains("李建国"));

        // an entry's link opens that entry; other links open nothing
        WebViewClient client = shadowOf(w).getWebViewClient();
        // (?s) lets the match span lines; the lazy .*? stops at the first href, whose value
        // replaces the whole page.
        String href = page(w).replaceFirst("(?s).*?href=\"([^\"]*)\".*", "$1");
        // A link that is not an entry is still consumed (true) but starts no screen.
        assertTrue(client.shouldOverrideUrlLoading(w, "file:///android_asset/x.html"));
        assertNull(shadowOf(list).getNextStartedActivity());
        // An entry link opens the detail screen with only that entry.
        assertTrue(client.shouldOverrideUrlLoading(w, href));
        WebView one = detail(list);
        Backend.await(() -> page(one).contains("王海燕（计算机学院）"));
        assertFalse(page(one).contains("赵丽华"));
    }

    private static WebView detail(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return web(Robolectric.buildActivity(E6_HuangyeDetailActivity.class, i).setup().get(), R.id.xiaoli);
    }
}

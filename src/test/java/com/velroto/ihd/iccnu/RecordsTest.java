/*
 * Covers the menu screens for leave requests, student lookup, proof and certificates, with both
 * student and staff accounts. Each flow signs in by writing uid and utype to the userInfo
 * preferences, taps a side-menu row on a new main screen and builds the screen that row's intent
 * names. WebView pages are driven by calling their WebViewClient with asset-prefixed links. Pages
 * are read through the URL they last loaded, fetched here over java.net. JavaScript-interface
 * calls run on a separate looper thread, as a WebView's bridge would run them, so thread handling
 * can be checked.
 */
package com.velroto.ihd.iccnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velroto.ihd.iccnu.activity.*;
import com.velroto.ihd.iccnu.adapter.ZhengshuAdapter;
import com.velroto.ihd.iccnu.model.ZhengshuModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Leave requests, student lookup, proof and certificates. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Asset base that bare hrefs are prefixed with before they reach a WebViewClient.
     */
    private static final String ASSET = "file:///android_asset/";

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void leaveRequestIsMadeAndThenApprovedByStaff() throws Exception {
        // nanoTime makes the reason unique, so the match below finds this run's request among
        // earlier ones.
        String reason = "回家探亲" + System.nanoTime();
        // Menu row 6 is 请假 and opens the leave screen as a student.
        E5_QingjiaActivity student = open("2024211004", "1", 6, "请假", E5_QingjiaActivity.class);
        // The leave form is started from the list page's 我要请假 link.
        E5_WyqingjiaActivity form = Robolectric.buildActivity(E5_WyqingjiaActivity.class, askForLeave(student)).setup().get();
        String page = Backend.pages(form.getWindow().getDecorView());
        assertTrue(page, page.contains("2024211004") && page.contains("黄家豪"));
        // chenggong is called off the main thread through bridge, as a page's script would call
        // it.
        E5_WyqingjiaActivity.jsInterface submit = qingjia(form, R.id.xiaoli);
        bridge(() -> submit.chenggong("2024211004", "2027-01-04", "2027-01-06", "事假", reason));
        Backend.await(form::isFinishing);
        // The pending tab's page must now list the new reason.
        assertTrue(fetch(tab(student, "daishenpi")).contains(reason));

        E5_QingjiaActivity staff = open("200315", "2", 6, "请假", E5_QingjiaActivity.class);
        // Finds the first sp(id,'1') call after this run's reason; the lazy .*? picks the nearest,
        // and without DOTALL it must be on the same line. For example ...reason" ... sp(42,'1')
        // gives group 1 = 42.
        Matcher m = Pattern.compile(reason + "\".*?sp\\((\\d+),'1'\\)").matcher(fetch(tab(staff, "daishenpi")));
        assertTrue(m.find());
        WebView staffList = staff.findViewById(R.id.contentlist);
        E5_QingjiaActivity.jsInterface approve = qingjia(staff, R.id.contentlist);
        // shenpi approves with a note, again off the main thread.
        HandlerThread call = bridge(() -> approve.shenpi(m.group(1), "1", "同意，注意安全"));
        // quitSafely lets the posted call finish and join waits for the thread, so the assertion
        // below runs after the call is over.
        call.quitSafely();
        call.join();
        // The list's refresh must not be loaded from the bridge thread itself.
        assertFalse("no WebView call from the bridge thread", "javascript:shuaxin();".equals(shadowOf(staffList).getLastLoadedUrl()));
        // The refresh arrives later on the main looper instead.
        Backend.await(() -> "javascript:shuaxin();".equals(shadowOf(staffList).getLastLoadedUrl()));

        // The student's approved tab must show the reason, the approved state and the staff note.
        String approved = fetch(tab(student, "yishenpi"));
        assertTrue(approved.contains(reason) && approved.contains("已批准") && approved.contains("同意，注意安全"));
    }

    @Test
    public void leaveFormNamesEachEmptyFieldAndFailedApprovalToasts() throws Exception {
        // Staff account 200428 asks for leave, and the form shows its staff number, name and 公假.
        signIn("200428", "2");
        E5_QingjiaActivity qj = Robolectric.buildActivity(E5_QingjiaActivity.class).setup().get();
        E5_WyqingjiaActivity form = Robolectric.buildActivity(E5_WyqingjiaActivity.class, askForLeave(qj)).setup().get();
        String page = Backend.pages(form.getWindow().getDecorView());
        assertTrue(page, page.contains("工号</label>200428") && page.contains("李建国") && page.contains("公假"));
        E5_WyqingjiaActivity.jsInterface submit = qingjia(form, R.id.xiaoli);
        // Each case empties one field, in the order start, end, kind and reason, with the toast
        // expected for it.
        String[][] cases = {{"", "b", "c", "d", "请选择请假时间"}, {"a", "", "c", "d", "请选择请假结束时间"},
                {"a", "b", "", "d", "请选择假别"}, {"a", "b", "c", "", "请填写请假原因"}};
        for (String[] c : cases) {
            bridge(() -> submit.chenggong("200428", c[0], c[1], c[2], c[3]));
            // Each case waits for its own toast, so the cases run one after another.
            Backend.await(() -> c[4].equals(ShadowToast.getTextOfLatestToast()));
        }
        // None of the incomplete forms closes the screen.
        assertFalse(form.isFinishing());

        E5_QingjiaActivity.jsInterface approve = qingjia(qj, R.id.contentlist);
        // An unknown request id gives the failed-approval toast.
        bridge(() -> approve.shenpi("99999", "1", ""));
        Backend.await(() -> "审批失败，请查看您的信息是否有误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chaxunTabLoadsTheLookupPage() throws Exception {
        E5_QingjiaActivity qj = open("2024211001", "1", 6, "请假", E5_QingjiaActivity.class);
        String url = tab(qj, "chaxun");
        // The lookup URL is built from the saved uid and utype.
        assertEquals("http://app.example/jiekou.php?m=Home&c=Qingjia&a=cx&uhaoma=2024211001&utype=1", url);
        String page = fetch(url);
        assertTrue(page.contains("请假查询") && page.contains("感冒发烧"));
    }

    @Test
    public void studentLookupListsTwoPagesAndOpensADetail() throws Exception {
        E8_ChaxunActivity form = open("200315", "2", 5, "学生查询", E8_ChaxunActivity.class);
        // With no filter filled in, tv01 shows a toast and starts nothing.
        form.findViewById(R.id.tv01).performClick();
        assertEquals("请输入学号 姓名 专业 学院至少其中一个筛选条件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        ((TextView) form.findViewById(R.id.xueyuan)).setText("计算机学院");
        form.findViewById(R.id.tv01).performClick();
        E8_ChaxunlistActivity result = Robolectric.buildActivity(E8_ChaxunlistActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();

        ListView rows = result.findViewById(R.id.kongjiaoshi);
        // The count includes the refresh and load-more rows, so 2 + 8 means eight matches on the
        // first page.
        Backend.await(() -> rows.getAdapter().getCount() == 2 + 8);
        assertTrue(Backend.pages(rows).contains("马俊杰") && !Backend.pages(rows).contains("罗浩然"));
        // The last child is the load-more row.
        ViewGroup more = (ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
        more.performClick();   // 加载更多
        Backend.await(() -> rows.getAdapter().getCount() == 2 + 10);
        // After loading, the row shows its idle label again.
        assertEquals("加载更多", ((TextView) more.getChildAt(0)).getText().toString());
        String all = Backend.pages(rows);
        // Page two adds the remaining matches; the ten in all still leave out some names.
        assertTrue(all.contains("陈思远") && all.contains("罗浩然") && !all.contains("谢婉清"));

        // Child 0 is the refresh row, so child 1 + 8 is the ninth match; this needs all rows laid
        // out.
        WebView cell = rows.getChildAt(1 + 8).findViewById(R.id.huiyi_cell);   // the 9th match
        assertTrue(Backend.pages(cell).contains("何佳怡"));
        // Follows the cell's first href, which opens the student detail screen.
        shadowOf(cell).getWebViewClient().shouldOverrideUrlLoading(cell, ASSET + href(Backend.pages(cell)));
        E8_Chaxundetail_activity detail = Robolectric.buildActivity(E8_Chaxundetail_activity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        Backend.await(() -> Backend.pages(root).contains("2025212004"));
        String page = Backend.pages(root);
        // The detail page must show each of these fields, including the advisor with staff number,
        // the photo file and the dormitory.
        for (String s : new String[] {"何佳怡", "软件工程", "王海燕（200315）", "zp_2025212004.jpg", "学子公寓5栋 416", "谢婉清"}) {
            assertTrue(s, page.contains(s));
        }
    }

    @Test
    public void proofShowsTheImageServedForTheStudent() throws Exception {
        E8_ZhengmingActivity proof = open("2024211002", "1", 7, "证明", E8_ZhengmingActivity.class);
        WebView web = proof.findViewById(R.id.zheng);
        // The proof page arrives through loadDataWithBaseURL, not a URL load.
        Backend.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Takes the src of the first img tag in that HTML.
        Matcher m = Pattern.compile("<img[^>]*src=\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(m.find());
        assertEquals("http://app.example/Public/images/zm_2024211002.jpg", m.group(1));
        // The image URL must really be served, as a PNG.
        assertEquals("image/png", new URL(m.group(1)).openConnection().getContentType());
    }

    @Test
    public void certificatesAndScholarshipsOpenTheirCertificate() throws Exception {
        // Each kind holds its menu row, menu label, screen title, two expected entries, and is run
        // the same way.
        String[][] kinds = {{"8", "证书", "荣誉证书", "优秀学生干部", "大学生数学建模竞赛一等奖"},
                {"9", "奖学金", "奖学金证书", "国家励志奖学金", "校级一等奖学金"}};
        for (String[] k : kinds) {
            E9_ZhengshuActivity list = open("2024211001", "1", Integer.parseInt(k[0]), k[1], E9_ZhengshuActivity.class);
            assertEquals(k[2], ((TextView) list.findViewById(R.id.topview_title)).getText().toString());
            // zhengshu_cell is the WebView inside the list's first data row.
            WebView web = list.findViewById(R.id.zhengshu_cell);
            Backend.await(() -> Backend.pages(web).contains("查看证书"));
            String page = Backend.pages(web);
            // A third entry must not appear in either list.
            assertTrue(page, page.contains(k[3]) && page.contains(k[4]) && !page.contains("优秀共青团员"));
            // Child 0 is the refresh row; tapping it reloads the list.
            ViewGroup refresh = (ViewGroup) ((ListView) list.findViewById(R.id.zhengshu_list)).getChildAt(0);
            refresh.performClick();
            // The refresh row shows its idle label again once done.
            Backend.await(() -> "刷新".equals(((TextView) refresh.getChildAt(0)).getText().toString()));

            // Follows the page's first href to its certificate detail.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ASSET + href(page));
            E9_Zhengshu_detailActivity detail = Robolectric.buildActivity(E9_Zhengshu_detailActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            assertEquals(k[2], ((TextView) detail.findViewById(R.id.topview_title)).getText().toString());
            // Fetches the URL the detail WebView loaded; that page must name the kind, the entry
            // and the student.
            String cert = fetch(shadowOf((WebView) detail.findViewById(R.id.xiaoli)).getLastLoadedUrl());
            assertTrue(cert, cert.contains(k[2]) && cert.contains(k[3]) && cert.contains("陈思远"));
        }
    }

    @Test
    public void certificateAdapterShowsEachCertificate() throws Exception {
        signIn("2024211001", "1");
        // The model is filled by fetchzhengshu("1"), and then each row is built from it.
        ZhengshuModel model = new ZhengshuModel(RuntimeEnvironment.getApplication());
        model.fetchzhengshu("1");
        // Waits until the fetch has filled the list.
        Backend.await(() -> !model.newsArrayList.isEmpty());
        for (int i = 0; i < model.newsArrayList.size(); i++) {
            // A null parent is enough to build a row view here.
            View row = new ZhengshuAdapter(RuntimeEnvironment.getApplication(), model).getView(i, null, null);
            assertTrue(Backend.pages(row).contains(model.newsArrayList.get(i).rymc));
        }
        // The list-taking constructor must report the same count.
        assertEquals(model.newsArrayList.size(), new ZhengshuAdapter(RuntimeEnvironment.getApplication(),
                model.newsArrayList).getCount());
    }

    @Test
    public void studentDetailWithoutAdvisorAndForANumberNotOnFile() throws Exception {
        signIn("199807", "2");
        // Staff 199807 opens a student who has no advisor on file, and the page still shows the
        // student.
        View root = detail("2025151001").getWindow().getDecorView();
        Backend.await(() -> Backend.pages(root).contains("苏晴"));
        // Clearing toasts keeps an earlier toast from passing the next wait.
        ShadowToast.reset();
        // A number not on file gives the not-found toast.
        detail("2099999999");
        Backend.await(() -> "没有找到该学生的信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static E8_Chaxundetail_activity detail(String xuehao) {
        return Robolectric.buildActivity(E8_Chaxundetail_activity.class, new Intent(RuntimeEnvironment.getApplication(),
                E8_Chaxundetail_activity.class).putExtra("xuehao", xuehao)).setup().get();
    }

    private static void signIn(String uid, String utype) {
        // commit writes at once, so the activity built next reads the saved user.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("uid", uid).putString("utype", utype).commit();
    }

    /** Signs in, taps the side menu's row and starts the activity that row asks for. */
    private static <T extends android.app.Activity> T open(String uid, String utype, int row, String label,
            Class<T> screen) {
        signIn(uid, utype);
        // A new main screen is built for each call, after the user is saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.menulist);
        // Checks the label first, so a shifted menu fails here rather than opening the wrong
        // screen.
        assertEquals(label, menu.getAdapter().getItem(row));
        // A null row view is enough, since the position picks the row.
        menu.performItemClick(null, row, row);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the screen from the queued intent, so it gets that intent's extras.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps a tab of the leave screen (its WebViewClient gets the link) and returns what the list then loads. */
    private static String tab(E5_QingjiaActivity qj, String link) {
        WebView tabs = qj.findViewById(R.id.tabview);
        assertTrue(Backend.pages(tabs).contains("href=\"" + link + "\""));
        // Only this call on the tabs' client starts the list load; the href must appear in the
        // tabs page first.
        shadowOf(tabs).getWebViewClient().shouldOverrideUrlLoading(tabs, ASSET + link);
        // The list WebView's last loaded URL is the tab's page.
        return shadowOf((WebView) qj.findViewById(R.id.contentlist)).getLastLoadedUrl();
    }

    /** Lets the tabs page finish, fetches the list page it loads and follows its 我要请假 link. */
    private static Intent askForLeave(E5_QingjiaActivity qj) throws Exception {
        WebView tabs = qj.findViewById(R.id.tabview);
        WebView list = qj.findViewById(R.id.contentlist);
        // Finishing the tabs page makes the list WebView load its first page.
        shadowOf(tabs).getWebViewClient().onPageFinished(tabs, ASSET);
        // Takes the first href containing woyaoqingjia from that list page.
        Matcher m = Pattern.compile("href=\"([^\"]*woyaoqingjia[^\"]*)\"").matcher(fetch(shadowOf(list).getLastLoadedUrl()));
        assertTrue(m.find());
        // The href is passed as it stands, without the asset prefix.
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, m.group(1));
        return shadowOf(qj).getNextStartedActivity();
    }

    /** A JavaScript-interface call, on its own looper thread as the WebView's bridge makes it. */
    private static HandlerThread bridge(Runnable call) {
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.start();
        // The call runs on that thread's looper; the thread is returned so a caller can quit and
        // join it.
        new Handler(thread.getLooper()).post(call);
        return thread;
    }

    /** The "qingjia" JavaScript interface of a WebView. */
    @SuppressWarnings("unchecked")
    private static <T> T qingjia(android.app.Activity a, int webView) {
        // The unchecked cast makes a wrong type fail with ClassCastException at the caller's
        // assignment.
        return (T) shadowOf((WebView) a.findViewById(webView)).getJavascriptInterface("qingjia");
    }

    private static String href(String html) {
        // Only the first href in the HTML is used.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(m.find());
        return m.group(1);
    }

    /** The page a WebView would fetch for this URL. */
    private static String fetch(String url) throws Exception {
        // The stream is closed after reading, and the bytes are decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

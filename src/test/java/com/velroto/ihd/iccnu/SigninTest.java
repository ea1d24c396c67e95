/*
 * Covers sign-in from the home screen's menu and from the menu fragment on its own, refused and
 * empty sign-ins, and a stored staff session. The tests check the userInfo preferences, SESSION,
 * the menu's item count and login icon, and the unread-message badge. The unread helper queries
 * the message-list endpoint directly over HTTP, so the badge is compared with what the backend
 * holds at that moment rather than with a fixed number.
 */
package com.velroto.ihd.iccnu;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velroto.ihd.iccnu.activity.E10_SigninActivity;
import com.velroto.ihd.iccnu.bean.MyToolNumberEvent;
import com.velroto.ihd.iccnu.fragment.M5_MenuFragment;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.SESSION;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    /**
     * The "userInfo" preferences where the app stores uid, utype, uname and msgNumber. They are
     * fetched again before each test.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void studentSignsInFromTheMenuThenSessionMenuAndBadgeFollow() throws Exception {
        int unread = unread("2024211001");   // read marks are shared with other tests
        // The controller is kept so the home screen can later be paused and resumed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        ListView menu = (ListView) activity.findViewById(R.id.menulist);
        ImageView denglu = (ImageView) activity.findViewById(R.id.denglu);
        // Before sign-in the menu lists 4 items and the login icon shows the denglu drawable.
        assertEquals(4, menu.getAdapter().getCount());
        activity.findViewById(R.id.index_top_menu).performClick();
        assertEquals(R.drawable.denglu, shadowOf(denglu.getDrawable()).getCreatedFromResId());
        denglu.performClick();

        // The sign-in screen is built from the intent home started, so it receives whatever home
        // passed it.
        E10_SigninActivity signin = signIn(shadowOf(activity).getNextStartedActivity(), "2024211001", "123456");
        Backend.await(signin::isFinishing);
        assertEquals("2024211001", prefs.getString("uid", ""));
        assertEquals("1", prefs.getString("utype", ""));
        assertEquals("2024211001", SESSION.getInstance().uid);
        // msgNumber is written only after the unread count arrives, which can be later than
        // sign-in finishing, so it is awaited separately.
        Backend.await(() -> prefs.contains("msgNumber"));
        assertEquals(unread, prefs.getInt("msgNumber", -1));
        // With unread messages the badge shows the count. At zero it is hidden and its text reads
        // "0".
        assertEquals(unread > 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.msg_numbg).getVisibility());
        assertEquals(unread > 0 ? "" + unread : "0", ((TextView) activity.findViewById(R.id.msg_num)).getText());

        main.pause().resume();   // back from the sign-in screen
        // On resume the menu switches to the 10-item student list and the icon switches to tuichu.
        assertEquals(10, menu.getAdapter().getCount());
        assertEquals("查询课表", menu.getAdapter().getItem(5));
        assertEquals(R.drawable.tuichu, shadowOf(denglu.getDrawable()).getCreatedFromResId());
        // The user's name comes from a separate request, so it is awaited before being compared.
        Backend.await(() -> !prefs.getString("uname", "").isEmpty());
        assertEquals("陈思远", prefs.getString("uname", ""));
    }

    @Test
    public void menuFragmentStaysInSignInModeWhenSignInIsLeft() {
        // Hosts the menu fragment alone in a plain FragmentActivity and commits the transaction at
        // once, so its view exists before the lookup.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        M5_MenuFragment menu = new M5_MenuFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ImageView denglu = (ImageView) menu.getView().findViewById(R.id.denglu);
        denglu.performClick();
        Intent signin = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(E10_SigninActivity.class.getName(), signin.getComponent().getClassName());
        // Returning RESULT_CANCELED with no data must leave the icon in sign-in mode.
        shadowOf(host).receiveResult(signin, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.denglu, shadowOf(denglu.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refusedSignInsToastTheirCodeAndStoreNothing() throws Exception {
        // Cases: a wrong password for a known student, an unknown student number, and an unknown
        // staff number, each with its own toast.
        String[][] cases = {{"2024211001", "654321", "您的登录密码错误"}, {"2024299999", "123456", "您的学号不对"},
                {"209999", "888888", "您的工号不对"}};
        for (String[] c : cases) {
            // Resetting per case makes the wait hold only for that case's toast.
            ShadowToast.reset();
            E10_SigninActivity signin = signIn(null, c[0], c[1]);
            Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(signin.isFinishing());
        }
        // After all three refusals nothing has been stored under uid.
        assertFalse(prefs.contains("uid"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        E10_SigninActivity signin = signIn(null, "", "123456");
        // Read without waiting, because empty fields are refused during the click itself.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        signin = signIn(null, "2024211001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // No dialog was shown, so no request was started.
        assertNull("no request, no progress dialog", ShadowDialog.getLatestDialog());
        signin.findViewById(R.id.login_back).performClick();
        assertTrue(signin.isFinishing());
    }

    @Test
    public void storedStaffSessionGetsStaffMenuAndBadgeHidesAtZero() throws Exception {
        // commit writes synchronously, so the staff session is stored before MainActivity reads it
        // at creation.
        prefs.edit().putString("uid", "199807").putString("utype", "2").commit();   // no messages
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = (ListView) activity.findViewById(R.id.menulist);
        // The staff menu has 7 items, with a staff entry at index 5.
        assertEquals(7, menu.getAdapter().getCount());
        assertEquals("学生查询", menu.getAdapter().getItem(5));
        ImageView denglu = (ImageView) activity.findViewById(R.id.denglu);
        assertEquals(R.drawable.tuichu, shadowOf(denglu.getDrawable()).getCreatedFromResId());

        View badge = activity.findViewById(R.id.msg_numbg);
        Backend.await(() -> prefs.contains("msgNumber"));   // the menu's fetch on resume
        assertEquals(0, prefs.getInt("msgNumber", -1));
        assertEquals(View.GONE, badge.getVisibility());
        // An event whose first value is 1 leaves the badge untouched. One whose first value is 0
        // shows its second value, here 3.
        EventBus.getDefault().post(new MyToolNumberEvent(1, 7));
        assertEquals(View.GONE, badge.getVisibility());
        EventBus.getDefault().post(new MyToolNumberEvent(0, 3));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", ((TextView) activity.findViewById(R.id.msg_num)).getText());
        activity.findViewById(R.id.index_top_menu).performClick();   // opening the menu fetches again
        // The refetch reports no messages for this account, so the badge hides again.
        Backend.await(() -> badge.getVisibility() == View.GONE);
    }

    /**
     * A null intent, as used in most tests, builds the screen with its default intent. Returns
     * straight after the click, so the caller chooses what to wait for.
     */
    private static E10_SigninActivity signIn(Intent intent, String name, String password) {
        E10_SigninActivity signin = Robolectric.buildActivity(E10_SigninActivity.class, intent).setup().get();
        ((EditText) signin.findViewById(R.id.regis_name)).setText(name);
        ((EditText) signin.findViewById(R.id.mima)).setText(password);
        signin.findViewById(R.id.tv01).performClick();
        return signin;
    }

    /** The user's unread messages as the backend has them now. */
    private static int unread(String uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiInterface.MSGCENTER_LIST).openConnection();
        c.setDoOutput(true);
        // Posts a single form field, json, whose value is the URL-encoded session object carrying
        // the uid.
        c.getOutputStream().write(("json=" + URLEncoder.encode("{\"session\":{\"uid\":\"" + uid + "\"}}", "UTF-8")).getBytes(UTF_8));
        JSONArray data = new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8)).getJSONArray("data");
        int n = 0;
        for (int i = 0; i < data.length(); i++) {
            // Counts entries whose isread is anything but "1". For example, isread values "1",
            // "0", "0" give 2. A missing isread key makes getString throw.
            n += "1".equals(data.getJSONObject(i).getString("isread")) ? 0 : 1;
        }
        return n;
    }
}

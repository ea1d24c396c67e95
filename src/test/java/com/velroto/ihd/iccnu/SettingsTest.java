/*
 * Drives the settings screen, the password-change and sign-in forms, the home screen's Back
 * handling, a page transformer and an animation demo under Robolectric, checking views, stored
 * preferences and toasts. The helpers next, openSettings, signIn and changePassword build
 * activities and follow the intents those activities start, so each later step acts on the screen
 * the app actually navigated to. The password test changes an account's password and then sets it
 * back, so the order of its calls matters to any later sign-in with that account.
 */
package com.velroto.ihd.iccnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velroto.ihd.iccnu.activity.E10_SigninActivity;
import com.velroto.ihd.iccnu.activity.E12_01_resetPasswordActivity;
import com.velroto.ihd.iccnu.activity.E12_shezhiActivity;
import com.velroto.ihd.iccnu.activity.MyViewDemoActivity;
import com.velroto.ihd.iccnu.extal.transforms.CubeOutTransformer;
import com.velroto.ihd.iccnu.myview.CustomAnim;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void startBackend() throws Exception {
        // Runs before every test, because several tests sign in or change passwords through
        // requests that the backend answers.
        Backend.start();
    }

    /**
     * Takes the next intent the activity started and fails unless its component is the expected
     * class. It then builds that class from the same intent through full setup, so the intent's
     * extras reach the new screen. getNextStartedActivity removes the intent it returns, so a
     * second call on the same activity expects a second start. If nothing was started, the null
     * intent makes the next line throw.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(type, it).setup().get();
    }

    /** Opens settings the way a user does: the side menu's settings icon on the home screen. */
    private static E12_shezhiActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The side menu has to be opened before its settings icon can be clicked.
        main.findViewById(R.id.index_top_menu).performClick();
        main.findViewById(R.id.shezhi).performClick();
        // Home finishes as settings opens, so settings replaces it instead of stacking on top.
        assertTrue(main.isFinishing());
        return next(main, E12_shezhiActivity.class);
    }

    @Test
    public void settingsSwitchesCacheLogoutAndWayBack() throws Exception {
        // The uid is stored before the screen is built, because the account line is read when
        // settings is created.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "uid", "2024211003");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "utype", "1");
        E12_shezhiActivity s = openSettings();
        TextView zhanghao = s.findViewById(R.id.zhanghao);
        assertEquals("当前帐号:2024211003", zhanghao.getText().toString());

        View msgMark = s.findViewById(R.id.newMassageBg), bannerMark = s.findViewById(R.id.showBannerBg);
        // No flag has been stored yet, so the mark starts visible, which means on.
        assertEquals(View.VISIBLE, msgMark.getVisibility());
        s.findViewById(R.id.newMassageBt).performClick();
        assertEquals(View.GONE, msgMark.getVisibility());
        // Each getBoolean default is the opposite of the expected value, so the assertion fails if
        // the click wrote nothing.
        assertFalse(PreferencesUtils.getBoolean(s, "newMsgNotify", true));
        s.findViewById(R.id.newMassageBt).performClick();
        assertEquals(View.VISIBLE, msgMark.getVisibility());
        assertTrue(PreferencesUtils.getBoolean(s, "newMsgNotify", false));

        assertEquals(View.VISIBLE, bannerMark.getVisibility());
        s.findViewById(R.id.showBannerBt).performClick();
        assertEquals(View.GONE, bannerMark.getVisibility());
        assertFalse(PreferencesUtils.getBoolean(s, "showBanner", true));

        TextView cache = s.findViewById(R.id.huancunTv);
        // Before clearing, the label is a three-digit kilobyte count from 200K to 999K. It is
        // matched by pattern, not by an exact size.
        assertTrue(cache.getText().toString().matches("[2-9][0-9][0-9]K"));
        // A 1x1 bitmap in the memory cache gives the clear button something to remove. The check
        // that follows proves the cache itself was emptied, not only the label.
        ImageLoader.getInstance().getMemoryCache().put("x", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        s.findViewById(R.id.huancunBt).performClick();
        assertEquals("0K", cache.getText().toString());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());

        // back: the home tab has no banner while the flag is off, and has it again once it is on
        s.findViewById(R.id.back).performClick();
        assertTrue(s.isFinishing());
        // With showBanner stored as false, the home screen built from the back intent has no
        // banner pager at all.
        assertNull(next(s, MainActivity.class).findViewById(R.id.banner_viewpager));
        // A fresh settings screen reads the stored flag, so the banner mark starts hidden and the
        // setting outlives the finished screen.
        s = Robolectric.buildActivity(E12_shezhiActivity.class).setup().get();
        assertEquals(View.GONE, s.findViewById(R.id.showBannerBg).getVisibility());
        s.findViewById(R.id.showBannerBt).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.showBannerBg).getVisibility());
        // The home button also finishes settings and starts MainActivity. This time the flag is
        // on, so the pager is present.
        s.findViewById(R.id.home).performClick();
        assertTrue(s.isFinishing());
        assertNotNull(next(s, MainActivity.class).findViewById(R.id.banner_viewpager));

        s = Robolectric.buildActivity(E12_shezhiActivity.class).setup().get();
        // Signing out removes the stored uid, shows a toast and switches the account line to the
        // signed-out text.
        s.findViewById(R.id.exit).performClick();
        assertEquals("已退出该账户", ShadowToast.getTextOfLatestToast());
        assertEquals("当前未登录", ((TextView) s.findViewById(R.id.zhanghao)).getText().toString());
        assertNull(PreferencesUtils.getString(s, "uid"));
        // The reset-password entry still opens its screen after sign-out.
        s.findViewById(R.id.reset_password).performClick();
        next(s, E12_01_resetPasswordActivity.class);
        // System Back finishes settings and explicitly starts MainActivity rather than just
        // returning.
        s.onBackPressed();
        assertTrue(s.isFinishing());
        next(s, MainActivity.class);
    }

    /**
     * Fills the sign-in form, clicks the tv01 submit view, and waits until the screen finishes
     * (accepted) or a toast appears (refused).
     */
    private static void signIn(String name, String password) throws Exception {
        E10_SigninActivity in = Robolectric.buildActivity(E10_SigninActivity.class).setup().get();
        ((EditText) in.findViewById(R.id.regis_name)).setText(name);
        ((EditText) in.findViewById(R.id.mima)).setText(password);
        // Without the reset, an earlier test step's toast would satisfy the wait straight away.
        ShadowToast.reset();
        in.findViewById(R.id.tv01).performClick();
        Backend.await(() -> in.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Does not wait. Input refusals toast during the click, while server answers come later, so
     * callers await the toast they expect.
     */
    private static void changePassword(String old, String neu, String yes) {
        E12_01_resetPasswordActivity r = Robolectric.buildActivity(E12_01_resetPasswordActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.mima_old)).setText(old);
        ((EditText) r.findViewById(R.id.mima_new)).setText(neu);
        ((EditText) r.findViewById(R.id.mima_yes)).setText(yes);
        ShadowToast.reset();
        r.findViewById(R.id.commit).performClick();
    }

    @Test
    public void passwordChangeThenSignInWithTheNewOne() throws Exception {
        // Signs in with the account's starting password so the reset form acts on this uid.
        signIn("2025212005", "123456");
        assertEquals("2025212005", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "uid"));
        changePassword("654321", "abc789", "abc789");   // a wrong old password changes nothing
        // The server's answer arrives asynchronously, so the expected toast is awaited rather than
        // read at once.
        Backend.await(() -> "密码修改失败，请检查原密码".equals(ShadowToast.getTextOfLatestToast()));
        changePassword("123456", "abc789", "abc789");
        Backend.await(() -> "密码修改成功！".equals(ShadowToast.getTextOfLatestToast()));

        // The old password is now refused. signIn returns once that toast appears.
        signIn("2025212005", "123456");
        assertEquals("您的登录密码错误", ShadowToast.getTextOfLatestToast());
        // Clearing preferences ensures the uid and utype checked below come from this sign-in
        // alone.
        PreferencesUtils.clear(RuntimeEnvironment.getApplication());
        signIn("2025212005", "abc789");
        // An accepted sign-in finishes the screen without any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("2025212005", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "uid"));
        assertEquals("1", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "utype"));

        changePassword("abc789", "123456", "123456");  // leave the backend as found
        Backend.await(() -> "密码修改成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordFormRefusesEmptyOrMismatchedInput() {
        // Each toast is read right after the click with no wait, so these refusals happen before
        // any request. Either an empty old password or an empty new password gives the empty-input
        // text.
        changePassword("", "a1", "a1");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        changePassword("123456", "", "");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        changePassword("123456", "a1", "a2");
        // With all three fields filled but the new pair differing, the mismatch text is shown
        // instead.
        assertEquals("新密码输入不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doubleBackExitsWithinThreeSeconds() {
        // Builds home with a CUSTOM_CONTENT extra holding a small JSON object, so the screen
        // starts with that payload present.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.CUSTOM_CONTENT, "{\"a\":\"news\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // onKeyDown returns false for keys other than Back, leaving them to the system.
        assertFalse("other keys go on to the system", main.onKeyDown(volume.getKeyCode(), volume));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first Back only shows the again_exit warning and keeps the activity open.
        assertEquals(main.getString(R.string.again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Idling 3100 ms lets the 3 s window lapse. Trace: press at 0 ms, press at 3100 ms warns
        // again, an immediate third press finishes.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(3100));
        main.dispatchKeyEvent(back);
        assertFalse("a Back after 3 s only warns again", main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void cubeOutTransformerTurnsThePage() {
        View page = new View(RuntimeEnvironment.getApplication());
        // The page needs a real size, because the pivots are taken from its width and height.
        page.layout(0, 0, 200, 100);
        new CubeOutTransformer().transformPage(page, -0.5f);
        // At position -0.5 the pivot is the right edge (200) and the vertical centre (50), and the
        // rotation is -0.5 × 90 = -45 degrees.
        assertEquals(200f, page.getPivotX(), 0);
        assertEquals(50f, page.getPivotY(), 0);
        assertEquals(-45f, page.getRotationY(), 0);
        new CubeOutTransformer().transformPage(page, 0.25f);
        // At 0.25 the pivot moves to the left edge and the rotation is 0.25 × 90 = 22.5 degrees.
        assertEquals(0f, page.getPivotX(), 0);
        assertEquals(22.5f, page.getRotationY(), 0);
    }

    @Test
    public void animButtonRunsCustomAnim() {
        MyViewDemoActivity demo = Robolectric.buildActivity(MyViewDemoActivity.class).setup().get();
        View button = demo.findViewById(R.id.btnAnimMe);
        // The button carries no animation until it is clicked. The click starts a CustomAnim
        // lasting 1000 ms.
        assertNull(button.getAnimation());
        button.performClick();
        assertTrue(button.getAnimation() instanceof CustomAnim);
        assertEquals(1000, button.getAnimation().getDuration());
    }
}

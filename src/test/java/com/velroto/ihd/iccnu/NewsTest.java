/*
 * Drives the news screens under Robolectric against the backend started before each test: the home
 * tab's paged list and banner, a story with its comments, the pull view's load-more row, the news
 * tab and search. Taps are made by calling click handlers on freshly built row views, or by
 * handing a link straight to a WebView's client. Each tap is then checked through the intent that
 * Robolectric queued for the next started activity, the latest toast, or the page text
 * Backend.pages gathers from the views. Waits go through Backend.await, so results that arrive
 * later are polled for rather than assumed.
 */
package com.velroto.ihd.iccnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.velroto.ihd.iccnu.activity.B1_Newdetail_activity;
import com.velroto.ihd.iccnu.activity.B1_newsActivity;
import com.velroto.ihd.iccnu.activity.E10_SigninActivity;
import com.velroto.ihd.iccnu.activity.E11_searchActivity;
import com.velroto.ihd.iccnu.activity.E11_searchListActivity;
import com.velroto.ihd.iccnu.fragment.M2_NewsFragment;
import com.velroto.ihd.iccnu.fragment.M3_IndexFragment_new;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    private static MainActivity launch() {
        return Backend.launchMain().get();
    }

    /**
     * Builds and sets up the story screen for one newid, the same extra key that followed links
     * and search results put in their intents.
     */
    private static B1_newsActivity story(int newid) {
        return Robolectric.buildActivity(B1_newsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), B1_newsActivity.class).putExtra("newid", newid))
                .setup().get();
    }

    /** Taps the pull list's refresh row (first) or load-more row (last). */
    private static void tapRow(ListView list, boolean loadMore) {
        // The pull list wraps its data adapter with extra rows, so position 0 is the refresh row
        // and count - 1 is the load-more row; clicking the built row view fires that row's
        // listener.
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        a.getView(loadMore ? a.getCount() - 1 : 0, null, list).performClick();
    }

    private static int rows(ListView list) {
        // Counts only the wrapped data rows, leaving out the refresh and load-more rows; on the
        // home tab six stories at three per row give 2.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Follows a story link in the list's first row page, as a tap on it does. */
    private static Intent followLink(Activity activity, ListView list, int cell, int newid) {
        // Position getHeaderViewsCount() is the first data row after any headers; cell is the id
        // of the WebView inside that row's layout.
        WebView w = (WebView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(cell);
        // The page's href is a bare story id, so 14 becomes the asset base plus 14; the client
        // must return true, meaning it handled the link itself instead of letting the WebView
        // navigate.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "file:///android_asset/" + newid));
        // getNextStartedActivity takes the intent off the queue, so each followed link is read
        // once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabPagesLoadsMoreRefreshesAndOpensStories() throws Exception {
        ActivityController<MainActivity> home = Backend.launchMain();
        MainActivity activity = home.get();
        View root = activity.getWindow().getDecorView();
        ListView list = (ListView) activity.findViewById(R.id.index_news_list);
        Backend.await(() -> Backend.pages(root).contains("学校新增三个国家级一流本科专业建设点"));
        // Six stories fill two rows; the page-two story below must not be shown yet.
        assertEquals("six stories, three per row", 2, rows(list));
        assertTrue(Backend.pages(root).contains("<a class=\"cell first\" href=\"14\">"));
        assertFalse(Backend.pages(root).contains("校医院开展冬季流感疫苗接种"));

        ViewPager banner = (ViewPager) activity.findViewById(R.id.banner_viewpager);
        assertEquals(4, banner.getAdapter().getCount());
        // Waits for the first banner image to be drawn before the pause and resume checks.
        Backend.await(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        // after another screen has been in front, the banner turns again
        home.pause();
        // Runs everything already posted to the main looper while paused, so a turn queued before
        // the pause cannot be what moves the pager later.
        shadowOf(Looper.getMainLooper()).idle();
        // Starting from item 0 means any change after resume comes from turning that resumes with
        // the screen.
        banner.setCurrentItem(0);
        home.resume();
        Backend.await(() -> banner.getCurrentItem() != 0);

        // Load more appends page two: the data rows grow from 2 to 4 and the page-two story
        // appears.
        tapRow(list, true);
        Backend.await(() -> rows(list) == 4);
        assertTrue(Backend.pages(root).contains("校医院开展冬季流感疫苗接种"));

        // Refresh goes back to the first page alone, so rows drop to 2 and the page-two story
        // leaves, showing refresh replaces the list rather than adding to it.
        tapRow(list, false);
        Backend.await(() -> rows(list) == 2);
        assertFalse(Backend.pages(root).contains("校医院开展冬季流感疫苗接种"));

        // Id 14 matches the href of the first cell checked above, and the opened story screen must
        // carry 14 as newid.
        Intent open = followLink(activity, list, R.id.index_cells, 14);
        assertEquals(B1_newsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(14, open.getIntExtra("newid", 0));
    }

    @Test
    public void storyDetailShowsTheStoryAndItsCommentCount() throws Exception {
        B1_newsActivity news = story(14);
        View root = news.getWindow().getDecorView();
        // The story screen holds two fragments in order: index 0 is the detail page and index 1
        // the comments page, and both show a comment count.
        View details = news.getSupportFragmentManager().getFragments().get(0).getView();
        Fragment comments = news.getSupportFragmentManager().getFragments().get(1);
        // The count is part of the same wait, since it may fill in after the page body has been
        // shown.
        Backend.await(() -> Backend.pages(root).contains("<h1>关于2027年元旦放假的安排</h1>")
                && !text(details, R.id.comment_count).equals("0"));
        String page = Backend.pages(root);
        assertTrue(page.contains("<span>校长办公室</span><span>2026-12-16</span>"));
        assertTrue(page.contains("src=\"http://app.example/Public/images/news14.jpg\""));
        assertTrue(page.contains("放假期间图书馆、食堂正常开放。"));
        assertEquals(text(comments.getView(), R.id.comment_count), text(details, R.id.comment_count));
        // Only a lower bound is checked, so the count may grow as comments are added, as the
        // comments test does for story 14.
        assertTrue(Integer.parseInt(text(details, R.id.comment_count)) >= 13);

        details.findViewById(R.id.topview_comment).performClick();
        // The comment button moves the static pager of B1_newsActivity to index 1, the comments
        // page.
        assertEquals(1, B1_newsActivity.viewpager.getCurrentItem());
        details.findViewById(R.id.topview_back).performClick();
        // The back button finishes the story screen.
        assertTrue(news.isFinishing());

        // The stand-alone detail screen shows the same story and its comment count.
        B1_Newdetail_activity detail = Robolectric.buildActivity(B1_Newdetail_activity.class,
                new Intent(news, B1_Newdetail_activity.class).putExtra("newid", 14)).setup().get();
        View droot = detail.getWindow().getDecorView();
        Backend.await(() -> Backend.pages(droot).contains("<h1>关于2027年元旦放假的安排</h1>"));
        // Compares against the count on the finished story screen, so both screens must read the
        // same count.
        assertEquals(text(details, R.id.comment_count), text(droot, R.id.comment_count));
    }

    /**
     * A fixed 480 by 800 dp screen gives the pull view a known height, so the load-more row's
     * place can be checked against it.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void commentsPageLoadMoreAddAndPraise() throws Exception {
        // A visitor is told to sign in, signs in and comes back to the same page.
        ActivityController<B1_newsActivity> story = Robolectric.buildActivity(B1_newsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), B1_newsActivity.class).putExtra("newid", 14)).setup();
        View page = story.get().getSupportFragmentManager().getFragments().get(1).getView();
        // Tapping the footer opens the comment popup; the latest popup window is read from the
        // application's shadow.
        page.findViewById(R.id.footer).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.comment)).setText("访客评论");
        popup.findViewById(R.id.comment_yes).performClick();
        // With no saved uid the comment is refused with a sign-in toast, and the sign-in screen is
        // started from the application context.
        assertEquals("登录账户才可以评论", ShadowToast.getTextOfLatestToast());
        Intent signin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(E10_SigninActivity.class.getName(), signin.getComponent().getClassName());
        E10_SigninActivity in = Robolectric.buildActivity(E10_SigninActivity.class, signin).setup().get();
        ((EditText) in.findViewById(R.id.regis_name)).setText("2024211001");
        ((EditText) in.findViewById(R.id.mima)).setText("123456");
        // tv01 submits the sign-in form; the screen finishes once the account is accepted.
        in.findViewById(R.id.tv01).performClick();
        Backend.await(in::isFinishing);
        // Pausing and resuming brings the story back to the front after sign-in; the comment list
        // then shows its first ten comments.
        story.pause().resume();
        ListView list = (ListView) page.findViewById(R.id.list);
        Backend.await(() -> list.getAdapter().getCount() == 10);
        int total = Integer.parseInt(text(page, R.id.comment_count));
        AbPullToRefreshView pull = (AbPullToRefreshView) page.findViewById(R.id.mPullRefreshView);
        // Idling lets the layout run, so the footer has a real height and position before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        View more = pull.getFooterView();
        // The load-more row must be laid out with a height and end inside the pull view, not be
        // pushed below it.
        assertTrue("load-more row shows at the foot", more.getHeight() > 0 && more.getBottom() <= pull.getHeight());
        more.performClick();
        // Load more adds the next page of up to ten, capped by the total: 13 comments give 13
        // rows, 25 give 20.
        Backend.await(() -> list.getAdapter().getCount() == Math.min(total, 20));

        page.findViewById(R.id.footer).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.comment)).setText("放假安排很及时");
        popup.findViewById(R.id.comment_yes).performClick();
        // Posting raises the header count by one, compared as text, so a total of 13 expects "14".
        Backend.await(() -> text(page, R.id.comment_count).equals("" + (total + 1)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment is first in the list, with the signed-in user's name, its text and no
        // praises yet.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("陈思远 放假安排很及时 0", text(first, R.id.name) + " " + text(first, R.id.msg) + " "
                + text(first, R.id.number));

        // The icon is the praise button of a comment row.
        first.findViewById(R.id.icon).performClick();
        Backend.await(() -> text(list.getAdapter().getView(0, null, list), R.id.number).equals("1"));
        // Passing the old row view as convertView rebinds it, so its icon shows the state after
        // the praise.
        ImageView icon = (ImageView) list.getAdapter().getView(0, first, list).findViewById(R.id.icon);
        assertEquals(R.drawable.icon_comment2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // performClick returns false when no click listener runs, so the praised row's icon must
        // have lost its listener.
        assertFalse("a praised row sends no second praise", icon.performClick());

        // a praise whose reply comes after the page has gone is still kept
        list.getAdapter().getView(1, null, list).findViewById(R.id.icon).performClick();
        // The story is torn down at once after the tap, so the reply can only be handled after the
        // views are gone; the adapter is still read afterwards to find the row marked.
        story.pause().stop().destroy();
        Backend.await(() -> R.drawable.icon_comment2 == shadowOf(((ImageView) list.getAdapter()
                .getView(1, null, list).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pullViewHomePageEndsItsLoadMore() throws Exception {
        // A bare FragmentActivity host shows the home fragment's pull view works outside
        // MainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        M3_IndexFragment_new home = new M3_IndexFragment_new();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        // Runs the commit now, so getView is not null on the next line.
        host.getSupportFragmentManager().executePendingTransactions();
        AbPullToRefreshView pull = (AbPullToRefreshView) home.getView().findViewById(R.id.mPullRefreshView);
        Backend.await(() -> Backend.pages(pull).contains("学校新增三个国家级一流本科专业建设点"));
        pull.getFooterView().performClick();
        // While page two loads, the load-more row shows a busy drawable at its left, index 0 of
        // the compound drawables.
        assertTrue(pull.getFooterView().getCompoundDrawables()[0] != null);
        Backend.await(() -> Backend.pages(pull).contains("校医院开展冬季流感疫苗接种"));
        // The drawable is cleared once the page-two story is shown.
        assertNull("the load-more row is no longer busy", pull.getFooterView().getCompoundDrawables()[0]);
    }

    @Test
    public void newsTabGreysOpenedStoriesAndOpensThem() throws Exception {
        // Opening story 13 first marks it as opened, so the news tab draws its title in the grey
        // font checked below.
        story(13);
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.toolbar_tabtwo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.news_list);
        // Waits for six data rows and a first-page story on the news tab.
        Backend.await(() -> rows(list) == 6 && Backend.pages(list).contains("学校新增三个国家级一流本科专业建设点"));
        String pages = Backend.pages(list);
        assertTrue(pages.contains("<font style='color:#999999'>学校召开本科教学工作会议</font>"));
        assertTrue(pages.contains("<p class=\"tt\">关于2027年元旦放假的安排</p>"));
        // Links on the news tab live in the news_cells WebView of each row.
        assertEquals(14, followLink(activity, list, R.id.news_cells, 14).getIntExtra("newid", 0));

        // Switching away to tab three and back through the menu's first row, 新闻, must bring the
        // news fragment back under the tag tab_two.
        activity.findViewById(R.id.toolbar_tabthree).performClick();
        activity.findViewById(R.id.index_top_menu).performClick();
        ListView menu = (ListView) activity.findViewById(R.id.menulist);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab_two") instanceof M2_NewsFragment);
    }

    @Test
    public void searchWithAndWithoutMatch() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.index_top_menu).performClick();
        // The sousuo button starts the search screen, which is then built from that queued intent.
        activity.findViewById(R.id.sousuo).performClick();
        Activity search = Robolectric.buildActivity(E11_searchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        ((EditText) search.findViewById(R.id.edit)).setText(" 学校 ");
        // The query keeps its surrounding spaces, and matches must still be found.
        search.findViewById(R.id.search).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
        // on the next line.
        Backend.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Activity results = Robolectric.buildActivity(E11_searchListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView list = (ListView) results.findViewById(R.id.listview);
        StringBuilder titles = new StringBuilder();
        // Collects each result title in list order, each followed by a bar.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(text(list.getAdapter().getView(i, null, list), R.id.huiyititle)).append('|');
        }
        assertEquals("学校召开本科教学工作会议|学校新增三个国家级一流本科专业建设点|学校举行秋季运动会|", titles.toString());
        // Taps the second result's bg view, which must start story 9.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bg).performClick();
        Intent open = shadowOf(results).getNextStartedActivity();
        assertEquals(9, open.getIntExtra("newid", 0));

        ((EditText) search.findViewById(R.id.edit)).setText("火星");
        search.findViewById(R.id.search).performClick();
        // A query with no match gives the no-results toast, and no result screen is started.
        Backend.await(() -> "当前没有搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}

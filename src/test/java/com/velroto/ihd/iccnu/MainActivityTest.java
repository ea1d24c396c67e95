/*
 * Launches the main screen and checks what a visitor sees first. The home tab shows only the first
 * page of stories, and the menu list stays hidden until the top menu button is tapped, then holds
 * four rows.
 */
package com.velroto.ihd.iccnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void launcherShowsHomeNewsAndVisitorMenu() throws Exception {
        MainActivity activity = Backend.launchMain().get();
        View root = activity.getWindow().getDecorView();

        // Waits for a first-page story before reading the text, so the later checks see a filled
        // list.
        Backend.await(() -> Backend.pages(root).contains("学校新增三个国家级一流本科专业建设点"));
        String home = Backend.pages(root);
        assertTrue(home.contains("关于2027年元旦放假的安排"));
        assertFalse("only the first page", home.contains("校医院开展冬季流感疫苗接种"));

        ListView menu = (ListView) activity.findViewById(R.id.menulist);
        assertFalse(menu.isShown());
        activity.findViewById(R.id.index_top_menu).performClick();
        assertTrue(menu.isShown());
        // There are four rows because no uid is saved; NoticesTest shows a staff user getting a
        // fifth row, 通知.
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("新闻 校历 黄页 空教室", menu.getAdapter().getItem(0) + " " + menu.getAdapter().getItem(1)
                + " " + menu.getAdapter().getItem(2) + " " + menu.getAdapter().getItem(3));
    }
}

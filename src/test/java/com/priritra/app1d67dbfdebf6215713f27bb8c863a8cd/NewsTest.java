/*
 * Covers the start page, the news tabs, the latest news list with its banner, the details screen
 * and leaving the app, all against StubServer. Each test launches or builds screens with
 * Robolectric and runs the main looper until the answers have arrived. Time-based behaviour such
 * as the banner's advance and the splash's delay is moved forward with idleFor. The helpers count
 * list rows without headers, press back as a touch-mode screen receives it, and fake a pull-down
 * gesture.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.NewsTypeListEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.InformationDetailsActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.NewsActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.NewsCategoryActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.NewsTabActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.ui.View3Pagers;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.CompressUtils;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;

import java.security.Permission;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class NewsTest extends AppTest {

    @Test
    public void launchFillsTheStartPageAndOpensTheNews() {
        FlashActivity flash = launch();
        // The start page's answer sets the app id, the menu names, the app name, the logo and
        // three news ads.
        assertEquals("1024", Constants.appUserID);
        assertEquals("资讯", Constants.newsName);
        assertEquals("更多", Constants.moreName);
        assertEquals("建材行业门户", Common.appName);
        assertTrue(Common.indexPath.endsWith("/pictures/logo.png"));
        assertEquals(3, Constants.infoArrayList.size());
        // The third ad's picture is written under the MD5 of its URL once its download ends.
        waitFor(() -> CompressUtils.pictureIsExist(Constants.infoArrayList.get(2).getImageAdd()));
        assertEquals(NewsTabActivity.class.getName(),
                shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(flash.isFinishing());
    }

    @Test
    public void launchShowsARefusalOrAFailure() throws Exception {
        // A server answering for another app user id makes the app show the refusal message.
        server.data().put("appUserId", "other");
        Robolectric.buildActivity(FlashActivity.class).setup();
        waitForToast("应用不存在");
        // With the server stopped, the request fails: the start page shows its failure toast and
        // leaves the ads empty, and the news tab fails on its category list too.
        server.stop();
        Robolectric.buildActivity(FlashActivity.class).setup();
        waitForToast("获取首页信息失败");
        assertTrue(Constants.infoArrayList.isEmpty());
        Robolectric.buildActivity(NewsTabActivity.class).setup();
        waitForToast("获取资讯分类列表失败");
    }

    @Test
    public void newsTabsShowTheCategoriesAndEmbedTheirNews() throws Exception {
        launch();
        NewsTabActivity tab = Robolectric.buildActivity(NewsTabActivity.class).setup().get();
        System.gc(); // the answers' handlers are held by nothing but the requests
        RadioGroup group = tab.findViewById(R.id.add_tab_group);
        // The category tabs are added only after the category list arrives, four of them here.
        waitFor(() -> group.getChildCount() == 4);
        assertEquals("建材行业门户", ((TextView) tab.findViewById(R.id.app_text)).getText().toString());
        assertEquals("最新资讯", ((TextView) group.getChildAt(0)).getText().toString());
        assertEquals("政策法规", ((TextView) group.getChildAt(2)).getText().toString());
        assertTrue(tab.getLocalActivityManager().getActivity("PAGE_0") instanceof NewsCategoryActivity);

        // Category radio buttons use the category's id as their view id, so checking 12 stores 12
        // in Common.checkId and embeds a NewsActivity as PAGE_1.
        group.check(12);
        assertEquals(12, Common.checkId);
        Activity category = tab.getLocalActivityManager().getActivity("PAGE_1");
        assertTrue(category instanceof NewsActivity);
        ViewGroup container = tab.findViewById(R.id.container);
        // The embedded screen's decor view becomes the container's only shown child.
        assertEquals(category.getWindow().getDecorView(), container.getChildAt(0));
        ListView list = category.findViewById(R.id.common_list);
        waitFor(() -> items(list) > 0);
        assertEquals(8, items(list));
        JSONArray news = server.data().getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            // Finds the first listed item's record on the server and checks that it belongs to
            // category 12.
            if (news.getJSONObject(i).getString("NewsId").equals(String.valueOf(item(list, 0).getNewsId()))) {
                assertEquals("12", news.getJSONObject(i).getString("NewsTypeId"));
            }
        }

        // The latest news button's id is the app_news string id, and checking it brings PAGE_0's
        // window back into the container.
        group.check(R.string.app_news);
        assertEquals(container.getChildAt(0),
                tab.getLocalActivityManager().getActivity("PAGE_0").getWindow().getDecorView());
    }

    @Test
    public void latestNewsPagesTheBannerAndAppendsPagesOnPullDown() throws Exception {
        launch();
        ActivityController<NewsCategoryActivity> controller =
                Robolectric.buildActivity(NewsCategoryActivity.class).setup();
        NewsCategoryActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.common_list);
        waitFor(() -> items(list) == 10);
        // Two header rows: the list's pull tip and the banner.
        assertEquals(2, list.getHeaderViewsCount());

        ViewPager pager = activity.findViewById(R.id.guidePages);
        ViewGroup dots = activity.findViewById(R.id.viewGroup);
        assertEquals(3, dots.getChildCount());
        ImageView picture = pager.getChildAt(0).findViewById(R.id.head_img);
        waitFor(() -> picture.getDrawable() != null);
        // Clicking an ad page opens its link in a viewer through ACTION_VIEW.
        pager.getChildAt(0).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.mobilesite.example/ad/1", link.getDataString());
        // The banner advances one page every four seconds: page 1 after four seconds, page 2 after
        // eight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, pager.getCurrentItem());

        pullDown(list);
        waitFor(() -> items(list) == 20);

        // A failed page is asked for again on the next pull.
        int port = server.port();
        server.stop();
        pullDown(list);
        waitForToast("获取最新资讯失败");
        // Restarting on the same port keeps the host the app already holds valid; the next pull
        // fetches the last page, of four items.
        server = StubServer.start(port);
        pullDown(list);
        waitFor(() -> items(list) == 24);

        // Item positions count the header rows, so item 3 sits at position 5 here.
        int position = list.getHeaderViewsCount() + 3;
        list.performItemClick(list.getChildAt(0), position, position);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(item(list, 3).getNewsId()), details.getStringExtra("option"));

        // Scrolled out of sight and back, the banner goes on advancing.
        for (int row : new int[] {20, 0}) {
            // Row 20 scrolls the banner header off screen, which detaches the pager; row 0
            // attaches it again.
            list.setSelection(row);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertEquals(row == 0, pager.isAttachedToWindow());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // From page 2, one more advance wraps the banner to page 0.
        assertEquals(0, pager.getCurrentItem());

        // New data replaces the banner's pages, and the banner's timer ends with its screen.
        View3Pagers banner = activity.findViewById(R.id.widget);
        banner.setData(Constants.infoArrayList);
        // The banner holds one inflated layout, rebuilt with one dot per ad.
        assertEquals(1, banner.getChildCount());
        assertEquals(3, ((ViewGroup) banner.findViewById(R.id.viewGroup)).getChildCount());
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After the screen is destroyed, four seconds pass without the page advancing.
        assertEquals(0, ((ViewPager) banner.findViewById(R.id.guidePages)).getCurrentItem());
    }

    @Test
    public void anItemOpensItsOwnNewsWithoutTheBanner() {
        // Without launch no ads are loaded, so the list has only the pull tip as its header and no
        // banner.
        NewsCategoryActivity activity = Robolectric.buildActivity(NewsCategoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.common_list);
        waitFor(() -> items(list) == 10);
        assertEquals(1, list.getHeaderViewsCount());
        // Position 1 is the first item after the single header.
        list.performItemClick(null, 1, 1);
        assertEquals(String.valueOf(item(list, 0).getNewsId()),
                shadowOf(activity).getNextStartedActivity().getStringExtra("option"));
    }

    @Test
    public void detailsShowTheNewsOrTheServersMessage() {
        InformationDetailsActivity details = Robolectric.buildActivity(InformationDetailsActivity.class,
                new Intent().putExtra("option", "2")).setup().get();
        TextView title = details.findViewById(R.id.txt_title);
        waitFor(() -> title.length() > 0);
        assertEquals("碳达峰实施方案解读", title.getText().toString());
        assertEquals("2026-12-23", ((TextView) details.findViewById(R.id.dinfo_publish)).getText().toString());
        // The content is trimmed because it may carry surrounding whitespace.
        assertEquals("碳达峰实施方案解读", ((TextView) details.findViewById(R.id.dinfo_content)).getText().toString().trim());

        Robolectric.buildActivity(InformationDetailsActivity.class, new Intent().putExtra("option", "999")).setup();
        // An unknown id makes the details screen toast the server's message.
        waitForToast("资讯不存在");
    }

    @Test
    public void backAsksBeforeExitingAndConfirmingEndsEveryScreen() {
        launch();
        NewsTabActivity tab = Robolectric.buildActivity(NewsTabActivity.class).setup().get();
        Activity latest = tab.getLocalActivityManager().getActivity("PAGE_0");
        // Back on the tab screen or on its embedded page asks first, and cancelling leaves every
        // screen open.
        for (Activity screen : new Activity[] {tab, latest}) {
            pressBack(screen);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(screen.isFinishing());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertFalse(tab.isFinishing());
        }

        pressBack(tab);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // The security manager turns System.exit into a SecurityException so that the test process
        // survives. checkPermission is overridden so that nothing else is refused while it is
        // installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            fail("the process was not ended");
        } catch (SecurityException e) {
            // The app ends the process with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming has also finished the embedded screens.
        assertTrue(tab.getLocalActivityManager().getActivity("PAGE_0").isFinishing());
    }

    private static int items(ListView list) {
        // Counts only data rows: headers are subtracted, and a list with no adapter yet counts 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static NewsTypeListEntity item(ListView list, int index) {
        return (NewsTypeListEntity) list.getAdapter().getItem(list.getHeaderViewsCount() + index);
    }

    /** The back key as the screen gets it in touch mode, where no view holds the focus. */
    private static void pressBack(Activity activity) {
        // Both events share the decor view's dispatcher state, so the key-up is recognised as the
        // end of the tracked press that back handling needs.
        KeyEvent.DispatcherState state = activity.getWindow().getDecorView().getKeyDispatcherState();
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pullDown(ListView list) {
        long now = SystemClock.uptimeMillis();
        // The press starts at y=10 with the list at its top and ends at y=400. For MyListView,
        // whose threshold is 60dp, that 390-pixel drag counts as a pull at any density up to 6.5.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }
}

/*
 * Checks the tab screens against the data the server sends. Each test calls launch() first, then
 * builds one screen directly and waits until its list reaches a known row count. Rows are checked
 * by asking the adapter for fresh row views, offset past the list's header views. Some tests
 * change server.data() before launching or between pulls, which changes later answers. Dialog and
 * toast checks read Robolectric's most recent dialog and toast, so they depend on which screen
 * opened last.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.company.IndustryEnterprisesActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.NewsTabActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more.AppMoreActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.product.ProductTabActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.sell.SellTabActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends AppTest {

    /**
     * Same order as the expected labels and screens in the first test; assertOnlySelected also
     * walks it.
     */
    private static final int[] TABS = {R.id.tab_new, R.id.tab_product, R.id.tab_company, R.id.tab_sell, R.id.tab_more};

    private static <A extends Activity> A open(Class<A> screen) {
        // setup() takes the screen through create, start and resume before any check runs.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.common_list);
    }

    /** The item rows: the adapter's count without the header rows. */
    private static int rows(Activity a) {
        // For example, the product list with 2 headers and 12 adapter entries has 10 rows.
        return list(a).getAdapter().getCount() - list(a).getHeaderViewsCount();
    }

    private static View row(Activity a, int item) {
        ListView l = list(a);
        // A null convertView makes the adapter inflate a new row, so rows outside the visible area
        // can be checked too; item 0 is at adapter position getHeaderViewsCount().
        return l.getAdapter().getView(l.getHeaderViewsCount() + item, null, l);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until the screen's request has been answered (the loading dialog is gone). */
    private static void answered() {
        // getLatestDialog must already be non-null when this runs, so call it only after the
        // screen has shown its loading dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void assertOnlySelected(Activity a, int tab) {
        for (int id : TABS) {
            // Each tab must be selected exactly when it is the given one, so a second selected tab
            // also fails.
            assertEquals(id == tab, a.findViewById(id).isSelected());
        }
    }

    /** Drags the list down by dp, starting with its first row in view. */
    private static void pull(Activity a, int dp) {
        ListView l = list(a);
        // Converts dp to pixels; at density 2.0, for example, a 61 dp pull ends at y = 10 + 122 =
        // 132.
        float y = 10, to = y + dp * a.getResources().getDisplayMetrics().density;
        // No MOVE events are sent: the drag is only the down at y and the up at to, 50 ms later.
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void tabsAreLabelledFromTheMenuAndOpenTheirScreens() {
        launch();
        SellTabActivity a = open(SellTabActivity.class);
        String[] labels = {"资讯", "产品", "企业", "供求", "更多"};
        Class<?>[] screens = {NewsTabActivity.class, ProductTabActivity.class,
                IndustryEnterprisesActivity.class, SellTabActivity.class, AppMoreActivity.class};
        assertOnlySelected(a, R.id.tab_sell);
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = (TextView) a.findViewById(TABS[i]);
            assertEquals(labels[i], tab.getText().toString());
            // performClick returns true only when the tab has a click listener.
            assertTrue(tab.performClick());
            // getNextStartedActivity removes the intent it returns, so each loop step sees only
            // its own click; the sell tab also starts SellTabActivity, the screen that is already
            // open.
            assertEquals(screens[i].getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void productsShowTheBannerAPageWithBadgesAndAppendTheNextPageOnPullDown() {
        launch();
        ProductTabActivity a = open(ProductTabActivity.class);
        assertOnlySelected(a, R.id.tab_product);
        // The first answer is one page of 10 items.
        waitFor(() -> rows(a) == 10);
        // With an empty ad list only 1 header is left (see the empty-list test), so one of these
        // two headers is the banner.
        assertEquals(2, list(a).getHeaderViewsCount());
        View first = row(a, 0);
        assertEquals("C30商品混凝土", text(first, R.id.product_new_title));
        assertEquals("强度稳定，供货及时", text(first, R.id.product_new_content));
        assertEquals("￥: 380.00", text(first, R.id.product_new_price));
        int[] badge = {View.VISIBLE, View.GONE, View.GONE}; // ProductDisTop "1", "0", ""
        int[] items = {1, 2, 6};
        for (int i = 0; i < items.length; i++) {
            assertEquals(badge[i], row(a, items[i]).findViewById(R.id.product_new_isrecommend).getVisibility());
        }
        // A 61 dp pull loads more, while the 30 dp pull in the refused-request test leaves the
        // tips text unchanged; the trigger therefore lies between 30 and 61 dp.
        pull(a, 61);
        // The next page is appended: 10 rows plus 2 gives 12, so row 11 is the last new item.
        waitFor(() -> rows(a) == 12);
        assertEquals("PVC-U排水管", text(row(a, 11), R.id.product_new_title));
        assertEquals("￥: 面议", text(row(a, 11), R.id.product_new_price));
    }

    @Test
    public void companyProductsAreListedWithNameAndPrice() {
        launch();
        IndustryEnterprisesActivity a = open(IndustryEnterprisesActivity.class);
        assertOnlySelected(a, R.id.tab_company);
        waitFor(() -> rows(a) == 5);
        assertEquals(2, list(a).getHeaderViewsCount());
        assertEquals("蒸压加气混凝土砌块", text(row(a, 0), R.id.pd_name));
        assertEquals("￥: 260.00", text(row(a, 4), R.id.pd_price));
    }

    @Test
    public void sellMessagesAreListedWithTitleAndTime() {
        launch();
        SellTabActivity a = open(SellTabActivity.class);
        waitFor(() -> rows(a) == 6);
        assertEquals(2, list(a).getHeaderViewsCount());
        assertEquals("供应优质河砂，量大从优", text(row(a, 0), android.R.id.text1));
        assertEquals("2026-12-05", text(row(a, 0), android.R.id.text2));
        assertEquals("长期求购防水卷材", text(row(a, 5), android.R.id.text1));
        assertEquals("2026-11-30", text(row(a, 5), android.R.id.text2));
    }

    @Test
    public void emptyListsFromTheServerShowNoBannerAndNoRows() throws Exception {
        // These are set before launch() so that the very first requests already get the empty
        // arrays.
        server.data().put("CompanyAdList", new JSONArray());
        server.data().put("accountProducts", new JSONArray());
        launch();
        IndustryEnterprisesActivity a = open(IndustryEnterprisesActivity.class);
        answered();
        assertEquals(1, list(a).getHeaderViewsCount());
        assertEquals(0, rows(a));
        // No toast at all: an empty list does not count as a failure.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessageAndTheNextPullAsksForTheSamePage() throws Exception {
        launch();
        ProductTabActivity a = open(ProductTabActivity.class);
        waitFor(() -> rows(a) == 10);
        TextView tips = (TextView) a.findViewById(R.id.head_tipsTextView);
        String idle = tips.getText().toString();
        pull(a, 30);
        assertEquals(idle, tips.getText().toString());
        // The server answers a failure when the AppUserID sent differs from data's appUserId, so
        // the next page request is refused.
        server.data().put("appUserId", "other");
        pull(a, 61);
        // The tips change as soon as the pull is released, before any answer arrives.
        assertEquals("正在加载…", tips.getText().toString());
        waitForToast("应用不存在");
        assertEquals(idle, tips.getText().toString());
        // The refused page adds no rows, and the tips return to their idle text.
        assertEquals(10, rows(a));
        server.data().put("appUserId", "1024");
        pull(a, 61);
        // Reaching 12 shows that this pull fetched the page that was refused before, not a later
        // one.
        waitFor(() -> rows(a) == 12);
    }

    @Test
    public void aStoppedServerShowsEachScreensFailureMessage() {
        launch();
        // The server is stopped only after launch(), so the launch still completes and only the
        // screens' own requests fail.
        server.stop();
        Class<?>[] screens = {ProductTabActivity.class, IndustryEnterprisesActivity.class, SellTabActivity.class};
        String[] messages = {"获取产品列表失败", "获取企业产品失败", "获取供求信息失败"};
        for (int i = 0; i < screens.length; i++) {
            // The array holds Class<?>, so asSubclass is needed to pass each entry to open.
            Activity a = open(screens[i].asSubclass(Activity.class));
            waitForToast(messages[i]);
            assertEquals(0, rows(a));
            // Each screen opened here shows its own loading dialog, so the latest dialog belongs
            // to this screen and must be dismissed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}

/*
 * Takes the intent that the splash screen queued and builds the news screen from it, because
 * Robolectric records started activities instead of running them. Its tabs and list are then read
 * from the embedded page activity, not from the news activity's own window. After the data has
 * arrived it prints what the screen shows. It then lays out and draws the whole window into a
 * bitmap.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.NewsTypeListEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.NewsTabActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app as its launcher would, follows the splash
 * screen to the news screen, prints what that screen shows and writes a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Robolectric only records this intent, so the news screen is built by hand on the next
        // line, with the intent the splash screen actually sent.
        Intent next = shadowOf(launch()).getNextStartedActivity();
        NewsTabActivity news = Robolectric.buildActivity(NewsTabActivity.class, next).setup().get();
        RadioGroup categories = news.findViewById(R.id.add_tab_group);
        // The tab bar and the news list live in the window of the embedded activity "PAGE_0", so
        // every lookup for them goes through this decor view; if that page is not embedded yet,
        // getActivity gives null and this line throws.
        View page = news.getLocalActivityManager().getActivity("PAGE_0").getWindow().getDecorView();
        ListView list = page.findViewById(R.id.common_list);
        // Both lists fill in only later, so printing before this would show nothing; for example,
        // with 2 header views the adapter must reach 3 entries before any news row exists.
        waitFor(() -> categories.getChildCount() > 1 && list.getAdapter().getCount() > list.getHeaderViewsCount());

        System.out.println("== " + text(news.findViewById(R.id.app_text)));
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int id : new int[] {R.id.tab_new, R.id.tab_product, R.id.tab_company, R.id.tab_sell, R.id.tab_more}) {
            tabs.append("  ").append(text(page.findViewById(id)));
        }
        System.out.println(tabs);
        StringBuilder names = new StringBuilder("Categories:");
        for (int i = 0; i < categories.getChildCount(); i++) {
            names.append("  ").append(text(categories.getChildAt(i)));
        }
        System.out.println(names);
        System.out.println("News:");
        // Adapter positions below getHeaderViewsCount() are header views, not NewsTypeListEntity
        // items; with 1 header and a count of 11, positions 1 to 10 are printed.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + ((NewsTypeListEntity) list.getAdapter().getItem(i)).getNewsTitle());
        }

        // draw paints nothing useful on an unmeasured view, so the window is measured and laid out
        // at exactly 480x800, the size of the bitmap.
        View screen = news.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Pixels are only really painted because of the NATIVE graphics mode on the class; in the
        // legacy mode the PNG would stay blank.
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder.
        try (FileOutputStream out = new FileOutputStream("target/news-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/news-screen.png");
        // This is the only check the start command makes; everything printed above is for reading
        // only.
        assertEquals(com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants.newsName, text(page.findViewById(R.id.tab_new)));
    }

    /**
     * Throws if the id is absent (null) or the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

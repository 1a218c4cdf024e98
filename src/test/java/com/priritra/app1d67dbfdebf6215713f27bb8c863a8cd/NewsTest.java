package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.NewsTabActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.CompressUtils;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;

import org.junit.Test;

public class NewsTest extends AppTest {

    @Test
    public void launchFillsTheStartPageAndOpensTheNews() {
        FlashActivity flash = launch();
        assertEquals("1024", Constants.appUserID);
        assertEquals("资讯", Constants.newsName);
        assertEquals("更多", Constants.moreName);
        assertEquals("建材行业门户", Common.appName);
        assertTrue(Common.indexPath.endsWith("/pictures/logo.png"));
        assertEquals(3, Constants.infoArrayList.size());
        waitFor(() -> CompressUtils.pictureIsExist(Constants.infoArrayList.get(2).getImageAdd()));
        assertEquals(NewsTabActivity.class.getName(),
                shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(flash.isFinishing());
    }
}

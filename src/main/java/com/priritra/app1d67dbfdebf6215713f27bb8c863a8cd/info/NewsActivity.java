package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.loopj.android.http.RequestParams;

/**
 * The news list of the category chosen in NewsTabActivity (Common.checkId).
 */
public class NewsActivity extends NewsCategoryActivity {

    @Override
    protected void putParams(RequestParams params) {
        // Common.checkId is read each time a page is requested, so a change to it applies from the
        // next page on.
        params.put("NewsTypeId", String.valueOf(Common.checkId));
    }
}

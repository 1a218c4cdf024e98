/*
 * Supplies the hooks BaseListActivity uses to show the latest-news list: the request URL, the info
 * tab to highlight, the ad list, an adapter and the failure text. parse turns one JSON object into
 * a NewsTypeListEntity. Tapping a row opens InformationDetailsActivity with the news id as text.
 * NewsTabActivity hosts this activity as its first page, and here the back key shows the app's
 * exit dialog.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info;

import android.text.Html;
import android.view.KeyEvent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseListActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AdEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.NewsTypeListEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.adapter.LatestNewsAdapter;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsCategoryActivity extends BaseListActivity<NewsTypeListEntity> {

    @Override
    protected TextView selectedTab() {
        return base_info;
    }

    @Override
    protected ArrayList<AdEntity> adList() {
        return Constants.infoArrayList;
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<NewsTypeListEntity> items) {
        return new LatestNewsAdapter(this, items);
    }

    @Override
    protected String url() {
        return Constants.appNewsTypeList;
    }

    @Override
    protected String failMessage() {
        return "获取最新资讯失败";
    }

    @Override
    protected void onItemClick(NewsTypeListEntity item) {
        // The id is passed as a string, so an id of 42 arrives as "42".
        openActivityForBindString(InformationDetailsActivity.class, String.valueOf(item.getNewsId()));
    }

    @Override
    protected NewsTypeListEntity parse(JSONObject jsonObject) {
        NewsTypeListEntity entity = new NewsTypeListEntity();
        // optString gives "" for a missing key and Integer.parseInt("") throws
        // NumberFormatException, so NewsId and NewsTypeId must be present as decimal integers such
        // as "42" or 42.
        entity.setNewsId(Integer.parseInt(jsonObject.optString("NewsId")));
        entity.setNewsTypeId(Integer.parseInt(jsonObject.optString("NewsTypeId")));
        entity.setNewsTitle(jsonObject.optString("NewsTitle"));
        // Html.fromHtml parses the HTML body and toString drops the styling, so "<p>Hi &amp;
        // bye</p>" is stored as plain "Hi & bye" plus paragraph spacing.
        entity.setNewsContent(Html.fromHtml(jsonObject.optString("NewsContent")).toString());
        entity.setNewsIsDisTop(jsonObject.optString("NewsIsDisTop"));
        entity.setNewsImage(jsonObject.optString("NewsImage"));
        return entity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the default finishing of the activity does not run and
        // the exit dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Common.exitAppDialog(NewsCategoryActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

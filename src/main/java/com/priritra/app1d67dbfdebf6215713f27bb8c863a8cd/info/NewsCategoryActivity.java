package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.NewsTypeListEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.adapter.LatestNewsAdapter;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.ui.MyListView;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.ui.View3Pagers;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.DialogTools;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.HttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the paged news list for type "1", appending each page fetched from the server to one
 * adapter.
 */
public class NewsCategoryActivity extends BaseActivity {

    private MyListView listView;
    private LatestNewsAdapter adapter;
    private ArrayList<NewsTypeListEntity> items;
    private View headerTopView;
    View headView;
    protected static final String TAG = "NewsCategoryActivity";
    /**
     * The next page to request. It starts at 1, goes up on each pull-to-refresh and comes back
     * down on failure, never below 1.
     */
    private int page = 1;

    private void initAdapter() {
        items = new ArrayList<>();
        adapter = new LatestNewsAdapter(this, items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonlist, true);
        base_info.setSelected(true);
        listView = (MyListView) findViewById(R.id.common_list);
        // The pager header is added only when there is pager data, which changes how click
        // positions map to items.
        if(Constants.infoArrayList.size()>0){
            headView = getLayoutInflater().inflate(R.layout.head, null);
            View3Pagers view3Pagers = (View3Pagers)headView.findViewById(R.id.widget);
            view3Pagers.setData(Constants.infoArrayList);
            listView.addHeaderView(headView);
        }
        if(Common.main)
        {
        }
        initAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int position=i;
                // A count above items + 1 is taken to mean the pager header is present, so the
                // index moves back one. With 10 items and the header shown, a count of 12 makes
                // click 5 open item 4.
                if (listView.getCount() > items.size() + 1) {
                    position = i - 1;
                }
                openActivityForBindString(InformationDetailsActivity.class, String.valueOf(items.get(position).getNewsId()));
            }
        });
        listView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh fetches the following page rather than reloading, and the results are
                // added after the existing items.
                page++;
                sent();
            }
        });
        // The loading dialog is shown only for the first request. Both callbacks dismiss it.
        DialogTools.showLoading(this,getString(R.string.dialog_read));
        sent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(headView != null)
        {
            listView.removeHeaderView(headView);
            headView = null;
        }
        if(headerTopView != null){
            listView.removeHeaderView(headerTopView);
            headerTopView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Common.exitAppDialog(NewsCategoryActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void sent() {
        RequestParams params = new RequestParams();
        params.put("AppUserID", Constants.appUserID);

        params.put("type", "1");
        params.put("Page", String.valueOf(page));
        // The request runs asynchronously. The callbacks update the list and the page counter on
        // return.
        HttpClient.post(Constants.appNewsTypeList, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error) {
                DialogTools.dismissLoading();
                // Undoing the increment means the next refresh asks for the same page again. The
                // first page stays at 1.
                if (page > 1) {
                    page--;
                }
                listView.onRefreshComplete();

                Toast.makeText(NewsCategoryActivity.this, "获取最新资讯失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JSONObject object) {
                Log.i(TAG, object.toString());
                DialogTools.dismissLoading();
                String status = object.optString("status");
                // Status "0" is the only success value. Any other status shows the server message
                // and keeps the current items.
                if (!status.equalsIgnoreCase("0")) {
                    NewsCategoryActivity.this.showMsg(object.optString("message"));
                    if (page > 1) {
                        page--;
                    }
                    listView.onRefreshComplete();
                } else {
                    try {
                        // "data" is read as a string and then parsed as a JSON array.
                        JSONArray data = new JSONArray(object.optString("data"));
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = (JSONObject) data.opt(i);
                            NewsTypeListEntity entity = new NewsTypeListEntity();
                            entity.setNewsId(Integer.parseInt(jsonObject.optString("NewsId")));
                            entity.setNewsTypeId(Integer.parseInt(jsonObject.optString("NewsTypeId")));
                            entity.setNewsTitle(jsonObject.optString("NewsTitle"));
                            // Html.fromHtml turns the HTML content into plain text for the list
                            // preview.
                            entity.setNewsContent(Html.fromHtml(jsonObject.optString("NewsContent")).toString());
                            entity.setNewsIsDisTop(jsonObject.optString("NewsIsDisTop"));
                            entity.setNewsImage(jsonObject.optString("NewsImage"));
                            items.add(entity);
                        }
                        // The adapter holds the same list object, so adding to items and notifying
                        // is enough to redraw.
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

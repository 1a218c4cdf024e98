/*
 * Builds the news screen as a tab strip: a RadioGroup of radio buttons above a container that
 * shows one child activity's window, hosted through the group's LocalActivityManager. onCreate
 * adds a fixed latest-news button, shows NewsCategoryActivity and posts a request for news
 * categories. newsTypesHandler then adds one button per category, using its NewsTypeId as the view
 * id. Checking a button swaps the container content. The latest-news id shows NewsCategoryActivity
 * under "PAGE_0", and any other id is stored in Common.checkId and shows NewsActivity under
 * "PAGE_1".
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.entity.NewsTypeEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.net.params.BasicRequestParams;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.DialogTools;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.HttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suppressed lint warning is for inflating with a null parent, which drops the rb layout's own
 * params, so each button gets layout params set explicitly.
 */
@SuppressLint("InflateParams")
public class NewsTabActivity extends ActivityGroup implements  View.OnClickListener {

    /**
     * Owns the child activities, keyed by "PAGE_0" and "PAGE_1".
     */
    private LocalActivityManager manager;
    private LinearLayout container;
    private RadioGroup radioGroup;

    /**
     * Categories parsed from the response, appended to on each successful reply.
     */
    private ArrayList<NewsTypeEntity> items = new ArrayList<>();

    /**
     * Must run after setContentView, since findViewById finds nothing before the layout is set.
     */
    private void init() {
        manager = getLocalActivityManager();
        container = (LinearLayout) this.findViewById(R.id.container);
        radioGroup = (RadioGroup) this.findViewById(R.id.add_tab_group);
    }

    //设置头部
    protected void initHead() {
        Common.topStyle(this);
        findViewById(R.id.btn_search_inner).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_inner:
                Common.showDialog(NewsTabActivity.this);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab);
        initHead();
        init();
        RadioButton rb1 = (RadioButton) LayoutInflater.from(this)
                .inflate(R.layout.rb, null);
        // A string resource id doubles as the view id so the listener can recognise this button;
        // category buttons use server NewsTypeId values instead.
        rb1.setId(R.string.app_news);
        rb1.setText(getString(R.string.app_news));
        rb1.setLayoutParams(Common.setRadioButtonParams(Common.widthPixels));
        radioGroup.addView(rb1);
        // check runs before the listener is set below, so no callback fires for it and the first
        // page is started by hand.
        radioGroup.check(R.string.app_news);

        // The loading dialog is dismissed in both newsTypesHandler callbacks.
        DialogTools.showLoading(this,getString(R.string.dialog_read));
        // The request is asynchronous, so category buttons appear only once
        // newsTypesHandler.onSuccess runs.
        HttpClient.post(Constants.appNewsType, new BasicRequestParams(), newsTypesHandler);
        // Clearing first keeps a single child window in the container.
        container.removeAllViews();
        container.addView(
                manager.startActivity("PAGE_0",
                        new Intent(NewsTabActivity.this, NewsCategoryActivity.class).addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // R.string.app_news is the only fixed id; every other checked id came from a
                // category NewsTypeId.
                switch (checkedId) {
                    case R.string.app_news:
                        container.removeAllViews();
                        container.addView(
                                manager.startActivity("PAGE_0",
                                        new Intent(NewsTabActivity.this, NewsCategoryActivity.class).addFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
                        break;
                    default:
                        container.removeAllViews();
                        // Stored in a shared static before the page starts, so the value is
                        // already in place while NewsActivity is being created.
                        Common.checkId=checkedId;
                        // Every category reuses "PAGE_1"; with FLAG_ACTIVITY_CLEAR_TOP the manager
                        // destroys any instance running under that id and starts a fresh one
                        // instead of returning the old window.
                        container.addView(
                                manager.startActivity("PAGE_1",
                                        new Intent(NewsTabActivity.this, NewsActivity.class).addFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and answered with the exit dialog, as in NewsCategoryActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Common.exitAppDialog(NewsTabActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private JsonHttpResponseHandler newsTypesHandler = new JsonHttpResponseHandler() {

        @Override
        public void onFailure(Throwable error, String content) {
            DialogTools.dismissLoading();
            Toast.makeText(NewsTabActivity.this, "获取资讯分类列表失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(JSONObject object) {
            DialogTools.dismissLoading();
            // Any status other than "0", including a missing one (optString gives ""), shows the
            // server's message and adds no buttons.
            String status = object.optString("status");
            if (!status.equalsIgnoreCase("0")) {
                Toast.makeText(NewsTabActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // If data is an array, optString returns its JSON text, which is parsed back
                    // into an array here.
                    JSONArray jsonArray = new JSONArray(object.optString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // opt returns the element untyped; each element must be a JSON object for
                        // this cast to succeed.
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                        NewsTypeEntity entity = new NewsTypeEntity();
                        // NewsTypeId must be a decimal integer for Integer.parseInt, e.g.
                        // {"NewsTypeId":"7","NewsTypeName":"Sports"} yields a button with id 7
                        // labelled Sports.
                        entity.setNewsTypeId(Integer.parseInt(jsonObject.optString("NewsTypeId")));
                        entity.setNewsTypeName(jsonObject.optString("NewsTypeName"));
                        items.add(entity);
                    }

                    // Buttons are added only after parsing finishes, so a JSONException while
                    // parsing leaves the strip with just the latest-news button.
                    for (int i = 0; i < items.size(); i++) {
                        RadioButton rb = (RadioButton) LayoutInflater.from(NewsTabActivity.this).inflate(R.layout.rb, null);
                        // Checking this button hands NewsTypeId to the listener as checkedId,
                        // which is how the listener learns the category.
                        rb.setId(items.get(i).getNewsTypeId());
                        rb.setText(items.get(i).getNewsTypeName());
                        // Common.setRadioButtonParams sizes the button from the screen width held
                        // in Common.widthPixels.
                        rb.setLayoutParams(Common.setRadioButtonParams(Common.widthPixels));
                        radioGroup.addView(rb);
                    }
                } catch (JSONException e) {
                    // A parse error is only logged; the loading dialog was already dismissed at
                    // the start of onSuccess.
                    e.printStackTrace();
                }
            }
        }
    };
}

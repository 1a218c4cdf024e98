/*
 * Base screen that wraps a subclass's layout inside a shared base layout with a bottom row of five
 * tab labels, each of which opens a different section screen when tapped. Subclasses call one of
 * the setContentView overloads: the int form also fills in tab text and click handling through
 * initUI, while the View form only embeds the view. Each instance registers with the application
 * on creation, and image loading is stopped on pause, stop and destroy. Helpers cover toasts,
 * starting screens with an optional "option" string extra, checking for Wi-Fi and hiding the
 * keyboard.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.AppModleApplication;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.company.IndustryEnterprisesActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.NewsTabActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more.AppMoreActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.product.ProductTabActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.sell.SellTabActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;

/**
 * @ClassName: BaseActivity
 * @Description: 底部具有Tab的基础Activity,继承此Activity可具有底部Tab
 */

public class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Tab labels looked up by initUI; they stay null when only setContentView(View) is used.
     */
    protected TextView base_info;
    protected TextView base_more;
    protected TextView base_product;
    protected TextView base_company;
    protected TextView base_sell;

    /**
     * Assigned in setContentView(int, boolean) and read by initUI, so initUI must not run before
     * that assignment.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppModleApplication.addActivity(this);
    }

    /**
     * 判断当前是否连接的是WiFi网络
     */
    protected static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which yields false, as does
        // any type other than Wi-Fi, such as mobile data.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * @Title: showMsg
     * @Description: Toast的短时间显示，传入int类型
     */
    public void showMsg(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Title: showMsg
     * @Description: Toast的长短时间显示，需传入int类型
     */
    public void showMsg(int id, int len) {
        // len is passed straight to Toast, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG; id is a string resource id.
        Toast.makeText(this, id, len).show();
    }

    /**
     * @Title: showMsg
     * @Description: Toast的短时间显示，传入string类型
     */
    public void showMsg(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Title: showMsg
     * @Description: Toast的长短时间显示，传入string类型
     */
    public void showMsg(String text, int len) {
        Toast.makeText(this, text, len).show();
    }

    /**
     * openActivity, openActivity2 and openSimpleActivity all start the target with an empty intent
     * and do the same thing.
     */
    protected void openActivity(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    /**
     * @Description: 跳转并捆绑数据，获取请求：getBindString()
     * @see BaseActivity#getBindString()
     */
    protected void openActivityForBindString(Class<?> pClass, String str) {
        Intent intent = new Intent(this, pClass);
        // The key "option" must match the one getBindString reads.
        intent.putExtra("option", str);
        startActivity(intent);
    }

    /**
     * @Description: 跳转到指定Activity，不捆绑数据
     */
    protected void openActivity2(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    /**
     * 获取绑定的string，和openActivityForBindString()配合使用
     */
    protected String getBindString() {
        // Returns null if the starting intent carried no "option" extra.
        return getIntent().getStringExtra("option");
    }

    /*
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // 判断当前界面是否有焦点
        View view = getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard call is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void openSimpleActivity(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    public void setContentView(int layoutResID, boolean isHaveTopTitle) {
        // The inflater must be set before initUI, which uses it to inflate the caller's layout;
        // the assembled base view then becomes the activity's content.
        inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.base, null);
        initUI(view, layoutResID);
        super.setContentView(view);
    }

    /**
     * 初始化界面
     */
    public void initUI(View view, int id) {
        base_info = (TextView) view.findViewById(R.id.tab_new);
        base_more = (TextView) view.findViewById(R.id.tab_more);
        base_product = (TextView) view.findViewById(R.id.tab_product);
        base_company = (TextView) view.findViewById(R.id.tab_company);
        base_sell = (TextView) view.findViewById(R.id.tab_sell);

        // Tab labels come from shared Constants values rather than from the layout.
        base_info.setText(Constants.newsName);
        base_more.setText(Constants.moreName);
        base_product.setText(Constants.productName);
        base_company.setText(Constants.companyName);
        base_sell.setText(Constants.sellName);

        base_info.setOnClickListener(this);
        base_more.setOnClickListener(this);
        base_product.setOnClickListener(this);
        base_company.setOnClickListener(this);
        base_sell.setOnClickListener(this);

        LinearLayout base_content = (LinearLayout) view
                .findViewById(R.id.base_content);
        LinearLayout base_bottom = (LinearLayout) view
                .findViewById(R.id.base_bottom);

        // The caller's layout is inflated without a parent and stretched to fill base_content in
        // both directions.
        View addView = inflater.inflate(id, null);
        base_content.addView(addView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view) {
        // Unlike the int overload, this path skips initUI, so the tabs keep the layout's own text,
        // get no click listener, and the tab fields stay null.
        View base = LayoutInflater.from(this).inflate(R.layout.base, null);
        LinearLayout base_content = (LinearLayout) base
                .findViewById(R.id.base_content);
        base_content.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(base);
    }

    @Override
    public void onClick(View v) {
        // Each of the five tab ids starts its mapped screen through openActivity without finishing
        // this one; any other id is ignored.
        switch (v.getId()) {
            case R.id.tab_new:
                openActivity(NewsTabActivity.class);
                break;
            case R.id.tab_more:
                openActivity(AppMoreActivity.class);
                break;
            case R.id.tab_product:
                openActivity(ProductTabActivity.class);
                break;
            case R.id.tab_company:
                openActivity(IndustryEnterprisesActivity.class);
                break;
            case R.id.tab_sell:
                openActivity(SellTabActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止图片加载
        AppModleApplication.mImageLoader.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 停止图片加载
        AppModleApplication.mImageLoader.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止图片加载
        AppModleApplication.mImageLoader.stop();
        // Applies the platform slide animations to the pending transition, the first as the
        // entering animation and the second as the exiting one.
        super.overridePendingTransition(
                android.R.anim.slide_out_right, android.R.anim.slide_in_left);
    }
}

/*
 * Shows a paged list of server items under an optional ad pager, for tab screens that subclass it
 * with their tab, ads, adapter, endpoint and item parser. onCreate builds the header, hands one
 * items list to the subclass's adapter, then sends the first page, and each pull on the list
 * raises page and calls send again. send posts the page number with the shared parameters plus the
 * subclass's own, and its handler appends the parsed items to that same list, so pages add up
 * rather than replace each other. A page that fails or is refused rolls page back, so the next
 * pull asks for that page again.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AdEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.ui.MyListView;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.ui.View3Pagers;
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
 * A tab's paged list under its ad banner, appending each page fetched from the server to one
 * adapter. Each screen names its tab, ads, adapter, endpoint and how it reads one item.
 */
public abstract class BaseListActivity<T> extends BaseActivity {

    private MyListView listView;
    private BaseAdapter adapter;
    /**
     * The list is created once, in initAdapter, and shared with the adapter that createAdapter
     * builds, so rows appended by send show after notifyDataSetChanged.
     */
    private ArrayList<T> items;
    private View headerTopView;
    View headView;
    /**
     * The page number sent next: it starts at 1, is raised before each pull request and is lowered
     * again, never below 1, when that request fails or is refused.
     */
    private int page = 1;

    /** The bottom tab shown selected. */
    protected abstract TextView selectedTab();

    /**
     * Called once for the size check and again for the pager's data; an empty list means no pager
     * header.
     */
    protected abstract ArrayList<AdEntity> adList();

    /**
     * Receives the list that send fills; the adapter must read its rows from that same list for
     * appended pages to show.
     */
    protected abstract BaseAdapter createAdapter(ArrayList<T> items);

    /**
     * The endpoint that send posts every page to.
     */
    protected abstract String url();

    /** Reads one item of the server's list. */
    protected abstract T parse(JSONObject json);

    /**
     * Toast text used only when the request itself fails; a server refusal shows the server's
     * message instead.
     */
    protected abstract String failMessage();

    /** Adds the screen's own parameters to a page request. */
    protected void putParams(RequestParams params) {
    }

    /**
     * Called with the tapped item; does nothing unless overridden.
     */
    protected void onItemClick(T item) {
    }

    /**
     * Creates the list before the adapter, so createAdapter gets the list that send will append
     * to.
     */
    private void initAdapter() {
        items = new ArrayList<>();
        adapter = createAdapter(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonlist, true);
        selectedTab().setSelected(true);
        listView = (MyListView) findViewById(R.id.common_list);
        // The pager header is added only when there is pager data.
        if(adList().size()>0){
            headView = getLayoutInflater().inflate(R.layout.head, null);
            View3Pagers view3Pagers = (View3Pagers)headView.findViewById(R.id.widget);
            view3Pagers.setData(adList());
            // This header sits above the adapter's rows, which is why the click handler subtracts
            // the header count.
            listView.addHeaderView(headView);
        }
        initAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The rows above the items are the list's headers: the pull-down tips and the
                // pager when it is shown.
                int position = i - listView.getHeaderViewsCount();
                // With the pull-down tips and the pager as two headers, tapping row index 2 maps
                // to items.get(0).
                BaseListActivity.this.onItemClick(items.get(position));
            }
        });
        // A pull loads the next page rather than reloading: the first pull takes page from 1 to 2,
        // and its items are appended below.
        listView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page++;
                send();
            }
        });
        // Both handler paths in send close this dialog, whether the request fails or gets a reply.
        DialogTools.showLoading(this,getString(R.string.dialog_read));
        send();
    }

    /**
     * Detaches the headers so the list no longer holds the inflated views once the screen ends.
     */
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

    /**
     * Posts AppUserID, type 1 and Page as text, then lets putParams add the screen's own keys
     * after the shared ones.
     */
    public void send() {
        RequestParams params = new RequestParams();
        params.put("AppUserID", Constants.appUserID);

        params.put("type", "1");
        params.put("Page", String.valueOf(page));
        putParams(params);
        HttpClient.post(url(), params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error) {
                DialogTools.dismissLoading();
                // Rolls back so the next pull asks again for the page that failed; on the first
                // load page stays 1.
                if (page > 1) {
                    page--;
                }
                // Ends the pull-down state even on failure, so the list can be pulled again.
                listView.onRefreshComplete();

                Toast.makeText(BaseListActivity.this, failMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JSONObject object) {
                Log.i(getClass().getSimpleName(), object.toString());
                DialogTools.dismissLoading();
                // Status "0" means success; any other value, including a missing status (optString
                // gives ""), counts as a refusal.
                String status = object.optString("status");
                if (!status.equalsIgnoreCase("0")) {
                    BaseListActivity.this.showMsg(object.optString("message"));
                    if (page > 1) {
                        page--;
                    }
                    listView.onRefreshComplete();
                } else {
                    try {
                        // data is read as text and parsed again, so a value that is not array text
                        // throws JSONException before any item is added.
                        JSONArray data = new JSONArray(object.optString("data"));
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = (JSONObject) data.opt(i);
                            // Each item goes after those of earlier pages; a page with no items
                            // adds nothing but still completes the refresh.
                            items.add(parse(jsonObject));
                        }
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

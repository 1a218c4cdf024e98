/*
 * Replaces the text field with a spinner of company types fetched from
 * Constants.appCompanyTypeList when the screen opens. ids and names are filled in parallel, so a
 * single spinner position picks both: param() sends the id under CompanyTypeID and value() returns
 * the name. Until the list arrives, or if loading fails, value() is empty and saving shows the
 * choose-type message instead of sending.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.net.params.BasicRequestParams;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.HttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chooses the company's type among those the server lists; sends its id and returns its name.
 */
public class UpdateCompanySortActivity extends UpdateCommonActivity {

	private Spinner sort;
	/**
	 * Parallel to names: index i in each list belongs to the same type.
	 */
	private ArrayList<String> ids = new ArrayList<String>();
	private ArrayList<String> names = new ArrayList<String>();

	public UpdateCompanySortActivity() {
		super("修改企业类型", "CompanyTypeID", "请选择企业类型");
	}

	@Override
	protected int layout() {
		return R.layout.updatecompanysort;
	}

	@Override
	protected void initField(final String options) {
		sort = (Spinner) findViewById(R.id.update_company_sort);
		HttpClient.post(Constants.appCompanyTypeList, new BasicRequestParams(),
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable e) {
						showMsg("获取企业类型失败");
					}

					@Override
					public void onSuccess(JSONObject response) {
						// A refusal leaves the spinner empty, so saving stays blocked.
						if (!response.optString("status").equalsIgnoreCase("0")) {
							showMsg(response.optString("message"));
							return;
						}
						JSONArray types = response.optJSONArray("data");
						for (int i = 0; i < types.length(); i++) {
							ids.add(types.optJSONObject(i).optString("CompanyTypeId"));
							names.add(types.optJSONObject(i).optString("CompanyTypeName"));
						}
						sort.setAdapter(new ArrayAdapter<String>(UpdateCompanySortActivity.this,
								android.R.layout.simple_spinner_item, names));
						// Preselects the current type by name; a name not in the list gives
						// indexOf -1, which is raised to 0, the first type.
						sort.setSelection(Math.max(0, names.indexOf(options)));
					}
				});
	}

	@Override
	protected String value() {
		// Empty while no types are loaded, which makes the common save refuse before param() is
		// read.
		return names.isEmpty() ? "" : names.get(sort.getSelectedItemPosition());
	}

	@Override
	protected String param() {
		// Reached only after value() has shown that names is not empty, and ids has the same
		// length, so the position is valid in both lists.
		return ids.get(sort.getSelectedItemPosition());
	}
}

/*
 * Lets the user pick a department by walking the department tree one level at a time. loadDepts
 * sends the parent id to the getDeptByParent SOAP method, and the reply goes to a
 * DeptInformationHandler built around this activity. Tapping an item whose isparent equals "1"
 * loads that item's children. Tapping any other item returns its name and id to the caller and
 * closes the screen. Back presses rebuild an earlier level from the JSON arrays kept in
 * historyArrays, indexed by level.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.adapter.DeptInfoAdapter;
import com.caldanor.wxgs.bean.DeptInfoBean.DeptInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 部门信息
 */
public class DeptInformationActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private RelativeLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightTitle;

	private String selectedDeptId;
	private String selectedIsParent;
	/**
	 * An item counts as having children only when its isparent value equals this string.
	 */
	private String parentFlag = "1";
	DeptInfoAdapter adapter;
	List<DeptInfoBean> deptList = new ArrayList<DeptInfoBean>();
	private ListView listView = null;
	String description, returnCode;

	/**
	 * Holds one JSON array per level, read at index level - 1, with room for ten slots.
	 */
	JSONArray[] historyArrays = new JSONArray[10];
	int level = 0;
	
	@Override
	public void onBackPressed(){
		back();
	}

	final void back(){
		// A level above 1 means an earlier list exists to return to. For example, at level 3 the
		// list is rebuilt from historyArrays[2] and level becomes 2. At level 1 or below the
		// screen finishes.
		if (level > 1) {

			JSONArray parentArray = historyArrays[level - 1];

			List<DeptInfoBean> tempDeptList = new ArrayList<DeptInfoBean>();
			level--;
			try {
				for (int j = 0; j < parentArray.length(); j++) {
					JSONObject jsonObject = parentArray.getJSONObject(j);
					DeptInfoBean deptBean = new DeptInfoBean();
					deptBean = (DeptInfoBean) JsonUtil.parseJsonToBean(jsonObject,
							DeptInfoBean.class);
					tempDeptList.add(deptBean);
				}
				// An empty stored array leaves the current list on screen, even though level has
				// already been decreased.
				if (tempDeptList.size() > 0) {
					deptList.clear();
					deptList.addAll(tempDeptList);
					adapter.notifyDataSetChanged();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			finish();
		}
	}

	@SuppressLint("HandlerLeak")
	protected void loadDepts(String pid) {
		showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("arg0", pid);
		runBackgroundTask(0, new DeptInformationHandler(
				DeptInformationActivity.this), params,
				"/wxgsoa/webservice/MemberWSService?wsdl",
				"getDeptByParent", "http://soap-ns.example/");
	}

	@Override
	public void initViews(Context context, View view) {
		initTitleBar();
		adapter = new DeptInfoAdapter(DeptInformationActivity.this, deptList);
		listView = (ListView) findViewById(R.id.dept_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(DeptInformationActivity.this);
		// The tree is loaded from parent id "0" as its root.
		loadDepts("0");
	}

	private void initTitleBar() {
		titleLayout = (RelativeLayout) findViewById(R.id.dept_information_mume);
		backButton = (ImageView) titleLayout.findViewById(R.id.left_image);
		titleText = (TextView) titleLayout.findViewById(R.id.middle_name);
		rightTitle = (TextView) titleLayout.findViewById(R.id.right_title);
		backButton.setOnClickListener(new DeptInformationBackListener(DeptInformationActivity.this));

		titleText.setText(this.getResources().getString(R.string.dept_information));
		rightTitle.setVisibility(View.GONE);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initImageFetcher() {

	}

	@Override
	public int getLayoutResId() {
		// requestWindowFeature only takes effect before the content view is set, so this relies on
		// getLayoutResId being called before the layout is inflated.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.activity_dept_information;
	}

	/**
	 * ListView 的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DeptInfoBean deptInfoBean = (DeptInfoBean) parent
				.getItemAtPosition(position);
		selectedDeptId = deptInfoBean.getInt_id();
		selectedIsParent = deptInfoBean.getIsparent();
		// Because equals is called on the constant, a null isparent is treated as a leaf instead
		// of throwing.
		if (parentFlag.equals(this.selectedIsParent)) {
			loadDepts(selectedDeptId);
		} else {

			Intent resultIntent = new Intent();
			resultIntent.putExtra("deptName", deptInfoBean.getDept_name());
			resultIntent.putExtra("deptId", deptInfoBean.getInt_id());
			// The caller reads the picked department from the "deptName" and "deptId" extras.
			setResult(RESULT_OK, resultIntent);
			this.finish();
		}
	}

}

/*
 * Lets the user drill down a department tree and pick one department, returning its name and id to
 * the caller. Each level is its own DeptListActivity: it requests the departments under the id it
 * was started with and shows them through DeptTitleAdapter. A tap on a department with
 * subdepartments starts a child level; a tap on any other department finishes with that pick.
 * Picks made in a child come back through onActivityResult and are passed up unchanged, so one
 * choice unwinds the whole chain of levels.
 */
package com.caldanor.wxgs.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.DeptTitleAdapter;
import com.caldanor.wxgs.bean.DeptInfoBean.DeptBean;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DeptListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Backing list handed to DeptTitleAdapter. It is changed in place and followed by
     * notifyDataSetChanged so the adapter picks up the new rows.
     */
    List<DeptBean> deptList = new ArrayList<DeptBean>();
    DeptTitleAdapter adapter;
    private ListView deptListView = null;

    String returnCode, description;

    private JSONArray[] historyArrays = new JSONArray[10];
    private int historyDepth = 0;

    private RelativeLayout titleBar;
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightTitle;

    private String deptType = "1";
    /**
     * Default department id. initViews replaces it with the intent extra before loadDepts sends
     * it.
     */
    private String deptIntId = "3";
    private String deptName = "";

    @Override
    public void initViews(Context context, View viewRoot) {
        initTitleBar();
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras, and dept_int_id decides which department level
        // loadDepts requests.
        deptIntId = extras.getString("dept_int_id");
        deptName = extras.getString("dept_name");

        adapter = new DeptTitleAdapter(this, deptList);
        deptListView = (ListView) findViewById(R.id.dept_list);
        deptListView.setAdapter(adapter);
        deptListView.setOnItemClickListener(this);

        loadDepts();
    }

    /**
     * 初始化标题栏
     * 
     */
    private void initTitleBar() {

        titleBar = (RelativeLayout) findViewById(R.id.dept_information_mume);

        leftImage = (ImageView) titleBar.findViewById(R.id.left_image);
        titleText = (TextView) titleBar.findViewById(R.id.middle_name);
        rightTitle = (TextView) titleBar.findViewById(R.id.right_title);
        // 点击返回按钮
        leftImage.setOnClickListener(new DeptListBackListener(this));
        // 设置标题
        titleText.setText(getResources().getString(R.string.dept_information));
        // The right-hand title action is hidden; on this screen a department is chosen by tapping
        // a row.
        rightTitle.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        // System back goes through back() rather than finishing directly.
        back();
    }

    /**
     * When more than one history level is held, steps back one level and rebuilds deptList from
     * the stored JSON array for that level. Otherwise it finishes this activity, which returns to
     * the previous level or to the caller.
     */
    final void back() {
        if (historyDepth > 1) {
            final JSONArray  depts =  historyArrays[historyDepth-1];
            final List<DeptBean> data = new ArrayList<DeptBean>();
            historyDepth--;
            try {
                for (int i = 0; i < depts.length(); i++) {
                    DeptBean deptBean = new DeptBean();
                    deptBean = (DeptBean) JsonUtil.parseJsonToBean(
                            depts.getJSONObject(i), deptBean.getClass());
                    data.add(deptBean);
                }
                // An empty stored level leaves the current rows on screen instead of blanking the
                // list.
                if (data.size() > 0) {
                    deptList.clear();
                    deptList.addAll(data);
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

    @Override
    public void initData() {
    }

    @Override
    public void initImageFetcher() {

    }

    @Override
    public int getLayoutResId() {
        // Android accepts requestWindowFeature only before the content view is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_dept_information;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
		DeptBean dept = (DeptBean) parent.getItemAtPosition(position);
        // The tapped department becomes this level's current id and name.
        deptIntId = dept.getInt_id();
        deptName= dept.getName();

        // 选择部门
        if (dept.isHasSub()) {
            Intent intent = new Intent(DeptListActivity.this,
                    DeptListActivity.class);
            intent.putExtra("dept_int_id", deptIntId);
            intent.putExtra("dept_int_id", deptIntId);
            startActivityForResult(intent, 109);
        } else {
            Intent retIntent = new Intent();
            retIntent.putExtra("deptName", dept.getName());
            retIntent.putExtra("deptId", dept.getInt_id());

            setResult(Activity.RESULT_OK, retIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful child result is relayed. A cancelled child leaves this level open so
        // the user can pick again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 109:
                    // A result missing either extra is ignored, and this level stays open.
                    if (data.getStringExtra("deptName") == null || data.getStringExtra("deptId") == null) {
                        break;
                    }

                    String deptName = data.getStringExtra("deptName");
                    String deptId = data.getStringExtra("deptId");

                    Intent retIntent = new Intent();
                    retIntent.putExtra("deptName", deptName);
                    retIntent.putExtra("deptId", deptId);

                    // Re-sends the child's pick as this level's own result and finishes. Each
                    // level in the chain does the same until the original caller receives it.
                    setResult(Activity.RESULT_OK, retIntent);
                    finish();
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    protected void loadDepts() {
        showLoading();
        HashMap<String, Object> params = new HashMap<String, Object>();
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("dept_int_id", deptIntId);
        requestJson.addProperty("name", "");
        params.put("arg0", requestJson.toString());

        runBackgroundTask(0, new DeptListHandler(this), params,
                "/wxgsoa/webservice/PhoneWSService?wsdl", "getDeptsUsersById", "http://impl.ws.service.example/");
    }
}

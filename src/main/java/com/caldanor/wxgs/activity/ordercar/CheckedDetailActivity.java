/*
 * Shows one vehicle-use application with its approval trail, and lets the current user act on the
 * step that is waiting for them. initViews reads the application id from the Intent, starts the
 * getCarSendDetail web-service call and binds the views. showOrderDetail then renders
 * carSendDetail, using its status code to choose which of the five step rows (application,
 * department review, director review, final review, dispatch) are visible and which action bar
 * appears. Approve and reject taps send a new status through updateStatus, except at status 1,
 * where approving opens a car-type popup, needs a director picked with request 117, and ends in
 * submitDeptAgree; at status 6 the dispatcher opens SendCarActivity with request 118.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bitmapfun.ImageFetcher;
import com.google.gson.JsonObject;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.PersonInfoActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.car.CarSendDetailBean;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.DateUtil;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.widget.CarTypePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the head images and the approve, reject and send-car
 * buttons, and it receives car-type picks from CarTypePopupWindow through listViewItemClick.
 */
public class CheckedDetailActivity extends BaseActivity implements View.OnClickListener, CarTypePopupWindow.OnItemClick {

    private TextView useReasonTv;            //用车事由

    private LinearLayout deptmentLayout;        //部门

    private RelativeLayout applyContentLayout;        //发起申请

    private RelativeLayout deptmentContentLayout;        //部门审核

    private RelativeLayout managerContentLayout;        //分管领导审核

    private RelativeLayout lastContentLayout;        //最终审核

    private RelativeLayout sendContentLayout;        //派车

    private RelativeLayout bottomLayout;        //底部操作栏

    private ImageView applyStatuImg;   //发起申请

    private ImageView applyHeadImg;   //发起人头像

    private TextView applyNameTv;   //发起人

    private TextView applyStatuTv;   //发起状态

    private TextView applyCreateTime;  //发起时间

    private ImageView deptmentStatuImg;   //部门审核

    private ImageView deptmentHeadImg;   //部门发起人头像

    private TextView deptmentNameTv;   //部门发起人

    private TextView deptmentStatuTv;   //部门状态

    private TextView deptmentCreateTime;  //部门发起时间

    private ImageView managerStatuImg;   //分管领导审核

    private ImageView managerHeadImg;   //领导头像

    private TextView managerNameTv;   //领导发起人

    private TextView managerStatuTv;   //领导发起状态

    private TextView managerCreateTime;  //领导发起时间

    private ImageView lastStatuImg;   //最终审核

    private ImageView lastHeadImg;   //最终审核用户头像

    private TextView lastNameTv;   //操作人

    private TextView lastStatuTv;   //最终审核状态

    private TextView lastCreateTime;  //最终审核时间

    private ImageView sendStatuImg;   //派车审核

    private ImageView sendHeadImg;   //派车头像

    private TextView sendNameTv;   //操作人

    private TextView sendStatuTv;   //操作状态

    private TextView sendApprovedTime;  //操作发起时间

    private TextView applyFenge;   //发起申请

    private TextView deptmentFenge;   //部门审核

    private TextView managerFenge;   //分管领导

    private TextView lastFenge;   //最终审核

    private LinearLayout bespeakedBottomLayout;   //领导审核操作

    private LinearLayout agreeTv;   //领导审核操作同意

    private LinearLayout disagreeTv;   //领导审核操作不同意

    private LinearLayout sendCarLayout;   //派车操作

    private LinearLayout sendCarTv;   //派车

    private LinearLayout titleBar;   //标题栏

    private ImageView backBtn;   //返回按钮

    private TextView middleTxt;

    private TextView rightTxt;

    private TextView nameTv;

    private TextView statuTv;   //申请状态

    private ImageView orderHeadImg;   //申请人头像

    /**
     * The application id from the "int_id" extra. It is the only key sent by loadCarDetail,
     * updateStatus and submitDeptAgree, so every server call refers to the application this screen
     * was opened for.
     */
    private String intId = "";      //申请编号
    private String intId2 = "";
    private String fillDetail = "";

    private TextView sendDeptTv;   //派车单位

    private TextView useDeptTv;   //使用单位

    private TextView startTimeTv;   //开始时间

    private TextView endTimeTv;   //结束时间

    private TextView destinationTv;   //目的地

    /**
     * Every rendering step and every click handler reads this bean, but this class never assigns
     * it. It has to be set before showOrderDetail runs or a head image or action button is tapped.
     */
    CarSendDetailBean carSendDetail;

    /**
     * These are copied out of carSendDetail in showOrderDetail so the send-car tap can pass them
     * to SendCarActivity as extras.
     */
    private String startTime;
    private String endTime;
    private String sendDeptId;
    private String typeCode;

    private Bitmap defaultAvatar = null;

    /**
     * Despite the names, these five fields hold what DingDingApplication.getDeptHeadUrl returns
     * for each step's user id. That value is appended to headImgUrl. A field stays empty when the
     * id is empty or the literal "null", or when the lookup returns empty or "null". The URL then
     * becomes the bare base, and the placeholder bitmap is what the view keeps.
     */
    private String applyUserId = "";          //发起人头像

    private String deptUserId = "";          //部门审核人头像

    private String directorUserId = "";          //分管领导头像

    private String lastUserId = "";          //最终审核人头像

    private String sendUserId = "";          //派车人头像

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:ss");

    /**
     * The "from" extra. When it is non-empty, every branch of showOrderDetail hides all three
     * action bars, so the screen is read-only whatever the status or user.
     */
    private String fromSource = "";    //数据来源

    private UserBean user;

    private SharedPreferencesManager prefs;

    private Context context5;

    /**
     * 被选中的联系人信息
     */
    ArrayList<DeptOrMemberBean> selectedMembers = new ArrayList<DeptOrMemberBean>();

    /**
     * These two arrays are parallel: index i of carTypeNames is shown in the popup and index i of
     * carTypeCodes is sent with it. Position 1, for example, pairs "应急用车" with "2". The two must
     * stay the same length and in the same order.
     */
    private String[] carTypeNames = {"执法执勤用车", "应急用车", "机要用车"};
    private String[] carTypeCodes = {"1", "2", "3"};

    /**
     * Built from carTypeNames in array order by initCarTypeList, so a popup position is also a
     * valid index into carTypeCodes.
     */
    private List<String> carTypeList = new ArrayList<String>();

    private CarTypePopupWindow carTypePopup;

    /**
     * This code and name pair starts as entry 0 and is replaced with the picked entry in
     * listViewItemClick just before submitDeptAgree sends it.
     */
    private String carTypeCode = "1";

    private String carTypeName = "执法执勤用车";

    /**
     * The raw list returned by the member chooser under "memberBeanList". It can be null when the
     * extra is missing.
     */
    private List<DeptOrMemberBean> memberList = null;

    /**
     * Set from the first chosen member in onActivityResult. listViewItemClick refuses to submit
     * while directorName is empty, and submitDeptAgree sends both as the new director.
     */
    private String directorName;
    private String directorId;

    @Override
    public void initViews(Context context, View view) {
        // The context is kept because the click handlers use it to start PersonInfoActivity and
        // SendCarActivity.
        context5 = context;
        prefs = new SharedPreferencesManager(context);
        user = prefs.readUserBean();
        // The starting Intent must carry extras. getExtras returns null when there are none, and
        // the next line would then fail.
        Bundle bundle = getIntent().getExtras();
        intId = bundle.getString("int_id");
        // "from" is copied only when non-empty, so fromSource never becomes null and the
        // TextUtils.isEmpty checks later work the same either way.
        if (!TextUtils.isEmpty(bundle.getString("from"))) {
            fromSource = bundle.getString("from");
        }
        initTitleBar();
        // Fills carTypeList, which is handed to the popup each time the agree button is tapped at
        // status 1.
        initCarTypeList();
        imageLoader = new ImageFetcher(this);
        imageLoader.attach(this);
        // A single popup instance is created here and reused for every agree tap, with this
        // activity as its item-click receiver.
        carTypePopup = new CarTypePopupWindow(this);
        carTypePopup.setOnItemClick(this);
        // The load starts before the views below are looked up. showOrderDetail writes to
        // those views and to defaultAvatar, so the result must not be applied before this method
        // returns.
        loadCarDetail();

        orderHeadImg = (ImageView) findViewById(R.id.order_head_img);
        orderHeadImg.setOnClickListener(this);
        // This is the fallback image for every head-image load. It has to exist before
        // showOrderDetail runs.
        defaultAvatar = BitmapFactory.decodeResource(
                context5.getResources(), R.drawable.default_avatar);
        nameTv = (TextView) findViewById(R.id.name_tv);
        statuTv = (TextView) findViewById(R.id.statu_tv);
        sendDeptTv = (TextView) findViewById(R.id.send_dept_tv);
        useDeptTv = (TextView) findViewById(R.id.use_dept_tv);
        startTimeTv = (TextView) findViewById(R.id.start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.end_time_tv);
        destinationTv = (TextView) findViewById(R.id.destination_tv);
        useReasonTv = (TextView) findViewById(R.id.use_reason_tv);

        applyContentLayout = (RelativeLayout) findViewById(R.id.apply_content_layout);
        deptmentContentLayout = (RelativeLayout) findViewById(R.id.deptment_content_layout);
        managerContentLayout = (RelativeLayout) findViewById(R.id.manager_content_layout);
        lastContentLayout = (RelativeLayout) findViewById(R.id.last_content_layout);
        sendContentLayout = (RelativeLayout) findViewById(R.id.send_content_layout);

        deptmentLayout = (LinearLayout) findViewById(R.id.deptment_lay);
        applyStatuImg = (ImageView) findViewById(R.id.apply_statu_img);
        applyHeadImg = (ImageView) findViewById(R.id.apply_head_img);
        applyNameTv = (TextView) findViewById(R.id.apply_name_tv);
        applyStatuTv = (TextView) findViewById(R.id.apply_statu_tv);
        applyCreateTime = (TextView) findViewById(R.id.apply_createtime);
        // Each head image uses this activity as its listener; onClick tells them apart by view id
        // and opens the matching user's profile.
        applyHeadImg.setOnClickListener(this);
        deptmentStatuImg = (ImageView) findViewById(R.id.deptment_statu_img);
        deptmentHeadImg = (ImageView) findViewById(R.id.deptment_head_img);
        deptmentNameTv = (TextView) findViewById(R.id.deptment_name_tv);
        deptmentStatuTv = (TextView) findViewById(R.id.deptment_statu_tv);
        deptmentCreateTime = (TextView) findViewById(R.id.deptment_createtime);
        deptmentHeadImg.setOnClickListener(this);
        managerStatuImg = (ImageView) findViewById(R.id.manager_statu_img);
        managerHeadImg = (ImageView) findViewById(R.id.manager_head_img);
        managerNameTv = (TextView) findViewById(R.id.manager_name_tv);
        managerStatuTv = (TextView) findViewById(R.id.manager_statu_tv);
        managerCreateTime = (TextView) findViewById(R.id.manager_createtime);
        managerHeadImg.setOnClickListener(this);
        lastStatuImg = (ImageView) findViewById(R.id.last_statu_img);
        lastHeadImg = (ImageView) findViewById(R.id.last_head_img);
        lastNameTv = (TextView) findViewById(R.id.last_name_tv);
        lastStatuTv = (TextView) findViewById(R.id.last_statu_tv);
        lastCreateTime = (TextView) findViewById(R.id.last_createtime);
        lastHeadImg.setOnClickListener(this);
        sendStatuImg = (ImageView) findViewById(R.id.send_statu_img);
        sendHeadImg = (ImageView) findViewById(R.id.send_head_img);
        sendNameTv = (TextView) findViewById(R.id.send_name_tv);
        sendStatuTv = (TextView) findViewById(R.id.send_statu_tv);
        sendApprovedTime = (TextView) findViewById(R.id.send_approved_time);
        sendHeadImg.setOnClickListener(this);
        applyFenge = (TextView) findViewById(R.id.apply_fenge);
        deptmentFenge = (TextView) findViewById(R.id.deptment_fenge);
        managerFenge = (TextView) findViewById(R.id.manager_fenge);
        lastFenge = (TextView) findViewById(R.id.last_fenge);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        bespeakedBottomLayout = (LinearLayout) findViewById(R.id.bespeaked_bottom_layout);
        agreeTv = (LinearLayout) findViewById(R.id.agree_tv);
        disagreeTv = (LinearLayout) findViewById(R.id.disagree_tv);
        sendCarLayout = (LinearLayout) findViewById(R.id.send_car_layout);
        sendCarTv = (LinearLayout) findViewById(R.id.send_car_tv);
        // All three action buttons go through onClick. Their visibility is set per status in
        // showOrderDetail, so only the buttons for the current step can be tapped.
        agreeTv.setOnClickListener(this);
        disagreeTv.setOnClickListener(this);
        sendCarTv.setOnClickListener(this);
    }

    /**
     * Binds the shared title bar inside this layout. It shows a back button and the fixed title,
     * and hides the right-hand text even though it is given a label.
     */
    private void initTitleBar() {
        titleBar = (LinearLayout) findViewById(R.id.detail_checked_mume);
        backBtn = (ImageView) titleBar.findViewById(R.id.back);
        middleTxt = (TextView) titleBar.findViewById(R.id.middle_txt);
        rightTxt = (TextView) titleBar.findViewById(R.id.right_txt);

        backBtn.setVisibility(View.VISIBLE);
        middleTxt.setText("申请详情");
        middleTxt.setVisibility(View.VISIBLE);
        rightTxt.setText(getResources().getString(R.string.more));
        rightTxt.setVisibility(View.GONE);

        backBtn.setOnClickListener(new CheckedDetailFinishListener(this));
    }


    /**
     * 预约订单详情
     */
    private void loadCarDetail() {
        // The dialog opens before the request. Task id 0 marks this as the detail load, as opposed
        // to id 1 used by both status-changing calls. The single argument "arg0" is the raw
        // application id; the remaining arguments name the service path, the getCarSendDetail
        // operation and its namespace.
        showWaitingDialog();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("arg0", intId);
        runBackgroundTask(0, new CheckedDetailHandler(
                this), param, "/wxgsoa/webservice/CarWSService?wsdl",
                "getCarSendDetail",
                "http://impl.ws.sbq.com/");
    }

    /**
     * Renders carSendDetail in two parts. First, the head-image keys are resolved and the fixed
     * fields (title, departments, times, destination, reason) are filled. Then one branch per
     * status code sets row and divider visibility, status icons, names, times and which action bar
     * shows. A status outside "1" to "8" leaves the rows and bars as the layout defines them.
     */
    protected void showOrderDetail() {
        startTime = carSendDetail.getCar_start_time();
        endTime = carSendDetail.getCar_end_time();
        sendDeptId = carSendDetail.getSend_dept_id();
        typeCode = carSendDetail.getDept_ex_use_car_type_code();
        // The same guard is repeated for each of the five users: the server can send the literal
        // string "null", so it is treated like an empty id and the key field keeps its previous
        // value.
        if (!TextUtils.isEmpty(carSendDetail.getApply_user_id()) &&
                !carSendDetail.getApply_user_id().equals("null")) {
            applyUserId = DingDingApplication.getDeptHeadUrl(carSendDetail.getApply_user_id());  //申请人
            if (TextUtils.isEmpty(applyUserId) || applyUserId.equals("null")) {
                applyUserId = "";
            }
        }
        if (!TextUtils.isEmpty(carSendDetail.getDept_ex_user_id()) &&
                !carSendDetail.getDept_ex_user_id().equals("null")) {
            deptUserId = DingDingApplication.getDeptHeadUrl(carSendDetail.getDept_ex_user_id());  //部门审核人
            if (TextUtils.isEmpty(deptUserId) || deptUserId.equals("null")) {
                deptUserId = "";
            }
        }
        if (!TextUtils.isEmpty(carSendDetail.getDirector_user_id()) &&
                !carSendDetail.getDirector_user_id().equals("null")) {
            directorUserId = DingDingApplication.getDeptHeadUrl(carSendDetail.getDirector_user_id());  //分管领导
            if (TextUtils.isEmpty(directorUserId) || directorUserId.equals("null")) {
                directorUserId = "";
            }
        }
        if (!TextUtils.isEmpty(carSendDetail.getLast_ex_user_id()) &&
                !carSendDetail.getLast_ex_user_id().equals("null")) {
            lastUserId = DingDingApplication.getDeptHeadUrl(carSendDetail.getLast_ex_user_id());//最终审核人
            if (TextUtils.isEmpty(lastUserId) || lastUserId.equals("null")) {
                lastUserId = "";
            }
        }
        if (!TextUtils.isEmpty(carSendDetail.getSend_user_id()) &&
                !carSendDetail.getSend_user_id().equals("null")) {
            sendUserId = DingDingApplication.getDeptHeadUrl(carSendDetail.getSend_user_id());//派车人
            if (TextUtils.isEmpty(sendUserId) || sendUserId.equals("null")) {
                sendUserId = "";
            }
        }
        // The header avatar is always the applicant's, whatever the status.
        imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + applyUserId, orderHeadImg,
                defaultAvatar);

        // If the signed-in user is the applicant, the title says "my application"; otherwise it
        // uses the applicant's name. The same test on each step's user id puts "我" in that row
        // instead of a name.
        if (user.getInt_id().equals(carSendDetail.getApply_user_id())) {
            nameTv.setText("我的用车申请");
        } else {
            nameTv.setText(carSendDetail.getApply_user_name() + "的用车申请");
        }
        sendDeptTv.setText(carSendDetail.getSend_dept_name());
        useDeptTv.setText(carSendDetail.getUse_dept_name());
        startTimeTv.setText(carSendDetail.getCar_start_time());
        endTimeTv.setText(carSendDetail.getCar_end_time());
        destinationTv.setText(carSendDetail.getDestination());
        useReasonTv.setText(carSendDetail.getUse_reason());

        // Status 1 means the application waits for department review. Only the application and
        // department rows are shown, and the approve and reject bar appears unless fromSource is
        // set. No check is made that the current user is the department reviewer.
        if (carSendDetail.getStatus().equals("1")) {     //待部门审核
            statuTv.setText("待部门审核");
            applyContentLayout.setVisibility(View.VISIBLE);
            deptmentContentLayout.setVisibility(View.VISIBLE);
            managerContentLayout.setVisibility(View.GONE);
            lastContentLayout.setVisibility(View.GONE);
            sendContentLayout.setVisibility(View.GONE);
            applyFenge.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(fromSource)) {
                bottomLayout.setVisibility(View.GONE);
                bespeakedBottomLayout.setVisibility(View.GONE);
                sendCarLayout.setVisibility(View.GONE);

            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                bespeakedBottomLayout.setVisibility(View.VISIBLE);
                sendCarLayout.setVisibility(View.GONE);
            }
            applyStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + applyUserId, applyHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getApply_user_id())) {
                applyNameTv.setText("我");
            } else {
                applyNameTv.setText(carSendDetail.getApply_user_name());
            }
            applyStatuTv.setText("发起申请");
            String applyTime = DateUtil.formatData1(carSendDetail.getApply_create_time());
            applyCreateTime.setText(applyTime);
            deptmentStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.avatar_nobody));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + deptUserId, deptmentHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getDept_ex_user_id())) {
                deptmentNameTv.setText("我");
            } else {
                deptmentNameTv.setText(carSendDetail.getDept_ex_user_name());
            }
            // At this step the department reviewer must pick the director before approving, so the
            // department row becomes clickable and prompts for that choice; the pick comes back
            // through request 117.
            deptmentStatuTv.setText("点击选择分管领导");
            deptmentStatuTv.setTextColor(getResources().getColor(R.color.wait_shenpi));
            deptmentLayout.setOnClickListener(new ContactsSelectClickListener(this));
        } else if (carSendDetail.getStatus().equals("2") || carSendDetail.getStatus().equals("3")) {   //待分管领导审核

            // Statuses 2 and 3 share the application row. Status 2 then adds the director row, and
            // status 3 ends at a rejected department row.
            applyContentLayout.setVisibility(View.VISIBLE);
            deptmentContentLayout.setVisibility(View.VISIBLE);
            managerContentLayout.setVisibility(View.GONE);
            sendContentLayout.setVisibility(View.GONE);
            applyFenge.setVisibility(View.VISIBLE);
            applyStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + applyUserId, applyHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getApply_user_id())) {
                applyNameTv.setText("我");
            } else {
                applyNameTv.setText(carSendDetail.getApply_user_name());
            }
            applyStatuTv.setText("发起申请");
            String applyTime = DateUtil.formatData1(carSendDetail.getApply_create_time());
            applyCreateTime.setText(applyTime);

            //部门审核通过
            if (carSendDetail.getStatus().equals("2")) {
                if (!TextUtils.isEmpty(fromSource)) {
                    bottomLayout.setVisibility(View.GONE);
                    bespeakedBottomLayout.setVisibility(View.GONE);
                    sendCarLayout.setVisibility(View.GONE);
                } else {
                    // At status 2 the approve and reject bar is shown only when the signed-in user
                    // is the director recorded on the application. A tap there sends "4" or "5".
                    if (carSendDetail.getDirector_user_id().equals(user.getInt_id())) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bespeakedBottomLayout.setVisibility(View.VISIBLE);
                        sendCarLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        bespeakedBottomLayout.setVisibility(View.GONE);
                        sendCarLayout.setVisibility(View.GONE);
                    }
                }
                managerContentLayout.setVisibility(View.VISIBLE);
                deptmentFenge.setVisibility(View.VISIBLE);
                lastFenge.setVisibility(View.VISIBLE);
                statuTv.setText("待分管领导审核");
                deptmentStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
                imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + deptUserId, deptmentHeadImg,
                        defaultAvatar);
                if (user.getInt_id().equals(carSendDetail.getDept_ex_user_id())) {
                    deptmentNameTv.setText("我");
                } else {
                    deptmentNameTv.setText(carSendDetail.getDept_ex_user_name());
                }
                deptmentStatuTv.setText("部门审核通过");
                String deptTime = DateUtil.formatData1(carSendDetail.getDept_ex_time());
                deptmentCreateTime.setText(deptTime);
                managerStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.avatar_nobody));
                imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + directorUserId, managerHeadImg,
                        defaultAvatar);
                managerNameTv.setText(carSendDetail.getDirector_user_name());
                managerStatuTv.setText("待分管领导审核");
            }
            //审核驳回
            else if (carSendDetail.getStatus().equals("3")) {
                // Status 3 is a department rejection, a final state here, so the director row and
                // every action bar are hidden.
                managerContentLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bespeakedBottomLayout.setVisibility(View.GONE);
                sendCarLayout.setVisibility(View.GONE);
                statuTv.setText("部门审核驳回");
                deptmentStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.notthrough));
                imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + deptUserId, deptmentHeadImg,
                        defaultAvatar);
                if (user.getInt_id().equals(carSendDetail.getDept_ex_user_id())) {
                    deptmentNameTv.setText("我");
                } else {
                    deptmentNameTv.setText(carSendDetail.getDept_ex_user_name());
                }
                deptmentStatuTv.setText("部门审核驳回");
                String deptTime = DateUtil.formatData1(carSendDetail.getDept_ex_time());
                deptmentCreateTime.setText(deptTime);
            }
        } else if (carSendDetail.getStatus().equals("4") || carSendDetail.getStatus().equals("5")) {     //待最终管理审核

            // Statuses 4 and 5 both show the application, department and director rows as done.
            // The inner branch decides between the final-review step (4) and a director rejection
            // (5).
            applyContentLayout.setVisibility(View.VISIBLE);
            deptmentContentLayout.setVisibility(View.VISIBLE);
            managerContentLayout.setVisibility(View.VISIBLE);
            lastContentLayout.setVisibility(View.GONE);
            applyFenge.setVisibility(View.VISIBLE);
            deptmentFenge.setVisibility(View.VISIBLE);
            applyStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            applyHeadImg = (ImageView) findViewById(R.id.deptment_head_img);
            if (user.getInt_id().equals(carSendDetail.getApply_user_id())) {
                applyNameTv.setText("我");
            } else {
                applyNameTv.setText(carSendDetail.getApply_user_name());
            }
            applyStatuTv.setText("发起申请");
            String applyTime = DateUtil.formatData1(carSendDetail.getApply_create_time());
            applyCreateTime.setText(applyTime);
            deptmentStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + deptUserId, deptmentHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getDept_ex_user_id())) {
                deptmentNameTv.setText("我");
            } else {
                deptmentNameTv.setText(carSendDetail.getDept_ex_user_name());
            }
            deptmentStatuTv.setText("部门审核通过");
            String deptTime = DateUtil.formatData1(carSendDetail.getDept_ex_time());
            deptmentCreateTime.setText(deptTime);
            if (carSendDetail.getStatus().equals("4")) {    //同意
                sendContentLayout.setVisibility(View.VISIBLE);
                managerFenge.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(fromSource)) {
                    bottomLayout.setVisibility(View.GONE);
                    bespeakedBottomLayout.setVisibility(View.GONE);
                    sendCarLayout.setVisibility(View.GONE);
                } else {
                    // At status 4 only the final reviewer gets the approve and reject bar.
                    // Approving sends "6" and rejecting sends "7".
                    if (user.getInt_id().equals(carSendDetail.getLast_ex_user_id())) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bespeakedBottomLayout.setVisibility(View.VISIBLE);
                        sendCarLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        bespeakedBottomLayout.setVisibility(View.GONE);
                        sendCarLayout.setVisibility(View.GONE);
                    }
                }
                statuTv.setText("待最终审核");
                managerStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
                imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + directorUserId, managerHeadImg,
                        defaultAvatar);
                if (user.getInt_id().equals(carSendDetail.getDirector_user_id())) {
                    managerNameTv.setText("我");
                } else {
                    managerNameTv.setText(carSendDetail.getDirector_user_name());
                }
                managerStatuTv.setText("分管领导审核通过");
                String directorTime = DateUtil.formatData1(carSendDetail.getDirector_ex_time());
                managerCreateTime.setText(directorTime);
                lastStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.avatar_nobody));
                imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + lastUserId, lastHeadImg,
                        defaultAvatar);
                if (user.getInt_id().equals(carSendDetail.getLast_ex_user_id())) {
                    lastNameTv.setText("我");
                } else {
                    lastNameTv.setText(carSendDetail.getLast_ex_user_name());
                }
                lastStatuTv.setText("待最终审核");
                String lastTime = DateUtil.formatData1(carSendDetail.getLast_ex_time());
                lastCreateTime.setText(lastTime);
            } else {                  //不同意
                // Status 5 is a director rejection: the director row shows the not-through icon
                // and no action bar is offered.
                sendContentLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bespeakedBottomLayout.setVisibility(View.GONE);
                sendCarLayout.setVisibility(View.GONE);
                statuTv.setText("分管领导审核驳回");
                managerStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.notthrough));
                imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + directorUserId, managerHeadImg,
                        defaultAvatar);
                if (user.getInt_id().equals(carSendDetail.getDirector_user_id())) {
                    managerNameTv.setText("我");
                } else {
                    managerNameTv.setText(carSendDetail.getDirector_user_name());
                }
                managerStatuTv.setText("分管领导审核驳回");
                String directorTime = DateUtil.formatData1(carSendDetail.getDirector_ex_time());
                managerCreateTime.setText(directorTime);
            }
        } else if (carSendDetail.getStatus().equals("6") || carSendDetail.getStatus().equals("7")) {    //待派车

            // Statuses 6 and 7 show the first four rows as reviewed. Status 6 adds a pending
            // dispatch row, and status 7 marks the final review as rejected.
            applyContentLayout.setVisibility(View.VISIBLE);
            deptmentContentLayout.setVisibility(View.VISIBLE);
            managerContentLayout.setVisibility(View.VISIBLE);
            lastContentLayout.setVisibility(View.VISIBLE);
            applyFenge.setVisibility(View.VISIBLE);
            deptmentFenge.setVisibility(View.VISIBLE);
            managerFenge.setVisibility(View.VISIBLE);
            applyStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + applyUserId, applyHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getApply_user_id())) {
                applyNameTv.setText("我");
            } else {
                applyNameTv.setText(carSendDetail.getApply_user_name());
            }
            applyStatuTv.setText("发起申请");
            String applyTime = DateUtil.formatData1(carSendDetail.getApply_create_time());
            applyCreateTime.setText(applyTime);
            deptmentStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + deptUserId, deptmentHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getDept_ex_user_id())) {
                deptmentNameTv.setText("我");
            } else {
                deptmentNameTv.setText(carSendDetail.getDept_ex_user_name());
            }
            deptmentStatuTv.setText("部门审核通过");
            String deptTime = DateUtil.formatData1(carSendDetail.getDept_ex_time());
            deptmentCreateTime.setText(deptTime);
            managerStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + directorUserId, managerHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getDirector_user_id())) {
                managerNameTv.setText("我");
            } else {
                managerNameTv.setText(carSendDetail.getDirector_user_name());
            }
            managerStatuTv.setText("分管领导审核通过");
            String directorTime = DateUtil.formatData1(carSendDetail.getDirector_ex_time());
            managerCreateTime.setText(directorTime);
            if (carSendDetail.getStatus().equals("6")) {
                if (!TextUtils.isEmpty(fromSource)) {
                    bottomLayout.setVisibility(View.GONE);
                    bespeakedBottomLayout.setVisibility(View.GONE);
                    sendCarLayout.setVisibility(View.GONE);
                } else {
                    // At status 6 the dispatcher recorded on the application sees the send-car bar
                    // instead of approve and reject. Its tap opens SendCarActivity rather than
                    // changing the status directly.
                    if (user.getInt_id().equals(carSendDetail.getSend_user_id())) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bespeakedBottomLayout.setVisibility(View.GONE);
                        sendCarLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        bespeakedBottomLayout.setVisibility(View.GONE);
                        sendCarLayout.setVisibility(View.GONE);
                    }
                }
                sendContentLayout.setVisibility(View.VISIBLE);
                lastFenge.setVisibility(View.VISIBLE);
                statuTv.setText("等待派车");
                lastStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
                imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + lastUserId, lastHeadImg,
                        defaultAvatar);
                if (user.getInt_id().equals(carSendDetail.getLast_ex_user_id())) {
                    lastNameTv.setText("我");
                } else {
                    lastNameTv.setText(carSendDetail.getLast_ex_user_name());
                }
                lastStatuTv.setText("最终审核通过");
                String lastTime = DateUtil.formatData1(carSendDetail.getLast_ex_time());
                lastCreateTime.setText(lastTime);
                sendStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.avatar_nobody));
                imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + sendUserId, sendHeadImg,
                        defaultAvatar);
                if (user.getInt_id().equals(carSendDetail.getSend_user_id())) {
                    sendNameTv.setText("我");
                } else {
                    sendNameTv.setText(carSendDetail.getSend_user_name());
                }
                sendStatuTv.setText("等待派车");
                String sendTime = DateUtil.formatData1(carSendDetail.getDept_ex_time());
                sendApprovedTime.setText(sendTime);
            } else if (carSendDetail.getStatus().equals("7")) {
                // At status 7 every action bar is hidden whether or not fromSource is set.
                if (!TextUtils.isEmpty(fromSource)) {
                    bottomLayout.setVisibility(View.GONE);
                    bespeakedBottomLayout.setVisibility(View.GONE);
                    sendCarLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    bespeakedBottomLayout.setVisibility(View.GONE);
                    sendCarLayout.setVisibility(View.GONE);
                }
                sendContentLayout.setVisibility(View.GONE);
                statuTv.setText("最终审核驳回");
                lastStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.notthrough));
                imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + lastUserId, lastHeadImg,
                        defaultAvatar);
                if (user.getInt_id().equals(carSendDetail.getLast_ex_user_id())) {
                    lastNameTv.setText("我");
                } else {
                    lastNameTv.setText(carSendDetail.getLast_ex_user_name());
                }
                lastStatuTv.setText("最终审核驳回");
                String lastTime = DateUtil.formatData1(carSendDetail.getLast_ex_time());
                lastCreateTime.setText(lastTime);
            }
        } else if (carSendDetail.getStatus().equals("8")) {
            // Status 8 is the completed case: all five rows and four dividers are visible with
            // success icons, and no action bar is shown to anyone.
            statuTv.setText("派车");
            applyContentLayout.setVisibility(View.VISIBLE);
            deptmentContentLayout.setVisibility(View.VISIBLE);
            managerContentLayout.setVisibility(View.VISIBLE);
            lastContentLayout.setVisibility(View.VISIBLE);
            sendContentLayout.setVisibility(View.VISIBLE);
            applyFenge.setVisibility(View.VISIBLE);
            deptmentFenge.setVisibility(View.VISIBLE);
            managerFenge.setVisibility(View.VISIBLE);
            lastFenge.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            bespeakedBottomLayout.setVisibility(View.GONE);
            sendCarLayout.setVisibility(View.GONE);
            applyStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + applyUserId, applyHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getApply_user_id())) {
                applyNameTv.setText("我");
            } else {
                applyNameTv.setText(carSendDetail.getApply_user_name());
            }
            applyStatuTv.setText("发起申请");
            String applyTime = DateUtil.formatData1(carSendDetail.getApply_create_time());
            applyCreateTime.setText(applyTime);
            deptmentStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + deptUserId, deptmentHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getDept_ex_user_id())) {
                deptmentNameTv.setText("我");
            } else {
                deptmentNameTv.setText(carSendDetail.getDept_ex_user_name());
            }
            deptmentStatuTv.setText("部门审核通过");
            String deptTime = DateUtil.formatData1(carSendDetail.getDept_ex_time());
            deptmentCreateTime.setText(deptTime);
            managerStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + directorUserId, managerHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getDirector_user_id())) {
                managerNameTv.setText("我");
            } else {
                managerNameTv.setText(carSendDetail.getDirector_user_name());
            }
            managerStatuTv.setText("分管领导审核通过");
            String directorTime = DateUtil.formatData1(carSendDetail.getDirector_ex_time());
            managerCreateTime.setText(directorTime);
            lastStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));
            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + lastUserId, lastHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getLast_ex_user_id())) {
                lastNameTv.setText("我");
            } else {
                lastNameTv.setText(carSendDetail.getLast_ex_user_name());
            }
            lastStatuTv.setText("最终审核通过");
            String lastTime = DateUtil.formatData1(carSendDetail.getLast_ex_time());
            lastCreateTime.setText(lastTime);
            sendStatuImg.setImageDrawable(getResources().getDrawable(R.drawable.order_success));

            imageLoader.loadImage(ApiConfig.ServerConfig.headImgUrl + sendUserId, sendHeadImg,
                    defaultAvatar);
            if (user.getInt_id().equals(carSendDetail.getSend_user_id())) {
                sendNameTv.setText("我");
            } else {
                sendNameTv.setText(carSendDetail.getSend_user_name());
            }
            sendStatuTv.setText("派车");
            String sendTime = DateUtil.formatData1(carSendDetail.getDept_ex_time());
            sendApprovedTime.setText(sendTime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled. Other result codes, and request codes other
        // than 117 and 118, fall through to the superclass call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择分管领导
                case 117:
                    if (data != null) {
                        // The extra arrives as a Serializable and is cast to a member list. The
                        // members are copied into selectedMembers after it is cleared, so a
                        // repeated pick replaces the previous choice rather than adding to it.
                        memberList = (ArrayList<DeptOrMemberBean>) data
                                .getSerializableExtra("memberBeanList");
                        selectedMembers.clear();
                        if (memberList != null) {
                            for (int i = 0; i < memberList.size(); i++) {
                                selectedMembers.add(memberList.get(i));
                            }
                        }
                        // Only the first chosen member is used as the director. At least one must
                        // be returned, because get(0) on an empty list throws
                        // IndexOutOfBoundsException.
                        deptmentStatuTv.setText("分管领导: " + selectedMembers.get(0).getName());
                        directorName = selectedMembers.get(0).getName();
                        directorId = selectedMembers.get(0).getId();
                    }
                    break;
                // 派车完成
                case 118:
                    // Request 118 is the send-car screen. Closing here means the caller shows the
                    // list again instead of this screen with the status from before the dispatch.
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initImageFetcher() {
        imageLoader = new ImageFetcher(this);
        imageLoader.attach(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.checked_detail;
    }

    @Override
    public void onClick(View view) {
        // Head-image taps open PersonInfoActivity for the user of that row, taken from
        // carSendDetail, not from the resolved head-image keys.
        switch (view.getId()) {
            case R.id.apply_head_img:
                // 发起人，进入个人信息界面
                PersonInfoActivity.start(context5, carSendDetail.getApply_user_id());
                break;
            case R.id.deptment_head_img:
                // 部门审核人，进入个人信息界面
                PersonInfoActivity.start(context5, carSendDetail.getDept_ex_user_id());
                break;
            case R.id.manager_head_img:
                // 分管领导，进入个人信息界面
                PersonInfoActivity.start(context5, carSendDetail.getDirector_user_id());
                break;
            case R.id.order_head_img:
                PersonInfoActivity.start(context5, carSendDetail.getApply_user_id());
                break;
            case R.id.last_head_img:
                PersonInfoActivity.start(context5, carSendDetail.getLast_ex_user_id());
                break;
            case R.id.send_head_img:
                PersonInfoActivity.start(context5, carSendDetail.getSend_user_id());
                break;
            case R.id.agree_tv:
                // Approval depends on the current status. At 1 it opens the car-type popup, and
                // the actual request is sent from listViewItemClick. At 2 it sends "4", at 4 it
                // sends "6", and at any other status the tap does nothing.
                if (carSendDetail.getStatus().equals("1")) {
                    // The dismiss listener is set before the popup is shown, so window opacity is
                    // restored however the popup closes. The item list is handed over on every
                    // show.
                    carTypePopup.setOnDismissListener(new WindowAlphaResetListener());
                    carTypePopup.showAtLocation((View) findViewById(R.id.checked_detail_lay), Gravity.CENTER, 0, 0);
                    carTypePopup.setData(carTypeList);
                } else if (carSendDetail.getStatus().equals("2")) {
                    updateStatus("4");
                } else if (carSendDetail.getStatus().equals("4")) {
                    updateStatus("6");
                }
                break;
            // The rejection code sent depends on the current status: 1 sends "3", 2 sends "5" and
            // 4 sends "7". Other statuses send nothing.
            case R.id.disagree_tv:
                if (carSendDetail.getStatus().equals("1")) {
                    updateStatus("3");
                } else if (carSendDetail.getStatus().equals("2")) {
                    updateStatus("5");
                } else if (carSendDetail.getStatus().equals("4")) {
                    updateStatus("7");
                }
                break;
            // This passes the fields saved in showOrderDetail. It uses request code 118, so a
            // successful dispatch closes this screen.
            case R.id.send_car_tv:
                Intent intent = new Intent(context5, SendCarActivity.class);
                intent.putExtra("int_id", carSendDetail.getInt_id());
                intent.putExtra("dept_id", sendDeptId);
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                intent.putExtra("type_code", typeCode);
                startActivityForResult(intent, 118);
                break;
        }
    }

    /**
     * 修改状态
     *
     * @param status
     */
    private void updateStatus(String status) {
        // Sends the new status for this application. "arg0" is a JSON string, for example
        // {"int_id":<intId>,"status":"5"} when a director rejects. It goes to the otherEx
        // operation as task 1, and StatusUpdateResultHandler receives the result.
        showWaitingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        JsonObject jObject = new JsonObject();
        jObject.addProperty("int_id", intId);
        jObject.addProperty("status", status);
        params.put("arg0", jObject.toString());
        runBackgroundTask(1,
                new StatusUpdateResultHandler(this), params,
                "/wxgsoa/webservice/CarWSService?wsdl",
                "otherEx",
                "http://impl.ws.sbq.com/");
    }

    /**
     * Sends the department approval. Status "2" is always set, together with the chosen car type
     * and director. Picking position 0 after choosing a director sends the type code "1", the type
     * name "执法执勤用车" and that director's name and id to deptExAgree.
     */
    private void submitDeptAgree() {
        showWaitingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        JsonObject jObject = new JsonObject();
        jObject.addProperty("int_id", intId);
        jObject.addProperty("status", "2");
        jObject.addProperty("dept_ex_use_car_type_code", carTypeCode);
        jObject.addProperty("dept_ex_use_car_type_name", carTypeName);
        jObject.addProperty("director_user_name", directorName);
        jObject.addProperty("director_user_id", directorId);
        params.put("arg0", jObject.toString());
        runBackgroundTask(1,
                new AuditResultHandler(this), params,
                "/wxgsoa/webservice/CarWSService?wsdl",
                "deptExAgree",
                "http://impl.ws.sbq.com/");
    }

    /**
     * Copies carTypeNames in order so that list positions match carTypeCodes indexes.
     */
    private void initCarTypeList() {
        for (int i = 0; i < carTypeNames.length; i++) {
            carTypeList.add(carTypeNames[i]);
        }
    }

    @Override
    public void listViewItemClick(View view, int position) {
        // The approval is sent only after a director has been picked through request 117. Without
        // one, a toast asks for it and the car-type defaults stay unchanged. With one, position 2
        // sets "机要用车" and code "3" and submits at once.
        if (!TextUtils.isEmpty(directorName) && !TextUtils.isEmpty(directorName)) {
            carTypeName = carTypeList.get(position);
            carTypeCode = carTypeCodes[position];
            submitDeptAgree();
        } else {
            ShowUtils.showToast("请先选择分管领导");
        }
    }

    /**
     * Called when the car-type popup closes. It sets the activity window's alpha back to 1 so the
     * screen is drawn at full opacity.
     */
    class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow()
                    .getAttributes();
            // The window's current attributes are read, changed and written back, so only alpha is
            // altered.
            lp.alpha = 1f;
            getWindow().setAttributes(lp);

        }
    }
}

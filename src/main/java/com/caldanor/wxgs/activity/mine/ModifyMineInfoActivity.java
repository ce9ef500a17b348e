/*
 * Lets the user view and edit their profile. The user record arrives as the serializable intent
 * extra "data" and is shown in the form. The title bar's "完成" button copies the fields back,
 * checks them and sends them as one JSON string to the editUserInfo web service. An avatar change
 * takes two activity results: a picked image (2999) is cropped to 300x300 (2998), then written to
 * the app image directory and handed to CloudFileUploader, whose completion is moved onto the main
 * thread. fillUserInfo writes to views bound in initViews, so initViews must run before
 * initImageFetcher.
 */
package com.caldanor.wxgs.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.mail.CloudFileUploader;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.constants.StoragePaths;
import com.caldanor.wxgs.utils.BitmapUtil;
import com.caldanor.wxgs.utils.FileUtil;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.StaticDataManager;
import com.caldanor.wxgs.utils.TakePicture;
import com.caldanor.wxgs.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 修改个人用户信息
 */

public class ModifyMineInfoActivity extends BaseActivity implements View.OnClickListener, CloudFileUploader.UploadListener {
    private RelativeLayout more_mume_rela;
    private ImageView leftImage;
    private TextView middleName;
    private TextView right_title;
    private TextView nickCheckView;
    /**
     * usernameView shows the name. Tapping it swaps in usernameEdit, and the submitted name is
     * read from usernameEdit, not from this label.
     */
    ImageView headImage;
    TextView usernameView;
    EditText usernameEdit;
    private TextView accountView;
    private TextView departView;
    ArrayList<SharePicEntry> picEntries;
    private EditText nickNameEdit;
    private EditText idCardEdit;
    private EditText emailEdit;

    private EditText telEdit1;
    private EditText telEdit2;
    private EditText mobileEdit;

    /**
     * Path of the most recent cropped avatar written by saveCroppedAvatar.
     */
    String avatarPath;
    SharedPreferencesManager prefs = null;
    UserBean userBean = null;
    /**
     * Server-relative avatar path of the loaded user, copied into the bean on submit, so an
     * unchanged avatar is sent back with the same path.
     */
    String headUrl = "";
    private CloudFileUploader uploader;
    /**
     * Both lists are cleared and rebuilt for each avatar upload, so during an upload they hold
     * exactly one entry.
     */
    ArrayList<CloudFujianBean> attachments = new ArrayList<CloudFujianBean>();
    ArrayList<CloudFujianBean> fileList = new ArrayList<CloudFujianBean>();
    ArrayList<ContactsContract.CommonDataKinds.Photo> folderList = new ArrayList<ContactsContract.CommonDataKinds.Photo>();
    private MemberRowMapper mapper = null;
    MemberDao memberDao = null;
    /**
     * Checked states for the work-nature dialog. While this is null, setMultiChoiceItems shows
     * every item unchecked.
     */
    boolean[] myConditions = null;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                // finish() only schedules the close, so the focused view still exists when
                // hideKeyboard runs right after it.
                this.finish();
                hideKeyboard();
                break;
            case R.id.right_title:
                checkParamsAndSubmit();
                break;
            case R.id.username:
                // INVISIBLE, not GONE, keeps the label's space in the layout while the editor
                // takes its place, seeded with the current text.
                usernameEdit.setVisibility(View.VISIBLE);
                usernameView.setVisibility(View.INVISIBLE);
                usernameEdit.setText(usernameView.getText());
                usernameEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(usernameEdit, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.my_head_iv:
                // Request 2999 expects an image URI back in EXTRA_STREAM, which onActivityResult
                // then sends on to cropping.
                Intent headIntent = new Intent("com.caldanor.wxgs.picture.ACTION_PICK");
                startActivityForResult(headIntent, 2999);
                break;
            case R.id.is_check_nick_layout:
                // The nickname flag lives only in the view's selected state, toggled on each tap.
                if (nickCheckView.isSelected()) {
                    nickCheckView.setSelected(false);
                } else {
                    nickCheckView.setSelected(true);
                }
                break;
            case R.id.depart_layout:
                // Opens the department picker for dept id "3". Its 0x6D result carries deptName
                // and deptId.
                Intent intent = new Intent(context, DeptListActivity.class);
                intent.putExtra("dept_int_id", "3");
                intent.putExtra("dept_name", "部门信息");
                startActivityForResult(intent, 0x6D);
                break;
        }
    }

    @Override
    public void initViews(Context context, View view) {
        // 标题栏
        initTitleBar(view);
        // This field is the one uploadAvatarFile later reads the user id from.
        prefs = new SharedPreferencesManager(DingDingApplication.appContext);
        headImage = (ImageView) findViewById(R.id.my_head_iv);
        usernameView = (TextView) findViewById(R.id.username);
        accountView = (TextView) findViewById(R.id.account_tv);
        departView = (TextView) findViewById(R.id.depart_tv);
        idCardEdit = (EditText) findViewById(R.id.mine_idcardnum_tv);
        emailEdit = (EditText) findViewById(R.id.mine_mail_tv);
        telEdit1 = (EditText) findViewById(R.id.tel_tv1);
        telEdit2 = (EditText) findViewById(R.id.tel_tv2);
        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        usernameEdit = (EditText) findViewById(R.id.username_et);
        nickNameEdit = (EditText) findViewById(R.id.nick_name_et);
        nickCheckView = (TextView) findViewById(R.id.is_check_nick_tv);
    }

    @SuppressLint("NewApi")
    private void initTitleBar(View view) {
        // The title bar's views are looked up inside the more_mume layout. The back image and the
        // "完成" text both route to onClick.
        more_mume_rela = (RelativeLayout) findViewById(R.id.more_mume);
        leftImage = (ImageView) more_mume_rela.findViewById(R.id.left_image);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        middleName = (TextView) more_mume_rela.findViewById(R.id.middle_name);
        middleName.setText("个人信息");
        right_title = (TextView) more_mume_rela.findViewById(R.id.right_title);
        right_title.setText("完成");
        right_title.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.modify_mine_info;
    }

    /**
     * Every form field is copied into userBean before the email is checked, so a rejected email
     * still leaves the other edits in the bean. The field pairs mirror fillUserInfo: telEdit1 goes
     * to mobile, telEdit2 to mobile2 and mobileEdit to tel. userBean must not be null here.
     */
    private void checkParamsAndSubmit() {

        String mail = emailEdit.getText().toString().trim();
        String mobile1 = telEdit1.getText().toString().trim();
        String mobile2 = telEdit2.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        String idcardnum = idCardEdit.getText().toString().trim();

        userBean.setIdcardnum(idcardnum);
        userBean.setMobile(mobile1);
        userBean.setMobile2(mobile2);
        userBean.setTel(mobile);
        userBean.setHead_url(headUrl);
        userBean.setMember_name(usernameEdit.getText().toString());
        // An empty email is accepted and clears the stored one. A non-empty email must pass
        // Utils.isEmailAddress; otherwise a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(mail)) {
            userBean.setEmail(mail);
        } else {
            if (Utils.isEmailAddress(mail)) {
                userBean.setEmail(mail);
            } else {
                ShowUtils.showToast("邮箱格式不正确！");
                return;
            }
        }
        submitUserInfo();
    }


    /**
     * Sends the whole profile, not just the changed fields. The bean's id, name, department, sex,
     * ID card, phones, email, address and avatar path go into one JsonObject, passed as the single
     * parameter arg0 to editUserInfo at the WSDL endpoint. ModifyInfoHandler receives the reply
     * under request code 0.
     */
    private void submitUserInfo() {
        showWaitingDialog();
        HashMap<String, Object> map = new HashMap<String, Object>();
        JsonObject inputObjest = new JsonObject();
        inputObjest.addProperty("member_int_id", userBean.getInt_id());
        inputObjest.addProperty("username", userBean.getMember_name());
        inputObjest.addProperty("dept_id", userBean.getDept_id());
        inputObjest.addProperty("sex", userBean.getSex());
        inputObjest.addProperty("idcardnum", userBean.getIdcardnum());
        inputObjest.addProperty("tel", userBean.getTel());
        inputObjest.addProperty("mobile", userBean.getMobile());
        inputObjest.addProperty("mobile2", userBean.getMobile2());
        inputObjest.addProperty("email", userBean.getEmail());
        inputObjest.addProperty("address", userBean.getAddress());
        // headUrl is copied only when it is non-empty; an empty headUrl leaves the bean's current
        // head_url in the request.
        if (!TextUtils.isEmpty(headUrl)) {
            userBean.setHead_url(headUrl);
        }
        inputObjest.addProperty("head_url", userBean.getHead_url());
        map.put("arg0", inputObjest.toString());
        callWebService(0, new ModifyInfoHandler(this), map, "/wxgsoa/webservice/MemberWSService?wsdl", "editUserInfo",
                "http://impl.ws.example/");
    }

    /**
     * Also caches head_url in headUrl, so a submit without a new avatar sends the same path. The
     * account label comes from the stored member id, not from the bean.
     */
    private void fillUserInfo(UserBean data) {
        usernameView.setText(data.getMember_name());
        usernameEdit.setText(data.getMember_name());
        accountView.setText("帐号:" + new SharedPreferencesManager(context).readMemberId());
        departView.setText(data.getDept_name());
        idCardEdit.setText(data.getIdcardnum());
        emailEdit.setText(data.getEmail());
        telEdit1.setText(data.getMobile());
        telEdit2.setText(data.getMobile2());
        mobileEdit.setText(data.getTel());
        headUrl = data.getHead_url();
        imageLoader.a(ApiConfig.ServerConfig.BASE_URL + data.getHead_url(), headImage, R.drawable.default_avatar);
    }

    @Override
    public void initData() {
        // Click listeners are attached here, after initViews has bound the views.
        // NameFocusListener is invoked when the name editor gains or loses focus.
        headImage.setOnClickListener(this);
        findViewById(R.id.depart_layout).setOnClickListener(this);
        findViewById(R.id.is_check_nick_layout).setOnClickListener(this);
        usernameView.setOnClickListener(this);
        usernameEdit.setOnFocusChangeListener(new NameFocusListener(this));


    }

    @Override
    public void initImageFetcher() {
        imageLoader = new com.android.bitmapfun.m(context);
        imageLoader.a(this);
        picEntries = new ArrayList<SharePicEntry>();
        // The uploader reports back through onUploadFinished and onUploadCancelled because this
        // activity registers itself as the listener.
        uploader = new CloudFileUploader();
        uploader.setListener(this);

        // The launching intent must supply "data", because fillUserInfo reads from it straight
        // away.
        userBean = (UserBean) getIntent().getSerializableExtra("data");
        // This local variable shadows the field. uploadAvatarFile reads the field set in
        // initViews.
        SharedPreferencesManager prefs = new SharedPreferencesManager(this.getApplicationContext());
        mapper = new MemberRowMapper();
        memberDao = new MemberDao(context, prefs.getTableNameByVersin(), mapper);

        // Needs the views from initViews to be bound already.
        fillUserInfo(userBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the label and the bean change here. The new dept_id reaches the server with
                // the next submit.
                case 0x6D:
                    String deptName = data.getStringExtra("deptName");
                    departView.setText(deptName);
                    // 页面返回时，跟新数据（本地，界面）
                    String deptIntId = data.getStringExtra("deptId");
                    userBean.setDept_name(deptName);
                    userBean.setDept_id(deptIntId);
                    break;
                case 2999:
                    // A null intent or a missing EXTRA_STREAM drops the pick silently. Otherwise
                    // the image is cropped to 300x300 and comes back under 2998.
                    if (data == null) {
                        break;
                    }
                    Uri uri = data.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (uri != null) {
                        TakePicture takePicture = TakePicture.getInstance();
                        takePicture.cropImage(this, uri, 300, 300, 2998);
                    }
                    break;

                case 2998:
                    if (data != null) {
                        // The URI and path checks only decide whether saving happens.
                        // saveCroppedAvatar reads the bitmap itself from the intent's extras.
                        TakePicture takePicture = TakePicture.getInstance();
                        Uri takePictureUri = takePicture.getImageUri();
                        if (takePictureUri != null) {
                            String takePicturePath = takePicture.getImagePath(takePictureUri);
                            if (takePicturePath != null) {
                                saveCroppedAvatar(data);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Writes the crop result to a file under StoragePaths.IMAGE_DIR and starts its upload. A
     * missing extras bundle or bitmap returns quietly with nothing written.
     */
    private void saveCroppedAvatar(Intent data) {
        Bitmap bitmap;
        FileOutputStream fos = null;
        try {

            Bundle extras = data.getExtras();
            if (extras != null) {
                bitmap = extras.getParcelable("data");
                if (bitmap == null) {
                    return;
                }
                // A bitmap under 300 on either side is scaled to 300x300; for example, a 200x300
                // crop becomes 300x300. Larger bitmaps keep their size.
                if (bitmap.getHeight() < 300 || bitmap.getWidth() < 300) {
                    LogX.getInstance().d("ModificationPersonAvatar", "bitmap height = " + bitmap.getHeight() + " width =  " + bitmap.getWidth());
                    bitmap = BitmapUtil.resizeBitmap(bitmap, 300, 300);
                }

                String imgPath = StoragePaths.IMAGE_DIR;
                FileUtil.ensureAppPath(imgPath);
                String suffix = ".jpg";
                String filename = "icon";
                // The name built from "icon" and ".jpg" is used both as the file name under
                // IMAGE_DIR and as the image name passed to the upload.
                String uniqueSuffix = FileUtil.getUniqueName(suffix, filename);
                avatarPath = StoragePaths.IMAGE_DIR + "/" + uniqueSuffix;
                fos = new FileOutputStream(avatarPath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                fos.close();
                // The upload starts only after the stream is closed, so the uploader sees the
                // complete file. An IO failure before this line skips the upload.
                uploadAvatarFile(avatarPath, uniqueSuffix);

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream here in case an exception fired before the explicit close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Wraps the file in a CloudFujianBean with its name and readable size. Both lists are reset so
     * only this avatar is queued, and the loop runs once.
     */
    private void uploadAvatarFile(String path, String imgName) {
        File attachment = new File(path);
        String fileName = attachment.getName();
        String fileSize = Utils.getFileSize(attachment.length());
        CloudFujianBean fuijian = new CloudFujianBean();
        fuijian.setFile_path(path);
        fuijian.setFile_name(fileName);
        fuijian.setFile_size(fileSize);
        fileList.clear();
        fileList.add(fuijian);
        attachments.clear();
        attachments.addAll(fileList);
        int count = attachments.size();
        showWaitingDialog();
        for (int j = 0; j < count; ++j) {
            CloudFujianBean material = attachments.get(j);
            // An entry that already carries a web URL counts as uploaded and is skipped.
            if (material == null || !TextUtils.isEmpty(material.getWebUrl())) {
                continue;
            }
            Map<String, String> extraParams = new HashMap<String, String>();
            // A failure while building the extra parameters is only printed. The upload still goes
            // ahead with whatever was put.
            try {
                extraParams.put("member_id", prefs.readUserId());
                extraParams.put("msec", material.getTimeLength() + "");
                extraParams.put("local_file_path", material.getFile_path());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result arrives later through onUploadFinished.
            uploader.upload(material, extraParams);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        switch (id) {
            case 1234:
                natures = StaticDataManager.getNatureItems();
                natureNames = StaticDataManager.getNatureNames();
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.work_nature_str);
                builder.setMultiChoiceItems(natureNames, myConditions, new NatureMultiChoiceListener(this));
                builder.setPositiveButton("确定", new NatureConfirmListener(this));
                alertDialog = builder.create();
                dialog = alertDialog;
                break;
            default:
                break;
        }
        return dialog;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Does nothing when no view has focus.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onUploadCancelled(CloudFujianBean bean, Boolean success) {
    }

    @Override
    public void onUploadFinished(CloudFujianBean cfb, CloudFujianBean bean, boolean success) {
        // runOnUiThread passes the finished bean, the uploader's bean and the success flag to
        // AttachmentUploadRunnable on the main thread, whichever thread the uploader calls back
        // on.
        this.runOnUiThread(new AttachmentUploadRunnable(this, bean, cfb, success));

    }


    /**
     * Set in onCreateDialog. natureNames holds the labels that line up with the entries of
     * myConditions.
     */
    ArrayList<StaticDataManager.NatureItem> natures = null;
    String[] natureNames = null;
}

/*
 * Registration screen that collects a phone number, SMS code, password (twice), real name and a
 * head image, then registers the user with the server. newIntent packs the company, department,
 * post and assistant-post ids that onCreate reads back and registerUser sends. The code button
 * asks for an SMS code and stores the request time in settings, so a reopened screen resumes the
 * 60-second countdown. Picking an image runs through a permission check, then the camera or album,
 * then an upload whose returned AttachBean is kept for submission. A server reply of 101 offers to
 * bind a new company through bindNewCorp, and every Rx subscription is collected so onDestroy can
 * clear it together with the timer.
 */
package com.quamevel.ui.preference;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.databinding.ActivityPersonalInfoEditBinding;
import com.quamevel.model.RegisterModel;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.lib.dialog.GoSettingDialog;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.common.SelectPictureDialog;
import com.quamevel.ui.login.LoginActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class PersonalInfoEditActivity extends AbstractAppActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    /**验证码定时器常量
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0x000000;
    /**
     * PIC_SIZE is the number of pictures the album may return in the permission paths; PIC_RESULT
     * (1) and CAMERA_RESULT (0) match cases 1 and 0 in onActivityResult.
     */
    private static final int PIC_SIZE = 1;
    private static final int CAMERA_RESULT=0x000000;// 拍照获取图片
    private static final int PIC_RESULT=0x000001;//选择图片

    /**
     * 60000 ms countdown ticking every 1000 ms, so the button text steps down once per second from
     * about 59 to 0.
     */
    private static final int TOTALTIME = 1 * 60 * 1000;//总时长
    private static final int PASTEVERY = 1 * 1000;       // 间隔时长
    ActivityPersonalInfoEditBinding dateBinding;
    private TimeCount timeCount;
    /**
     * openAlbumActivity subtracts the image attachments already uploaded from this limit to get
     * how many more may be picked.
     */
    int MAX_ATTACH_SIZE =1;//能够上传的图片张数
    CameraActivity cameraActivity=new CameraActivity();
    private File pictureFile;
    /**
     * Collects every network subscription made here so that onDestroy can unsubscribe them in one
     * call.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Last picked local path; showUploadImage builds the preview thumbnail from it.
     */
    private String picPath;
    private String deptId;
    private String postId;
    private String companyId;
    private String passwordIs;
    private String passwordIsAgain;
    private String code;
    private String codeSeconds;
    private String imageHeat;
    private String auxiliaryPostId;
    private String telephone;
    private String presentTime;
    private String userName;
    /**
     * Taken when the activity object is built; df must match the format used to store the code
     * time, since onCreate parses both strings with it.
     */
    Date now=new Date();//获取当前时间;
    SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置时间格式暂不做处理
    /**
     * Upload results for the current head image; cleared before each new pick, so only the latest
     * selection reaches submitInformation.
     */
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();
    /**
     * The four ids travel in a nested Bundle under "bundle", and onCreate reads them back with
     * these same keys, so the keys must change together.
     */
    public static Intent newIntent(String companyId, String deptId, String postId,String auxiliaryPostId) {
        Intent intent= new Intent(GlobalContext.getInstance(), PersonalInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("dept_id", deptId);
        bundle.putString("post_id", postId);
        bundle.putString("auxiliaryPostId", auxiliaryPostId);
        intent.putExtra("bundle",bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initToolBar and findById run, because both reach views
        // through dateBinding.
        dateBinding= DataBindingUtil.setContentView(this,R.layout.activity_personal_info_edit);
        initToolBar(getString(R.string.register_user));
        findById();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // With no bundle the four ids stay null and are put into the registration map as null.
        if(bundle!=null) {
            deptId=bundle.getString("dept_id");
            postId=bundle.getString("post_id");
            companyId=bundle.getString("companyId");
            auxiliaryPostId=bundle.getString("auxiliaryPostId");
        }
        // Resumes an unfinished countdown. For example, a code asked for at 10:00:00 and a reopen
        // at 10:00:20 give time = 20000, so the timer restarts with 40000 ms. At 60000 ms or more,
        // no timer starts and the button stays usable.
        presentTime = df.format(now);
        Date d1;
        Date d2;
        try {
            d1 = df.parse(presentTime);
            d2 = df.parse(SettingUtility.getCodeTime());
            long time = d1.getTime() - d2.getTime();//相差毫秒数，判断是否重启启动验证码
            if (time<TOTALTIME){
                long surplusTime = TOTALTIME - time;
                timeCount = new TimeCount(surplusTime, PASTEVERY);
                timeCountStart();
            }
        } catch (ParseException e) {
            // An unparsable stored code time lands here, and no countdown is started.
            e.printStackTrace();
        }
    }
    private void initToolBar(String titlename) {
        dateBinding.toolbarTitle.setText(titlename);
        dateBinding.toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
        dateBinding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 调取拍照或者图库选择的弹出框
     */
    public void showSelectPictureDialog(){
        SelectPictureDialog.newInstance().show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Camera results (request 0) carry one "path"
        // extra, and album results (request 1) carry a "dataList" list of paths.
        if (resultCode==RESULT_OK) {  // 返回码为RESULT_OK的情况下
            switch (requestCode) {
                case 0:  // 返回结果为相机的返回码
                    picPath = data.getStringExtra("path");
                    attachBeans.clear();
                    uploadImage(picPath);
                    break;
                case 1: //返回结果为图库的返回码
                    attachBeans.clear();
                    Bundle mBundle = data.getExtras();
                    ArrayList<String> mSelectPath = (ArrayList) mBundle.getSerializable("dataList");
                    // 接收List<String > 数据
                    if (mSelectPath != null && !mSelectPath.isEmpty()) {
                        // Each selected path is uploaded separately, and picPath ends up as the
                        // last one, which is the image the preview shows.
                        for (int i = 0; i < mSelectPath.size(); i++) {
                            picPath = mSelectPath.get(i);
                            uploadImage(picPath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Compresses the file with factor 0.1, uploads it under "reg", and dismisses the progress
     * dialog after success or error. onNext tags the bean as "image" with its local path so
     * getAttach(..., "image") finds it later. The completion toast and preview come after onNext
     * has already added the bean.
     */
    private void uploadImage(String attachFilePath) {
        showProgressDialog(R.string.uploadloading);
         String bitpic = ImageUtility.compressPic(attachFilePath, 0.1);
         Subscription subscription = UploadFileModel.getInstance().uploadFile("reg",bitpic,"image/*")
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                }).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        Utility.showToast(getString(R.string.upload_success));
                        showUploadImage();

                    }
                })
                .subscribe(new ServiceResponse<AttachBean>() {
                    @Override
                    public void onNext(AttachBean attachBean) {
                        attachBean.setFileType("image");
                        attachBean.setFilePath(attachFilePath);
                        attachBeans.add(attachBean);
                    }
                });
        compositeSubscription.add(subscription);
    }
    private void showUploadImage() {
        // Nothing is drawn when no path has been picked yet.
        if(!TextUtils.isEmpty(picPath)) {
            Bitmap bitmap = ImageUtility.getPictureThumblr(picPath);
            dateBinding.heatImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_heat: //调取拍照上传c 图片选择界面
                showSelectPictureDialog();
                break;
            case R.id.input_verification_code://验证码验证+定时器
                // The click time is captured first but saved only when a phone number is present,
                // and it is saved before the server answers.
                codeSeconds = df.format(new Date());
                telephone=dateBinding.registerAccountNumber.getText().toString();
                if(TextUtils.isEmpty(telephone)){
                    Utility.showToast(getString(R.string.accoun_is_empty));
                }else {
                    getCode(telephone);
                    SettingUtility.setCodeTime(codeSeconds);
                }
                break;
            case R.id.register_submit://注册按钮提交
                if(submitInformation()){
                    // submitInformation has just refreshed telephone, passwordIs, code and
                    // userName. Phone and password are joined as "phone|password", AES-encoded,
                    // and sent as the "p" parameter.
                    String cryptInfo = telephone + '|' + passwordIs;
                    String crypt = Utility.AES_Encode(cryptInfo
                            , "AES_KEY_PLACEHOLDER");
                    registerUser(code, crypt, userName);
                }
                break;
        }
    }
    /**
     * 获取激活码信息
     */
    public void getCode(String phone) {
        Subscription subscription = RegisterModel.getInstance().getCode(phone,"1")
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        if (apiResult != null) {
                            if (apiResult.getRet() == 0) {
                                startTimer();
                            }
                            Utility.showToast(apiResult.getMsg());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }
    /**
     * 绑定/切换公司
     */
    public void bindNewCorp(String key) {
        Subscription subscription = RegisterModel.getInstance().bindNewCorp(key)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog(R.string.uploadloading);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        // The server message is shown on any reply. Only when ret is 0 is the
                        // account saved and login opened on top of the back stack.
                        Utility.showToast(apiResult.getMsg());
                        if (apiResult.getRet() == 0) {
                            //保存用户账号
                            SettingUtility.setAccount(telephone);
                            //跳转到登录
                            Intent intent = LoginActivity.newIntent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                });

        compositeSubscription.add(subscription);
    }
    /**
     * 注册
     */
    public void registerUser(String code, String p, String name) {
        // "img" carries imageHeat, built in submitInformation from the uploaded attachments; the
        // ids come from the launch bundle.
        Map<String, String> param = new HashMap<>();
        param.put("appid","APP_ID_PLACEHOLDER");
        param.put("corp",companyId);
        param.put("dept_id",deptId);
        param.put("post_id",postId);
        param.put("assist_post",auxiliaryPostId);
        param.put("img",imageHeat);
        param.put("p",p);
        param.put("code",code);
        param.put("name",name);

        Subscription subscription = RegisterModel.getInstance().registerUser(param)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog(R.string.uploadloading);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        if(apiResult!=null){
                           // On success the account is saved for the login screen, which is opened
                           // with CLEAR_TOP.
                           if (apiResult.getRet()==0){//注册成功弹出提示
                          Utility.showToast(apiResult.getMsg());
                          //保存用户账号
                          SettingUtility.setAccount(telephone);
                          //跳转到登录
                          Intent intent = LoginActivity.newIntent();
                          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                          startActivity(intent);
                        }else if (apiResult.getRet() == 101) {//需要绑定新的公司
                          String msg = apiResult.getMsg();
                          // The reply data is turned to a string and parsed as a JSON object for
                          // "key". If it is not a JSON object, the exception is only printed and
                          // no dialog appears.
                          String data = apiResult.getData().toString();
                          String key;
                          try {
                                JSONObject jsonObject = new JSONObject(data);
                                key = jsonObject.optString("key");
                                showTipDailog(key, msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                           Utility.showToast(apiResult.getMsg());
                        }
                  }
                }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 弹出对话框提示绑定新公司还是原来的公司
     * @param message
     */
    private void showTipDailog(final String key, String message) {
        // The confirm action sits on the neutral button and runs bindNewCorp; cancel only
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tips))
                .setMessage(message)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消，直接关闭dialog
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确定，执行绑定新公司操作
                        bindNewCorp(key);
                    }
                })
                .create()
                .show();
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 leads to the camera path and index 1 to the album path; any other index does
        // nothing.
        switch (which) {
            case 0:
                requestPermission();
                break;
            case 1:
                requestPhotoPermission();
                break;
            default:
                break;
        }
    }
    // 申请 CAMERA 权限
    private void requestPermission() {
        String[] perms = new String[]{Manifest.permission.CAMERA};
        // With permission already granted the camera opens at once. Otherwise the request uses
        // code 0, and onRequestPermissionsResult opens the camera later.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this,
                    "为了提供更好的服务，需要提供一下权限",
                    MY_PERMISSIONS_REQUEST_CAMERA, perms);
        } else {
            openCameraActivity(CAMERA_RESULT);
        }
    }

    private void requestPhotoPermission() {
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this,
                    "为了提供更好的服务，需要提供一下权限",
                    MY_PERMISSIONS_REQUEST_CAMERA +11, perms);
        } else {
            startActivityForResult(AlbumActivity.newIntent(PIC_SIZE),PIC_RESULT);
        }
    }
    // 回调方法处理申请权限的结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // 判断申请结果进行处理
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    new GoSettingDialog(this, "拍照权限被禁止，前往设置").show();
                } else {
                    openCameraActivity(CAMERA_RESULT);
                }
                break;
            case MY_PERMISSIONS_REQUEST_CAMERA+11:
                // 判断申请结果进行处理
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    new GoSettingDialog(this, "获取图片权限被禁止，前往设置").show();
                } else {
                    startActivityForResult(AlbumActivity.newIntent(PIC_SIZE), PIC_RESULT);
                }
                break;
        }
    }
    /**
     * 拍照获取图片
     */
    public void openCameraActivity(int requestCode) {
        Intent intent = new Intent(PersonalInfoEditActivity.this, CameraActivity.class);
        startActivityForResult(intent, requestCode);
    }
    /**
     *  开启图库选择图片
     * @param requestCode
     */
    public void openAlbumActivity(int requestCode) {//可选张数为剩余可上传的图片张数
        // Example: MAX_ATTACH_SIZE 1 with no uploaded image gives pickSize 1; with one uploaded
        // image it gives 0.
        int pickSize = MAX_ATTACH_SIZE - UploadFileModel.getInstance().getAttach(attachBeans, "image").size();
        this.startActivityForResult(AlbumActivity.newIntent(pickSize),requestCode);
    }
    private void startTimer() {
        // A fresh full-length timer replaces any earlier one.
        timeCount = new TimeCount(TOTALTIME, PASTEVERY);
        timeCountStart();
    }
    public boolean submitInformation(){
        // Copies every input into fields that onClick and registerUser read after this returns
        // true. The checks run in the order image, phone, code, password, repeat, match, name, and
        // the first failure shows its toast and returns false.
        telephone=dateBinding.registerAccountNumber.getText().toString();
        code=dateBinding.registerVerificationCode.getText().toString();
        passwordIs=dateBinding.registerPassword.getText().toString();
        passwordIsAgain=dateBinding.registerPasswordAgain.getText().toString();
        userName=dateBinding.registerName.getText().toString();
        List<AttachBean> attachBeenList = UploadFileModel.getInstance().getAttach(attachBeans, "image");
        imageHeat = UploadFileModel.getInstance().getAttachInfo(attachBeenList);
        if(TextUtils.isEmpty(imageHeat)){
            Utility.showToast(getString(R.string.select_head_portrait));
            return false;
        }else if(TextUtils.isEmpty(telephone)){
            Utility.showToast(getString(R.string.accoun_is_empty));
            return false;
        }else if (TextUtils.isEmpty(code)){
            Utility.showToast(getString(R.string.verification_isEmpty));
            return false;
        }else if (TextUtils.isEmpty(passwordIs)){
            Utility.showToast(getString(R.string.password_is_empty));
            return false;
        }else if (TextUtils.isEmpty(passwordIsAgain)){
            Utility.showToast(getString(R.string.rePassword_is_empty));
            return false;
        }else if (!passwordIs.equals(passwordIsAgain)){
            Utility.showToast(getString(R.string.password_is_not_equal));
            return false;
        }else if (TextUtils.isEmpty(userName)){
            Utility.showToast(getString(R.string.truth_name_is_empty));
            return false;
        }else {
            return true;
        }
    }
    public void findById(){
        // The activity is the click listener for these three views, and onClick dispatches on
        // their ids.
        dateBinding.inputVerificationCode.setOnClickListener(this);
        dateBinding.selectHeat.setOnClickListener(this);
        dateBinding.registerSubmit.setOnClickListener(this);
    }

    /**
     * Locks the code button while counting down and restores it when done.
     */
    class TimeCount extends CountDownTimer {
        /**
         * 参数 millisInFuture 总时间 countDownInterval 间隔时间
         * @param millisInFuture
         * @param countDownInterval
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            dateBinding.inputVerificationCode.setText(getString(R.string.obtain_verification_code));
            dateBinding.inputVerificationCode.setClickable(true);
            dateBinding.inputVerificationCode.setBackgroundColor(getResources().getColor(R.color.top_tip_bar_tip));  // 定时器完成后,获取验证码的颜色
        }

        @Override
        public void onTick(long l) {
            dateBinding.inputVerificationCode.setBackgroundColor(getResources().getColor(R.color.grey));  // 定时器完成前,获取验证码的颜色
            dateBinding.inputVerificationCode.setClickable(false);
            dateBinding.inputVerificationCode.setTextColor(getResources().getColor(R.color.white));
            // l is the remaining milliseconds, so 59999 shows as "59秒".
            dateBinding.inputVerificationCode.setText(l / 1000 + "秒");
        }
    }
    /**
     * 开始计时
     */
    public void timeCountStart() {
        // timeCount must already be set by onCreate or startTimer.
        timeCount.start();
    }
    /**
     * 结束计时
     */
    public void timeCountFinish() {
        // The timer exists only after a code was requested or a countdown was resumed, hence the
        // null check.
        if(timeCount!=null){
            // 结束的时候将所有计时器清掉
            timeCount.cancel();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消定时器
        timeCountFinish();
        // Unsubscribes pending requests so their callbacks no longer touch this destroyed screen.
        compositeSubscription.clear();
    }
}

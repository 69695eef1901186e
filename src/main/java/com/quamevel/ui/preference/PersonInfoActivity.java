/*
 * Shows and edits the signed-in user's profile. onCreate loads the profile through UserInfoModel
 * into the bound views and resumes any SMS code countdown still running from the click time saved
 * in SettingUtility. An avatar choice goes from this activity's dialog click handler to the camera
 * (after the permission check) or the album, back through onActivityResult, and into uploadImage,
 * which collects the server's AttachBean results in attachBeans. The save menu item sends the
 * fields, gender and uploaded image attachments to saveUserInfo. Every Rx subscription joins
 * compositeSubscription, which onDestroy clears along with the timer.
 */
package com.quamevel.ui.preference;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.bean.AttachBean;
import com.quamevel.dao.perence.UserInfoModel;
import com.quamevel.databinding.PersonInforBinding;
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

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class PersonInfoActivity extends AbstractAppActivity implements View.OnClickListener, DialogInterface.OnClickListener{
    PersonInforBinding Binding;
    /**
     * Album selections are capped at this count; openAlbumActivity subtracts images already
     * uploaded from it.
     */
    int MAX_ATTACH_SIZE = 1;

    private File pictureFile;//相片
    CameraActivity cameraActivity = new CameraActivity();
    private ArrayList<AttachBean> attachBeans = new ArrayList<>();
    /**
     * Captured when the instance is created; onCreate formats it and compares it with the saved
     * code-request time.
     */
    Date now = new Date();//当前的时间
    /**
     * Saved and present times use this same pattern, so they parse back consistently but only to
     * whole-second precision.
     */
    SimpleDateFormat df ;
    private String picPath;
    private String telephone;
    private String presentTime;//当前时间
    /**
     * Set on each code-button click; saved to SettingUtility only when a phone number was entered.
     */
    private String codeSeconds;//点击到第一次验证码时的时间
    /**
     * Stays null until a countdown is created, which is why timeCountFinish checks for null.
     */
    private TimeCount timeCount;//设置倒计时
    private RelativeLayout loadingLayout;
    private AccountBean user;
    /**
     * Holds the selected sex-item index as text, or the server's gender number after getData; sent
     * as "gender" on save and may still be null.
     */
    private String gender;
    String[] items;
    /**
     * Collects every request subscription so onDestroy can unsubscribe them together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    //倒计时时间总和，倒计时间隔
    private final static int TOTALTIME = 60000;
    /**
     * The countdown lasts 60 000 ms and ticks every 1 000 ms.
     */
    private final static int PASTEVERY = 1000;
    private static final int CAMERA_RESULT = 0;
    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result.
     */
    private static final int PIC_RESULT = 1;
    private static final int PIC_SIZE = 1;
    /**
     * Same value as the literal 0 passed by requestPermission and checked in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    public static Intent newIntent() {
        // Built from the application-wide context, so callers need no activity reference.
        Intent intent = new Intent(GlobalContext.getInstance(), PersonInfoActivity.class);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout and must come first, because every later step reads views through
        // Binding.
        Binding = DataBindingUtil.setContentView(this,R.layout.person_infor);
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //给presentTime赋值
        presentTime = df.format(now);
        try{
            //把当前时间转变成时间戳
            Date presentDate = df.parse(presentTime);
            Date pastDate = df.parse(SettingUtility.getPersonalCodeTime());
            //如果点击到第一次一验证码时的时间与当前的时间没有相相隔一分钟，说明还处于等待一分钟的时间内。
            if(presentDate.getTime() - pastDate.getTime() < TOTALTIME){
                //设置的倒计时剩余时间为总时间减去点击到第一次验证码时的时间与当前时间的时间差
                timeCount = new TimeCount(TOTALTIME - (presentDate.getTime() - pastDate.getTime()),PASTEVERY);
                //开启计时
                timeCountStart();
            }
        }catch(ParseException e){
            e.printStackTrace();
        }
        //性别获取
        items = getResources().getStringArray(R.array.sex_arr);
        buildCustomActionBar(R.string.person_info);
        Binding.heatImage.setOnClickListener(this);
        Binding.inputVerificationCode.setOnClickListener(this);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        Binding.sexEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });
        // Called last because it uses loadingLayout, which is assigned just above.
        getData();
    }

    private void showSexDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the item's position, e.g. the second entry gives "1".
                gender = which +  "";
                Binding.sexEdit.setText(items[which]);
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /** 按钮点击事件 */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.heat_image:
                showSelectPictureDialog();
                break;
            case R.id.input_verification_code:
                // The time is taken at the click, not when the server answers, so the countdown
                // restored in onCreate measures from here.
                codeSeconds = df.format(new Date());//获取点击验证码时的时间
                telephone = Binding.phoneEdit.getText().toString();
                if (TextUtils.isEmpty(telephone)) {
                    Utility.showToast(getString(R.string.please_input_phone));
                } else {
                    getCode(telephone);
                    // Saved whether or not the request succeeds; reopening the screen within 60 s
                    // resumes a countdown from this moment.
                    SettingUtility.setPersonalCodeTime(codeSeconds);//保存点击第一次获取验证码的时间
                }
                break;
        }
    }

    /**
     * 显示选择照片的dialog
     */
    public void showSelectPictureDialog() {
        SelectPictureDialog.newInstance().show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a result code other than RESULT_OK and change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_RESULT:
                    // The camera screen returns a single file path under "path".
                    picPath = data.getStringExtra("path");
                    // Clearing first means only the latest picks are submitted as the avatar.
                    attachBeans.clear();
                    uploadImage(picPath);
                    break;
                case PIC_RESULT:
                    attachBeans.clear();
                    Bundle bundle;
                    bundle = data.getExtras();
                    // The album returns its chosen paths as a serialized list under "dataList";
                    // each path is uploaded separately.
                    ArrayList<String> dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (dataList != null && !dataList.isEmpty()) {
                        for (int i = 0; i < dataList.size(); i++) {
                            picPath = dataList.get(i);
                            uploadImage(picPath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private void showUploadImage(String picPath) {
        if (!TextUtils.isEmpty(picPath)) {
            // Shows a thumbnail built from the local file, not the server copy.
            Binding.heatImage.setImageBitmap(ImageUtility.getPictureThumblr(picPath));
        }
    }


    /**
     * Compresses the picture, uploads it, and hides the progress dialog after success or failure.
     * The toast and the preview run only on completion, so a failed upload leaves the current
     * avatar shown.
     */
    private void uploadImage(final String picPath) {
        showProgressDialog(R.string.uploadloading);
        String temporarypicture = ImageUtility.compressPic(picPath, 0.1);
        Subscription sub = UploadFileModel.getInstance().uploadFile("reg", temporarypicture, "image/*")
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        Utility.showToast(getString(R.string.upload_success));
                        showUploadImage(picPath);
                    }
                }).subscribe(new ServiceResponse<AttachBean>() {
            @Override
            public void onNext(AttachBean attachBean) {
                // Tagging the bean as "image" with its local path lets getAttach(attachBeans,
                // "image") find it in sumbis and openAlbumActivity.
                attachBean.setFileType("image");
                attachBean.setFilePath(picPath);
                attachBeans.add(attachBean);
            }
        });
        compositeSubscription.add(sub);
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                requestPermission();
                break;
            case 1:
                // The album is opened with the full cap, since onActivityResult clears earlier
                // attachments anyway.
                startActivityForResult(AlbumActivity.newIntent(MAX_ATTACH_SIZE), PIC_RESULT);
                break;
        }
    }

    /**
     * 相机权限申请
     */
    private void requestPermission(){
        String[] param = new String[]{Manifest.permission.CAMERA};
        // Request code 0 here is the one onRequestPermissionsResult checks; when permission is
        // already held, the camera opens at once with code 0, equal to CAMERA_RESULT.
        if (!EasyPermissions.hasPermissions(this, param)) {
            //判断是否含有相关权限
            EasyPermissions.requestPermissions(this, "为了提供更好的服务，需要提供一下权限", 0, param);
        } else {
            openCameraActivity(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            // Only the first result is checked because one permission is requested; an empty
            // grantResults array falls into the else branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A denial offers a dialog that leads to the system settings instead of asking
                // again.
                new GoSettingDialog(this, "拍照权限被禁止，前往设置").show();
            } else {
                openCameraActivity(CAMERA_RESULT);
            }
        }
    }

    public void openCameraActivity(int requestCode) {
        // The camera screen's result is read in onActivityResult under the same request code.
        startActivityForResult(new Intent(this, CameraActivity.class), requestCode);
    }

    public void openAlbumActivity(int requestCode) {
        int attachTol;
        // Remaining slots, e.g. one uploaded image with a cap of 1 leaves 0.
        attachTol = MAX_ATTACH_SIZE - UploadFileModel.getInstance().getAttach(attachBeans, "image").size();
        startActivityForResult(AlbumActivity.newIntent(attachTol), requestCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_info_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 菜单选项点击
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        switch (menuItemId) {
            case R.id.submit_action:
                user = new AccountBean();
                String tel = Binding.telEdit.getText().toString().trim();
                String phone = Binding.phoneEdit.getText().toString().trim();
                String name = Binding.nameEdit.getText().toString().trim();
                String addresshe = Binding.addressEdit.getText().toString().trim();
                String validate = Binding.verificationCode.getText().toString().trim();
                // Only the mobile number is required; name, phone, address and code may be sent
                // empty.
                if (TextUtils.isEmpty(phone)) {//手机号码为空
                    showMsg(getString(R.string.please_input_phone));
                } else {
                    sumbis(validate, name, phone, tel, addresshe, gender);
                }
                // Returning true consumes the submit click; the home item falls through to super
                // after onBackPressed.
                return true;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * 提交个人信息的函数方法
     *
     * @param code 验证码
     */
    public void sumbis(String code, String name, String phone, String tel, String address,String sex) {
        showProgressDialog(R.string.dealing);
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("code", code);
        map.put("real_name", name);
        map.put("mobile", phone);
        map.put("tel", tel);
        map.put("address", address);
        map.put("gender",sex);
        // Built from only the attachments that uploadImage tagged as "image".
        map.put("img", UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeans, "image")));
        Subscription sub = UserInfoModel.getInstance().saveUserInfo(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                }).subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        Utility.showToast(apiResult.getMsg());
                    }
                });
        compositeSubscription.add(sub);
    }

    /**
     * 向服务器请求页面需要的数据
     */
    private void getData() {
        // The loading layout covers the form until the request terminates, success or error.
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String, String> headers = new HashMap<>();
        headers.put("appid", "YOUR_APP_ID");
        headers.put("session_id", SettingUtility.getSessionId());
        Subscription sub = UserInfoModel.getInstance().getUserInfo(headers)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }).subscribe(new ServiceResponse<AccountBean>() {
                    @Override
                    public void onError(Throwable e) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(AccountBean data) {
                        Binding.accountText.setText(data.getAccount());
                        Binding.nameEdit.setText(data.getReal_name());
                        // Codes other than 0 and 1 blank the field, but gender below still keeps
                        // that number.
                        if (data.getGender() == 0){
                            Binding.sexEdit.setText(getString(R.string.male));
                        }else if (data.getGender() == 1){
                            Binding.sexEdit.setText(getString(R.string.female));
                        }else {
                            Binding.sexEdit.setText("");
                        }
                        gender = String.valueOf(data.getGender());
                        Binding.telEdit.setText(data.getTel());
                        Binding.phoneEdit.setText(data.getMobile());
                        Binding.addressEdit.setText(data.getAddress());
                        // The avatar loads only when a URL exists, and the placeholder shows while
                        // it loads.
                        if (data.getAvatar() != null){
                            Glide.with(PersonInfoActivity.this)
                                    .load(data.getAvatar())
                                    .placeholder(R.drawable.head_portrait)
                                    .into(Binding.heatImage);
                        }
                    }
                });
        compositeSubscription.add(sub);
    }

    /**
     * 获取验证码的函数方法
     *
     * @param phone 获取某手机上得验证码
     */
    public void getCode(String phone) {
        // The countdown starts only when the server returns ret 0, but any non-null response has
        // its message shown.
        Subscription sub = RegisterModel.getInstance().getCode(phone,"2")
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        if (apiResult != null) {
                            if (apiResult.getRet() == 0){
                                startTimer();
                            }
                            Utility.showToast(apiResult.getMsg());
                        }
                    }
                });
        compositeSubscription.add(sub);

    }

    /**
     * 计时器时间开始
     */
    private void startTimer() {
        // Each successful code request starts a fresh full 60 s timer.
        timeCount = new TimeCount(TOTALTIME,PASTEVERY);
        timeCountStart();
    }

    /**
     * 计时器的开启
     */
    public void timeCountStart() {
        // Needs timeCount already created by onCreate or startTimer.
        timeCount.start();
    }

    /**
     * 计时器的关闭
     */
    public void timeCountFinish(){
        if (timeCount != null){
            timeCount.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭倒计时
        timeCountFinish();
        // Cancelling the timer and clearing subscriptions stop callbacks from touching views after
        // destruction.
        compositeSubscription.clear();
    }

    /**
     * 定时器与验证码在倒计时的过程中定时器的改变
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            //调用父类的方法
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时结束时
            // Restores the label, the click handling and the normal background once the time runs
            // out.
            Binding.inputVerificationCode.setText(getString(R.string.obtain_verification_code));
            Binding.inputVerificationCode.setClickable(true);
            Binding.inputVerificationCode.setBackgroundColor(getResources().getColor(R.color.top_tip_bar_tip));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Binding.inputVerificationCode.setBackgroundColor(getResources().getColor(R.color.grey));
            Binding.inputVerificationCode.setClickable(false);
            Binding.inputVerificationCode.setTextColor(getResources().getColor(R.color.white));
            // Integer division shows whole seconds, e.g. 45 300 ms becomes "45秒".
            Binding.inputVerificationCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}

/*
 * Shows one contact's details and offers SMS, desk-phone and mobile calls, and email. newIntent
 * stores the user id and avatar URL. onCreate binds the views, reads both extras and calls
 * getContactDetail. That method shows a loading overlay, requests the details from ContactModel
 * and fills the fields when they arrive. The mobile and desk numbers are kept in fields for the
 * action buttons, while the email is read back from its text view. Each action shows a toast
 * instead when its value is empty.
 */
package com.quamevel.ui.personaloffice.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.ContactsBean;
import com.quamevel.model.ContactModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class ContactsDetailActivity extends AbstractAppActivity implements View.OnClickListener {

    /**
     * mobile and telNum stay null until the details arrive, so a tap before then gets the
     * empty-value toast.
     */
    private String mobile;
    private String telNum;
    private RelativeLayout loadingLayout;
    private TextView nameText;
    private TextView depText;
    private ImageButton messageBtn;
    private ImageButton dialBtn;
    private ImageButton dialPhoneBtn;
    private TextView sexText;
    private TextView emailText;
    private TextView telText;
    private TextView phoneText;
    private TextView addressText;
    private ImageView imageView2;

    /**
     * The avatar URL comes from the intent; the detail response is not used for the image.
     */
    private String avator = "";

    public static Intent newIntent(String contactId,String avatorUrl) {
        Intent intent = new Intent(GlobalContext.getInstance(), ContactsDetailActivity.class);
        intent.putExtra("userid", contactId);
        intent.putExtra("avator", avatorUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_detail_layout);
        buildCustomActionBar(R.string.contacts);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        nameText = (TextView) findViewById(R.id.contact_name_text);
        depText = (TextView) findViewById(R.id.dep_text);
        messageBtn = (ImageButton) findViewById(R.id.message_btn);
        dialBtn = (ImageButton) findViewById(R.id.dial_btn);
        dialPhoneBtn = (ImageButton) findViewById(R.id.dial_phone_btn);
        sexText = (TextView) findViewById(R.id.sex_text);
        emailText = (TextView) findViewById(R.id.email_text);
        telText = (TextView) findViewById(R.id.tel_text);
        phoneText = (TextView) findViewById(R.id.phone_text);
        addressText = (TextView) findViewById(R.id.address_text);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        messageBtn.setOnClickListener(this);
        dialPhoneBtn.setOnClickListener(this);
        dialBtn.setOnClickListener(this);
        emailText.setOnClickListener(this);

        // getExtras returns null for an intent without extras; newIntent always adds both keys.
        Bundle extras = getIntent().getExtras();
        String user_id = extras.getString("userid");
        avator = extras.getString("avator");
        getContactDetail(user_id);
    }

    private void getContactDetail(String user_id) {
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("user_id", user_id);
        // doAfterTerminate hides the overlay after both completion and error, so a failed request
        // does not leave it showing.
        ContactModel.getInstance().
                getUserDetail(params).doAfterTerminate(new Action0() {
            @Override
            public void call() {
                loadingLayout.setVisibility(View.GONE);
            }
        }).subscribe(new ServiceResponse<ContactsBean>() {
            @Override
            public void onNext(ContactsBean contactsBean) {
                // A null bean leaves every field blank; the overlay still hides.
                if (contactsBean != null) {
                    nameText.setText(contactsBean.getReal_name());
                    depText.setText(contactsBean.getDept_post());
                    sexText.setText(contactsBean.getGender());
                    emailText.setText(contactsBean.getEmail());
                    telText.setText(contactsBean.getTel());
                    // The desk number drives dial_btn, and the mobile number drives both
                    // message_btn and dial_phone_btn.
                    telNum = contactsBean.getTel();
                    mobile = contactsBean.getMobile();
                    phoneText.setText(contactsBean.getMobile());
                    addressText.setText(contactsBean.getAddress());
                    // The avatar is loaded only after the details arrive, using the URL from the
                    // intent.
                    Glide.with(getApplicationContext()).load(avator).into(imageView2);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_btn:
                if (TextUtils.isEmpty(mobile)) {
                    Utility.showToast("该联系人没有添加手机号码");
                } else {
                    // An empty string is passed as the text argument.
                    ContactModel.getInstance().sendSms(this, mobile, "");
                }
                break;
            case R.id.dial_btn:
                if (TextUtils.isEmpty(telNum)) {
                    Utility.showToast("该联系人没有添加座机号码");
                } else {
                    ContactModel.getInstance().dialPhone(this, telNum);
                }
                break;
            case R.id.dial_phone_btn:
                if (TextUtils.isEmpty(mobile)) {
                    Utility.showToast("该联系人没有添加手机号码");
                } else {
                    ContactModel.getInstance().dialPhone(this, mobile);
                }
                break;
            case R.id.email_text:
                // The email is taken from the text view, so it is empty until the details load.
                String email = emailText.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    Utility.showToast("该联系人没有添加邮箱");
                } else {
                    ContactModel.getInstance().sendEmail(this, email);
                }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home button is handled here, and it behaves like back.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}

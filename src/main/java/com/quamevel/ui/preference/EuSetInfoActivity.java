/*
 * Shows and edits the signed-in account's profile: on creation a GetInfoTask fetches an
 * AccountBean through UserInfoDao, and setEuText fills the read-only labels and the editable
 * fields. The region field is not typed; tapping it opens ChooseAddressBottomDialog, and the
 * chosen province, city and town codes live in three fields shared by the dialog, the loaded
 * profile and the save path. The submit menu action reads the trimmed phone, landline and address
 * text and passes them with those codes to SaveInfoTask. SaveInfoTask saves through
 * SaveCorpInfoDao behind a progress dialog and toasts the reply or the error.
 */
package com.quamevel.ui.preference;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.bean.LocationBean;
import com.quamevel.dao.perence.SaveCorpInfoDao;
import com.quamevel.dao.perence.UserInfoDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.dialog.ChooseAddressBottomDialog;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;

public class EuSetInfoActivity extends AbstractAppActivity {
    private TextView userName;
    private TextView joinText;
    private TextView companyText;
    private EditText phoneEdit;
    private EditText telEdit;
    private EditText belongEdit;
    private EditText addressEdit;

    private RelativeLayout loadingLayout;

    /**
     * Region codes for the current selection, replaced by setEuText or by a dialog choice and sent
     * as the last three save parameters; province and city start null, only the town code starts
     * as an empty string.
     */
    private String mCurrentProvinceCode;
    private String mCurrentCityCode;
    private String mCurrentTownCode = "";

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), EuSetInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corp_info_layout);
        buildCustomActionBar(R.string.person_info);
        // Views must be bound before the task starts, because its onPreExecute shows loadingLayout
        // and its result is written into these fields.
        findViewById();
        new GetInfoTask().execute();
    }

    private void findViewById() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        userName = (TextView) findViewById(R.id.account_text);
        joinText = (TextView) findViewById(R.id.join_text);
        companyText = (TextView) findViewById(R.id.company_text);
        belongEdit = (EditText) findViewById(R.id.belong_edit);
        addressEdit = (EditText) findViewById(R.id.address_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        telEdit = (EditText) findViewById(R.id.tel_edit);

        // The region box opens the chooser on click; its text is only set from the dialog or the
        // loaded profile.
        belongEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationView();
            }
        });
    }

    private void showLocationView() {
        // Order is province, city, town, handed to the dialog as the preselected region.
        String[] address = new String[]{mCurrentProvinceCode, mCurrentCityCode, mCurrentTownCode};
        new ChooseAddressBottomDialog(this, address) {
            @Override
            public void showAddress(final LocationBean locationBean) {
                // A null choice leaves both the codes and the shown text as they were.
                if (locationBean != null) {
                    mCurrentProvinceCode = locationBean.getProvinceId();
                    mCurrentCityCode = locationBean.getCityId();
                    mCurrentTownCode = locationBean.getTownId();
                    // Names are joined with no separator, so province A, city B and town C show as
                    // ABC.
                    String address = locationBean.getProvinceName() + locationBean.getCityName() + locationBean.getTownName();
                    belongEdit.setText(address);
                }
            }
        }.show();
    }

    /**
     * Null account, mobile, tel, corp name or address keep whatever the view already shows, but
     * registration time, region name and the three codes are always written, so a profile without
     * a region also clears an earlier pick.
     */
    private void setEuText(AccountBean result) {
        if (result == null) {
            return;
        }
        if (result.getAccount() != null) {
            userName.setText(result.getAccount());
        }
        joinText.setText(TimeUtility.formateDate(result.getReg_time()));
        if (result.getMobile() != null) {
            phoneEdit.setText(result.getMobile());
        }
        if (result.getTel() != null) {
            telEdit.setText(result.getTel());
        }
        if (result.getCorp_name() != null) {
            companyText.setText(result.getCorp_name());
        }
        if (result.getAddress() != null) {
            addressEdit.setText(result.getAddress());
        }
        belongEdit.setText(result.getAddress_name());
        mCurrentProvinceCode = result.getProvince();
        mCurrentCityCode = result.getCity();
        mCurrentTownCode = result.getDistrict();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_info_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home goes back and then falls through to the superclass, while submit consumes the
            // event with true.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.submit_action:
                String mobile = phoneEdit.getText().toString().trim();
                String tel = telEdit.getText().toString().trim();
                String address = addressEdit.getText().toString().trim();
                // Argument order mobile, tel, address, province, city, town must match the
                // SaveCorpInfoDao constructor call in doInBackground.
                new SaveInfoTask().execute(mobile, tel, address, mCurrentProvinceCode, mCurrentCityCode, mCurrentTownCode);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class GetInfoTask extends MyAsyncTask<Void, Void, AccountBean> {
        /**
         * Holds the failure from doInBackground so onCancelled can show its message; it stays null
         * on success.
         */
        AppException e;

        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected AccountBean doInBackground(Void... params) {
            try {
                UserInfoDao dao = new UserInfoDao();
                return dao.get();
            } catch (AppException e1) {
                this.e = e1;
                // On failure the task cancels itself and returns null; onCancelled hides the
                // spinner and shows e's message, and the null check in onPostExecute keeps a null
                // result away from setEuText.
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            loadingLayout.setVisibility(View.GONE);
            if (e != null)
                Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(AccountBean result) {
            loadingLayout.setVisibility(View.GONE);
            if (result != null) {
                setEuText(result);
            }
        }
    }

    /**
     * A successful save leaves the screen open and only toasts the reply when it is non-empty.
     */
    private class SaveInfoTask extends MyAsyncTask<String, Void, String> {
        AppException e;
        ProgressFragment progressFragment;

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            // The dialog is dismissed in both onCancelled and onPostExecute, so either outcome
            // closes it.
            progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                SaveCorpInfoDao dao = new SaveCorpInfoDao(params[0], params[1],
                        params[2], params[3], params[4], params[5]);
                return dao.save();
            } catch (AppException e1) {
                this.e = e1;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null)
                progressFragment.dismiss();
            if (e != null)
                Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressFragment != null)
                progressFragment.dismiss();
            if (!TextUtils.isEmpty(result))
                Utility.showToast(result);
        }
    }
}

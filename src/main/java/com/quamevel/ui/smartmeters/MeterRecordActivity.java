/*
 * Shows one stored meter record, fetched by id, and lets the user correct its current date and
 * reading while the record is unconfirmed. onCreate binds the views, reads rid and starts
 * GetRecordTask. That task's onPostExecute fills the views and sets change, dishu and
 * oldyongliang, which the reading watcher and valite read afterwards. Edits to the reading
 * recompute the consumption shown in yongliang. Saving sends rid, date and reading through
 * SaveContentTask, which returns RESULT_OK and closes the screen. Both tasks report an
 * AppException by cancelling themselves and toasting its message from onCancelled.
 */
package com.quamevel.ui.smartmeters;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MeterBean;
import com.quamevel.dao.smartmeters.MeterModifyDao;
import com.quamevel.dao.smartmeters.MeterRecordDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;
import com.quamevel.ui.common.TextWatcherAdapter;

import java.util.Date;

public class MeterRecordActivity extends AbstractAppActivity implements View.OnClickListener {

    /**
     * Intent extra key shared by newIntent and onCreate.
     */
    private static final String RID = "rid";

    private String rid;

    private RelativeLayout loadingLayout;

    private TextView name;

    private TextView number;

    private TextView lastDateText;

    private TextView lastDataText;

    private TextView yongliang;

    private TextView lastyongliang;

    private TextView dateText;

    private EditText recordEdit;

    private TextView confirm;

    private TextView payment;

    private Button saveBtn;

    private TextView opearator;

    private LinearLayout changeLayout;

    /**
     * Copied from the loaded record; when it is 1, consumption is computed from dishu and
     * oldyongliang instead of from the last reading.
     */
    private int change;

    /**
     * Set only when change is 1 and null otherwise, in which case valite skips its lower-bound
     * check.
     */
    private String dishu;

    private String oldyongliang;

    private TextView lastConsumptionText;

    private TextView lastBaseDataText;

    private TextView chageDateText;

    private int bccbrq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meter_record_layout);
        buildCustomActionBar(R.string.search_detail);

        findViewId();

        Intent intent = getIntent();
        rid = intent.getStringExtra(RID);

        GetRecordTask getRecordTask = new GetRecordTask();
        getRecordTask.execute(rid);


    }

    private void findViewId() {

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        name = (TextView)findViewById(R.id.name);
        number = (TextView) findViewById(R.id.num);
        lastDateText = (TextView) findViewById(R.id.lastDate);
        lastDataText = (TextView) findViewById(R.id.lastRecord);
        yongliang = (TextView) findViewById(R.id.total);
        lastyongliang = (TextView) findViewById(R.id.lastTotal);
        confirm = (TextView) findViewById(R.id.isConfirm);
        payment = (TextView) findViewById(R.id.payment);
        saveBtn = (Button) findViewById(R.id.save_btn);
        dateText = (TextView) findViewById(R.id.date_text);
        recordEdit = (EditText) findViewById(R.id.recordEdit);
        opearator = (TextView) findViewById(R.id.opearator);
        changeLayout = (LinearLayout) findViewById(R.id.change_layout);
        lastConsumptionText = (TextView) findViewById(R.id.last_consumption_text);
        lastBaseDataText = (TextView) findViewById(R.id.last_base_data_text);
        chageDateText = (TextView) findViewById(R.id.chage_date_text);

        saveBtn.setOnClickListener(this);
        dateText.setOnClickListener(this);


        recordEdit.addTextChangedListener(new TextWatcherAdapter(){

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Uses the last reading as displayed; an empty label counts as 0.00.
                String lastDataStr = lastDataText.getText().toString();
                String recordStr = s.toString();
                if(lastDataStr.equals("")){
                    lastDataStr = "0.00";
                }

                double useEnergy = 0.00D;
                // Empty or non-numeric input clears yongliang rather than leaving an old figure.
                if(!TextUtils.isEmpty(recordStr) && Utility.isNumberic(recordStr)){
                    // With change 1 the result is reading - dishu + oldyongliang, e.g. 150 - 100 +
                    // 30 = 80. Otherwise it is reading - last reading, e.g. 120.5 - 100 = 20.5,
                    // and that difference may be negative. dishu and oldyongliang are filled only
                    // for records loaded with change 1.
                    if(change == 1){
                        useEnergy = Double.valueOf(recordStr).doubleValue() - Double.valueOf(dishu).doubleValue() + Double.valueOf(oldyongliang).doubleValue();
                    }else{
                        useEnergy = Double.valueOf(recordStr).doubleValue() - Double.valueOf(lastDataStr).doubleValue();
                    }
                    yongliang.setText(Utility.transformDecimal(Double.valueOf(useEnergy)));
                }else{
                    yongliang.setText("");
                }

            }

        });

    }

    public static Intent newIntent(String rid){
        Intent intent = new Intent(GlobalContext.getInstance(), MeterRecordActivity.class);
        intent.putExtra(RID, rid);
        return intent;
    }

    @Override
    public void onClick(final View v) {

        switch(v.getId()){
            case R.id.date_text:

                TimePickerViewProxy pvTime = new TimePickerViewProxy(this, ITimePickerView.Type.YEAR_MONTH_DAY);
                pvTime.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
                    @Override
                    public void timeSelect(Date date) {

                        String lastDate = lastDateText.getText().toString();

                        // The chosen date may not fall before the last reading date. If it does, a
                        // toast is shown and the field keeps its old text; with no last date there
                        // is no lower bound.
                        if(!TextUtils.isEmpty(lastDate)){
                            long lastDateLong = TimeUtility.getDate(lastDate).getTime();
                            long currentDateLong = date.getTime();

                            if(currentDateLong < lastDateLong){
                                Utility.showToast(getString(R.string.meter_current_date_is_big));
                                return;
                            }

                        }

                        ((TextView)v).setText(TimeUtility.formateDate(date));
                    }

                    @Override
                    public void timeRemove(String dateStr) {
                        ((TextView)v).setText(dateStr);
                    }
                });
                pvTime.show();
                break;
            case R.id.save_btn:

                String date = dateText.getText().toString();
                String lastDate = lastDateText.getText().toString();
                String data = recordEdit.getText().toString();

                if(valite(date, lastDate, data)){
                    SaveContentTask task = new SaveContentTask();
                    // Parameters are rid, date, reading and an empty fourth value, in the order
                    // MeterModifyDao's constructor takes them.
                    task.execute(rid, date, data, "");
                }

                break;
        }

    }

    /**
     * Requires a date and a numeric reading. When a numeric dishu is known, reading minus dishu
     * via NumberUtil.subtract must not be negative; e.g. reading 90 with dishu 100 gives -10 and
     * is rejected. Each failed rule shows its own toast and returns false.
     */
    private boolean valite(String date, String lastDate, String data) {

        if (TextUtils.isEmpty(date)) {
            Utility.showToast(R.string.current_date_is_no_empty);
            return false;
        }

        if (TextUtils.isEmpty(data)) {
            Utility.showToast(R.string.current_data_is_no_empty);
            return false;
        }

        if(!Utility.isNumberic(data)){
            Utility.showToast(R.string.current_data_form_is_no_right);
            return false;
        }

        if(!TextUtils.isEmpty(dishu) && Utility.isNumberic(dishu)){

            if(Double.valueOf(NumberUtil.subtract(data, dishu)) < 0){
                Utility.showToast(getString(R.string.current_data_is_big));
                return false;
            }

        }

        return true;
    }

   /**
    * Shows a ProgressFragment while MeterModifyDao saves in the background.
    */
   private class SaveContentTask extends AsyncTask<String, Void, String> {

        ProgressFragment progressFragment;

        AppException e;

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.show(getSupportFragmentManager(), "");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return new MeterModifyDao(params[0], params[1], params[2], params[3]).save();
            } catch (AppException e) {
                this.e = e;
                // cancel(true) sends completion to onCancelled instead of onPostExecute, so the
                // message is toasted and the activity stays open for another try.
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if(progressFragment != null) progressFragment.dismiss();
            if(e != null) Utility.showToast(e.getMessage());
        }

        @Override
        protected void onPostExecute(String s) {
            if(progressFragment != null) progressFragment.dismiss();
            // A non-empty string returned by the save is shown as a toast; the screen then reports
            // RESULT_OK and finishes whatever that string says.
            if(!TextUtils.isEmpty(s)) Utility.showToast(s);
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Keeps the loading overlay visible until the record arrives or the task is cancelled.
     */
    private class GetRecordTask extends MyAsyncTask<String, Void, MeterBean> {

        private AppException e;

        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected MeterBean doInBackground(String... params) {
            try {
                return new MeterRecordDao(params[0]).get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onPostExecute(MeterBean item) {
            loadingLayout.setVisibility(View.GONE);

            // A null result without cancellation hides the overlay and leaves the views unfilled.
            if(item == null) return;

            name.setText(item.getCategory_name());
            opearator.setText(item.getOpertor());
            number.setText(item.getNumber());
            lastDateText.setText(TimeUtility.formateDate(item.getSccb_date()));
            lastDataText.setText(item.getSchd());

            bccbrq = item.getBccbrq();

            dateText.setText(TimeUtility.formateDate(bccbrq));
            // Setting the reading fires the watcher, which recomputes yongliang while change still
            // holds its earlier value, 0 on first load.
            recordEdit.setText(item.getBchd());
            // Set after the reading, so the record's own consumption replaces what the watcher
            // just computed.
            yongliang.setText(item.getYongliang());
            lastyongliang.setText(item.getLastyongliang());
            change = item.getChange();

            // The extra panel and the dishu and oldyongliang fields are filled only for records
            // with change 1; changetime is parsed as a long before formatting.
            if(change == 1){
                dishu = item.getDishu();
                oldyongliang = item.getOldyongliang();
                changeLayout.setVisibility(View.VISIBLE);
                lastConsumptionText.setText(oldyongliang);
                lastBaseDataText.setText(dishu);
                chageDateText.setText(TimeUtility.formateDate(Long.valueOf(item.getChangetime()).longValue()));
            }else{
                changeLayout.setVisibility(View.GONE);
            }

            // A confirmation flag of 0 keeps the record editable with save visible; any other
            // value hides save and locks the reading and the date.
            if(item.getIs_comfirm() == 0){
                confirm.setText("未审核");
                saveBtn.setVisibility(View.VISIBLE);
                recordEdit.setFocusable(true);
                dateText.setClickable(true);
            }else {
                confirm.setText("已经审核");
                saveBtn.setVisibility(View.GONE);
                recordEdit.setFocusable(false);
                dateText.setClickable(false);
            }
            // A payment id of 0 gets the not-generated label; any other id gets the generated one.
            if(item.getPayment_id() == 0){
                payment.setText("未生成");
            }else {
                payment.setText("已经生成");
            }


        }

        /**
         * Reached when doInBackground cancels on an AppException; it hides the overlay and toasts
         * the message.
         */
        @Override
        protected void onCancelled() {
            loadingLayout.setVisibility(View.GONE);
            if(e != null) Utility.showToast(e.getMessage());
        }

    }

}

/*
 * Collects one offline meter reading per save and stores it through MeterTempModel in a local
 * holding list. The launching intent's extras set the mode. payType picks the title and the type
 * later passed to MeterTempActivity. A preset community name, meter number or category fills and
 * locks its field. onCreate must call getPreData before findViewId and the button-label logic,
 * because both read the extras it copies. The save button's label then serves as the flag for
 * whether saving closes the screen or clears the form for the next meter.
 */
package com.quamevel.ui.smartmeters;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MeterBean;
import com.quamevel.model.MeterTempModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.CustomDateFragment;
import com.quamevel.ui.common.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeterOfflineActivity extends AbstractAppActivity implements View.OnClickListener{

    public static final String GT = "gt";

    /**
     * Value of payType that selects the house-input title and type 0; any other value, GT
     * included, takes the public-input branch.
     */
    public static final String FJ = "fj";

    private LinearLayout ammeterTypeLayout;

    private TextView ammeterTypeTxt;

    private EditText unitEdit;

    private EditText numEdit;

    private EditText readingEdit;

    private EditText remarkEdit;

    private TextView dateText;

    private Button saveBtn;

    /**
     * Fixed choices for the meter-type picker, filled in the constructor and listed by
     * showTipDialog; picking one copies its label into ammeterTypeTxt.
     */
    private List<String> ammeterList = new ArrayList<String>();

    /**
     * Kept in a field so that the list's item listener and the cancel button, both created inside
     * showTipDialog, can dismiss the same dialog.
     */
    private AlertDialog dialog;

    private String payType;

    private String communityName;

    private String meterCategoryName;

    private String meterNumber;

    /**
     * 0 for FJ and 1 otherwise; used only when the holding list is opened from the menu.
     */
    private int type;

    public MeterOfflineActivity() {

        ammeterList.add("水表");
        ammeterList.add("电表");
        ammeterList.add("天然气表");
        ammeterList.add("暖气表");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meter_offline_layout);

        getPreData();

        if(payType.equals(FJ)){
            type = 0;
            buildCustomActionBar(R.string.offline_house_input);
        }else{
            type = 1;
            buildCustomActionBar(R.string.offline_public_input);
        }

        findViewId();

        // With a community name supplied, the button reads save and onClick finishes after saving.
        // Without one, the label is save_continue_input and the screen stays open for further
        // entries.
        if(communityName != null){
            saveBtn.setText(R.string.save);
        }else{
            saveBtn.setText(R.string.save_continue_input);
        }


    }


    private void findViewId() {

        ammeterTypeTxt = (TextView) findViewById(R.id.meter_type_text);
        ammeterTypeLayout = (LinearLayout) findViewById(R.id.meter_type_layout);

        // A preset category is only displayed: the layout gets no click listener here, so the type
        // cannot be changed from this screen.
        if(meterCategoryName != null){
            ammeterTypeTxt.setText(meterCategoryName);
        }else{
            ammeterTypeLayout.setOnClickListener(this);
        }

        unitEdit = (EditText) findViewById(R.id.unit_edit);

        if(communityName != null){
            unitEdit.setText(communityName);
            // Locked with setFocusable(false), so the preset value is what the saved bean
            // receives.
            unitEdit.setFocusable(false);
        }

        numEdit = (EditText) findViewById(R.id.ammeter_num_edit);

        if(meterNumber != null){
            numEdit.setText(meterNumber);
            numEdit.setFocusable(false);
        }

        readingEdit = (EditText) findViewById(R.id.ammeter_reading_edit);
        readingEdit.addTextChangedListener(textWatcher);

        remarkEdit = (EditText) findViewById(R.id.ammeter_remark_edit);

        dateText = (TextView) findViewById(R.id.ammeter_date_text);

        saveBtn = (Button) findViewById(R.id.save_btn);

        dateText.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

    }

    private void showTipDialog() {

        // The dialog is shown first, and its content is then replaced with the inflated list via
        // setContentView, with the height fixed at 300dp converted to pixels.
        dialog = new AlertDialog.Builder(this).show();
        View view = getLayoutInflater().inflate(R.layout.pop_menu, null);

        TextView titleText = (TextView) view.findViewById(R.id.textView1);
        titleText.setText(R.string.please_choose_meter_type);
        ListView listView = (ListView) view.findViewById(R.id.listView1);

        ContentChooseAdapter adapter = new ContentChooseAdapter(MeterOfflineActivity.this, ammeterList, 3);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes the chosen label straight into ammeterTypeTxt, which save reads back as
                // the category name.
                ammeterTypeTxt.setText(parent.getItemAtPosition(position).toString());
                dialog.dismiss();
            }
        });

        listView.setAdapter(adapter);
        Button btnCancel = (Button) view.findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                Utility.dip2px(300));
        dialog.setContentView(view, layoutparam);

    }

    /**
     * Copies the four extras into fields. Any absent extra stays null, which findViewId treats as
     * an editable field and onCreate as continue mode.
     */
    private void getPreData() {

        Intent intent = getIntent();
        payType = intent.getStringExtra("payType");
        communityName = intent.getStringExtra("community_name");
        meterNumber = intent.getStringExtra("meter_number");
        meterCategoryName = intent.getStringExtra("meter_category_name");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.meter_type_layout:
                showTipDialog();
                break;
            case R.id.ammeter_date_text:
                // The fragment receives the date TextView itself and writes the chosen date into
                // it; save later reads that text back.
                CustomDateFragment fragment = CustomDateFragment.newInstance();
                fragment.setTextView((TextView) v);
                fragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.save_btn:

                String meterTypeStr = ammeterTypeTxt.getText().toString();
                String unitStr = unitEdit.getText().toString();
                String numStr = numEdit.getText().toString();
                String readingStr = readingEdit.getText().toString();
                String remarkStr = remarkEdit.getText().toString();
                String dateStr = dateText.getText().toString();

                // Nothing is stored when validation fails; valite has already shown a toast for
                // the first missing field.
                if(valite(meterTypeStr, unitStr, numStr, readingStr, dateStr)){

                    MeterBean bean = new MeterBean();
                    bean.setFee_type(payType);
                    bean.setMeter_category_name(meterTypeStr);
                    bean.setCommunity_name(unitStr);
                    bean.setMeter_number(numStr);
                    bean.setCurrent_date(dateStr);
                    bean.setCurrent_data(readingStr);
                    bean.setCurrent_remark(remarkStr);
                    bean.setAccount(SettingUtility.getAccount());

                    MeterTempModel.getInstance().saveMeterData(bean);

                    Utility.showToast("当前录入已保存到暂存列表");
                    // Only the number and reading are cleared, so type, unit, remark and date
                    // carry over to the next entry in continue mode.
                    numEdit.setText("");
                    readingEdit.setText("");

                    // The label set in onCreate is compared with R.string.save to decide whether
                    // to close.
                    if(saveBtn.getText().toString().equals(getString(R.string.save))){

                        finish();

                    }

                }

        }

    }

    /**
     * Created as a field initializer, so it exists before onCreate calls findViewId to attach it;
     * it cuts the reading to two digits after the first dot.
     */
    TextWatcher textWatcher = new TextWatcherAdapter(){

        @Override
        public void afterTextChanged(Editable s) {
            String val = s.toString();
            if(val.contains(".")){
                int index = val.indexOf(".");
                int length = s.length() - 1;

                // Example: "12.345" has its dot at index 2 and a length of 6, so 5 - 2 = 3 > 2,
                // and the text becomes substring(0, 5) = "12.34" with the cursor moved to the end.
                // That setText fires the watcher again, but "12.34" gives 4 - 2 = 2 and is left
                // alone.
                if(length - index > 2){
                    String string = val.substring(0, index + 3);
                    readingEdit.setText(string);
                    readingEdit.setSelection(readingEdit.length());
                }
            }

        }

    };

    /**
     * Checks the fields in the order unit, type, number, date, reading, and stops at the first
     * empty one with its toast. The remark is optional, and the reading's format is not checked
     * here.
     */
    private boolean valite(String meterTypeStr, String unitStr, String numStr, String readingStr, String dateStr) {

        if (TextUtils.isEmpty(unitStr)) {
            Utility.showToast(R.string.unit_is_no_empty);
            return false;
        }

        if (TextUtils.isEmpty(meterTypeStr)) {
            Utility.showToast(R.string.meter_is_no_empty);
            return false;
        }

        if (TextUtils.isEmpty(numStr)) {
            Utility.showToast(R.string.meter_number_is_no_empty);
            return false;
        }

        if (TextUtils.isEmpty(dateStr)) {
            Utility.showToast(R.string.current_date_is_no_empty);
            return false;
        }

        if (TextUtils.isEmpty(readingStr)) {
            Utility.showToast(R.string.current_data_is_no_empty);
            return false;
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.meter_input_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.temp:
                // Opens the holding list for this screen's type, 0 or 1 as set in onCreate.
                startActivity(MeterTempActivity.newIntent(type));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts only payType, so an activity started this way has every field editable and the button
     * in continue mode.
     */
    public static Intent newIntent(String payType){
        Intent intent = new Intent(GlobalContext.getInstance(), MeterOfflineActivity.class);
        intent.putExtra("payType", payType);
        return intent;
    }


}

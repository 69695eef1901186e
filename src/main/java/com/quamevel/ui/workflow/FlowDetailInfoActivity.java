/*
 * Builds an input form for one detail row of a workflow table, with one label/input pair per
 * FlowDetailBean taken from the launching Intent. getPreData must run before initView, because it
 * fills list, tempMap, action, key and size, which the view-building code reads. Each row is typed
 * by its bean as free text, numeric text, a choice list, a date/time picker, or a read-only
 * computed field. Numeric fields named in the stored expression refill the computed field through
 * ComputeTextChange on every edit. The form hands data back by returning a result (submit, delete)
 * or by sending a local broadcast and rebuilding itself (add and continue).
 */
package com.quamevel.ui.workflow;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.FlowDetailBean;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.Calculator;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;
import com.quamevel.ui.base.AbstractAppActivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Child i of tableLayout always corresponds to list.get(i); every lookup by index in this class
 * depends on that pairing.
 */
public class FlowDetailInfoActivity extends AbstractAppActivity implements View.OnClickListener {

    //add new Item
    public static final String ADD_ACTION = "add";

    //delete a item
    public static final String DEL_ACTION = "del";

    //Update a item
    public static final String EDIT_ACTION = "edit";

    private TableLayout tableLayout;
    private ArrayList<FlowDetailBean> list;
    private Intent intent;
    private Button operateBtn;
    private String action;
    /**
     * Index of the edited entry in the caller's list; getPreData defaults it to -1 when the extra
     * is absent.
     */
    private int key;
    private AlertDialog dialog;
    /**
     * Row count supplied by the caller; a value of 1 hides the delete button in edit mode.
     */
    private int size;
    /**
     * Expression whose operands are field titles in square brackets, for example "[A]*[B]"; set by
     * the first bean whose datajoson is a LinkedHashMap.
     */
    private String dataValue;
    private String dataWay;
    private String dataBig;
    /**
     * Values typed so far, keyed by row index as a string ("0", "1", ...), reapplied over defaults
     * when the rows are built.
     */
    private LinkedTreeMap<String, String> tempMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flow_detail_info_layout);
        getPreData();
        tableLayout = (TableLayout) findViewById(R.id.tableLayout);
        operateBtn = (Button) findViewById(R.id.operate_btn);
        operateBtn.setOnClickListener(this);
        // Any action other than ADD_ACTION is handled as edit mode.
        if (action.equals(ADD_ACTION)) {
            buildCustomActionBar(getString(R.string.add_detail_table));
            operateBtn.setText("添加并继续");
        } else {
            buildCustomActionBar(getString(R.string.edit_detail_table));
            if (size == 1) {
                operateBtn.setVisibility(View.GONE);
            }
            // onClick chooses its branch by comparing the button text, so these labels and the
            // strings in onClick must stay identical.
            operateBtn.setText("删除");
        }
        initView();
    }

    private void initView() {
        if (list == null || list.isEmpty()) {
            return;
        }

        //获取到表格计算的表达式，小数保留位数、舍入方式
        for (int i = 0; i < list.size(); i++) {
            FlowDetailBean flowDetailBean = list.get(i);
            if (flowDetailBean.getDatajoson() instanceof LinkedHashMap) {
                LinkedHashMap<String, String> datajoson = (LinkedHashMap<String, String>) flowDetailBean.getDatajoson();
                dataValue = datajoson.get("datavalu");
                dataWay = datajoson.get("dataway");
                dataBig = datajoson.get("databig");
                break;
            }
        }

        //根据List集合数目插入对应相同数量的视图进入动态布局容器
        for (int i = 0; i < list.size(); i++) {
            // Rows are added in list order, which keeps child index equal to list index for the
            // loop below.
            TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 15, 0, 15);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // Inflated without a parent; the layout params are supplied to addView instead.
            View childView = layoutInflater.inflate(R.layout.flow_detail_info_item, null);
            tableLayout.addView(childView, params);
        }

        //循环动态布局的每个元素，分别就值，判断显示控件类型，字体颜色，初值以及必填
        for (int i = 0; i < list.size(); i++) {
            View childAt = tableLayout.getChildAt(i);
            final TextView textView = (TextView) childAt.findViewById(R.id.textView);
            final EditText editText = (EditText) childAt.findViewById(R.id.editText);
            FlowDetailBean flowDetailBean = list.get(i);
            textView.setText(flowDetailBean.getTitle());
            String type = flowDetailBean.getType();
            String datatype = flowDetailBean.getDatatype();
            if (type != null) {
                if (flowDetailBean.getMust() == 1)
                    textView.setTextColor(Color.RED);
                // 数字键盘
                if (type.equals("text")) {
                    if (!TextUtils.isEmpty(datatype) && datatype.equals("num")) {
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        // The watcher is attached when the title appears anywhere in the
                        // expression text, tested here without the brackets.
                        if (!TextUtils.isEmpty(dataValue) && dataValue.contains(flowDetailBean.getTitle())) {
                            editText.addTextChangedListener(new ComputeTextChange());
                        }
                        // A non-numeric default is dropped so the numeric keyboard field starts
                        // empty.
                        if (Utility.isNumberic(flowDetailBean.getDefValue())) {
                            editText.setText(flowDetailBean.getDefValue());
                        }
                    } else {
                        editText.setText(flowDetailBean.getDefValue());
                    }
                } else if (type.equals("selectbox")) {
                    // Not focusable, so a tap fires the click listener and opens the choice dialog
                    // instead of the keyboard.
                    editText.setFocusable(false);
                    ArrayList<String> selValue = flowDetailBean.getSelValue();
                    if (selValue != null && !selValue.isEmpty()) {
                        editText.setText(flowDetailBean.getDefValue());
                    }
                    editText.setOnClickListener(new EditTextClickListener(flowDetailBean.getSelValue()));
                } else if (type.equals("icCalculate")) {
                    // Read-only; its text is written only by ComputeTextChange.
                    editText.setFocusable(false);
                    editText.setEnabled(false);
                    editText.setBackgroundColor(getResources().getColor(R.color.gainsboro));
                } else if (type.equals("SYS_DATE") || type.equals("SYS_DATETIME1")
                        || type.equals("SYS_TIME1")) {
                    editText.setFocusable(false);
                    // A final copy of the type is captured by the listeners so the picker type and
                    // text format match the row.
                    final String sysDate = type;
                    Date now = new Date();
                    editText.setText(getFormatDate(sysDate, now));
                    editText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts the picker creation to the UI handler, so it is built on a
                            // later pass of the main loop.
                            GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    TimePickerViewProxy pickerViewProxy = new TimePickerViewProxy(FlowDetailInfoActivity.this, getTimeType(sysDate));
                                    pickerViewProxy.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
                                        @Override
                                        public void timeSelect(Date date) {
                                            editText.setText(getFormatDate(sysDate, date));
                                        }

                                        @Override
                                        public void timeRemove(String id) {
                                            editText.setText("");
                                        }
                                    });
                                    pickerViewProxy.show();
                                }
                            });
                        }
                    });
                }
            }

            // 控制某一个EditText是否可以编辑
            if (flowDetailBean.getNeed() != 1) {
                editText.setFocusable(false);
                editText.setEnabled(false);
                editText.setBackgroundColor(getResources().getColor(R.color.gainsboro));
            }

            //临时存入 tempMap 将对应 index 的 value 显示到当前无论新增、删除、编辑 的中间存储状态的界面
            if (tempMap != null && tempMap.containsKey(i + "")) {
                editText.setText(tempMap.get(i + ""));
            }
        }
    }

    /**
     * Must stay in step with getFormatDate: SYS_DATE picks a date, SYS_DATETIME1 a date with hour
     * and minute, and any other type falls through to hours and minutes.
     */
    private ITimePickerView.Type getTimeType(String sysDate) {
        return sysDate.equals("SYS_DATE") ? ITimePickerView.Type.YEAR_MONTH_DAY
                : sysDate.equals("SYS_DATETIME1") ? ITimePickerView.Type.YEAR_MONTH_DAY_HOUR_MINS
                : ITimePickerView.Type.HOURS_MINS;
    }

    private String getFormatDate(String sysDate, Date now) {
        // The same three-way choice as getTimeType, so a value set by the picker is formatted with
        // the pattern matching its granularity.
        SimpleDateFormat sdf = sysDate.equals("SYS_DATE") ? new SimpleDateFormat("yyyy-MM-dd")
                : sysDate.equals("SYS_DATETIME1") ? new SimpleDateFormat("yyyy-MM-dd HH:mm")
                : new SimpleDateFormat("HH:mm");
        return sdf.format(now);
    }

    /**
     * 弹出一个 popMenu dialog 让用户选择一个值
     *
     * @param selValue Json Adapter 的数据集合
     * @param editText 需要将结果设置的控件
     */
    private void showChooseDialog(ArrayList<String> selValue, final EditText editText) {
        // The dialog is shown first and given its content view afterwards; the field keeps the
        // latest dialog so item clicks and cancel dismiss the one on screen.
        dialog = new AlertDialog.Builder(this).show();
        View view = getLayoutInflater().inflate(R.layout.pop_menu, null);
        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        ListView listView1 = (ListView) view.findViewById(R.id.listView1);
        textView1.setText("请选择");
        // With a null list the dialog still opens, showing only the title and cancel button.
        if (selValue != null) {
            ContentChooseAdapter adapter = new ContentChooseAdapter(this, selValue, 23);
            listView1.setAdapter(adapter);
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    editText.setText(parent.getItemAtPosition(position).toString());
                    dialog.dismiss();
                }
            });
        }


        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Fixed height of 300 dp converted to pixels, so long choice lists scroll inside the
        // dialog.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
        dialog.setContentView(view, params);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.operate_btn) {
            String value = ((Button) v).getText().toString();
            // Delete returns only the action and key; the caller removes the entry at that index.
            if (value.equals("删除")) {
                intent = new Intent();
                intent.putExtra("action", DEL_ACTION);
                intent.putExtra("key", key);
                setResult(RESULT_OK, intent);
                finish();
            } else if (value.equals("添加并继续")) {
                if (list == null || list.isEmpty()) {
                    Utility.showToast("没有可以保存的数据");
                    return;
                }
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                // Each press builds a fresh map. The first empty required field shows a toast and
                // aborts, so nothing is sent.
                for (int i = 0; i < list.size(); i++) {
                    View childAt = tableLayout.getChildAt(i);
                    final EditText editText = (EditText) childAt.findViewById(R.id.editText);
                    String editTextValue = editText.getText().toString();
                    map.put("" + i, editTextValue);
                    FlowDetailBean flowDetailBean = list.get(i);
                    int must = flowDetailBean.getMust();
                    if (TextUtils.isEmpty(editTextValue) && must == 1) {
                        Utility.showToast(flowDetailBean.getTitle() + "为必填项");
                        return;
                    }
                }
                Gson gson = new Gson();
                intent = new Intent();
                // The typed values travel as a JSON object of index to text in the "map" extra of
                // a local broadcast rather than as an activity result, so the activity stays open.
                intent.setAction("com.quamevel.business.workflow.flow_detail");
                intent.putExtra("map", gson.toJson(map));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                Utility.showToast("保存成功");
                // Bean values are cleared and all rows rebuilt; initView then applies the defaults
                // and any tempMap entries again.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setValue("");
                }
                tableLayout.removeAllViews();
                initView();
            }
        }
    }

    /**
     * Holds the choice list for one selectbox row; a null or empty list makes taps do nothing.
     */
    private class EditTextClickListener implements View.OnClickListener {
        private ArrayList<String> selValue;

        public EditTextClickListener(ArrayList<String> selValue) {
            this.selValue = selValue;
        }

        @Override
        public void onClick(View v) {
            EditText editText = (EditText) v;
            if (selValue == null || selValue.isEmpty()) {
                return;
            }
            showChooseDialog(selValue, editText);
        }
    }

    private class ComputeTextChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            //每次输入字符后保存键值对至 map 并将结果更新至计算结果控件中
            HashMap<String, String> editValueMap = getEditValueMap();
            EditText caculateEdit = getCaculateEdit();
            // A form with no icCalculate row has nowhere to show the result.
            if (caculateEdit == null) return;

            //检验表达式中的 value 控件是否有一个未填
            if (verifyEditNotEmpty(editValueMap)) {
                caculateEdit.setText(evaluate(editValueMap));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * 解析表达式和map中的键值对，计算得到结果
     *
     * @param editValueMap 表达式中的标题与输入值
     * @return 计算结果，有空值时为空串
     */
    private String evaluate(HashMap<String, String> editValueMap) {
        // Example: dataValue "[A]+[B]" with map {A="3", B="4.5"} becomes "3+4.5" before it is
        // handed to Calculator.
        String computeValue = dataValue;
        for (Map.Entry<String, String> entry : editValueMap.entrySet()) {
            if (entry.getValue().equals("")) {
                return "";
            }
            computeValue = computeValue.replace("[" + entry.getKey() + "]", entry.getValue());
        }

        // The defaults are written back into the fields, so later calls reuse them without
        // checking again.
        if (TextUtils.isEmpty(dataBig)) {
            dataBig = "2";
        }
        if (TextUtils.isEmpty(dataWay)) {
            dataWay = "4";
        }
        // Integer.valueOf throws NumberFormatException if dataBig is not a plain integer string.
        int bit = Integer.valueOf(dataBig);
        // 舍入方式："1" 对应 2，其余对应 4
        int way = dataWay.equals("1") ? 2 : 4;
        Calculator calculator = new Calculator();
        // Continuing the example with empty dataBig and dataWay: Calculator evaluates "3+4.5" and
        // NumberUtil.round receives scale 2 and mode 4.
        return "" + NumberUtil.round(calculator.calculate(computeValue), bit, way);
    }

    /**
     * 判断表达式中的 map(key, value) 中的 value 是否为空
     *
     * @param editValueMap map
     * @return 是否为空
     */
    private boolean verifyEditNotEmpty(HashMap<String, String> editValueMap) {
        // getEditValueMap returns null when a row view is missing; that case is treated as not
        // filled in.
        if (editValueMap == null) return false;
        boolean notEmpty = true;
        for (Map.Entry<String, String> entry : editValueMap.entrySet()) {
            if (entry.getValue().equals("")) {
                notEmpty = false;
            }
        }
        return notEmpty;
    }


    /**
     * Returns the input of the first icCalculate row, or null if there is none or its row view has
     * not been added.
     */
    private EditText getCaculateEdit() {
        if (list == null || list.isEmpty()) return null;
        EditText caculateEdit = null;
        for (int i = 0; i < list.size(); i++) {
            if ("icCalculate".equals(list.get(i).getType())) {
                View childAt = tableLayout.getChildAt(i);
                if (childAt == null) return null;
                caculateEdit = (EditText) childAt.findViewById(R.id.editText);
                break;
            }
        }
        return caculateEdit;
    }

    /**
     * Keyed by title, so two rows with the same title leave only the later value. An empty input
     * is stored as "0", so with only A=3 typed, "[A]+[B]" evaluates as 3+0.
     */
    private HashMap<String, String> getEditValueMap() {
        HashMap<String, String> editValueMap = new HashMap<String, String>();
        for (int i = 0; i < list.size(); i++) {
            FlowDetailBean flowDetailBean = list.get(i);
            if (dataValue.contains("[" + flowDetailBean.getTitle() + "]")) {
                View childAt = tableLayout.getChildAt(i);
                // Returns null while the row views are not yet in the table.
                if (childAt == null) return null;
                EditText valueEdit = (EditText) childAt.findViewById(R.id.editText);
                String value = valueEdit.getText().toString();
                if (value.equals("")) {
                    value = "0";
                }
                editValueMap.put(flowDetailBean.getTitle(), value);
            }
        }
        return editValueMap;
    }

    /**
     * @param action 操作行为（add / edit）
     * @param key    主界面 List 的索引位，没有时为 -1
     * @param map    已存在的缓存键值对 int -> str
     * @param list   当前数据源
     * @param size   数据个数
     * @return newFlowDetailIntent
     */
    public static Intent newIntent(String action, int key, String map, ArrayList<FlowDetailBean> list, int size) {
        Intent intent = new Intent(GlobalContext.getInstance(), FlowDetailInfoActivity.class);
        intent.putExtra("map", map);
        intent.putExtra("key", key);
        intent.putExtra("action", action);
        intent.putExtra("list", list);
        intent.putExtra("size", size);
        return intent;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.function_sort_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.submit_action:
                if (list == null || list.isEmpty()) {
                    Utility.showToast("没有可以保存的数据");
                    return true;
                }
                // Reuses the map restored in getPreData, overwriting each index with the current
                // text so entries from an earlier submit are replaced.
                if (tempMap == null) {
                    tempMap = new LinkedTreeMap<>();
                }

                //遍历出map，再遍历文本框中的值，判断是否为空然后放进去
                for (int i = 0; i < list.size(); i++) {
                    View childAt = tableLayout.getChildAt(i);
                    final EditText editText = (EditText) childAt.findViewById(R.id.editText);
                    String editTextValue = editText.getText().toString();
                    tempMap.put("" + i, editTextValue);
                    FlowDetailBean flowDetailBean = list.get(i);
                    int must = flowDetailBean.getMust();
                    // The first empty required field stops the submit with a toast; entries
                    // written before it stay in tempMap.
                    if (TextUtils.isEmpty(editTextValue) && must == 1) {
                        Utility.showToast(flowDetailBean.getTitle() + "为必填项");
                        return true;
                    }
                }

                Gson gson = new Gson();
                Intent intent = new Intent();

                //传回操作行为同时传回主界面的 List 索引位
                if (key != -1) {
                    intent.putExtra("action", EDIT_ACTION);
                }
                intent.putExtra("map", gson.toJson(tempMap));
                intent.putExtra("key", key);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The toolbar up button behaves like the back key, leaving without a result.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    private void getPreData() {
        Intent intent = getIntent();
        list = (ArrayList<FlowDetailBean>) intent.getSerializableExtra("list");
        String mapStr = intent.getStringExtra("map");
        Gson gson = new Gson();
        // Gson returns null for a null JSON string, so tempMap stays null when the caller passed
        // no map and initView skips the restore step.
        tempMap = gson.fromJson(mapStr, LinkedTreeMap.class);
        action = intent.getStringExtra("action");
        // Defaults of -1 for key and 0 for size apply when the caller omits the extras.
        key = intent.getIntExtra("key", -1);
        size = intent.getIntExtra("size", 0);
    }
}

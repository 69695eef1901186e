/*
 * Binds each OrderParamBean to an editable result row, converting it into an
 * OrdExeDeviceParamItemViewModel on every bind. The result field is configured by edit type: "0"
 * is free text, "1" is numeric, and "2" is a non-typable field that opens a choice dialog. Every
 * edit, typed or picked in the dialog, passes through the row's CustomTextWatcher. The watcher
 * writes the text into the row's view model and passes it, with the row position, to
 * OrderExecutorPresenter.saveDeviceResultValue. The dialog, its adapter and the chosen text live
 * in adapter fields, shared by whichever row opened the dialog last.
 */
package com.quamevel.ui.facilities.orderexecutor;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.databinding.OrdExeDeviceParamItemLayoutBinding;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.common.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderExeDeviceParamAdapter extends RecyclerArrayAdapter<OrderParamBean> {
    private LayoutInflater inflater;
    private ParamChooseAdapter adapter;
    private AlertDialog dialog;
    private String choosStr;
    private OrderExecutorPresenter mPresenter;
    /**
     * Records, by position, whether a dropdown row's current text fits its value_min options; it
     * is filled in OnBindViewHolder.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();

    public OrderExeDeviceParamAdapter(Context context, ArrayList<OrderParamBean> data, OrderExecutorPresenter presenter) {
        super(context, data);
        this.inflater = LayoutInflater.from(context);
        mPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the parent's context; the binding is attached in the ViewHolder
        // constructor.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ord_exe_device_param_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A new view model is built from the item on every bind, so a result stored in the
        // previous view model for this row is not carried over.
        OrdExeDeviceParamItemViewModel bean = new OrdExeDeviceParamItemViewModel();
        OrderParamBean param = getItem(position);
        bean.transformEntity(param);
        viewHolder.binding.setViewModel(bean);
        viewHolder.binding.executePendingBindings();
        // One watcher per row view: the one of the row's earlier position is taken off first, so
        // setText below writes only to this position.
        if (viewHolder.watcher != null) {
            viewHolder.binding.resultEdt.removeTextChangedListener(viewHolder.watcher);
        }
        viewHolder.watcher = new CustomTextWatcher(bean, position);
        // For type "0" the watcher is attached before setText, so showing default_value
        // immediately reports it to the presenter for this position. Edit types other than "0",
        // "1" and "2" get no listener and no text.
        if (bean.getEditType().equals("0")) {
            viewHolder.binding.resultSelect.setVisibility(View.GONE);
            viewHolder.binding.resultEdt.setEnabled(true);
            viewHolder.binding.resultEdt.setInputType(InputType.TYPE_CLASS_TEXT);
            viewHolder.binding.resultEdt.setFocusableInTouchMode(true);
            viewHolder.binding.resultEdt.setOnClickListener(null);
            viewHolder.binding.resultEdt.addTextChangedListener(viewHolder.watcher);
            viewHolder.binding.resultEdt.setText(bean.getDefault_value());
        } else if (bean.getEditType().equals("1")) { // 数字
            viewHolder.binding.resultSelect.setVisibility(View.GONE);
            viewHolder.binding.resultEdt.setBackgroundColor(Color.WHITE);
            viewHolder.binding.resultEdt.setFocusableInTouchMode(true);
            viewHolder.binding.resultEdt.setOnClickListener(null);
            viewHolder.binding.resultEdt.setEnabled(true);
            // DigitsKeyListener(true, true) admits digits together with a sign and a decimal
            // point.
            DigitsKeyListener listener = new DigitsKeyListener(true, true);
            viewHolder.binding.resultEdt.setKeyListener(listener);
            // Here setText runs before the watcher is attached, so showing the stored result does
            // not trigger saveDeviceResultValue.
            viewHolder.binding.resultEdt.setText(bean.getResult());
            viewHolder.binding.resultEdt.addTextChangedListener(viewHolder.watcher);
        } else if (bean.getEditType().equals("2")) { // 下拉框
            viewHolder.binding.resultSelect.setVisibility(View.VISIBLE);
            viewHolder.binding.resultEdt.setEnabled(true);
            // Not focusable, so the field can't be typed in; a click opens the choice dialog
            // instead, and the watcher still reports text the dialog writes.
            viewHolder.binding.resultEdt.setFocusable(false);
            viewHolder.binding.resultEdt.addTextChangedListener(viewHolder.watcher);
            viewHolder.binding.resultEdt.setText(bean.getDefault_value());
            // Example: value_min "A,B" with current text "A" stores true for this position, and
            // text "C" stores false. Empty text always counts as contained.
            if(WorkOrderModel.getInstance().isNull(bean.getValue_min()) || bean.getValue_min().contains(viewHolder.binding.resultEdt.getText().toString())) {
                map.put(position, true);
            } else {
                map.put(position, false);
            }
            viewHolder.binding.resultEdt.setOnClickListener(new InitListener(bean, position));
        }
    }

    private void showPopWindow(final EditText editText, final OrdExeDeviceParamItemViewModel viewModel) throws JSONException {
        // The row's value must be a JSON array of strings, one per choice; a malformed value
        // throws JSONException, which InitListener catches before any dialog appears.
        JSONArray jsonArray = new JSONArray(viewModel.getValue().toString());
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.getString(i));
        }
        // The current field text becomes the preselected choice handed to ParamChooseAdapter; an
        // empty field leaves it empty.
        choosStr = "";
        if (!TextUtils.isEmpty(editText.getText())) {
            choosStr = editText.getText().toString();
        }
        // The dialog is shown before its content view is set, since AlertDialog installs its own
        // layout when it is first created and would replace a view set earlier.
        dialog = new AlertDialog.Builder(getContext()).show();
        View view = inflater.inflate(R.layout.param_choose_pop_menu, null);
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        textView.setText("结果");
        ListView listView = (ListView) view.findViewById(R.id.listView1);
        adapter = new ParamChooseAdapter(getContext(), list, 2, choosStr);

        listView.setAdapter(adapter);

        // 取消
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        // 确定
        Button sureButton = (Button) view.findViewById(R.id.sure_btn);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writing the choice into the field fires the watcher attached to that field,
                // which saves it through the presenter; setResult then also stores it in the view
                // model passed in here.
                choosStr = adapter.getChooseStr();
                editText.setText(choosStr);
                viewModel.setResult(choosStr);
                dialog.dismiss();
            }
        });
        // The content wraps its width and gets a fixed height of Utility.dip2px(300).
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
        dialog.setContentView(view, para);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private final OrdExeDeviceParamItemLayoutBinding binding;
        /**
         * Kept so the next bind of this holder can remove it before attaching a new one.
         */
        private CustomTextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    // 弹出下拉列表框
    class InitListener implements View.OnClickListener {
        OrdExeDeviceParamItemViewModel viewModel;
        int position;

        public InitListener(OrdExeDeviceParamItemViewModel bean, int position) {
            this.viewModel = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                // The clicked view is cast to EditText, since this listener is set only on
                // resultEdt.
                showPopWindow((EditText) v, viewModel);
            } catch (JSONException e) {
                AppLogger.e(getContext().getString(R.string.get_data_fail));
            }
        }
    }

    private class CustomTextWatcher extends TextWatcherAdapter {
        OrdExeDeviceParamItemViewModel viewModel;
        private int position;

        public CustomTextWatcher(OrdExeDeviceParamItemViewModel bean, int position) {
            this.viewModel = bean;
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each keystroke or programmatic setText updates both the view model and the
            // presenter's value at this row position.
            viewModel.setResult(s.toString());
            mPresenter.saveDeviceResultValue(s.toString(), position);
        }
    }
}

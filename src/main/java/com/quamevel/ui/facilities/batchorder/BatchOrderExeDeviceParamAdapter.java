/*
 * Lists the parameters of a device being executed as editable rows, each bound through a
 * BatchOrdExeDeviceParamItemViewModel built from its OrderParamBean. The row's edit type picks the
 * input. Type "0" is free text, prefilled with the result or the default. Type "1" takes signed
 * decimal digits. Type "2" is a field that is not focusable and opens a choice dialog built from
 * the parameter's JSON value list. Each text change on a row with a watcher goes into that row's
 * view model and to the presenter with the row position.
 */
package com.quamevel.ui.facilities.batchorder;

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
import com.quamevel.databinding.BatchOrdExeDeviceParamItemLayoutBinding;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.common.TextWatcherAdapter;
import com.quamevel.ui.facilities.orderexecutor.ParamChooseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 执行设备列表
 */
public class BatchOrderExeDeviceParamAdapter extends RecyclerArrayAdapter<OrderParamBean> {

    private LayoutInflater inflater;
    private BatchOrderExecutorPresenter mPresenter;
    private android.app.AlertDialog dialog;
    /**
     * The choice list of the dialog that is open; the OK button reads the selection from it.
     */
    ParamChooseAdapter adapter;
    /**
     * The field text at the moment the dialog opens, passed to the choice list, and then replaced
     * by the chosen value on OK.
     */
    private String choosStr;

    /**
     * Filled in OnBindViewHolder for type "2" rows only, keyed by position; false when the field
     * text is not contained in value_min.
     */
    private HashMap<Integer,Boolean> map = new HashMap<Integer,Boolean>();


    public BatchOrderExeDeviceParamAdapter(Context context, ArrayList<OrderParamBean> arrayList, BatchOrderExecutorPresenter presenter) {
        super(context, arrayList);
        this.inflater = LayoutInflater.from(context);
        mPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.batch_ord_exe_device_param_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mHolder = (ViewHolder) holder;

        BatchOrdExeDeviceParamItemViewModel viewModel = new BatchOrdExeDeviceParamItemViewModel();
        // A fresh view model is built from the item on every bind, so the row shows the item as it
        // is now.
        viewModel.transformEntity(getItem(position));

        mHolder.binding.setViewModel(viewModel);
        mHolder.binding.executePendingBindings();
        // One watcher per row view: the one of the row's earlier position is taken off first, so
        // setText below writes only to this position.
        if (mHolder.watcher != null) {
            mHolder.binding.resultEdt.removeTextChangedListener(mHolder.watcher);
        }
        // Created here but attached only in the three type branches below; a row of any other type
        // gets no watcher.
        mHolder.watcher = new CustomTextWatcher(viewModel, position);
        // These two resets undo what a recycled type "2" row set, namely no focus in touch mode
        // and a click listener.
        mHolder.binding.resultEdt.setFocusableInTouchMode(true);
        mHolder.binding.resultEdt.setOnClickListener(null);
        if(viewModel.getEditType().equals("0")){
            mHolder.binding.resultSelect.setVisibility(View.GONE);
            mHolder.binding.resultEdt.setEnabled(true);
            mHolder.binding.resultEdt.setInputType(InputType.TYPE_CLASS_TEXT);
            // The watcher is attached before setText, so the prefilled text also fires
            // afterTextChanged and is saved to the presenter for this position.
            mHolder.binding.resultEdt.addTextChangedListener(mHolder.watcher);
            if(!TextUtils.isEmpty(viewModel.getResult())) {
                mHolder.binding.resultEdt.setText(viewModel.getResult());
            } else {
                mHolder.binding.resultEdt.setText(viewModel.getDefault_value());
            }
        } else if(viewModel.getEditType().equals("1")){
            mHolder.binding.resultSelect.setVisibility(View.GONE);
            mHolder.binding.resultEdt.setBackgroundColor(Color.WHITE);
            mHolder.binding.resultEdt.setEnabled(true);
            // Signed and decimal input is allowed, so entries such as -12.5 can be typed.
            DigitsKeyListener listener = new DigitsKeyListener(true,true);
            mHolder.binding.resultEdt.setKeyListener(listener);
            mHolder.binding.resultEdt.addTextChangedListener(mHolder.watcher);
            if(!TextUtils.isEmpty(viewModel.getResult())){
                mHolder.binding.resultEdt.setText(viewModel.getResult());
            } else {
                // Unlike type "0", an empty result is not replaced by the default value here.
                mHolder.binding.resultEdt.setText("");
            }
        } else if(viewModel.getEditType().equals("2")){
            mHolder.binding.resultSelect.setVisibility(View.VISIBLE);
            mHolder.binding.resultEdt.setEnabled(true);
            // The field is not focusable, so no keyboard opens; the text changes through the
            // dialog's OK, which still goes through the watcher.
            mHolder.binding.resultEdt.setFocusable(false);
            mHolder.binding.resultEdt.addTextChangedListener(mHolder.watcher);
            if(!TextUtils.isEmpty(viewModel.getResult())){
                mHolder.binding.resultEdt.setText(viewModel.getResult());
            } else {
                mHolder.binding.resultEdt.setText(viewModel.getDefault_value());
            }
            // When WorkOrderModel reports value_min as set, this is a substring test. With
            // value_min "A,B", the text "B" gives true and "C" gives false, and empty text gives
            // true because every string contains "".
            if(!WorkOrderModel.getInstance().isNull(viewModel.getValue_min())){
                if(!viewModel.getValue_min().contains(mHolder.binding.resultEdt.getText().toString())){
                    map.put(position,false);
                }else{
                    map.put(position,true);
                }
            }else{
                map.put(position,true);
            }

            mHolder.binding.resultEdt.setOnClickListener(new InitListener(viewModel, position));
        }
    }
    class InitListener implements View.OnClickListener{
        BatchOrdExeDeviceParamItemViewModel viewModel;
        int position;

        public InitListener(BatchOrdExeDeviceParamItemViewModel viewModel, int position) {
            this.viewModel = viewModel;
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            try {
                // The view is the row's EditText. A value that is not a JSON array only logs an
                // error, and no dialog opens, because parsing comes before show.
                showPopWindow((EditText) view, viewModel);
            } catch (JSONException e) {
                AppLogger.e(getContext().getString(R.string.get_data_fail));
            }
        }
    }

    private void showPopWindow(final EditText editText, final BatchOrdExeDeviceParamItemViewModel viewModel) throws JSONException {
        // The value is parsed as a JSON array, one choice per entry; for example ["A","B"] offers
        // A and B.
        JSONArray array = new JSONArray(viewModel.getValue().toString());
        List<String> list = new ArrayList<>();
        for(int i = 0; i < array.length(); i++){
            list.add(array.getString(i));
        }
        choosStr="";
        if(!TextUtils.isEmpty(editText.getText())){
            choosStr=editText.getText().toString();
        }
        // The builder has no content of its own, so the inflated menu is set as the dialog's
        // content after show.
        dialog = new android.app.AlertDialog.Builder(getContext()).show();
        View view = inflater.inflate(R.layout.param_choose_pop_menu, null);
        TextView tv_title= (TextView) view.findViewById(R.id.textView1);
        tv_title.setText("结果");
        ListView listView=(ListView) view.findViewById(R.id.listView1);
        adapter=new ParamChooseAdapter(getContext(), list, 2, choosStr);
        listView.setAdapter(adapter);

        Button btn_cancle= (Button) view.findViewById(R.id.cancel_btn);
        Button btn_ok= (Button) view.findViewById(R.id.sure_btn);

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosStr = adapter.getChooseStr();
                // setText fires the row's watcher, which already saves the choice to the view
                // model and the presenter; the setResult call below repeats it on the view model.
                editText.setText(choosStr);
                viewModel.setResult(choosStr);
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utility.dip2px(300));
        dialog.setContentView(view, params);
    }

    private class CustomTextWatcher extends TextWatcherAdapter {

        BatchOrdExeDeviceParamItemViewModel viewModel;
        private int position;

        public CustomTextWatcher(BatchOrdExeDeviceParamItemViewModel viewModel, int position) {
            this.viewModel = viewModel;
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs when the user types, when setText runs during binding, and when a dialog choice
            // is made. Each call sends the whole current text with the position captured at bind
            // time.
            viewModel.setResult(s.toString());
            mPresenter.saveDeviceResultValue(s.toString(), position);
        }

    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private final BatchOrdExeDeviceParamItemLayoutBinding binding;
        private CustomTextWatcher watcher;

        public ViewHolder(View view) {
            super(view);
            // Attaches the generated binding to the inflated row; resultEdt and resultSelect are
            // reached through it.
            binding = DataBindingUtil.bind(view);
        }
    }
}

/*
 * Shows a dialog with a title, one text field and cancel and confirm buttons. Confirm passes the
 * trimmed, non-empty text to the listener given to setButtonClickListener; an empty entry shows
 * the tip string instead. Title and tip travel in the arguments bundle, the listener in a field.
 */
package com.quamevel.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.utils.Utility;

/**
 * @Description 编辑对话框
 */

public class EditDialogFragment extends AppCompatDialogFragment {
    /**
     * Not kept in the arguments; it must be set before confirm is tapped, because the confirm
     * handler calls it directly.
     */
    private ButtonClickListener buttonClickListener;//点击对话框按钮事件监听器


    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * 对外提供获得该对话框实例的方法
     */
    public static EditDialogFragment newInstance(String title, String tip) {
        EditDialogFragment fragment = new EditDialogFragment();
        // Retaining the instance keeps the listener field across activity recreation, which the
        // bundle cannot carry.
        fragment.setRetainInstance(true);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("tip", tip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //生成对话框的view视图
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit, null);
        //获得对话框中的组件
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // show() both builds and displays the dialog; the same instance is returned below so the
        // button handlers can dismiss it.
        final AlertDialog dialog = builder.show();
        TextView titleText = (TextView) view.findViewById(R.id.textView1);
        final EditText editText = (EditText) view.findViewById(R.id.editText);
        Button cancel = (Button) view.findViewById(R.id.cancel_btn);
        Button cnfirm = (Button) view.findViewById(R.id.cnfirm_btn);
        //获取参数，设置标题
        titleText.setText(getArguments().getString("title"));
        //设置取消按钮的点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //设置确认按钮的点击事件
        cnfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, input of only spaces counts as empty: the tip is shown and the
                // dialog stays open.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Utility.showToast(getArguments().getString("tip"));
                } else {
                    buttonClickListener.buttonClick(content);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    //点击确认按钮时的事件监听器接口
    public interface ButtonClickListener {
        void buttonClick(String content);
    }
}

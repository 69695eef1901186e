/*
 * Shows the check orders of one device as list rows and lets the user record a check result for an
 * order in a bottom popup. OnBindViewHolder fills a row from a CheckOrderBean and wires two
 * buttons: execute opens the popup, and check starts ViewListActivity with the order id. The popup
 * writes the chosen value id, its text and the remark straight into that same bean. Save validates
 * them with checkInput and hands the bean to the view's checkSave, while cancel and close reset
 * the check id and remark. The context must be an OrderCheckActivity, because the popup casts it
 * to find its dimming background and its anchor view.
 */
package com.quamevel.ui.facilities.ordercheck;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.CheckOrderBean;
import com.quamevel.bean.CheckValueBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.viewlist.ViewListActivity;

import java.util.ArrayList;

/**
 * 工单检查列表
 */
public class OrderCheckAdapter extends RecyclerArrayAdapter<CheckOrderBean> {

    /**
     * Used both to inflate views and, cast to OrderCheckActivity, to reach the popup's background
     * and anchor, so it has to be that activity.
     */
    private Context context;
    /**
     * Receives checkSave with a bean only after the popup's save button passes checkInput.
     */
    private OrderCheckContrast.View view;

    public OrderCheckAdapter(Context context, OrderCheckContrast.View view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params to the row
        // without adding it; RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.order_check_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The final bean is captured by both click listeners, so each listener acts on the item
        // bound at this position. A recycled holder gets fresh listeners on every bind, replacing
        // the previous ones.
        final CheckOrderBean bean = getItem(position);
        AppLogger.e("bean.getOid()"+bean.getOid());
        ViewHolder mHolder = (ViewHolder) holder;
        // Concatenating with an empty string turns the order id into text, whatever type getOid
        // returns.
        mHolder.txtOrderNum.setText(""+bean.getOid());
        mHolder.txtOrderStatus.setText("(" + bean.getStatus() + ")");
        mHolder.txtOderType.setText(bean.getType());
        mHolder.txtOrderContent.setText(bean.getContent());
        mHolder.txtExecutor.setText(bean.getExecutor());

        // Rows are recycled, so both branches are needed: a null or empty complete time hides the
        // whole finish-time row that an earlier item may have shown.
        if (!TextUtils.isEmpty(bean.getCompleteTime())) {
            mHolder.txtFinishTime.setText(bean.getCompleteTime());
            mHolder.linearLayoutFinishTime.setVisibility(View.VISIBLE);
        } else {
            mHolder.linearLayoutFinishTime.setVisibility(View.GONE);
        }

          /*执行按钮*/
        mHolder.txtExecute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExecuteBottomPopupWin(bean);
            }
        });

          /*检查按钮*/
        mHolder.txtOCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is passed to ViewListActivity as a string, built the same way as
                // the row's number text.
                context.startActivity(ViewListActivity.newIntent(""+bean.getOid()));
            }
        });

    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, through the ViewBinder for
     * this holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_execute)
        TextView txtExecute;
        @Bind(R.id.txt_check)
        TextView txtOCheck;
        @Bind(R.id.txt_order_num)
        TextView txtOrderNum;
        @Bind(R.id.txt_order_status)
        TextView txtOrderStatus;
        @Bind(R.id.order_type)
        TextView txtOderType;
        @Bind(R.id.order_content)
        TextView txtOrderContent;
        @Bind(R.id.txt_executor)
        TextView txtExecutor;
        @Bind(R.id.txt_finish_time)
        TextView txtFinishTime;
        @Bind(R.id.linear_layout_finish_time)
        LinearLayout linearLayoutFinishTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 弹出窗口
     */
    private void showExecuteBottomPopupWin(final CheckOrderBean bean) {

        // The cast throws if the adapter was built with any other context. This layer is faded in
        // when the popup opens and faded out and hidden when it closes.
        final LinearLayout popBgLinearLayout = (LinearLayout) ((OrderCheckActivity)context).findViewById(R.id.pop_bg_linear_layout);

        final View contentView = View.inflate(context, R.layout.popup_win_excute_order_check_view, null);
        // A new window and content view are built on each execute click, so no popup state carries
        // over between orders.
        final PopupWindow popupWindowShowFromBottom = new PopupWindow(context);
        popupWindowShowFromBottom.setOutsideTouchable(true);

        /*设置关闭的监听*/
        popupWindowShowFromBottom.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                popBgLinearLayout.animate().alpha(0.0f)
                        .setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        popBgLinearLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        });

        popupWindowShowFromBottom.dismiss();
        popupWindowShowFromBottom.setContentView(contentView);
        popupWindowShowFromBottom.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowShowFromBottom.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input, which the remark EditText needs for typing.
        popupWindowShowFromBottom.setFocusable(true);
        // ColorDrawable(0) is fully transparent, so only the content layout is drawn.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindowShowFromBottom.setBackgroundDrawable(dw);
        popupWindowShowFromBottom.setAnimationStyle(R.style.take_photo_anim);
        /*设置显示的位置*/
        popupWindowShowFromBottom.showAtLocation((View) ((OrderCheckActivity)context).findViewById(R.id.lin_order_check), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        //绑定数据
        //工单编号
        TextView order_num_txt = (TextView) contentView.findViewById(R.id.txt_order_num);
        order_num_txt.setText(""+bean.getOid());
        //状态
        TextView order_stat_txt = (TextView) contentView.findViewById(R.id.txt_order_stat);
        order_stat_txt.setText("(" + bean.getStatus() + ")");
        //内容
        TextView order_type_txt = (TextView) contentView.findViewById(R.id.txt_order_content);
        order_type_txt.setText(""+bean.getContent());

        //结果
        final TextView result_txt = (TextView) contentView.findViewById(R.id.txt_check_result);
        // A result text is shown only when the bean already has a check id, for example one kept
        // from an earlier popup that was closed by touching outside.
        if (!TextUtils.isEmpty(bean.getCheck_id())) {
            result_txt.setText(bean.getCheckResult());
        }

        final FlowLayout resultFlowLayout = (FlowLayout) contentView.findViewById(R.id.results_value_flow_layout);
        resultFlowLayout.removeAllViews();
        resultFlowLayout.setVisibility(View.VISIBLE);
        // One chip is added per candidate value. A null or empty list leaves the flow layout
        // empty, and checkInput then refuses to save.
        if(bean.getValue()!=null && bean.getValue().size()>0) {
            final ArrayList<TextView> valueTextViewList = new ArrayList<>();
            for (int i = 0; i < bean.getValue().size(); i++) {
                // The loop index is copied into a final local so the click listener can read the
                // matching value.
                final int finalI = i;
                final TextView valueView = new TextView(context);
                valueView.setTextSize(12);
                valueView.setPadding(Utility.dip2px(10), Utility.dip2px(5), Utility.dip2px(10), Utility.dip2px(5));

                // Values longer than 10 characters are cut for display: a 12-character value shows
                // its first 10 characters plus "...". The click handler still stores the full text
                // as the check result.
                if(!TextUtils.isEmpty(bean.getValue().get(i).getValue()) && bean.getValue().get(i).getValue().length()>10) {
                    valueView.setText(bean.getValue().get(i).getValue().substring(0, 10) + "...");
                } else {
                    valueView.setText(bean.getValue().get(i).getValue());
                }
                // The tag holds the value id. String.valueOf lets an id of any type be compared
                // with the bean's check id string, and the chip that matches starts highlighted
                // orange.
                valueView.setTag(bean.getValue().get(i).getValueId());
                if (String.valueOf(valueView.getTag()).equals(bean.getCheck_id())) {
                    valueView.setBackgroundResource(R.drawable.contact_bg_orange);
                } else {
                    valueView.setBackgroundResource(R.drawable.contact_bg_light_grey);
                }
                valueTextViewList.add(valueView);
                // A click stores this chip's id and full value text on the bean and updates the
                // result text. It then recolours every chip so that only the one matching the new
                // check id stays orange, keeping the selection single.
                valueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        valueView.setBackgroundResource(R.drawable.contact_bg_orange);

                        bean.setCheck_id(v.getTag().toString());
                        bean.setCheckResult(bean.getValue().get(finalI).getValue());
                        result_txt.setText(bean.getCheckResult());
                        //循环遍历实现单选功能
                        for (final TextView _valueTV : valueTextViewList) {
                            //找到被选择的那个
                            if (_valueTV.getTag().toString().equals(bean.getCheck_id())) {
                                //设置选择状态
                                _valueTV.setBackgroundResource(R.drawable.contact_bg_orange);
                            } else {
                                //清除其他选择状态
                                _valueTV.setBackgroundResource(R.drawable.contact_bg_light_grey);
                            }
                        }

                    }
                });
                resultFlowLayout.addView(valueView);

            }
        }


        //情况说明
        final EditText remarkEdit = (EditText) contentView.findViewById(R.id.edit_mark);
        // An earlier remark on the bean is restored, while a null or empty remark leaves the field
        // blank.
        if (!TextUtils.isEmpty(bean.getRemark())){
            remarkEdit.setText(bean.getRemark());
        }

        //设置焦点
        remarkEdit.requestFocus();

        remarkEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared text is stored too, so checkInput sees an empty remark.
                bean.setRemark(s.toString());
            }
        });

        //打开软键盘
        InputMethodManager inputMethodManager =(InputMethodManager)contentView.findViewById(R.id.edit_mark).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so it opens here only if it was hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        //背景淡入
        popBgLinearLayout.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 first so the fade-in always runs from transparent to opaque over 200
        // ms. setListener(null) clears the fade-out listener left on this view's animator by an
        // earlier dismiss, which would otherwise set the background GONE when the fade-in ends.
        popBgLinearLayout.setAlpha(0.0f);

        popBgLinearLayout.animate().alpha(1.0f)
                .setDuration(200).setListener(null);

        /*取消按钮*/
        TextView cancel = (TextView) contentView.findViewById(R.id.txt_cancel);
    /*完成按钮*/
        TextView save = (TextView) contentView.findViewById(R.id.txt_finish);
    /*关闭按钮*/
        ImageView close = (ImageView) contentView.findViewById(R.id.iv_close);

        // Cancel and close both clear the check id and remark to empty strings but leave
        // checkResult as it was. Dismissing by an outside touch keeps all of the bean's edits.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setCheck_id("");
                bean.setRemark("");
                popupWindowShowFromBottom.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes and the bean goes to the view only when checkInput returns
                // true. Otherwise a toast explains what is missing and the popup stays open.
                if (checkInput(bean)) {//判断检查结果和情况说明是否已填写
                    popupWindowShowFromBottom.dismiss();
                    view.checkSave(bean);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setCheck_id("");
                bean.setRemark("");
                popupWindowShowFromBottom.dismiss();
            }
        });

    }

    /**
     * 判断用户输入是否为空
     * @return 为空,则提示用户
     */
    private boolean checkInput(CheckOrderBean bean) {
        // Checks run in order: no candidate values asks for results to be set up on the server, an
        // empty check id asks for a result, and an empty remark asks for the remark. Only a bean
        // with values, a check id and a remark returns true.
        if (bean.getValue()!=null && bean.getValue().size()>0){
            if (TextUtils.isEmpty(bean.getCheck_id())) {
                Utility.showToast("请选择检查结果");
                return false;
            } else if (TextUtils.isEmpty(bean.getRemark())) {
                Utility.showToast("请填写检查情况");
                return false;
            } else {
                return true;
            }
        }else {
            Utility.showToast("请在后台设置检查结果");
            return false;
        }

    }

}

/*
 * Backs a list of stock rows where the user sets an outbound amount per row, either by typing in a
 * box or with minus and plus buttons. Each edit is written straight into the row's GoodsBean as
 * item_num, and the stock label is recomputed as quantity minus item_num. Non-FIFO rows show lot,
 * locator and price and use their own quantity. FIFO rows hide those and use the sum of their
 * lots. getSelectList checks every row against its stock and returns the rows with a positive
 * amount, or null after a toast.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择出库物品Adapter
 */
public class ChooseOutGoodsAdapter extends BaseAdapter {
    private List<GoodsBean> data;
    private LayoutInflater inflater;
    /**
     * Marks, by position, rows that match an entry in selectedList. getSelectList runs its checks
     * only once this has been built.
     */
    private SparseBooleanArray boolArr;
    private ArrayList<GoodsBean> selectedList;
    private EditText newnumber;
    public ChooseOutGoodsAdapter(Context context, List<GoodsBean> data, ArrayList<GoodsBean> selectedList) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.selectedList = selectedList;
        initState();
    }

    public void setData(List<GoodsBean> data) {
        this.data = data;
        initState();
    }

    /**
     * Builds the flags again for the current data. With null or empty data it returns early and
     * leaves boolArr as it was, which is null on the first call.
     */
    private void initState() {
        if (data == null || data.isEmpty()) return;
        boolArr = new SparseBooleanArray();
        for (int i = 0; i < data.size(); i++) {
            boolArr.put(i, false);
            // Entries marked FIFO (restrict_fifo 1) match on item_id, all others on row_id, and
            // the first match ends the inner loop. selectedList must be non-null whenever data has
            // rows.
            for (int j = 0; j < selectedList.size(); j++) {
                if (selectedList.get(j).getRestrict_fifo() == 1) {
                    if (data.get(i).getItem_id() == selectedList.get(j).getItem_id()) {
                        boolArr.put(i, true);
                        break;
                    }
                } else {
                    if (data.get(i).getRow_id() == selectedList.get(j).getRow_id()) {
                        boolArr.put(i, true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GoodsBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setData.
        return i;
    }

    /**
     * Position of the row whose count box last got a touch-up, or -1 before any touch. getView
     * uses it to give focus back to that row.
     */
    private int index = -1;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored. So each EditText
        // carries only the one TextWatcher added below and never one left from another position.
        View v = inflater.inflate(R.layout.choose_out_goods_item_layout, null);
        ViewHolder viewHolder = new ViewHolder(v);
        v.setTag(viewHolder);
        GoodsBean bean = getItem(position);

        viewHolder.nameText.setText(bean.getItem_name());
        if (bean.getRestrict_fifo() == 0) {
            //非先进先出
            viewHolder.numberText.setText("批次号: " + bean.getLot_number());
            viewHolder.locationText.setText("库位: " + bean.getLocator());
            viewHolder.unitPriceText.setText("单价: " + bean.getUnit_price());
            // A stored amount is shown as already taken from stock. For example, quantity "10"
            // with item_num 3 gives a stock label of 10 - 3 = 7 and an edit box showing 3. A
            // quantity that is not a number makes parseDouble throw.
            if (bean.getItem_num() > 0 && !(bean.getQuantity()==null) && Double.parseDouble(bean.getQuantity()) > 0) {
                //设置代表之前选择过，显示上次选择并且是以库存数量减去上次提交数量
                viewHolder.countText.setText("库存数量: " + Utility.transformDecimal(Double.valueOf(Double.parseDouble(bean.getQuantity()) - bean.getItem_num())));
                viewHolder.countEdit.setText(Utility.transformDecimal(Double.valueOf(bean.getItem_num())));
            } else {
                viewHolder.countText.setText("库存数量: " + bean.getQuantity());
                viewHolder.countEdit.setText(Utility.transformDecimal(Double.valueOf(0.0)));
            }

            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.locationText.setVisibility(View.VISIBLE);
            viewHolder.unitPriceText.setVisibility(View.VISIBLE);
        } else {
            //先进先出
            double quantity = 0;
            // A FIFO row's stock is the sum of its lots. For example, lots of "2.5" and "4" give
            // 6.5, which is written back into the bean so the checks and labels below use the
            // total.
            for (int i = 0; i < bean.getLot_list().size(); i++) {
                quantity += Double.valueOf(bean.getLot_list().get(i).getQuantity());
            }
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.locationText.setVisibility(View.GONE);
            viewHolder.unitPriceText.setVisibility(View.GONE);

            bean.setQuantity(Utility.transformDecimal(quantity));
            if (bean.getItem_num() > 0 && !(bean.getQuantity()==null) && Double.parseDouble(bean.getQuantity()) > 0) {
                //设置代表之前选择过，显示上次选择并且是以库存数量减去上次提交数量
                viewHolder.countText.setText("库存总数量: " + Utility.transformDecimal(Double.valueOf(Double.parseDouble(bean.getQuantity()) - bean.getItem_num())));
                viewHolder.countEdit.setText(Utility.transformDecimal(Double.valueOf(bean.getItem_num())));
            } else {
                viewHolder.countText.setText("库存总数量: " + Utility.transformDecimal(Double.valueOf(quantity)));
                viewHolder.countEdit.setText(Utility.transformDecimal(Double.valueOf(0.0)));
            }
        }

        // Turns the amount red when it exceeds stock, which matches the color rule the TextWatcher
        // applies on later edits.
        if (!TextUtils.isEmpty(bean.getQuantity()) && Double.valueOf(viewHolder.countEdit.getText().toString()) > Double.valueOf(bean.getQuantity())) {
            viewHolder.countEdit.setTextColor(Color.RED);
        } else {
            viewHolder.countEdit.setTextColor(Color.BLACK);
        }

        // The position is stored as a string tag so the touch listener can read it back from the
        // view.
        viewHolder.countEdit.setTag(position+"");
        viewHolder.countEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still handles the touch itself, placing the cursor
                // and showing the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    index = Integer.parseInt(v.getTag().toString());
                }
                return false;
            }
        });
        // Because rows are rebuilt on every getView, the last-touched row's new EditText would
        // otherwise lose focus. Here it takes focus again with the cursor at the end.
        if(index != -1){
            if(index == position){
                // 如果当前行是最后触摸的行，就让EditText获取焦点
                viewHolder.countEdit.setFocusable(true);
                viewHolder.countEdit.setFocusableInTouchMode(true);
                viewHolder.countEdit.requestFocus();
                if (!TextUtils.isEmpty(viewHolder.countEdit.getText())) {
                    viewHolder.countEdit.setSelection(viewHolder.countEdit.getText().length());
                }
            }
        }
        // The watcher is attached after the initial setText calls, so filling the row does not
        // write item_num back into the bean.
        setNumberPoint(viewHolder.countEdit, bean, viewHolder.countText);
        // Both buttons share one listener class, and onClick picks the step direction from the
        // clicked view's id.
        viewHolder.imageButton1.setOnClickListener(new MyClickListener(bean, viewHolder.countEdit, viewHolder.countText));
        viewHolder.imageButton2.setOnClickListener(new MyClickListener(bean, viewHolder.countEdit, viewHolder.countText));
        return v;
    }

    //控制输入的数字，只保留两位小数
    private void setNumberPoint(final EditText editText, final GoodsBean bean, final TextView countText) {
        // Each setText call here runs this watcher again with the corrected text, and
        // afterTextChanged then stores that corrected value.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "3.456": length 5 - 1 - index 1 = 3 >
                    // 2, so the text is cut at index 1 + 3 = 4 to give "3.45".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the point.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero followed by anything but a point drops the rest. For example,
                // "07" becomes "0", while "0.5" is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = editText.getText().toString();
                // An empty box or text starting with "." counts as 0, so Double.valueOf below does
                // not fail on it.
                if(value.equals("")||value.startsWith(".")){
                    value = "0.00";
                }

                // An empty stock figure is treated as "0", so any positive amount on such a row
                // turns red.
                if(TextUtils.isEmpty(bean.getQuantity())){
                    bean.setQuantity("0");
                }
                if(Double.valueOf(value) > Double.valueOf(bean.getQuantity())){
                    editText.setTextColor(Color.RED);
                }else {
                    editText.setTextColor(Color.BLACK);
                }
                //将编辑框内的值保存到bean里面
                bean.setItem_num(Double.valueOf(value));
                // The "总" prefix marks a FIFO row's label, so the rewritten label keeps its
                // total-stock wording.
                if (countText.getText().toString().contains("总")) {
                    countText.setText("库存总数量：" + Utility.transformDecimal(Double.valueOf(Double.parseDouble(bean.getQuantity()) - bean.getItem_num())));
                } else {
                    countText.setText("库存数量：" + Utility.transformDecimal(Double.valueOf(Double.parseDouble(bean.getQuantity()) - bean.getItem_num())));
                }
            }

        });
    }

    class ViewHolder {
        @Bind(R.id.name_text)
        TextView nameText;
        @Bind(R.id.number_text)
        TextView numberText;
        @Bind(R.id.location_text)
        TextView locationText;
        @Bind(R.id.unit_price_text)
        TextView unitPriceText;
        @Bind(R.id.count_text)
        TextView countText;
        @Bind(R.id.imageButton1)
        ImageButton imageButton1;
        @Bind(R.id.count_edit)
        EditText countEdit;
        @Bind(R.id.imageButton2)
        ImageButton imageButton2;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Returns the rows with 0 < item_num <= quantity. For stocks 5 and 5 with amounts 0 and 2,
     * only the second row is returned. A negative or over-stock amount on any row stops at once
     * with a toast and null. All-zero amounts reach the last row with n = 0, which also gives a
     * toast and null.
     */
    public ArrayList<GoodsBean> getSelectList() {
        ArrayList<GoodsBean> list = new ArrayList<>();
        if (boolArr != null) {
            int n = 0;
            for (int i = 0; i < data.size(); i++) {
                GoodsBean bean = data.get(i);
                if (bean.getItem_num() > 0 && bean.getItem_num() <= Double.valueOf(bean.getQuantity())) {
                    list.add(data.get(i));
                    n++;
                }
                // Rows left at 0 pass both checks and are simply left out.
                if (bean.getItem_num() < 0 || bean.getItem_num() > Double.valueOf(bean.getQuantity())) {
                    Utility.showToast(bean.getItem_name()+"出库数量必须大于0并且小于库存数量");
                    return null;
                }
                // Checked only at the last index, after every row has been looked at.
                if (i == data.size() - 1 && n < 1) {
                    Utility.showToast("请选择出库物品");
                    return null;
                }
            }
        }
        return list;
    }

    /**
     * Moves a row's amount down or up by 1. Minus applies only while the amount is above 0, and
     * plus only while it is below the stock. For example, amount 3 with stock 10 becomes 2 with
     * minus, and the label shows 8.
     */
    private class MyClickListener implements View.OnClickListener {
        private GoodsBean bean;
        private EditText countEdit;
        private TextView quantityText;

        public MyClickListener(GoodsBean bean, EditText countEdit, TextView quantityText) {
            this.bean = bean;
            this.countEdit = countEdit;
            this.quantityText = quantityText;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageButton1:
                    double newnum = bean.getItem_num();
                    if (newnum > 0) {
                        newnum = newnum - 1;
                    }
                    // This setText also runs the row's TextWatcher, which stores the new amount in
                    // the bean. The label line that follows computes the same figure.
                    countEdit.setText(Utility.transformDecimal(Double.valueOf(newnum)));
                    if (quantityText.getText().toString().contains("总")) {
                        quantityText.setText("库存总数量：" + Utility.transformDecimal(Double.valueOf(Double.parseDouble(bean.getQuantity()) - newnum)));
                    } else {
                        quantityText.setText("库存数量：" + Utility.transformDecimal(Double.valueOf(Double.parseDouble(bean.getQuantity()) - newnum)));
                    }
                    break;
                case R.id.imageButton2:
                    double newnum1 = bean.getItem_num();
                    if (newnum1 < Double.valueOf(bean.getQuantity())) {
                        newnum1 = newnum1 + 1;
                    }
                    countEdit.setText(Utility.transformDecimal(Double.valueOf(newnum1)));
                    if (quantityText.getText().toString().contains("总")) {
                        quantityText.setText("库存总数量：" + Utility.transformDecimal(Double.valueOf(Double.parseDouble(bean.getQuantity()) - newnum1)));
                    } else {
                        quantityText.setText("库存数量：" + Utility.transformDecimal(Double.valueOf(Double.parseDouble(bean.getQuantity()) - newnum1)));
                    }
                    break;
            }
        }
    }
}

/*
 * Abstract RecyclerView adapter for a stock-count list: each row shows an InventoryGoodsBean's
 * name, lot, locator and book quantity (item_num), plus an editable counted quantity (chk_num).
 * Subclasses supply action, which receives "chk_id|chk_num" when a count is confirmed, and
 * offer_num, which together with can_edit decides whether rows are editable. A TextWatcher added
 * by setNumberPoint limits input to two decimals, colours the field green, red or black against
 * item_num and writes the text back into the bean. The minus and plus buttons step the value by
 * one. The last touched EditText and its position are kept in newnumber and index, so focus
 * returns to that field when rows are bound again.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;

/**
 * 盘存item适配器
 */
public abstract class InventoryGoodsListAdapter extends RecyclerArrayAdapter<InventoryGoodsBean> {
    private LayoutInflater inflater;
    /**
     * Last EditText the user lifted a finger on; each later bind requests focus on it so the
     * keyboard stays with that field.
     */
    private EditText newnumber;
    /**
     * 0 hides the stepper and confirm buttons and disables the count field; any other value leaves
     * that choice to offer_num.
     */
    private int can_edit = 0;
    /**
     * When 0, a count of "-1" is prefilled with item_num, and confirming a count removes the row
     * and posts "all" on the bus.
     */
    private int check = 0;
    /**
     * Position of the last touched count field, -1 before any touch; the row bound at this
     * position requests focus.
     */
    private int index = -1;
    private Context context;
    private SparseBooleanArray boolArr;

    public InventoryGoodsListAdapter(Context context, int can_edit, int check) {
        super(context);
        this.context = context;
        this.can_edit = can_edit;
        this.check = check;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invintory_goods_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        viewHolder.setIsRecyclable(false); //不让此条目重用
        if (newnumber != null) {
            newnumber.requestFocus();
        }
        final InventoryGoodsBean bean = getItem(position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.tvItemName.setText(bean.getItem_name());
        holder.tvInventory.setText(bean.getInventory());
        holder.tvLocator.setText(bean.getLocator());
        holder.tvItemNumber.setText(bean.getItem_num());
        holder.tvLotNumber.setText(bean.getLot_number());
        // The count starts from the bean's stored chk_num; the position is stored as a String tag
        // so the touch listener can parse it back into index.
        holder.countEdit.setText(bean.getChk_num());
        holder.countEdit.setTag("" + position);

        holder.countEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The field is recorded only on ACTION_UP. Returning false lets the EditText
                // handle the touch normally, so it still gains focus and places the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = Integer.parseInt(v.getTag().toString());
                    newnumber = (EditText) v;
                }
                return false;
            }
        });
        // Only the row whose position matches the last touched field takes focus.
        if (index != -1 && index == position) {
            holder.countEdit.requestFocus();
        }
        if (newnumber != null) {
            newnumber.requestFocus();
            // Moves the cursor to the end of the count, e.g. "12.50" puts it after the fifth
            // character.
            if (!TextUtils.isEmpty(holder.countEdit.getText())) {
                holder.countEdit.setSelection(holder.countEdit.getText().length());
            }
        }
        // A row becomes read-only when can_edit is 0 or the host's offer_num returns false: both
        // steppers and the confirm button are hidden, and the field is disabled and given a
        // transparent background.
        if (can_edit == 0 || !offer_num()) {
            holder.imageButton1.setVisibility(View.GONE);
            holder.imageButton2.setVisibility(View.GONE);
            holder.btnNumOk.setVisibility(View.GONE);
            holder.countEdit.setEnabled(false);
            holder.countEdit.setBackgroundResource(R.color.transparent);

        } else {
            if (check == 0) {
                // "-1" marks a row not yet counted; with check 0 the field shows the book quantity
                // item_num instead.
                if (bean.getChk_num().equals("-1")) {
                    holder.countEdit.setText(bean.getItem_num());
                }
            }
        }
        // Compares the counted and book quantities as doubles: chk_num 12 against item_num 10
        // gives green, 8 gives red, 10 gives black. Both strings must parse, or Double.valueOf
        // throws NumberFormatException.
        if (Double.valueOf(bean.getChk_num()) > Double.valueOf(bean.getItem_num())) {
            holder.countEdit.setTextColor(Color.GREEN);
        } else if (Double.valueOf(bean.getChk_num()) < Double.valueOf(bean.getItem_num())) {
            holder.countEdit.setTextColor(Color.RED);
        } else {
            holder.countEdit.setTextColor(Color.BLACK);
        }

        // The watcher is attached after the initial setText calls, so filling a new holder does
        // not run it.
        setNumberPoint(holder.countEdit, bean);
        // Both stepper buttons share one listener class, which tells them apart by view id.
        holder.imageButton1.setOnClickListener(new MyClickListener(bean, holder.countEdit));
        holder.imageButton2.setOnClickListener(new MyClickListener(bean, holder.countEdit));
        holder.btnNumOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("确定要提交实盘数量？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // viewHolder and position are the values captured when this row was bound.
                        submCheckNumber(bean, (ViewHolder) viewHolder, position);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                // Hides the keyboard and clears focus in the host right after showing the dialog.
                // The context must be an InventoryGoodsListActivity, or the cast throws
                // ClassCastException.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                ((InventoryGoodsListActivity) context).hideSoftInputAndClearFocus(imm);
            }
        });
    }

    /**
     * Receives "chk_id|chk_num" when the user confirms a count.
     */
    public abstract void action(String str);

    /**
     * Queried on every bind; false makes every row read-only.
     */
    public abstract boolean offer_num();

    public abstract boolean input_num();

    /**
     * 提交盘存数量
     *
     * @param bean     item.
     * @param holder   ViewHolder.
     * @param position 位置.
     */
    private void submCheckNumber(InventoryGoodsBean bean, ViewHolder holder, int position) {
        // The field's current text becomes chk_num before sending; e.g. chk_id "A7" with text
        // "3.00" gives "A7|3.00".
        bean.setChk_num(holder.countEdit.getText() + "");
        String par = bean.getChk_id() + "|" + bean.getChk_num();
        action(par);
        // With check 0, a submitted row leaves the list, and posting "all" asks bus subscribers to
        // reload with their current filter.
        if (check == 0) {
            BusProvider.getInstance().post("all");
            remove(position);
            // notifyDataSetChanged rebinds all rows, so their tags and captured positions match
            // the shortened list.
            notifyDataSetChanged();
        }
    }

    private void setNumberPoint(final EditText editText, final InventoryGoodsBean bean) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates to two decimals: "1.2345" becomes "1.23" and the cursor moves to the
                // end. The setText call re-enters this watcher with the shortened text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after it.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // A leading zero followed by anything but "." is cut back to "0", e.g. "05"
                // becomes "0".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field instead of s because onTextChanged may have replaced the text.
                // Empty text, or text starting with ".", counts as "0.00" both for colouring and
                // for the value stored in the bean.
                String a = editText.getText().toString();
                if (a.equals("") || a.startsWith(".")) {
                    a = "0.00";
                }
                if (a.equals("")) {
                    a = "0.00";
                }
                // Same colour rule as on bind, e.g. "9.50" against item_num "10" is red.
                if (Double.valueOf(a) > Double.valueOf(bean.getItem_num())) {
                    editText.setTextColor(Color.GREEN);
                } else if (Double.valueOf(a) < Double.valueOf(bean.getItem_num())) {
                    editText.setTextColor(Color.RED);
                } else {
                    editText.setTextColor(Color.BLACK);
                }
                // Writing back on every change keeps chk_num in step with the field, so a row
                // bound again shows the typed value.
                bean.setChk_num(a);
            }
        });
    }

    /**
     * Fields are filled by ButterKnife.bind from their ids. They must stay non-private so the
     * binder in this package can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_item_name)
        TextView tvItemName;
        @Bind(R.id.tv_lot_number)
        TextView tvLotNumber;
        @Bind(R.id.tv_inventory)
        TextView tvInventory;
        @Bind(R.id.tv_item_number)
        TextView tvItemNumber;
        @Bind(R.id.tv_locator)
        TextView tvLocator;
        @Bind(R.id.btn_num_ok)
        TextView btnNumOk;
        @Bind(R.id.imageButton1)
        ImageButton imageButton1;
        @Bind(R.id.count_edit)
        EditText countEdit;
        @Bind(R.id.imageButton2)
        ImageButton imageButton2;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Handles both stepper buttons of one row; countEdit is that row's count field.
     */
    private class MyClickListener implements View.OnClickListener {
        private InventoryGoodsBean bean;
        private TextView countEdit;

        public MyClickListener(InventoryGoodsBean bean, EditText countEdit) {
            this.bean = bean;
            this.countEdit = countEdit;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageButton1:
                    // An empty field is first set to "0.00" so Double.valueOf gets a number; that
                    // setText also runs the watcher.
                    if (countEdit.getText().toString().equals("")) {
                        countEdit.setText("0.00");
                    }
                    double sub = Double.valueOf(countEdit.getText().toString());
                    // Values below 1 are left unchanged, so the count never goes negative.
                    if (sub >= 1) {
                        sub = sub - 1;
                    }
                    // The result is formatted by Utility.transformDecimal and set as text, which
                    // runs the watcher, so the colour and the bean are updated too.
                    countEdit.setText(Utility.transformDecimal(Double.valueOf(sub)));
                    break;
                case R.id.imageButton2:
                    if (countEdit.getText().toString().equals("")) {
                        countEdit.setText("0.00");
                    }
                    double add = Double.valueOf(countEdit.getText().toString());
                    // Plus has no upper bound.
                    add = add + 1;
                    countEdit.setText(Utility.transformDecimal(Double.valueOf(add)));
                    break;
            }
        }
    }
}

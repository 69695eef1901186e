/*
 * Shows inventory goods as list rows, each with item details and an editable counted quantity that
 * two buttons step by one and an OK button confirms. getView builds a new row on each call, fills
 * it from the bean, and attaches touch, text and click listeners that write the edited count back
 * into the bean's chk_num. The fields index and newnumber remember the last touched count field,
 * so focus can return to it when rows are rebuilt. Confirming passes "chk_id|chk_num" to the
 * abstract action method that a subclass supplies, and when check is 0 the row is also removed.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.Utility;

import java.util.List;

abstract class InventoryScanGoodListAadpter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<InventoryGoodsBean> data;
    private SparseBooleanArray boolArr;
    /**
     * A value of 1 hides the step and OK buttons and disables the count field; any other value
     * leaves editing on.
     */
    private int can_edit=0;
    /**
     * With 0, confirming posts "all" on the bus and removes the row, and an editable row whose
     * chk_num is "-1" shows item_num instead.
     */
    private int check=0;

    /**
     * Only swaps the list reference; the caller has to call notifyDataSetChanged for the rows to
     * change.
     */
    public void setData(List<InventoryGoodsBean> data) {
        this.data = data;
    }


    /**
     * Position of the count field last released by touch, or -1 before any touch; getView compares
     * it with each position to restore focus.
     */
    private int index = -1;
    /**
     * Last touched count field, kept across getView calls, so it may belong to a row that has
     * since been rebuilt.
     */
    private EditText newnumber;

    public InventoryScanGoodListAadpter(Context mContext, List<InventoryGoodsBean> data,int can_edit,int check) {
        context = mContext;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.can_edit=can_edit;
        this.check=check;
    }

    @Override
    public int getCount() {
        // The list given to the constructor or setData must not be null, since its size is read
        // directly.
        return data.size();
    }

    @Override
    public InventoryGoodsBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when a row is removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so the listeners
        // and text watcher below go onto new widgets each time and do not pile up on one field.
        View convertView = inflater.inflate(R.layout.invintory_goods_list_item_layout, null);
        final ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        if(newnumber!=null){
            newnumber.requestFocus();
        }


        final InventoryGoodsBean bean = getItem(position);
        holder.tvItemName.setText(bean.getItem_name());
        holder.tvInventory.setText(bean.getInventory());
        holder.tvLocator.setText(bean.getLocator());
        holder.tvItemNumber.setText(bean.getItem_num());
        holder.tvLotNumber.setText(bean.getLot_number());
        holder.countEdit.setText(bean.getChk_num());
        // The position is stored as text so the touch listener can read it back; position 3
        // becomes "3".
        holder.countEdit.setTag(""+position);
        holder.countEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // On finger release the row's position and field are remembered for later
                        // refocusing; returning false lets the EditText still handle the touch
                        // itself.
                        index = Integer.parseInt(view.getTag().toString());
                        newnumber = (EditText)view;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Only the row whose position matches the last touched one takes focus.
        if(index!=-1){
            if(index==position){
                holder.countEdit.requestFocus();
            }
        }

        if(newnumber!=null){
            newnumber.requestFocus();
            // Puts the cursor after the last character, so typing appends to the count.
            if(!TextUtils.isEmpty(holder.countEdit.getText()))
                holder.countEdit.setSelection(holder.countEdit.getText().length());
        }

        if(can_edit==1){
            holder.imageButton1.setVisibility(View.GONE);
            holder.imageButton2.setVisibility(View.GONE);
            holder.btnNumOk.setVisibility(View.GONE);
            holder.countEdit.setEnabled(false);
        }else{
            // Only the shown text changes here; the bean's chk_num stays "-1" until the field is
            // edited or confirmed.
            if(check==0){
                if(bean.getChk_num().equals("-1")){
                    holder.countEdit.setText(bean.getItem_num());
                }
            }
        }

        // Colours the count against item_num: with item_num 10, a count of 12 is green, 8 is red
        // and 10 is black. Both strings must parse as numbers, or Double.valueOf throws.
        if (Double.valueOf(bean.getChk_num()) > Double.valueOf(bean.getItem_num()))
            holder.countEdit.setTextColor(Color.GREEN);
        else if ((Double.valueOf(bean.getChk_num()) < Double.valueOf(bean.getItem_num())))
            holder.countEdit.setTextColor(Color.RED);
        else
            holder.countEdit.setTextColor(Color.BLACK);



        // The watcher is added after the text was set above, so filling the row does not trigger
        // it.
        setNumberPoint(holder.countEdit, bean);

        // Both step buttons share one listener class, which tells them apart by view id.
        holder.imageButton1.setOnClickListener(new MyClickListener(bean, holder.countEdit));
        holder.imageButton2.setOnClickListener(new MyClickListener(bean, holder.countEdit));

        holder.btnNumOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's text is copied into the bean first, so chk_id 7 with text 3.00 sends
                // "7|3.00".
                bean.setChk_num(holder.countEdit.getText() + "");
                String str=bean.getChk_id()+"|"+bean.getChk_num();
                  action(str);
                if(check==0){
                    BusProvider.getInstance().post("all");
                    // Removal uses the position captured when this row was built, so the list must
                    // not have changed between building the row and clicking OK.
                    data.remove(position);
                    InventoryScanGoodListAadpter.this.notifyDataSetChanged();


                }
            }
        });
        return convertView;
    }
    /**
     * Receives "chk_id|chk_num" on each confirm; the subclass decides what to do with it.
     */
    public abstract void action(String str);

    /**
     * Limits the field to a decimal with at most two places and no leading zero before another
     * digit, and mirrors each edit into item's chk_num using the same colour rule as getView.
     */
    private void setNumberPoint(final EditText countEdit, final InventoryGoodsBean item) {
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits beyond two after the dot are cut, so "1.234" becomes "1.23" with the
                    // cursor at the end; the setText call runs this watcher again on the shortened
                    // text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        countEdit.setText(s);
                        countEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    countEdit.setText(s);
                    countEdit.setSelection(2);
                }

                // A leading zero followed by anything but a dot collapses to "0", so typing "05"
                // leaves "0"; a value such as "0.5" passes.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        countEdit.setText(s.subSequence(0, 1));
                        countEdit.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text or text starting with a dot is treated as "0.00"; any other text must
                // parse as a number for the comparisons below.
                String money = countEdit.getText().toString();
                if (money.equals("") || money.startsWith(".")) {
                    money = "0.00";
                }
                if (money.equals("")) {
                    money = "0.00";
                }

                if (Double.valueOf(money) > Double.valueOf(item.getItem_num()))
                    countEdit.setTextColor(Color.GREEN);
                else if ((Double.valueOf(money) < Double.valueOf(item.getItem_num())))
                    countEdit.setTextColor(Color.RED);
                else
                    countEdit.setTextColor(Color.BLACK);
                // The bean keeps the normalised text, so clearing the field stores "0.00".
                item.setChk_num(money);
            }
        });
    }

    /**
     * Steps the count by one. Empty text is first set to "0.00", and the result is formatted by
     * Utility.transformDecimal. Its setText triggers the row's watcher, which updates the bean.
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
                    if (countEdit.getText().toString().equals(""))
                        countEdit.setText("0.00");
                    double sub_number = Double.valueOf(countEdit.getText()
                            .toString());
                    // Subtraction happens only from 1 or more, so 2.5 becomes 1.5 while 0.5 stays
                    // 0.5.
                    if (sub_number >= 1)
                        sub_number = sub_number - 1;
                    countEdit.setText(Utility.transformDecimal(sub_number));
                    break;
                case R.id.imageButton2:
                    if (countEdit.getText().toString().equals(""))
                        countEdit.setText("0.00");
                    double add_number = Double.valueOf(countEdit.getText()
                            .toString());
                    add_number = add_number + 1;
                    countEdit.setText(Utility.transformDecimal(add_number));
                    break;
            }
        }
    }

    /**
     * Holds one row's widgets; the constructor fills every annotated field from the inflated row
     * by its id.
     */
    class ViewHolder {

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
        Button btnNumOk;
        @Bind(R.id.imageButton1)
        ImageButton imageButton1;
        @Bind(R.id.count_edit)
        EditText countEdit;
        @Bind(R.id.imageButton2)
        ImageButton imageButton2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }
}

/*
 * Shows outbound goods as cards with a total count and subtotal, each expanding on click into one
 * row per lot, and lets the user edit quantities and delete goods or lots. Binding computes each
 * item's totals and writes them, with the lot list actually shown, back onto its GoodsBean.
 * restrict_fifo 1 spreads the requested item_num over the lots in order, while 0 sums each lot's
 * own item_num. copyList stays index-aligned with goodsList so a FIFO quantity change can restore
 * the full lot list before rebinding reallocates it. A shared count dialog passes confirmed text
 * to callbacks through the button tag.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;
import com.quamevel.bean.LotBean;
import com.quamevel.support.lib.ImageBtnWithText;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class AddOutGoodsAdapter extends RecyclerView.Adapter<AddOutGoodsAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsBean> goodsList;
    /**
     * Built by Utility.cloneData from goodsList and kept at the same indices: every goods removal
     * drops the same index here first. Its lot lists are what a FIFO quantity change restores.
     */
    private List<GoodsBean> copyList;
    /**
     * When equal to "view", rows are read-only and lot prices come from getUnit_price; otherwise
     * getPrice is used and editing controls are shown. It is compared with equals, so it must not
     * be null.
     */
    private  String type;


    /**
     * goodsList is kept by reference so deletions change the caller's list, and context must be an
     * AddOutstorageActivty for the focus handling in the dialogs.
     */
    public AddOutGoodsAdapter(Context context, List<GoodsBean> goodsList,String type  ,View view) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
        this.copyList=Utility.cloneData((ArrayList)goodsList);
        this.type=type;
    }

    /**
     * Returns the live list, whose beans carry the totals and lot lists written during binding.
     */
    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Rebuilds copyList so indices stay aligned; the caller still has to notify the adapter.
     */
    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
        this.copyList=Utility.cloneData((ArrayList)goodsList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.add_out_goods_item_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GoodsBean goodsBean = goodsList.get(position);
        holder.goodsNameText.setText(goodsBean.getItem_name());

        List<LotBean> lotList = goodsBean.getLot_list();
        double totalCount = 0d;
        double totalPrice =0d;
        final int restrictFifo = goodsBean.getRestrict_fifo();
        // Unrestricted items: the count is the sum of the lots' item_num, and the subtotal is the
        // sum of each lot's price times item_num, with each product rounded through
        // transformDecimal before adding. In "view" mode each lot also receives the goods unit
        // name.
        if (restrictFifo == 0) {
            if (lotList == null || lotList.isEmpty()) {

            } else {
                for(int i = 0 ; i<lotList.size(); i++){
                    if ( type.equals("view")) {
                        holder.deleteBtn.setVisibility(View.GONE);
                        LotBean lotBean = lotList.get(i);
                        lotBean.setUnit_name(goodsBean.getUnit_name());
                        totalCount += Double.valueOf(lotBean.getItem_num());
                        totalPrice +=Double.parseDouble(Utility.transformDecimal(NumberUtil.BigDecimalMul(Double.valueOf(lotBean.getUnit_price()),Double.valueOf(lotBean.getItem_num()))));

                    }else{
                        holder.deleteBtn.setVisibility(View.VISIBLE);
                        LotBean lotBean = lotList.get(i);
                        totalCount += Double.valueOf(lotBean.getItem_num());
                        totalPrice +=Double.parseDouble(Utility.transformDecimal(NumberUtil.BigDecimalMul(Double.valueOf(lotBean.getPrice()),Double.valueOf(lotBean.getItem_num()))));

                    }
                }


            }

        } else if(restrictFifo == 1){//先进先出需要根据批次来进行分配，

            // FIFO takes whole lots until the remainder fits. For example, item_num 5 over lots of
            // quantity 3 and 4 priced 2 and 3: lot one takes 3 (6), leaving 2; lot two takes 2
            // (6); the list is cut after lot two and the subtotal is 12. If all lots together hold
            // less, each is taken whole and nothing is cut, but the count still shows item_num.
            totalCount = goodsBean.getItem_num();
            if(lotList==null || lotList.isEmpty()){

            }else{
                double sumNum = totalCount;
                for(int i = 0 ; i<lotList.size(); i++){
                    LotBean lotBean = lotList.get(i);
                    String price = lotBean.getPrice();
                    double quantity = Double.valueOf(lotBean.getQuantity());
                    if(sumNum<=quantity){
                        totalPrice +=Double.parseDouble(Utility.transformDecimal(NumberUtil.BigDecimalMul(Double.valueOf(price),sumNum)));
                        lotBean.setItem_num(Utility.transformDecimal(sumNum));
                        // subList is a view of the bean's list; it is copied into temp below
                        // before being stored on the bean.
                        lotList = lotList.subList(0, i + 1);//截取lotList里面的值
                        break;
                    }else{
                        sumNum= sumNum - quantity;
                        totalPrice +=Double.parseDouble(Utility.transformDecimal(NumberUtil.BigDecimalMul(Double.valueOf(price),quantity)));
                        lotBean.setItem_num(Utility.transformDecimal(quantity));
                    }

                }

            }


        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变display状态

                if (holder.containerLayout.getVisibility() == View.VISIBLE) {
                    holder.containerLayout.setVisibility(View.GONE);
                } else {
                    holder.containerLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        // Values of restrict_fifo other than 0 or 1 skip both branches, so zeros are stored.
        goodsBean.setTotal_count(totalCount);

        goodsBean.setTotal_price(totalPrice);

        // Copying into a new list makes the FIFO cut permanent on the bean: lots after the cut are
        // gone from its lot_list until a quantity change restores them from copyList. The same
        // list object is handed to addItemLayout, so lot deletions there edit the bean's list
        // directly.
        ArrayList temp  = new ArrayList(); ;
        if(lotList != null && !lotList.isEmpty()){

            temp.addAll(lotList);
            goodsBean.setLot_list(temp);
        }else{
            temp = null;
        }

        //设置文本
        holder.deleteBtn.setTextColor(Color.parseColor("#FFFFFF"));

        holder.totalCountText.setText("出库数量: " + Utility.transformDecimal(Double.valueOf(totalCount)));
        holder.totalPriceText.setText("小计: " + Utility.transformDecimal(Double.valueOf(totalPrice)));

        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage("是否确定删除物品")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes by index, so it must run while goodsBean is still in
                                // goodsList; this keeps the two lists aligned.
                                copyList.remove(goodsList.indexOf(goodsBean));
                                goodsList.remove(goodsBean);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        // Recycled holders keep earlier lot rows, and addItemLayout only appends, so the container
        // is emptied first.
        holder.containerLayout.removeAllViews();
        addItemLayout(holder.containerLayout, temp, restrictFifo, goodsBean,position);

    }


    /**
     * 为docklayout 添加子项
     *
     * @param layout
     */
    private void addItemLayout(LinearLayoutCompat layout, final ArrayList<LotBean> lotList,int inentory_control, final GoodsBean goodsBean,final int position) {

        // Builds one detail row per lot shown on the card; with no lots there is nothing to add.
        if(lotList==null || lotList.isEmpty()){
            return;
        }

        ViewHolder mViewHolder;
        for (int i = 0; i < lotList.size(); i++) {
            View view = inflater.inflate(R.layout.add_out_goods_detail_layout, null);
            mViewHolder = new ViewHolder(view);
            final LotBean lotBean = lotList.get(i);
            mViewHolder.deleteBtn.setText("删除");
            mViewHolder.deleteBtn.setTextColor(Color.parseColor("#FF0000"));
            // Read-only rows show the stored unit price and a subtotal recomputed from it, with no
            // delete button or click handling.
            if (type.equals("view")) {
                mViewHolder.lotNumText.setText("批次号: " + lotBean.getLot_number());
                mViewHolder.locationText.setText("库位: " + lotBean.getLocator());
                mViewHolder.priceText.setText(lotBean.getUnit_price() + "*" + lotBean.getItem_num() + goodsBean.getUnit_name());
                //前端具体确定总价
                double total = NumberUtil.BigDecimalMul(Double.valueOf(lotBean.getUnit_price()), Double.valueOf(lotBean.getItem_num()));
                mViewHolder.totalText.setText("小计: " + Utility.transformDecimal(Double.valueOf(total)));
                mViewHolder.deleteBtn.setVisibility(View.GONE);
            } else {
                mViewHolder.lotNumText.setText("批次号: " + lotBean.getLot_number());
                mViewHolder.locationText.setText("库位: " + lotBean.getLocator());
                mViewHolder.locationCountText.setText("库存数量: " + lotBean.getQuantity());

                // FIFO lots cannot be deleted one by one; clicking any of them edits the item's
                // total requested quantity instead.
                if(inentory_control==1){
                    mViewHolder.priceText.setText(lotBean.getPrice() + "*" + lotBean.getItem_num() + goodsBean.getUnit_name());

                    double total = NumberUtil.BigDecimalMul(Double.valueOf(lotBean.getPrice()), Double.valueOf(lotBean.getItem_num()));

                    mViewHolder.totalText.setText("小计: " + Utility.transformDecimal(Double.valueOf(total)));
                    mViewHolder.deleteBtn.setVisibility(View.GONE);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((AddOutstorageActivty)context).changeFouce();//这样就退出该页面的焦点状态，键盘就会消失
                            View.OnClickListener dialogListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The tag holds the validated text from MyClickListener. The
                                    // lot list is reset from copyList at the same position, so the
                                    // rebind reallocates over all original lots, not only those
                                    // kept by the last cut.
                                    double tag  = Double.valueOf((String)v.getTag());

                                    goodsBean.setItem_num(tag);

                                    goodsBean.setLot_list(copyList.get(position).getLot_list());

                                    notifyDataSetChanged();
                                }
                            };

                            // Seeds the dialog with the current requested quantity.
                            showDialog(dialogListener,goodsBean.getItem_num()+"");

                        }
                    });

                }else{
                    //目前是不限批次的状态
                    mViewHolder.priceText.setText(lotBean.getPrice() + "*" + Utility.transformDecimal(Double.valueOf(lotBean.getItem_num()))  + goodsBean.getUnit_name());

                    double total = NumberUtil.BigDecimalMul(Double.valueOf(lotBean.getPrice()), Double.valueOf(lotBean.getItem_num()));

                    mViewHolder.totalText.setText("小计: " + Utility.transformDecimal(Double.valueOf(total)));
                    // Unrestricted lots can each be deleted and given their own quantity.
                    mViewHolder.deleteBtn.setVisibility(View.VISIBLE);
                    mViewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(context)
                                    .setMessage("是否确定删除物品")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // lotList is the bean's own lot_list, so removing here
                                            // changes the bean. When the last lot goes, the goods
                                            // item is dropped from both lists, copyList first
                                            // while its index can still be found.
                                            lotList.remove(lotBean);

                                            if(lotList.isEmpty()){
                                                copyList.remove(goodsList.indexOf(goodsBean));
                                                goodsList.remove(goodsBean);
                                            }

                                            notifyDataSetChanged();
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();

                        }
                    });

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View.OnClickListener dialogListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Falls back to 1 when the tag is missing or empty; the value
                                    // is stored on the lot as text.
                                    double tag = 1;
                                    if(v.getTag() !=null && (!v.getTag().toString().equals(""))){
                                         tag = Double.valueOf((String)v.getTag());
                                    }
                                    lotBean.setItem_num(tag+"");
                                    notifyDataSetChanged();
                                }
                            };
                            // Seeds the dialog with the lot's own item_num.
                            showDialog(dialogListener,lotBean.getItem_num());
                        }
                    });


                }
            }
            // The row is appended to the card's container, which onBindViewHolder clears before
            // each call.
            layout.addView(view);
        }

    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView goodsNameText;
        TextView totalCountText;
        TextView totalPriceText;
        ImageBtnWithText deleteBtn;
        LinearLayoutCompat containerLayout;//每条数据对应的详细信息的路径

        CardView layout;

        MyViewHolder(View itemView) {
            super(itemView);
            layout = (CardView) itemView.findViewById(R.id.layout);
            goodsNameText = (TextView) itemView.findViewById(R.id.goods_name_text);
            totalCountText = (TextView) itemView.findViewById(R.id.total_count_text);
            totalPriceText = (TextView) itemView.findViewById(R.id.total_price_text);
            deleteBtn = (ImageBtnWithText) itemView.findViewById(R.id.delete_btn);
            containerLayout = (LinearLayoutCompat) itemView.findViewById(R.id.container_layout);

        }
    }


    /**
     * Finds the views of one lot detail row; a new one is made for each row on every bind.
     */
    static class ViewHolder {
        TextView lotNumText;
        TextView locationText;
        TextView priceText;
        TextView totalText;
        TextView locationCountText;
        ImageBtnWithText deleteBtn;

        ViewHolder(View view) {
            lotNumText = (TextView)view.findViewById(R.id.lot_num_text);
            locationText = (TextView)view.findViewById(R.id.location_text);
            priceText = (TextView)view.findViewById(R.id.price_text);
            totalText = (TextView)view.findViewById(R.id.total_text);
            locationCountText =(TextView)view.findViewById(R.id.location_count_text);
            deleteBtn = (ImageBtnWithText)view.findViewById(R.id.delete_btn);
        }
    }

    /**
     * The dialog is shown first and its window content is then replaced by the count layout.
     * Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText bring up the soft keyboard.
     */
    private void showDialog( View.OnClickListener onClickListener ,String countText) {
        final AlertDialog dialog = new AlertDialog.Builder(context).show();
        View contentView = inflater.inflate(R.layout.edit_count_layout, null);
        final EditText countEdit = (EditText) contentView.findViewById(R.id.count_edit);
        countEdit.setText(countText);
        Utility.setNumberPoint(countEdit);
        ImageButton reduceBtn = (ImageButton) contentView.findViewById(R.id.imageButton1);
        ImageButton plusBtn = (ImageButton) contentView.findViewById(R.id.imageButton2);
        Button confirmBtn = (Button) contentView.findViewById(R.id.okButton);
        confirmBtn.setOnClickListener(new MyClickListener(countEdit,onClickListener, dialog));
        reduceBtn.setOnClickListener(new MyClickListener(countEdit,onClickListener, dialog));
        plusBtn.setOnClickListener(new MyClickListener(countEdit,onClickListener,dialog));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(contentView);
    }


    /**
     * One listener type serves all three buttons and dispatches on view id. Only the confirm
     * button forwards to the callback, with the text as its tag; minus and plus just rewrite the
     * field.
     */
    private class MyClickListener implements View.OnClickListener {
        private View.OnClickListener onClickListener;
        private AlertDialog dialog;
        private EditText countEdit;

        public MyClickListener(EditText countEdit, View.OnClickListener onClickListener, AlertDialog dialog) {
            this.countEdit = countEdit;
            this.onClickListener = onClickListener;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.okButton:
                    String count = countEdit.getText().toString();
                    // Empty or non-positive input shows a toast and leaves the dialog open; valid
                    // input goes to the callback and closes it. Focus is cleared and the keyboard
                    // hidden either way, which needs context to be an AddOutstorageActivty.
                    if (TextUtils.isEmpty(count) || Double.valueOf(count) <= 0 ) {
                        Utility.showToast("出库数量必须大于0");
                    } else {
                        v.setTag(count);
                        onClickListener.onClick(v);
                        dialog.dismiss();

                    }

                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    ((AddOutstorageActivty) context).changeFouce();
                    inputMethodManager.hideSoftInputFromWindow(countEdit.getWindowToken(), 0);

                    break;
                case R.id.imageButton1:
                    String reduceText = countEdit.getText().toString();
                    if (!TextUtils.isEmpty(reduceText)) {
                        double reduceCount = Double.valueOf(reduceText);
                        // Decreases only while above 1: 3 becomes 2, but 1 or 0.5 is written back
                        // unchanged.
                        if (reduceCount > 1) {
                            reduceCount = reduceCount - 1;
                        }
                        countEdit.setText(Utility.transformDecimal(Double.valueOf(reduceCount)));

                    }
                    break;
                case R.id.imageButton2:
                    String addText = countEdit.getText().toString();
                    // Empty text is left alone; otherwise one is added, e.g. 2.5 becomes 3.5.
                    if (!TextUtils.isEmpty(addText)) {
                        double addCount = Double.valueOf(addText) + 1;
                        countEdit.setText(Utility.transformDecimal(Double.valueOf(addCount)));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

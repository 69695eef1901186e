/*
 * Binds a list of GoodsBean rows into cards showing name, storage place, a unit price × quantity
 * label and a subtotal, and lets the user copy, delete or open each row unless the adapter is
 * read-only. The type string chooses the mode: "view" hides the three controls, and any other
 * value, including null, shows them and wires their listeners. In read-only mode the status string
 * picks which quantity is shown and multiplied: item_num for "未完成", audit_num for anything else.
 * Copy and delete edit goodsList in place and call notifyDataSetChanged, so every row is rebound
 * with fresh positions, while opening a row hands the bean and its position to
 * AddInstorageActivty.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;
import com.quamevel.support.lib.ImageBtnWithText;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.Utility;

import java.util.List;

public class AddGoodsAdapter extends RecyclerView.Adapter<AddGoodsAdapter.MyViewHolder> {

    private List<GoodsBean> goodsList;
    private LayoutInflater inflater;
    private Context context;
    private String type;
    private String status;//状态
    /**
     * Anchor view for the delete confirmation Snackbar; inside onBindViewHolder the name view
     * refers to this field, not to an item view.
     */
    private final View view;


    /**
     * goodsList is held by reference, so copy and delete change the caller's list too; context
     * must be an AddInstorageActivty for row clicks to work.
     */
    public AddGoodsAdapter(  Context context, List<GoodsBean> goodsList,String type ,String status,View view) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
        this.type=type;
        this.status=status;
        this.view=view;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter afterwards for the new list
     * to appear.
     */
    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.add_goods_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GoodsBean goodsBean = goodsList.get(position);
        holder.nameText.setText(goodsBean.getItem_name());
        holder.storageText.setText(goodsBean.getInventory() + "  " + goodsBean.getLocator());
        holder.priceText.setText(goodsBean.getUnit_price() + "*" + Utility.transformDecimal(Double.valueOf(goodsBean.getItem_num())) + " " + goodsBean.getUnit_name());

        //价格格式化
        String unit_price= goodsBean.getUnit_price();
        // Prices with fewer than two decimals go through roundByScale with scale 2: "12" has no
        // dot, and "12.5" has one digit after it (length 4 − 1 − index 2 = 1), while "12.345" is
        // shown as stored.
        if(unit_price.contains(".")){
           int index = unit_price.indexOf(".");
            if(unit_price.length()-1-index<2){
                unit_price = Utility.roundByScale(Double.parseDouble(goodsBean.getUnit_price()), 2);
            }
        }else{
            unit_price = Utility.roundByScale(Double.parseDouble(goodsBean.getUnit_price()), 2);
        }


        String price ;
        double total =0d;
        // Only the label uses the formatted unit_price. Each total below multiplies the raw
        // getUnit_price by the quantity that the label shows.
        if(type !=null && type.equals("view")){
            // Read-only rows of an unfinished record show the requested item_num; any other status
            // shows audit_num.
            if(status !=null && status.equals("未完成")){
                price = unit_price + "*" + Utility.transformDecimal(Double.valueOf(goodsBean.getItem_num())) + " " + goodsBean.getUnit_name();
                holder.priceText.setText(price);
                total =  NumberUtil.BigDecimalMul(Double.valueOf(goodsBean.getUnit_price()),goodsBean.getItem_num());

            }else{
                price = unit_price + "*" + Utility.transformDecimal(Double.valueOf(goodsBean.getAudit_num())) + " " + goodsBean.getUnit_name();
                holder.priceText.setText(price);
                total =  NumberUtil.BigDecimalMul(Double.valueOf(goodsBean.getUnit_price()),goodsBean.getAudit_num());

            }

        }else{
            price = unit_price + "*" + Utility.transformDecimal(Double.valueOf(goodsBean.getItem_num())) + " " + goodsBean.getUnit_name();
            holder.priceText.setText(price);
            total =  NumberUtil.BigDecimalMul(Double.valueOf(goodsBean.getUnit_price()),goodsBean.getItem_num());
        }

        holder.totalText.setText("小计：" + Utility.transformDecimal(Double.valueOf(total)));
        holder.deleteBtn.setTextColor(Color.parseColor("#FF0000"));
        holder.copyBtn.setTextColor(Color.parseColor("#0079c6"));


        // Read-only mode hides the controls and sets no listeners; in edit mode the listeners are
        // set again on every bind so they capture the current bean and position.
        if(type !=null && type.equals("view")){
            holder.copyBtn.setVisibility(View.GONE);
            holder.deleteBtn.setVisibility(View.GONE);
            holder.detailsIv.setVisibility(View.GONE);
        }else{
            holder.copyBtn.setVisibility(View.VISIBLE);
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.detailsIv.setVisibility(View.VISIBLE);
            holder.copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clone goes in at the same index, so it appears above the original, which
                    // moves down one place; the full refresh rebinds all later rows with their new
                    // positions.
                    GoodsBean toCopyBean = goodsBean.clone();
                    goodsList.add(position, toCopyBean);
                    notifyDataSetChanged();
                }
            });

            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Snackbar.make(view, "您确定删除吗", Snackbar.LENGTH_LONG).setAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bean captured at this bind is looked up by identity, so its
                            // current index is removed; nothing happens if it is already gone.
                            for (int i = 0; i < goodsList.size(); i++) {
                                if (goodsList.get(i) == goodsBean) {
                                    goodsList.remove(i);
                                    notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }).show();


                }
            });

            // The cast needs context to be an AddInstorageActivty; position is the one captured at
            // this bind, which stays current because every list change here refreshes all rows.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     ((AddInstorageActivty) context).goToNext( goodsBean ,position);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Caches the card's child views, looked up once per inflated item layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView storageText;
        TextView totalText;
        TextView priceText;
        ImageBtnWithText copyBtn;
        ImageBtnWithText deleteBtn;
        ImageView detailsIv;
        CardView layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            layout = (CardView) itemView.findViewById(R.id.layout);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            storageText = (TextView) itemView.findViewById(R.id.storage_text);
            priceText = (TextView) itemView.findViewById(R.id.price_text);
            totalText = (TextView) itemView.findViewById(R.id.total_text);
            copyBtn = (ImageBtnWithText) itemView.findViewById(R.id.copy_btn);
            deleteBtn = (ImageBtnWithText) itemView.findViewById(R.id.delete_btn);
            detailsIv = (ImageView)itemView.findViewById(R.id.iv_details);
        }
    }

    /**
     * Same literal that onBindViewHolder compares type against to select read-only mode.
     */
    public static final String  VIEW="view";
}

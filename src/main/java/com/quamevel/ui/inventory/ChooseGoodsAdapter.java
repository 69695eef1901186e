/*
 * Lists GoodsBean items in an AdapterView, each row showing name, code, unit, class name and
 * standard size. Row views are inflated once and reused through a tagged ViewHolder.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.GoodsBean;

import java.util.List;

public class ChooseGoodsAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<GoodsBean> data;

    public ChooseGoodsAdapter(Context context, List<GoodsBean> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GoodsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the view tag. Recycled rows fetch that
        // holder back instead of looking up their views again.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.choose_goods_item_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Every text is reset on each call, so a reused row never shows the previous item's
        // values.
        GoodsBean item = getItem(position);
        holder.nameText.setText(item.getItem_name());
        holder.numberText.setText(item.getCode());
        holder.unitText.setText("单位: "+item.getUnit_name());
        holder.standardText.setText("标准规格: "+item.getStd_size());
        holder.typeText.setText(item.getCls_name());
        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife through the generated binder when the holder is built.
     */
    static class ViewHolder{
        @Bind(R.id.name_text)
        TextView nameText;
        @Bind(R.id.number_text)
        TextView numberText;
        @Bind(R.id.unit_text)
        TextView unitText;
        @Bind(R.id.type_text)
        TextView typeText;
        @Bind(R.id.standard_text)
        TextView standardText;
        ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}

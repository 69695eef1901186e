/*
 * Shows nearby places as rows of name and address and keeps one row marked through each item's
 * isCheck flag, showing the positioning icon only on marked rows. While tag is 0, every bind marks
 * item 0, so a fresh list starts with its first place selected. A row tap calls the registered
 * listener with its position, clears every flag, marks the tapped item and rebinds the whole list.
 * MoveSignFragment resets tag to 0 whenever it replaces the list.
 */
package com.quamevel.ui.personaloffice.movesign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.SignAddressBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class MoveSignAdapter extends RecyclerArrayAdapter<SignAddressBean> {
    /**
     * Stays 0 until the first row tap, which adds the item count to it; once positive, binding
     * stops forcing item 0 to be marked.
     */
    int tag=0;
    private RecyclerArrayAdapter.OnItemClickListener mOnItemClickListener = null;
    public MoveSignAdapter(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private LayoutInflater layoutInflater;

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.move_sign_address, parent, false);
        return new MoveHolder(view);

    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MoveHolder moveHolder = (MoveHolder) holder;
        final SignAddressBean signBean = getItem(position);
        String name = signBean.getName();
        String address = signBean.getAddress();
        moveHolder.place_name.setText(name);
        moveHolder.specific_address.setText(address);
        // Runs before the visibility check below, so item 0 already shows its icon on the bind
        // that marks it.
        if (tag==0){
            getItem(0).setIsCheck(1);
        }
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The listener runs first so the fragment copies the tapped place's fields;
               // notifyDataSetChanged then rebinds every row so the icon moves to the tapped one.
               mOnItemClickListener.onItemClick(position);
               for (int i=0;i<getCount();i++) {
                   getItem(i).setIsCheck(0);
                   tag++;
               }
               signBean.setIsCheck(1);
               notifyDataSetChanged();
           }
       });
        // Visibility is set both ways because holders are reused for other rows.
        if(signBean.getIsCheck()==1){
            moveHolder.posit.setVisibility(View.VISIBLE);
        }else {
            moveHolder.posit.setVisibility(View.GONE);
        }
    }

    public class MoveHolder extends RecyclerView.ViewHolder {
        TextView place_name,specific_address;
        ImageView posit;

        public MoveHolder(View view) {
            super(view);
            place_name = (TextView) view.findViewById(R.id.place_name);
            specific_address = (TextView) view.findViewById(R.id.specific_address);
            posit = (ImageView) view.findViewById(R.id.positioning);
        }
    }


}

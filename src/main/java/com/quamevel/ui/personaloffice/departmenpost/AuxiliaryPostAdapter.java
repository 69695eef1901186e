/*
 * Renders one department's posts as rows with a name and a check mark. OnCreateViewHolder inflates
 * post_item into an AuxiliaryPostHolder. OnBindViewHolder fills that holder from the
 * DepartmentBean at the position, showing the check icon only when the bean's isCheck flag equals
 * 1. Selection lives in the beans, so flipping a flag and notifying the adapter is enough to
 * redraw.
 */
package com.quamevel.ui.personaloffice.departmenpost;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.DepartmentBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class AuxiliaryPostAdapter extends RecyclerArrayAdapter<DepartmentBean> {

    Context context;

    private LayoutInflater layoutInflater;

    public AuxiliaryPostAdapter(Context context) {
        super(context);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuxiliaryPostHolder(layoutInflater.inflate(R.layout.post_item, parent, false));

    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuxiliaryPostHolder postHolder = (AuxiliaryPostHolder) holder;
        DepartmentBean departmentBean = getItem(position);
        String postStr = departmentBean.getPost_name();
        postHolder.post.setText(postStr);
        // Any value other than 1 hides the icon. Both branches must set visibility, because
        // recycled holders keep the previous row's state; GONE also frees the icon's space.
        if (departmentBean.getIsCheck() == 1){
            postHolder.isCheck.setVisibility(View.VISIBLE);
        } else {
            postHolder.isCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the two child views once per inflated row, so binding does not repeat findViewById.
     */
    public class AuxiliaryPostHolder extends RecyclerView.ViewHolder {
        TextView post;
        ImageView isCheck;
        public AuxiliaryPostHolder(View view) {
            super(view);
            post = (TextView) view.findViewById(R.id.post_tv);
            isCheck = (ImageView) view.findViewById(R.id.isCheck);
        }
    }
}

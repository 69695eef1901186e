/*
 * Lists post names and keeps a single check mark on the post that was tapped last. The selection
 * is stored in each DepartmentBean's isCheck flag, not in the views, so it survives view recycling
 * and rebinding. A click tells the listener, clears every flag, sets the tapped item's flag and
 * redraws the list.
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

public class PostAdapter extends RecyclerArrayAdapter<DepartmentBean> {
    Context context;
    int tag = 0;
    private LayoutInflater layoutInflater;
    /**
     * The click listener kept by this adapter; the item click handler in OnBindViewHolder calls
     * it.
     */
    private RecyclerArrayAdapter.OnItemClickListener mOnItemClickListener = null;

    public PostAdapter(Context context) {
        super(context);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new PostHolder(layoutInflater.inflate(R.layout.post_item, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PostHolder postHolder = (PostHolder) holder;
        final DepartmentBean departmentBean = getItem(position);
        String post = departmentBean.getPost_name();
        postHolder.post.setText(post);
        // A new listener is set on every bind, so it always holds this row's current position and
        // bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the selection changes.
                mOnItemClickListener.onItemClick(position);
                // Every flag is reset before the tapped one is set. With A checked and B tapped,
                // both become 0, then B becomes 1, and the redraw moves the mark from A to B.
                for (int i = 0; i < getCount(); i++) {
                    getItem(i).setIsCheck(0);
                    tag++;
                }
                departmentBean.setIsCheck(1);
                notifyDataSetChanged();
            }
        });
        // Visibility is set in both branches because recycled holders can carry the previous row's
        // state.
        if (departmentBean.getIsCheck() == 1) {
            postHolder.isCheck.setVisibility(View.VISIBLE);
        } else {
            postHolder.isCheck.setVisibility(View.GONE);
        }
    }

    public class PostHolder extends RecyclerView.ViewHolder {
        TextView post;
        ImageView isCheck;

        public PostHolder(View itemView) {
            super(itemView);
            post = (TextView) itemView.findViewById(R.id.post_tv);
            isCheck = (ImageView) itemView.findViewById(R.id.isCheck);
        }
    }
}

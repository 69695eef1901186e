/*
 * Shows resource rows in a RecyclerView. Each row gets a shortened name, an icon chosen by the
 * bean's type, and a confirm button that is visible only for type 2. A click on the button hands
 * that row's bean to the registered listener; ProjectSelectFragment uses this to finish with that
 * bean as the pick.
 */
package com.quamevel.ui.BluetoothSetting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.ResourceSelBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class ProjectSelectViewAdapter extends RecyclerArrayAdapter<ResourceSelBean> {

    /**
     * Null until setProjectItembuttonClickListener is called. While it is null, button clicks are
     * ignored.
     */
    ProjectItembuttonClickListener projectItembuttonClickListener;

    public ProjectSelectViewAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_resource_sel_view_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        String resName = getItem(position).getResource_name();
        String name = resName;
        // Names longer than 12 characters are cut to their first 12 and given "...". A 15-character
        // name shows 12 characters plus "...".
        if (!TextUtils.isEmpty(resName) && resName.length() > 12) {
            name = resName.substring(0,12) + "...";
        }
        itemHolder.ivResoucename.setText(name);
        // The button is shown only for type 2. Both branches set the visibility so that a recycled
        // row never keeps the previous row's state.
        if (getItem(position).getType() == 2) {
            itemHolder.button.setVisibility(View.VISIBLE);
        } else {
            itemHolder.button.setVisibility(View.GONE);
        }
        // A new listener is set on every bind. It captures the position of that bind and looks up
        // the item again when clicked.
        itemHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (projectItembuttonClickListener != null) {
                    projectItembuttonClickListener.clickButton(getItem(position));
                }
            }
        });
        // Types 1 to 5 each get their own icon. Any other type sets no image, so the row keeps
        // whatever the view already showed.
        switch (getItem(position).getType()) {
            case 1:
                itemHolder.ivHouseType.setImageResource(R.drawable.ic_house_project_comm);
                break;
            case 2:
                itemHolder.ivHouseType.setImageResource(R.drawable.ic_house_project_group);
                break;
            case 3:
                itemHolder.ivHouseType.setImageResource(R.drawable.ic_house_project_buding);
                break;
            case 4:
                itemHolder.ivHouseType.setImageResource(R.drawable.ic_house_project_unit);
                break;
            case 5:
                itemHolder.ivHouseType.setImageResource(R.drawable.ic_house_project_house);
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.resource_name)
        TextView ivResoucename;

        @Bind(R.id.resource_house_type)
        ImageView ivHouseType;

        @Bind(R.id.resource_confirm)
        Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields annotated with @Bind from the inflated item view.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setProjectItembuttonClickListener(ProjectItembuttonClickListener projectItembuttonClickListener) {
        this.projectItembuttonClickListener = projectItembuttonClickListener;
    }

    /**
     * Implemented by the fragment, which appends the bean to its path, posts the path and closes
     * the activity.
     */
    public interface ProjectItembuttonClickListener {
        void clickButton(ResourceSelBean bean);
    }
}

/*
 * Binds each ResourceTypeBean to a list row. The row's data-binding object gets the bean, and then
 * the name, type icon and delete and edit buttons are set up by hand. The row buttons call the
 * presenter given at construction, deleting by bound position or editing by the bean's type and
 * rid.
 */
package com.quamevel.ui.housemessage.houseresourceview;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevel.R;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.databinding.HouseResourceViewItemLayoutBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

/**
 * 房产资源列表adapter
 */

public class HouseResourceViewAdapter extends RecyclerArrayAdapter<ResourceTypeBean> {

    private HouseResourceViewPresenter presenter;

    public HouseResourceViewAdapter(Context context,HouseResourceViewPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_resource_view_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mBinding.setViewModel(getItem(position));
        // Applies the bindings immediately, before the name text and icon are set by hand below.
        viewHolder.mBinding.executePendingBindings();

        final String name = getItem(position).getName();
        String showName = name;
        // Names longer than 12 characters show their first 12 characters plus "...". For example, a
        // 15-character name shows 12 characters and "...".
        if(!TextUtils.isEmpty(name) && name.length()>12){
            showName = name.substring(0,12)+"...";
        }
        viewHolder.mBinding.name.setText(showName);
        // Types 1 to 5 pick the project, group, building, unit or room icon, the same levels the
        // presenter's loadData handles; any other value sets no image here.
        switch (getItem(position).getType()){
            case 1:
                viewHolder.mBinding.ivHouseType.setImageResource(R.drawable.ic_house_project_comm);
                break;
            case 2:
                viewHolder.mBinding.ivHouseType.setImageResource(R.drawable.ic_house_project_group);
                break;
            case 3:
                viewHolder.mBinding.ivHouseType.setImageResource(R.drawable.ic_house_project_buding);
                break;
            case 4:
                viewHolder.mBinding.ivHouseType.setImageResource(R.drawable.ic_house_project_unit);
                break;
            case 5:
                viewHolder.mBinding.ivHouseType.setImageResource(R.drawable.ic_house_project_house);
                break;
        }

        // Delete asks for confirmation first. The position is captured when the row is bound. Only
        // the 确定 button, registered as the negative button, calls presenter.deleteHouse; the other
        // button only dismisses the dialog.
        viewHolder.mBinding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("是否要删除？")
                .setPositiveButton("取消",null)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteHouse(position);
                    }
                })
                .create().show();
            }
        });

        // Passes the bean's type and rid so the presenter opens the detail screen in edit mode for
        // that node.
        viewHolder.mBinding.ivEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openEditResourceActivty(getItem(position).getType(),getItem(position).getRid());
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row binding, obtained with DataBindingUtil.bind on the already inflated item view.
         */
        private HouseResourceViewItemLayoutBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }
    }

}

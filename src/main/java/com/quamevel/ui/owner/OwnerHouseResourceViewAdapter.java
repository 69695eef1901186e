/*
 * Lists house resource entries by binding each ResourceTypeBean to a data-binding item layout.
 * Delete and edit taps are passed on to the presenter. OnBindViewHolder sets the bean as the
 * binding's view model and flushes the binding, then replaces the name text with a shortened form
 * and picks an icon by type. Delete asks for confirmation in a dialog before calling
 * presenter.deleteHouse. Edit calls the presenter directly with the item's type and rid.
 */
package com.quamevel.ui.owner;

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
 * 房源信息列表适配器
 */
public class OwnerHouseResourceViewAdapter extends RecyclerArrayAdapter<ResourceTypeBean> {

    /**
     * The adapter does not change data itself; every row action goes through this presenter.
     */
    private OwnerHouseResourceViewPresenter presenter;

    public OwnerHouseResourceViewAdapter(Context context, OwnerHouseResourceViewPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.house_resource_view_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;
        h.mBinding.setViewModel(getItem(position));
        // Flushing here finishes the binding pass before the name text is replaced below.
        h.mBinding.executePendingBindings();

        // 设置房源名字和icon
        String name = getItem(position).getName();
        // Names longer than 12 characters are cut to the first 12 plus "...". A 15-character name
        // shows 12 + "...".
        if (!TextUtils.isEmpty(name) && name.length() > 12) {
            name = name.substring(0, 12) + "...";
        }
        h.mBinding.name.setText(name);
        // Type values 1 to 5 each choose their own icon. Any other value sets no image, so a
        // recycled view keeps whatever icon it showed before.
        switch (getItem(position).getType()) {
            case 1:
                h.mBinding.ivHouseType.setImageResource(R.drawable.ic_house_project_comm);
                break;
            case 2:
                h.mBinding.ivHouseType.setImageResource(R.drawable.ic_house_project_group);
                break;
            case 3:
                h.mBinding.ivHouseType.setImageResource(R.drawable.ic_house_project_buding);
                break;
            case 4:
                h.mBinding.ivHouseType.setImageResource(R.drawable.ic_house_project_unit);
                break;
            case 5:
                h.mBinding.ivHouseType.setImageResource(R.drawable.ic_house_project_house);

            default:
                break;
        }

        // 删除房源
        h.mBinding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is wired to the negative button. The positive button has no listener
                // and only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle("温馨提示") //设置标题
                        .setMessage("是否要删除？") //设置内容
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the position captured when the row was bound, so it acts on
                                // whatever item sits at that index when the user confirms.
                                presenter.deleteHouse(position);
                            }
                        });

                builder.create().show();
            }
        });

        // 编辑
        h.mBinding.ivEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type and rid are read at tap time from the item at the bound position and passed
                // to the presenter for editing.
                presenter.openEditResourceActivty(getItem(position).getType(), getItem(position).getRid());
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private HouseResourceViewItemLayoutBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches the binding to the already inflated item view. The
            // holder keeps it for every later bind of this row.
            mBinding = DataBindingUtil.bind(itemView);
        }
    }
}

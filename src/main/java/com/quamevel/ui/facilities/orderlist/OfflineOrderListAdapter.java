/*
 * Binds a live Realm query of offline-stored work orders into expandable list rows. Each row shows
 * executor, location and content, with placeholder text when a value is empty, plus up to three
 * action buttons chosen by the order's status. Row clicks toggle the detail panel through a
 * position-keyed expansion map and the last-touched index, then redraw the whole list. The action
 * buttons share this adapter as their click listener: each carries its row position as a tag, and
 * its label text selects which presenter call runs, so the labels produced by showOperate and the
 * cases in onClick must match exactly.
 */
package com.quamevel.ui.facilities.orderlist;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.databinding.FragmentOfflineOrderListItemBinding;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineOrderListAdapter extends RecyclerView.Adapter<OfflineOrderListAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Position of the row toggled most recently. It is -1 until the first row click, and that
     * value makes the first click simply expand its row.
     */
    private int preIndex=-1;

    /**
     * Expansion state keyed by adapter position. A missing entry is read as collapsed in
     * onBindViewHolder.
     */
    private HashMap<Integer, Boolean> stateMap;

    private LayoutInflater inflater;

    /**
     * Realm results backing the list. getItem and getItemCount read straight from it.
     */
    private RealmResults<RealmOrderBean> list;

    private OfflineOrderListPresenter mPresenter;

    Context context;

    public OfflineOrderListAdapter(Context ctx, OfflineOrderListPresenter presenter, RealmResults<RealmOrderBean> orderBeanList) {
        context = ctx;
        mPresenter = presenter;
        inflater = LayoutInflater.from(ctx);
        this.list = orderBeanList;

        stateMap = new HashMap<>();
    }

    @Override
    public void onClick(final View v) {
        TextView text = (TextView) v;
        if (TextUtils.isEmpty(text.getText())) {
            return;
        }
        switch (text.getText().toString()) {
            case "执行":
                mPresenter.openOrderExecutorActivity(getItem(((int) v.getTag())));
                break;
            case "详情":
                mPresenter.openOrderDetailActivity(getItem((int) v.getTag()));
                break;
            case "提交":
                mPresenter.submitTask(getItem((int) v.getTag()));
                break;
            case "删除":

                // Deletion waits for a confirmation dialog. The order is looked up from the tag of
                // the final v only when the confirming button is pressed.
                new AlertDialog.Builder(context)
                        .setTitle("温馨提示")
                        .setMessage("是否删除暂存工单？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteTempOrder(getItem((int) v.getTag()));
                            }
                        })
                        .create()
                        .show();
                break;

        }
    }

    /**
     * Returns the action labels in display order. An order whose status equals the value checked
     * here gets three labels; every other status gets the single label that onClick maps to the
     * executor screen. The count never exceeds three, matching the three action slots read in
     * onBindViewHolder.
     */
    private List<String> showOperate(RealmOrderBean wo) {
        List<String> list = new ArrayList<>();
        if (wo.getStatus().equals("暂存")) {
            list.add("提交");
            list.add("删除");
            list.add("详情");
        } else  {
            list.add("执行");
        }
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because the RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.fragment_offline_order_list_item, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final RealmOrderBean item = getItem(i);
        holder.mBinding.setViewModel(item);
        // Executor, location and content each fall back to placeholder text when null or empty.
        if (TextUtils.isEmpty(item.getExecutor())) {
            holder.mBinding.txtExecutor.setText("(未推荐)");
        } else {
            holder.mBinding.txtExecutor.setText(item.getExecutor());
        }
        if (TextUtils.isEmpty(item.getLocation())) {
            holder.mBinding.txtLocation.setText("(无)");
        } else {
            holder.mBinding.txtLocation.setText(item.getLocation());
        }
        if (TextUtils.isEmpty(item.getContent())) {
            holder.mBinding.txtContent.setText("(无)");
        } else {
            holder.mBinding.txtContent.setText(item.getContent());
        }
        // A row is expanded only when its map entry is present and true. The icon and the detail
        // panel are both set from this one test, so they always agree.
        if (stateMap.get(i) != null && stateMap.get(i)) {
            holder.mBinding.cbStatus.setBackgroundResource(R.drawable.ic_device_list_less);
            holder.mBinding.detailContentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mBinding.cbStatus.setBackgroundResource(R.drawable.ic_device_list_more);
            holder.mBinding.detailContentLayout.setVisibility(View.GONE);
        }
        // The position is stored as a tag so the listener below reads it when clicked rather than
        // capturing a fixed value.
        holder.mBinding.mainContentLayout.setTag(i);
        holder.mBinding.mainContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int myIndex = (int) holder.mBinding.mainContentLayout.getTag();

                // only one item is expanded at a time; clicking it again toggles it
                if (preIndex == -1) {
                    stateMap.put(myIndex, true);
                } else {
                    // Example: expanding row 2 leaves map {2:true} and preIndex 2. Tapping row 5
                    // then sets 2 to false and 5 to true. Tapping 5 again flips it to false while
                    // preIndex stays 5.
                    if (preIndex == myIndex) {
                        stateMap.put(myIndex, !stateMap.get(myIndex));
                    } else {
                        stateMap.put(preIndex, false);
                        stateMap.put(myIndex, true);
                    }
                }
                preIndex = myIndex;
                // A full refresh rebinds both the previously expanded row and the clicked one with
                // their new state.
                notifyDataSetChanged();

            }
        });

        List<String> operateList = showOperate(item);
        // Clears and hides all three action slots first; otherwise a recycled row would keep the
        // labels and visibility from the order it showed before.
        for (int index = 0; index < 3; index++) {
            ((TextView) holder.mBinding.linAction.getChildAt(index)).setText("");
            holder.mBinding.linAction.getChildAt(index).setVisibility(View.GONE);
        }
        if (operateList != null && operateList.size() > 0) {
            // Fills slots from the left in showOperate order, tagging each with the row position
            // for onClick.
            for (int index = 0; index < operateList.size(); index++) {
                ((TextView) holder.mBinding.linAction.getChildAt(index)).setText(operateList.get(index));
                holder.mBinding.linAction.getChildAt(index).setTag(holder.getAdapterPosition());
                holder.mBinding.linAction.getChildAt(index).setVisibility(View.VISIBLE);
            }
        }

        // All three slots get the listener; the empty-text check in onClick covers the ones left
        // blank.
        holder.mBinding.orderOpeFirst.setOnClickListener(this);
        holder.mBinding.orderOpeSecond.setOnClickListener(this);
        holder.mBinding.orderOpeThird.setOnClickListener(this);


        // When the offline action bar is visible, its first child gets the darker blue and its
        // second the lighter one. Any further children keep their color.
        if (holder.mBinding.offlineLinAction.getVisibility() == View.VISIBLE) {
            for (int index = 0; index < holder.mBinding.offlineLinAction.getChildCount(); index++) {
                if (index == 0) {
                    holder.mBinding.offlineLinAction.getChildAt(index).setBackgroundColor(Color.parseColor("#187AFF"));
                } else if (index == 1) {
                    holder.mBinding.offlineLinAction.getChildAt(index).setBackgroundColor(Color.parseColor("#98C4FF"));
                }
            }
        }
        // Flushes pending binding updates now, so the row holds its data before layout instead of
        // on the next frame.
        holder.mBinding.executePendingBindings();
    }

    /**
     * The position is passed directly to the Realm results, so it must be in range.
     */
    public RealmOrderBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the data binding for one row, created once per inflated view and reused on every
     * rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        FragmentOfflineOrderListItemBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }
    }
}

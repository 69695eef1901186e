/*
 * RecyclerView adapter for temporarily saved offline work orders; each row has a swipe menu with
 * submit and delete actions. onCreateViewHolder wraps the swipe menu layout and the item content
 * in a SwipeViewHolder and hands RecyclerView its drag holder. onBindViewHolder maps that holder
 * back with SwipeMenuViewHolder.getHolder. Delete asks for confirmation, removes the order from
 * the list and saves the rest with saveCache. Submit calls AttachModel.uploadFile; on success it
 * saves the returned bean with saveOfflineData and, if that succeeds too, removes the order from
 * the model and the list. Taps on the row content go to the listener set by
 * setOnItemTouchListener.
 */
package com.quamevel.ui.ordermangement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.model.AttachModel;
import com.quamevel.model.IResponseListener;
import com.quamevel.model.InspectionTempOrderModel;
import com.quamevel.support.lib.SwipeMenuViewHolder;
import com.quamevel.support.utils.Utility;

import java.util.List;

/**
 * 描述 :暂存工单列表的适配器类
 */
public class OrderCacheAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Stays null until setOnItemTouchListener is called; content taps are ignored until then.
     */
    private OnItemTouchListener onItemTouchListener;
    /**
     * The caller's list itself, changed in place by delete and submit, so the caller sees the
     * removals.
     */
    private List<OffLineOrderBean> orderList;

    public OrderCacheAdapter(Context context, List<OffLineOrderBean> orderList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.orderList = orderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The menu gets a wrapped width and the full row height, so it spans its own buttons and
        // the row's height.
        ViewGroup swipeMenuView = (ViewGroup) layoutInflater.inflate(R.layout.swipe_menu_view, parent, false);
        swipeMenuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.order_cache_item_layout, parent, false);
        int createViewHoldermode = 2;
        SwipeViewHolder swipeViewHolder = new SwipeViewHolder(context, swipeMenuView, viewGroup, createViewHoldermode);
        // RecyclerView works with the drag holder, not the SwipeViewHolder; onBindViewHolder uses
        // getHolder to get back to it.
        RecyclerView.ViewHolder finalSwipeViewHolder = swipeViewHolder.getDragViewHolder();
        return finalSwipeViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SwipeViewHolder swipeViewHolder = (SwipeViewHolder) SwipeMenuViewHolder.getHolder(holder);

        OffLineOrderBean offLineOrderBean = orderList.get(position);
        String route_name = offLineOrderBean.getRoute_name();
        String placeName = offLineOrderBean.getPlaceName();

        // A name longer than 8 characters keeps its first 8 and gains "...". For example, a
        // 12-character name shows as 11 characters. Null or empty names are left as they are.
        if (!TextUtils.isEmpty(route_name)) {
            if (route_name.length() > 8) {
                route_name = route_name.substring(0, 8) + "...";
            }
        }

        if (!TextUtils.isEmpty(placeName)) {
            if (placeName.length() > 8) {
                placeName = placeName.substring(0, 8) + "...";
            }
        }
        // In string concatenation a null name prints as "null".
        swipeViewHolder.routeNameText.setText(route_name + "~" + placeName);
        swipeViewHolder.communityText.setText(offLineOrderBean.getCommunityName());
        // Concatenating with an empty string turns the id into a String before setText.
        swipeViewHolder.orderNumText.setText("" + offLineOrderBean.getOrderId());

        // Binding refreshes the tag each time, so a click reads the row's position as of its last
        // bind.
        swipeViewHolder.deleteText.setTag(position);
        swipeViewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.tips)
                        .setMessage("是否确定删除该暂存工单")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is read only once the user confirms, not when the
                                // dialog opens.
                                int pos = (int) v.getTag();
                                OffLineOrderBean removeItem = orderList.get(pos);
                                orderList.remove(removeItem);
                                // The list is notified first, and then the whole remaining list is
                                // written to the cache in place of the old one.
                                notifyDataSetChanged();
                                InspectionTempOrderModel orderModel = new InspectionTempOrderModel();
                                orderModel.saveCache(orderList);
                            }
                        }).setNegativeButton("取消", null).create().show();

            }
        });

        swipeViewHolder.submitText.setTag(position);
        swipeViewHolder.submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Because the dialog can't be cancelled, it blocks input until one of the three
                // callbacks below dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("正在提交");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Captured at click time and used again in the nested success callback, after the
                // upload and the save have both finished.
                final int pos = (int) v.getTag();
                OffLineOrderBean item = orderList.get(pos);
                AttachModel attachModel = new AttachModel(item, new IResponseListener<OffLineOrderBean>() {
                    @Override
                    public void onError(String errMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Utility.showToast(errMsg);
                    }

                    @Override
                    public void onSuccess(OffLineOrderBean bean) {
                        // Saving runs only after the upload succeeds, and it works on the bean the
                        // upload returns.
                        final InspectionTempOrderModel offLineOrderModel = new InspectionTempOrderModel();
                        offLineOrderModel.saveOfflineData(bean, new IResponseListener<String>() {
                            @Override
                            public void onError(String errMsg) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Utility.showToast(errMsg);

                            }

                            @Override
                            public void onSuccess(String message) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                // The model is told to remove the item before the list drops index
                                // pos, since removeItem reads orderList.get(pos).
                                offLineOrderModel.removeItem(orderList.get(pos));
                                orderList.remove(pos);
                                notifyDataSetChanged();
                                Utility.showToast(message);
                            }
                        });
                    }
                });
                // The upload starts here; all list changes happen later, in the callbacks above.
                attachModel.uploadFile();


            }
        });
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }


    public interface OnItemTouchListener {
        void onItemTouchListener(int position, View view);
    }


    class SwipeViewHolder extends SwipeMenuViewHolder implements View.OnClickListener {
        TextView routeNameText;
        TextView orderNumText;
        TextView communityText;
        TextView deleteText;
        TextView submitText;

        public SwipeViewHolder(Context context, ViewGroup swipeMenuView, ViewGroup contentView, int viewHolderMode) {
            super(context, swipeMenuView, contentView, viewHolderMode);
            // Only the content view forwards taps to the listener; the submit and delete texts
            // have their own listeners set at bind time.
            contentView.setOnClickListener(this);
        }

        @Override
        public void initView(View itemView) {
            communityText = (TextView) itemView.findViewById(R.id.community_layout);
            routeNameText = (TextView) itemView.findViewById(R.id.route_name_text);
            orderNumText = (TextView) itemView.findViewById(R.id.order_num_text);
            submitText = (TextView) itemView.findViewById(R.id.tv_submit);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);

        }

        @Override
        public void onClick(View v) {
            if (onItemTouchListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION, and the fragment's listener
                // ignores that value.
                onItemTouchListener.onItemTouchListener(getDragViewHolder().getAdapterPosition(), v);
            }
        }
    }
}

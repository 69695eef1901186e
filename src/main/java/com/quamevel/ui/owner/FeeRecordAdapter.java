/*
 * Shows monthly expense records in a RecyclerView, each row holding a pay month and a vertical
 * list of charge notes inflated through data binding. OnBindViewHolder formats the month and
 * rebuilds the row's charge-note children from scratch, giving each a TypeClickListener. A click
 * on a charge note's type area shows or hides that note's detail section with an arrow rotation
 * and hides any other open detail in the same row. The two rotation fields act as templates whose
 * duration and fill setting are copied into a fresh animation for every arrow that moves.
 */
package com.quamevel.ui.owner;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ChargeNoteBean;
import com.quamevel.bean.ExpenseBean;
import com.quamevel.databinding.FeeDetailItemLayoutBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

public class FeeRecordAdapter
        extends RecyclerArrayAdapter<ExpenseBean> {
    /**
     * Opening template, 0 to 180 degrees; newRotation reads only its duration and fillAfter, not
     * its angles.
     */
    private final RotateAnimation rotateAnimation;
    /**
     * Closing template, -180 back to 0 degrees, used when a detail section is hidden.
     */
    private final RotateAnimation reverseRotateAnimation;

    public FeeRecordAdapter(Context context) {
        super(context);
        // Both animations are created once as templates; each arrow starts its own copy. They
        // rotate the arrow about its centre, and fillAfter keeps the arrow at its final angle
        // after the 500 ms run.
        rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        reverseRotateAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        reverseRotateAnimation.setDuration(500);
        reverseRotateAnimation.setFillAfter(true);
    }

    /**
     * Builds a new centre-pivot rotation from the given angles, taking duration and fillAfter from
     * the template, so each arrow runs its own animation object instead of several views sharing
     * one.
     */
    private RotateAnimation newRotation(RotateAnimation template, float fromDegrees, float toDegrees) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(template.getDuration());
        animation.setFillAfter(template.getFillAfter());
        return animation;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .fee_record_item_layout, parent, false);
        return new FeeRecordViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpenseBean expenseBean = getItem(position);
        FeeRecordViewHolder feeRecordViewHolder = (FeeRecordViewHolder) holder;
        // substring(0, 4) needs at least four characters; a null or empty month skips formatting
        // and is shown unchanged.
        String payMonth = expenseBean.getPayMonth();
        // yyyyMM -> yyyy-MM
        payMonth = !TextUtils.isEmpty(payMonth) ? payMonth.substring(0, 4) + "-" + payMonth
                .substring(4) : payMonth;
        feeRecordViewHolder.payMonthText.setText(payMonth);
        feeRecordViewHolder.payMonthText.setVisibility(View.VISIBLE);
        addLayout(feeRecordViewHolder.feeDetailLayout, expenseBean.getChargeNoteList());
    }

    private void addLayout(LinearLayoutCompat feeDetailLayout, ArrayList<ChargeNoteBean>
            feeTypeList) {
        // A recycled holder still has the previous record's children, so they are cleared first. A
        // null or empty list leaves the section empty.
        feeDetailLayout.removeAllViews();
        if (feeTypeList == null || feeTypeList.isEmpty()) return;
        LayoutInflater layoutInflater = LayoutInflater.from(feeDetailLayout.getContext());
        for (int i = 0; i < feeTypeList.size(); i++) {
            // attachToRoot true adds each item straight to feeDetailLayout in list order, so child
            // i matches list element i, which onClick relies on.
            FeeDetailItemLayoutBinding binding = DataBindingUtil.inflate(layoutInflater, R
                    .layout.fee_detail_item_layout, feeDetailLayout, true);
            ChargeNoteBean chargeNoteBean = feeTypeList.get(i);
            // fee_cycle is written onto the bean itself, joining start and end with "~". Because
            // it is rebuilt from those two fields, binding again gives the same text.
            chargeNoteBean.setFee_cycle(chargeNoteBean.getCalc_start_time() + "~" +
                    chargeNoteBean.getCalc_end_time());
            binding.setChargeNoteBean(chargeNoteBean);
            // The listener keeps the bean, the container and the whole list so it can find the
            // bean's position when the click happens.
            binding.typeLayout.setOnClickListener(new TypeClickListener(chargeNoteBean,
                    feeDetailLayout, feeTypeList));
        }
    }

    private class FeeRecordViewHolder extends RecyclerView.ViewHolder {
        TextView payMonthText;
        LinearLayoutCompat feeDetailLayout;

        public FeeRecordViewHolder(View itemView) {
            super(itemView);
            payMonthText = (TextView) itemView.findViewById(R.id.payment_month_text);
            feeDetailLayout = (LinearLayoutCompat) itemView.findViewById(R.id.fee_detail_layout);
        }
    }

    private class TypeClickListener implements View.OnClickListener {
        private ChargeNoteBean chargeNoteBean;
        private LinearLayoutCompat feeDetailLayout;
        private ArrayList<ChargeNoteBean> chargeNoteBeen;

        public TypeClickListener(ChargeNoteBean chargeNoteBean, LinearLayoutCompat feeDetailLayout,
                                 ArrayList<ChargeNoteBean> chargeNoteBeen) {
            this.chargeNoteBean = chargeNoteBean;
            this.feeDetailLayout = feeDetailLayout;
            this.chargeNoteBeen = chargeNoteBeen;
        }

        // Toggles the clicked item's details and collapses every other expanded item.
        @Override
        public void onClick(View v) {
            // indexOf uses ChargeNoteBean's equals, so if two notes compare equal the first one's
            // index is chosen. If the bean is not found, index is -1 and every open section in the
            // row is closed.
            int index = chargeNoteBeen.indexOf(chargeNoteBean);
            for (int i = 0; i < feeDetailLayout.getChildCount(); i++) {
                final View child = feeDetailLayout.getChildAt(i);
                LinearLayout detailContentLayout = (LinearLayout) child.findViewById(R.id
                        .detail_content_layout);
                ImageView imageView = (ImageView) child.findViewById(R.id
                        .fee_detail_arrow_image);
                // Children other than the clicked one are only closed, and only if they are open,
                // so closed ones get no animation.
                if (i != index) {
                    if (detailContentLayout.getVisibility() == View.VISIBLE) {
                        imageView.startAnimation(newRotation(reverseRotateAnimation, -180, 0));
                        detailContentLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The clicked child toggles: if open, its arrow turns -180 to 0 and it hides;
                    // if closed, its arrow turns 0 to 180 and it shows.
                    if (detailContentLayout.getVisibility() == View.VISIBLE) {
                        imageView.startAnimation(newRotation(reverseRotateAnimation, -180, 0));
                        detailContentLayout.setVisibility(View.GONE);
                    } else {
                        imageView.startAnimation(newRotation(rotateAnimation, 0, 180));
                        detailContentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}

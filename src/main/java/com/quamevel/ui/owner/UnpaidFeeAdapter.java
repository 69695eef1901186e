/*
 * Shows unpaid fees grouped by month. Each ExpenseBean becomes one row with a year-month label and
 * a container holding one data-bound detail row per charge note. Tapping a note's header works
 * like an accordion within that month: it expands the tapped note and collapses any other open
 * note. Each affected arrow turns with a rotation built from the two template animations.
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
import com.quamevel.databinding.UnpaidFeeDetailItemLayoutBinding;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

public class UnpaidFeeAdapter extends RecyclerArrayAdapter<ExpenseBean> {

	/*
	 * 动画
	 */
	private final RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	/**
	 * rotateAnimation turns the arrow from 0 to 180 degrees and this one from -180 back to 0, both
	 * around the arrow's center. Each arrow starts its own copy made with the same settings.
	 */
	private final RotateAnimation reverseRotateAnimation = new RotateAnimation(
			-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);

	/**
	 * Both templates get a duration of 300 ms and fill-after, so the arrow keeps its end angle.
	 * newRotation reads these settings back from them.
	 */
	public UnpaidFeeAdapter(Context context) {
		super(context);
		rotateAnimation.setDuration(300);
		rotateAnimation.setFillAfter(true);
		reverseRotateAnimation.setDuration(300);
		reverseRotateAnimation.setFillAfter(true);
	}

	/**
	 * The angles come from the caller, not from the template; only duration and fill-after are
	 * copied.
	 */
	private RotateAnimation newRotation(RotateAnimation template, float fromDegrees, float toDegrees) {
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(template.getDuration());
		animation.setFillAfter(template.getFillAfter());
		return animation;
	}

	@Override
	public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new FeeRecordViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.fee_record_item_layout, parent, false));
	}

	@Override
	public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ExpenseBean expense = getItem(position);
		FeeRecordViewHolder feeRecordViewHolder = (FeeRecordViewHolder) holder;

		// 显示为 年-月
		String payMonth = expense.getPayMonth();
		// A non-empty month is expected as four year digits followed by the month, e.g. "201703"
		// becomes "2017-03". An empty value is shown as it is.
		if (!TextUtils.isEmpty(payMonth)) {
			payMonth = payMonth.substring(0, 4) + "-" + payMonth.substring(4);
		}
		feeRecordViewHolder.payMonthText.setText(payMonth);
		feeRecordViewHolder.payMonthText.setVisibility(View.VISIBLE);

		// 添加布局后放入内容
		addLayout(feeRecordViewHolder.feeDetailLayout, expense.getChargeNoteList());
	}

	/**
	 * 添加布局
	 */
	private void addLayout(LinearLayoutCompat linearLayoutCompat, ArrayList<ChargeNoteBean> chargeNoteBeen) {
		// A recycled row still holds the detail rows of the month it showed before, so those are
		// removed before new ones are inflated. A null or empty note list leaves the container
		// empty.
		linearLayoutCompat.removeAllViews();
		if (null != chargeNoteBeen && !chargeNoteBeen.isEmpty()) {
			LayoutInflater inflater = LayoutInflater.from(linearLayoutCompat.getContext());
			for (int i = 0; i < chargeNoteBeen.size(); i++) {
				// Each inflated row is attached to the container in list order, so child index i
				// matches note index i, which the click listener relies on. Because the rows are
				// new on each bind, the red text set below needs no reset.
				UnpaidFeeDetailItemLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.unpaid_fee_detail_item_layout, linearLayoutCompat, true);
				ChargeNoteBean chargeNoteBean = chargeNoteBeen.get(i);
				// 设置缴费周期
				chargeNoteBean.setFee_cycle(chargeNoteBean.getCalc_start_time() + "~" + chargeNoteBean.getCalc_end_time());
				binding.setChargeNoteBean(chargeNoteBean);

				// is_break 为 "0" 时缴费项名称显示红色
				if (chargeNoteBean.getIs_break() != null && chargeNoteBean.getIs_break()
						.equals("0")) {
					binding.chargeProjectText.setTextColor(0xffff0000);
				}
				// Each listener keeps its note, the container and the whole list, so a click can
				// find its own row and the other rows of the same month.
				binding.typeLayout
						.setOnClickListener(new TypeClickListener(chargeNoteBean, linearLayoutCompat, chargeNoteBeen));
			}
		}
	}

	/**
	 * 缴费项点击事件
	 */
	private class TypeClickListener implements View.OnClickListener {
		private ChargeNoteBean chargeNoteBean;
		private LinearLayoutCompat feeDetailLayout;
		private ArrayList<ChargeNoteBean> chargeNoteBeen;

		public TypeClickListener(ChargeNoteBean chargeNoteBean, LinearLayoutCompat feeDetailLayout, ArrayList<ChargeNoteBean> chargeNoteBeen) {
			this.chargeNoteBean = chargeNoteBean;
			this.feeDetailLayout = feeDetailLayout;
			this.chargeNoteBeen = chargeNoteBeen;
		}

		@Override
		public void onClick(View v) {
			// indexOf compares with equals, so among notes that are equal, the row of the first
			// one is treated as the tapped row.
			int positon = chargeNoteBeen.indexOf(chargeNoteBean);
			for (int i = 0; i < feeDetailLayout.getChildCount(); i++) {
				View view = feeDetailLayout.getChildAt(i);
				final LinearLayout detailContentLayout = (LinearLayout) view.findViewById(R.id.detail_content_layout);
				ImageView unpaidFeeArrowImage = (ImageView) view.findViewById(R.id.unpaid_fee_arrow_image);
				// The tapped row toggles: an open row collapses with the -180 to 0 turn, and a
				// closed one expands with the 0 to 180 turn.
				if (i == positon) {
					if (detailContentLayout.getVisibility() == View.VISIBLE) {
						unpaidFeeArrowImage.startAnimation(newRotation(reverseRotateAnimation, -180, 0));
						detailContentLayout.setVisibility(View.GONE);
					} else {
						unpaidFeeArrowImage.startAnimation(newRotation(rotateAnimation, 0, 180));
						detailContentLayout.setVisibility(View.VISIBLE);
					}
					continue;
				} else {
					// Other rows are only collapsed, and only when open, so arrows that are
					// already closed do not animate.
					if (detailContentLayout.getVisibility() == View.VISIBLE) {
						unpaidFeeArrowImage.startAnimation(newRotation(reverseRotateAnimation, -180, 0));
						detailContentLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	private class FeeRecordViewHolder extends RecyclerView.ViewHolder {
		TextView payMonthText;
		LinearLayoutCompat feeDetailLayout;

		public FeeRecordViewHolder(View view) {
			super(view);
			payMonthText = (TextView) view.findViewById(R.id.payment_month_text);
			feeDetailLayout = (LinearLayoutCompat) view.findViewById(R.id.fee_detail_layout);
		}

	}

}

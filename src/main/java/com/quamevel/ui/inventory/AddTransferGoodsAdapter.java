/*
 * Shows the goods lines of a transfer in a RecyclerView, either editable or read-only depending on
 * the type string. In edit mode a row can be deleted, its quantity changed through a dialog driven
 * by MyClickListener, and its receiving locator picked from a list dialog. Those changes are
 * written straight into the TransferGoodsBean objects of goodsList, which the caller can read back
 * through getGoodsList. Rows find their bean through the adapter position stored as the
 * receive-locator view's tag.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.LocatorBean;
import com.quamevel.bean.RcvInventoryBean;
import com.quamevel.bean.TransferGoodsBean;
import com.quamevel.support.lib.ImageBtnWithText;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.adapter.ContentChooseAdapter;

import java.util.List;

public class AddTransferGoodsAdapter extends RecyclerView.Adapter<AddTransferGoodsAdapter.MyViewHolder>{

	private Context context;
	private LayoutInflater inflater;
	private List<TransferGoodsBean> goodsList;
	private RcvInventoryBean rcvInventoryBean;
	/**
	 * Compared with "view" on every bind, so it must be non-null; any other value selects edit
	 * mode.
	 */
	private String type;
	
	/**
	 * The View argument is not stored; only the context, list and type are kept.
	 */
	public AddTransferGoodsAdapter(Context ctx, List<TransferGoodsBean> list,String type,View view) {
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.goodsList = list;
		this.type = type;
	}
	
	public List<TransferGoodsBean> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<TransferGoodsBean> goodsList) {
		this.goodsList = goodsList;
	}


	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.inflate(R.layout.add_transfer_out_goods_item_layout, viewGroup,false);
		MyViewHolder myViewHolder = new MyViewHolder(view);
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		// The bean object itself is captured by the listeners below, so quantity edits land on
		// this exact item in goodsList.
		final TransferGoodsBean goodsBean = goodsList.get(position);

		holder.goodsNameText.setText(goodsBean.getItem_name());
		holder.deleteBtn.setVisibility(View.VISIBLE);
		holder.goodsNameText.setText(goodsBean.getItem_name());
		holder.tvLotNumber.setText(goodsBean.getLot_number());
		holder.tvQuantity.setText(goodsBean.getQuantity());
		holder.tvPriceCount.setText("单价："+goodsBean.getPrice());
		// The position tag lets showTipDialog find this row's bean later; it is set here even when
		// no locator list applies.
		holder.tvRcvInventory.setTag(position);
		holder.deleteBtn.setTextColor(Color.parseColor("#FF0000"));
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes by the position captured at bind time, then rebinds every row so the
				// later rows get their new positions and tags.
				goodsList.remove(position);
				notifyDataSetChanged();
			}
		});
		// The receiving-inventory data is read into the shared field on each bind; a null result
		// leaves the receive-locator view blank and not clickable.
		rcvInventoryBean =  Utility.cloneData(goodsBean.getRcvInventoryBean());   //调入库位
		if(rcvInventoryBean!=null){
				// A locator_flag of 0 means no locators, so the field stays empty and gives no
				// picker.
				if (rcvInventoryBean.getLocator_flag()==0) {   //无库位
					holder.tvRcvInventory.setText("");
					holder.tvRcvInventory.setClickable(false);
				} else if (rcvInventoryBean.getLocator_flag()==1 && rcvInventoryBean.getLocator().size()<1) {    //有库位，但没有可选库位
					holder.tvRcvInventory.setText("");
					holder.tvRcvInventory.setClickable(false);
				} else if(rcvInventoryBean.getLocator_flag()==1 && rcvInventoryBean.getLocator().size()>0){
					// An id of 0 means nothing has been chosen yet, so the first locator's name is
					// shown without storing its id in the bean.
					if (goodsBean.getRcv_locator_id()==0){
						holder.tvRcvInventory.setText(rcvInventoryBean.getLocator().get(0).getName());
					}else {
						// Shows the name of the locator whose id equals the stored one; if none
						// matches, no text is set in this branch.
						for (LocatorBean locatorBean:rcvInventoryBean.getLocator()){
							if (locatorBean.getId()==goodsBean.getRcv_locator_id()){
								holder.tvRcvInventory.setText(locatorBean.getName());
							}
						}
					}
					// Only this branch attaches the picker listener, so rows with locators open
					// showTipDialog on a tap.
					holder.tvRcvInventory.setTag(position);
					holder.tvRcvInventory.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showTipDialog(v);
						}
					});

				}
		}else{
			holder.tvRcvInventory.setText("");
			holder.tvRcvInventory.setOnClickListener(null);
			holder.tvRcvInventory.setClickable(false);
		}


		// In edit mode, price and the transfer-out locator come from getPrice and getLocator, and
		// tapping the card edits the quantity.
		if(!type.equals("view")) {   //若是view页面，则不设置点击监听
			holder.tvSendInventory.setText(goodsBean.getLocator());

			// The subtotal is the parsed price times item_num, for example price "3.5" and 2 items
			// give 7. A price string that is not a number makes Double.valueOf throw.
			double d = NumberUtil.BigDecimalMul(Double.valueOf(goodsBean.getPrice()), goodsBean.getItem_num());
			holder.totalPriceText.setText("小计：" + Utility.transformDecimal(d));

			// Shows the raw price, then "*", then the formatted item count followed by the unit
			// name.
			holder.totalCountText.setText(goodsBean.getPrice()+"*"+ Utility.transformDecimal(goodsBean.getItem_num())+goodsBean.getUnit_name());
			holder.cv_transfer_items_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AddTransferActivity)context).changeFouce();
					// Before this, the context is cast to AddTransferActivity, so edit mode needs
					// the adapter to be built with that activity. The listener built here is run
					// by the dialog's OK button with the typed count as its tag.
					View.OnClickListener onClickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The count defaults to 1 when the tag is null or empty; otherwise the
							// tag string is parsed. For example, "2.5" sets item_num to 2.5, and
							// the full rebind then recomputes that row's totals.
							double count = 1;
							if (v.getTag() != null && !v.getTag().toString().equals("")) {
								count = Double.valueOf((String) v.getTag());
							}
							goodsBean.setItem_num(count);
							AddTransferGoodsAdapter.this.notifyDataSetChanged();
						}
					};
					// The current count is passed as text, for example 2.0 becomes "2.0".
					showDialog(onClickListener, (goodsBean.getItem_num()) + "");
				}
			});
		}else{
			// Read-only mode takes unit_price and send_locator instead, and hides the price,
			// delete and quantity controls.
			holder.tvSendInventory.setText(goodsBean.getSend_locator());

            double d = NumberUtil.BigDecimalMul(Double.valueOf(goodsBean.getUnit_price()), goodsBean.getItem_num());
            holder.totalPriceText.setText("小计：" + Utility.transformDecimal(d));
			holder.totalCountText.setText(goodsBean.getUnit_price()+"*"+ Utility.transformDecimal(goodsBean.getItem_num())+goodsBean.getUnit_name());
			holder.tvPriceCount.setVisibility(View.GONE);   //查看页面则让该控件消失
			holder.deleteBtn.setVisibility(View.GONE);
			holder.tvRcvInventory.setClickable(false);
			holder.tvRcvInventory.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
			holder.totalCountText.setClickable(false);
			holder.llQuantity.setVisibility(View.GONE);
			// Replaces any text set by the locator branch above, and hides the field when
			// rcv_locator is empty.
			holder.tvRcvInventory.setText(goodsBean.getRcv_locator());
			if (TextUtils.isEmpty(goodsBean.getRcv_locator()))
				holder.tvRcvInventory.setVisibility(View.GONE);
			else
				holder.tvRcvInventory.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens a count editor whose minus, plus and OK buttons each get their own MyClickListener
	 * sharing this EditText, listener and dialog.
	 */
	private void showDialog(View.OnClickListener onClickListener,String count){
		// The dialog is shown first and its window content replaced afterwards.
		AlertDialog dialog = new AlertDialog.Builder(context).show();
		View view = inflater.inflate(R.layout.edit_count_layout,null);
		EditText editText = (EditText)view.findViewById(R.id.count_edit);
		editText.setText(count);
		Utility.setNumberPoint(editText);
		ImageButton ib1 = (ImageButton)view.findViewById(R.id.imageButton1);
		ImageButton ib2 = (ImageButton)view.findViewById(R.id.imageButton2);
		Button okb = (Button)view.findViewById(R.id.okButton);
		okb.setOnClickListener(new MyClickListener(editText,onClickListener,dialog));
		ib1.setOnClickListener(new MyClickListener(editText,onClickListener,dialog));
		ib2.setOnClickListener(new MyClickListener(editText,onClickListener,dialog));
		// Clearing this flag lets the EditText inside the AlertDialog bring up the soft keyboard.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setContentView(view);
	}

	/**
	 * The view passed in is the tapped receive-locator TextView, whose tag holds the row position.
	 */
	private void showTipDialog(final View view) {
		final AlertDialog dialog = new AlertDialog.Builder(context).show();
		View view1 = inflater.inflate(R.layout.pop_menu, null);
		TextView tv = (TextView) view1.findViewById(R.id.textView1);
		ListView listView = (ListView) view1.findViewById(R.id.listView1);
		tv.setText("请选择调入库位");
		// Lists the locators of the bean at the tagged position.
		listView.setAdapter(new ContentChooseAdapter(context, getGoodsList().get((Integer) view.getTag()).getRcvInventoryBean().getLocator(),16));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
				// Stores the chosen locator's id on that bean and sets the tapped view's text
				// directly, without rebinding the list.
				getGoodsList().get((Integer)view.getTag()).setRcv_locator_id(((LocatorBean) parent.getItemAtPosition(position)).getId());
				((TextView) view).setText(((LocatorBean) parent.getItemAtPosition(position)).getName());
				dialog.dismiss();
			}
		});
		Button cancel_btn = (Button) view1.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The popup gets a fixed height of 300 dp, converted to pixels, and wraps its width.
		dialog.setContentView(view1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dip2px(300)));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

	}

	@Override
	public int getItemCount() {
		return goodsList.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.goods_name_text)
		TextView goodsNameText;
		@Bind(R.id.tv_rcv_inventory)
		TextView tvRcvInventory;
		@Bind(R.id.total_count_text)
		TextView totalCountText;
		@Bind(R.id.total_price_text)
		TextView totalPriceText;
		@Bind(R.id.delete_btn)
		ImageBtnWithText deleteBtn;
		@Bind(R.id.tv_lot_number)
		TextView tvLotNumber;
		@Bind(R.id.tv_price_count)
		TextView tvPriceCount;
		@Bind(R.id.tv_quantity)
		TextView tvQuantity;
		@Bind(R.id.layout)
		CardView cv_transfer_items_layout;
		@Bind(R.id.tv_send_inventory)
		TextView tvSendInventory;
		@Bind(R.id.ll_quantity)
		LinearLayout llQuantity;

		MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	static class ViewHolder {
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * One class serves all three dialog buttons and picks its action from the clicked view's id.
	 */
	private class MyClickListener implements View.OnClickListener{

		private EditText countEdit;
		private View.OnClickListener onClickListener;
		private AlertDialog dialog;

		public MyClickListener(EditText countEdit, View.OnClickListener onClickListener,AlertDialog dialog) {
			this.countEdit = countEdit;
			this.onClickListener = onClickListener;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.imageButton1:
					String value1 = countEdit.getText().toString();
					if (!TextUtils.isEmpty(value1)){
						double v1 = Double.valueOf(value1);
						// Minus only lowers values of at least 1, so 3 becomes 2 and 0.5 stays
						// 0.5, and the count never drops below zero.
						if (v1 >=1){
							v1--;
						}
						countEdit.setText(Utility.transformDecimal(v1));
					}
					break;
				case R.id.imageButton2:
					String value2 = countEdit.getText().toString();
					if (!TextUtils.isEmpty(value2)){
						double v2 = Double.valueOf(value2);
						// Plus adds one whole unit, for example 2.5 becomes 3.5; empty text is
						// left unchanged.
						v2++;
						countEdit.setText(Utility.transformDecimal(v2));
					}

					break;
				case R.id.okButton:
					String count = countEdit.getText().toString();
					// Empty text or a value of 0 or less shows a toast and keeps the dialog open.
					// Otherwise the count travels as the button's tag to the row listener, and the
					// dialog is then closed.
					if (!TextUtils.isEmpty(count) && !(Double.valueOf(count)<=0)){
						v.setTag(count);
						onClickListener.onClick(v);
						dialog.dismiss();
					}else{
						Utility.showToast("出库数量必须大于0");
					}
					break;
			}
		}
	}
}

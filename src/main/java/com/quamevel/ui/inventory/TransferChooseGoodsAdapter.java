/*
 * Shows goods rows that can be picked for a stock transfer and lets the user type or step a
 * transfer amount for each row. getView builds each row from a TransferGoodsBean and attaches a
 * text watcher (setNumberPoint) and minus/plus click listeners. All of these write the amount back
 * into the bean through setItem_num, so the bean list is the shared state. getSelectList later
 * reads those amounts, validates them and collects the rows with a positive amount. The amount
 * field the user last touched is remembered so it can take focus again when rows are rebuilt.
 */
package com.quamevel.ui.inventory;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.TransferGoodsBean;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class TransferChooseGoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TransferGoodsBean> data;
	private Context context;
	private SparseBooleanArray boolArr;
	private ArrayList<TransferGoodsBean> selectList;
	/**
	 * Position of the row whose amount field was last touched, or -1 while none has been; getView
	 * uses it to give that row's new field the focus.
	 */
	private int index = -1;
	/**
	 * The amount field last touched, kept across getView calls so focus can be requested on it
	 * again.
	 */
	private EditText newnumber;

	public TransferChooseGoodsAdapter(Context mContext, List<TransferGoodsBean> data,
			ArrayList<TransferGoodsBean> selectList) {
		this.context = mContext;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.selectList = selectList;
	}

	/**
	 * Only swaps the list reference; it does not call notifyDataSetChanged, so callers must
	 * refresh the list themselves.
	 */
	public void setData(List<TransferGoodsBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TransferGoodsBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row gets
		// fresh views and exactly one text watcher of its own.
		View v = inflater.inflate(R.layout.choose_transfer_goods_item_layout, null);
		ViewHolder holder = new ViewHolder(v);
		v.setTag(holder);
		if(newnumber!=null){
			newnumber.setFocusable(true);
			newnumber.setFocusableInTouchMode(true);
			newnumber.requestFocus();
		}
		final TransferGoodsBean bean = getItem(position);
		holder.nameText.setText(bean.getItem_name());
		holder.numberText.setText("批次号: " + bean.getLot_number());
		holder.locationText.setText("库位: " + bean.getLocator());
		holder.unitPriceText.setText("单价: " + bean.getPrice());
		holder.numberText.setVisibility(View.VISIBLE);
		holder.locationText.setVisibility(View.VISIBLE);
		holder.unitPriceText.setVisibility(View.VISIBLE);

		// With a positive chosen amount and positive stock, the label shows the stock left after
		// the pick and the field shows the amount. For example, quantity "10" and item_num 3 give
		// 10 − 3 = 7 in the label and 3 in the field. Otherwise the raw quantity string is shown
		// and the field starts at zero.
		if (bean.getItem_num()>0&&bean.getQuantity()!=null&&Double.parseDouble(bean.getQuantity())>0) {// 在已选列表中直接标示已经数量
			holder.countText.setText("库存数量: "
					+Utility.transformDecimal(Double.parseDouble(bean.getQuantity())-bean.getItem_num()));
			holder.countEdit.setText(Utility.transformDecimal(bean.getItem_num()));
		} else {
			holder.countText.setText("库存数量: "
					+ bean.getQuantity());
			holder.countEdit.setText(Utility.transformDecimal(0d));
		}
		// Colours the amount red when it exceeds the stock quantity; a null quantity leaves it
		// black.
		if (bean.getQuantity()!=null&&Double.valueOf(holder.countEdit.getText().toString())>Double.valueOf(bean.getQuantity())){
			holder.countEdit.setTextColor(Color.RED);
		}else holder.countEdit.setTextColor(Color.BLACK);

		// The position is stored as a string tag so the touch listener can tell which row the
		// field belongs to.
		holder.countEdit.setTag(position + "");
		holder.countEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Position and field are recorded only on finger lift; returning false lets the
				// EditText still handle the touch and start editing.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					index = Integer.parseInt(v.getTag().toString());
					newnumber = (EditText) v;
				}
				return false;
			}
		});
		// For the remembered row, the new field takes focus and the cursor moves to the end of its
		// text.
		if (index != -1 && index == position) {
			holder.countEdit.setFocusable(true);
			holder.countEdit.setFocusableInTouchMode(true);
			holder.countEdit.requestFocus();
			if (!TextUtils.isEmpty(holder.countEdit.getText())) {
				holder.countEdit.setSelection(holder.countEdit.getText()
						.length());
			}
		}
		if(newnumber!=null){
			newnumber.setFocusable(true);
			newnumber.setFocusableInTouchMode(true);
			newnumber.requestFocus();
		}
		setNumberPoint(holder.countEdit,bean,holder.countText);
		// Both buttons share one listener class, which tells minus from plus by view id.
		holder.imageButton1.setOnClickListener(new MyClickListener(bean, holder.countEdit));
		holder.imageButton2.setOnClickListener(new MyClickListener(bean, holder.countEdit));
		return v;
	}

	// Limits input to two decimals and keeps the remaining stock text and colour in sync
	private void setNumberPoint(final EditText editText, final TransferGoodsBean bean, final TextView textView){
		// onTextChanged corrects the text in three ways. More than two digits after a point are
		// cut to two, a lone "." becomes "0.", and a leading 0 followed by anything but a point is
		// cut to "0". For example, "1.234" becomes "1.23" and "05" becomes "0". Each setText fires
		// the watcher again with the corrected text.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				if (s.toString().trim().equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text, or text starting with a point, counts as 0.00. The value decides the
				// colour, is stored in the bean, and updates the stock label; for example,
				// quantity "10" and typed 2.5 show 7.5.
				String temp = editText.getText().toString();
				if(temp.equals("")||temp.startsWith(".")) temp = "0.00";
				if (Double.valueOf(temp)>Double.valueOf(bean.getQuantity())){
					editText.setTextColor(Color.RED);
				}else editText.setTextColor(Color.BLACK);
				bean.setItem_num(Double.valueOf(temp));
				textView.setText("库存数量："+ Utility.transformDecimal(Double.parseDouble(bean.getQuantity())-bean.getItem_num()));
			}
		});
	}

    /**
     * Holds one row's views; the fields are package-private so the binder can assign them when the
     * constructor binds the inflated row.
     */
    class ViewHolder {

        @Bind(R.id.imageButton1)
        ImageButton imageButton1;
        @Bind(R.id.count_edit)
        EditText countEdit;
        @Bind(R.id.imageButton2)
        ImageButton imageButton2;
        @Bind(R.id.number_text)
        TextView numberText;
        @Bind(R.id.location_text)
        TextView locationText;
        @Bind(R.id.unit_price_text)
        TextView unitPriceText;
        @Bind(R.id.count_text)
        TextView countText;
        @Bind(R.id.name_text)
        TextView nameText;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

	/**
	 * 获取选择的列表数据
	 */
	public ArrayList<TransferGoodsBean> getSelectList() {
		// Checks every bean in order. An amount in (0, 0.001], or one above the stock quantity,
		// shows a toast and returns null at once, so callers must handle null. Otherwise beans
		// with a positive amount are collected and zero amounts are skipped. For example, amounts
		// 0, 2 and 0.0005 return null on the third.
		ArrayList<TransferGoodsBean> list = new ArrayList<TransferGoodsBean>();
		for (int i = 0; i < data.size(); i++) {
			TransferGoodsBean transferGoodsBean = data.get(i);
			if(0<transferGoodsBean.getItem_num()&&transferGoodsBean.getItem_num()<=0.001) {
				Utility.showToast( transferGoodsBean.getItem_name() + "调拨数量必须大于0并且小于库存数量");
				return null;
			}else if (transferGoodsBean.getItem_num()>Double.valueOf(transferGoodsBean.getQuantity())) {
				Utility.showToast( transferGoodsBean.getItem_name() + "调拨数量必须大于0并且小于库存数量");
				return null;
			}else if (0<transferGoodsBean.getItem_num())
				list.add(data.get(i));
		}
		return list;
	}

	private class MyClickListener implements View.OnClickListener {

		private EditText countEdit;
		private TransferGoodsBean bean;

		public MyClickListener(TransferGoodsBean bean, EditText countEdit) {
			this.bean = bean;
			this.countEdit = countEdit;
		}

		@Override
		public void onClick(View v) {
			// Starts from the amount stored in the bean. Minus subtracts one only when the amount
			// is at least one, so 0.5 stays 0.5. Plus adds one only while the amount is below
			// stock, so 2 with stock 5 becomes 3. Setting the text fires the watcher, which stores
			// the new amount in the bean.
			double count = bean.getItem_num();
			switch (v.getId()) {
				case R.id.imageButton1://减号
					if(count>=1)
						count=count-1;
					countEdit.setText(Utility.transformDecimal(count));
					break;
				case R.id.imageButton2://加号
					if (count<Double.valueOf(bean.getQuantity()))
						count=count+1;
					countEdit.setText(Utility.transformDecimal(count));
					break;
			}
		}

	}

}

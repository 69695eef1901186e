/*
 * Adapter for a single-choice list that keeps one checked flag per item. Items whose toString
 * equals chooseStr start checked, and each row shows a checked or unchecked icon. For the
 * DEVICE_PARAM action, tapping a row checks it, unchecks the rest, records its text in chooseStr
 * and redraws. Drawing row 0 with nothing checked shows the first item as selected and sets
 * chooseStr to it.
 */
package com.quamevel.ui.facilities.orderexecutor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;

import java.util.ArrayList;
import java.util.List;

public class ParamChooseAdapter extends BaseAdapter
{
	private List<?> list;
	private LayoutInflater inflater;
	private Context context;
    private int action;
	private String chooseStr = "";
    /**
     * Parallel to list, with one flag per item; it stays empty when list is null or empty.
     */
    List<Boolean> listIfCheck = new ArrayList<Boolean>();

	/**
	 * 设备参数
	 */
	public static final int DEVICE_PARAM = 2;

	public ParamChooseAdapter(Context context, List<?> list, int action ,String chooseStr)
	{
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.action = action;
        this.chooseStr = chooseStr;

        if(list != null && list.size() > 0)
        {
            for(int k = 0; k < list.size(); k++)
            {
                listIfCheck.add(false);
            }
            
            // Every item equal to chooseStr is checked, so duplicate entries would all start
            // checked.
            for(int i = 0 ; i < list.size(); i++)
            {
                if(list.get(i).toString().equals(chooseStr))
                {
                    listIfCheck.set(i, true);
                }
            }
        }
	}

	@Override
	public int getCount()
	{
		// list must be non-null here.
		return list.size();
	}

	public String getChooseStr()
	{
		return chooseStr;
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	private class ViewHolder
	{
		private TextView nameText;
		private RelativeLayout paramRl;
		private ImageView imageView;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder = new ViewHolder();
		// A fresh row is inflated for every position.
		View view = inflater.inflate(R.layout.paramer_choose_item_layout, null);

		holder.nameText = (TextView) view.findViewById(R.id.textView1);
		holder.imageView = (ImageView) view.findViewById(R.id.imageView1);

        if(listIfCheck.get(position))
        {
            holder.imageView.setImageResource(R.drawable.ic_param_checked);
            // chooseStr is updated while drawing, so getChooseStr reflects the checked row once it
            // has been drawn.
            chooseStr = list.get(position).toString();
        }
        else
        {
            holder.imageView.setImageResource(R.drawable.ic_param_uncheck);
        }

        //如果全部没有选中第一个，则默认选中第一个
        if(position == 0 && listIfCheck != null && listIfCheck.size() > 0)
        {
            // Counts checked flags. For example, with list {"A","B"} and chooseStr "C", the count
            // is 0, so row 0 shows checked and chooseStr becomes "A" while its flag stays false.
            int temp = 0;
            for(int i = 0; i < listIfCheck.size(); i++)
            {
                if(listIfCheck.get(i))
                {
                    temp = temp+1;
                }
            }

            if(temp <= 0)
            {
                holder.imageView.setImageResource(R.drawable.ic_param_checked);
                chooseStr = list.get(0).toString();
            }
        }

		holder.paramRl = (RelativeLayout) view.findViewById(R.id.rl_param_item);
		// The position tag on the row layout is read back in the click handler to find which item
		// was tapped.
		holder.paramRl.setTag(position);
		view.setTag(position);
		
		// Text and click handling are set only for DEVICE_PARAM; other actions leave the row as
		// inflated.
		if(action == DEVICE_PARAM)
        {
			String text = getItem(position).toString();
			// "<br>" markers in item text are shown as line breaks.
			if(!TextUtils.isEmpty(text) && text.contains("<br>")){
				text = text.replace("<br>","\n");
			}
            holder.nameText.setText(text);

            holder.paramRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listIfCheck.set(Integer.parseInt(view.getTag().toString()), true);

                    String selectStr = list.get(Integer.parseInt(view.getTag().toString())).toString();
                    chooseStr = selectStr;

                    // Clearing every other flag keeps at most one item checked after a tap.
                    for(int k = 0; k < listIfCheck.size(); k++)
                    {
                        if(k != Integer.parseInt(view.getTag().toString()))
                        {
                            listIfCheck.set(k, false);
                        }
                    }
                    notifyDataSetChanged();

                }
            });
		}

		return view;
	}
}

/*
 * Adapter that draws one horizontal bar row per option: the option's name, its count, and a
 * colored bar whose width shows the option's share of all counts. getView reuses row views through
 * a ViewHolder stored in the view tag. It colors the bar by position and sizes it with getParms
 * and getWidth. An option with a zero count gets a fixed short bar instead.
 */
package com.quamevel.ui.exammanagement;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.bean.AssessDetailBean;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.NumberUtil;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;

public class EvaluationItemAdapter extends BaseAdapter {
    /**
     * getSum and getView read this list directly, so it must be non-null once rows are requested.
     */
    private ArrayList<AssessDetailBean.QuestionBean.OptionBean> list;
    private LayoutInflater inflater;
    private Context context;


    public EvaluationItemAdapter(Context context, ArrayList<AssessDetailBean.QuestionBean.OptionBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    //得到所有选项的总数
    private int getSum() {
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum += list.get(i).getCount();
        }
        return sum;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(list);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.evalution_tubiao_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // sum is this row's own count, while sumNum is the total over all options.
        int sum = list.get(position).getCount();
        int sumNum = getSum();
        holder.tubiaoNum.setText(sum + "");
        holder.titleText.setText(list.get(position).getName());
        // The five colors repeat every five rows, so position 7 gets the same color as position 2.
        if(position % 5 == 0){
            holder.tubiaoText.setBackgroundColor(Color.parseColor("#ffcdd2"));
        }else if(position % 5 == 1){
            holder.tubiaoText.setBackgroundColor(Color.parseColor("#d1c4e9"));
        }else if(position % 5 == 2){
            holder.tubiaoText.setBackgroundColor(Color.parseColor("#b3e5fc"));
        }else if(position % 5 == 3){
            holder.tubiaoText.setBackgroundColor(Color.parseColor("#c8e6c9"));
        }else if(position % 5 == 4){
            holder.tubiaoText.setBackgroundColor(Color.parseColor("#fff9c4"));
        }
        // A zero count gets a fixed 5dp stub so the bar stays visible; any other count gets a
        // width in proportion to its share.
        if (sum == 0) {
            holder.tubiaoText.setLayoutParams(setParms());
        } else {
            holder.tubiaoText.setLayoutParams(getParms(sum, sumNum));
        }

        return convertView;
    }

    /**
     * Returns 0 when the total is 0, which avoids dividing by zero. Otherwise it takes sum/sumNum,
     * computed by NumberUtil.divide with the argument 2, multiplies it by 300, truncates the
     * result and converts dp to px. For example, a count of 3 out of 4 gives 0.75 × 300 = 225 dp,
     * and a single option holding every count gets the full 300 dp.
     */
    public int getWidth(int sum, int sumNum) {

        if (sumNum == 0) {
            return 0;
        } else {
            double percent = Double.valueOf(NumberUtil.multiply(NumberUtil.divide(sum, sumNum, 2), 300d).intValue());
            return Utility.dip2px(Double.valueOf(percent).intValue());
        }
    }

    /**
     * Every bar, whatever its width, is 20dp high with a 5dp top margin.
     */
    private LinearLayout.LayoutParams getParms(int sum, int sumNum) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(getWidth(sum, sumNum),
                Utility.dip2px(20));
        param.setMargins(0, Utility.dip2px(5), 0, 0);
        return param;
    }

    private LinearLayout.LayoutParams setParms() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Utility.dip2px(5),
                Utility.dip2px(20));
        param.setMargins(0, Utility.dip2px(5), 0, 0);
        return param;
    }

    /**
     * Created once per inflated row, after which getView gets it back from the view tag.
     */
    static class ViewHolder {
        @Bind(R.id.evalution_tubiao_title)
        TextView titleText;
        @Bind(R.id.evalution_tubiao)
        TextView tubiaoText;
        @Bind(R.id.evalution_tubiao_num)
        TextView tubiaoNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

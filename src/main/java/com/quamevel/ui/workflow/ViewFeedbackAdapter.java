/*
 * Binds each feedback record to a row showing the step name, who forwarded it and when, who
 * received it, when they replied, and the opinion text. Times arrive as strings of seconds and are
 * turned into formatted dates, and the opinion gets a gray label prefix.
 */
package com.quamevel.ui.workflow;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.FlowFeedbackBean;
import com.quamevel.support.utils.TimeUtility;

import java.util.List;

public class ViewFeedbackAdapter extends RecyclerView.Adapter<ViewFeedbackAdapter.NormalTextViewHolder>
{
    private final LayoutInflater inflater;

    private final List<FlowFeedbackBean> list;

    /**
     * The list must be non-null, since getItemCount reads its size.
     */
    public ViewFeedbackAdapter(Context context, List<FlowFeedbackBean> list)
    {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new NormalTextViewHolder(inflater.inflate(R.layout.view_feedback_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, int position)
    {
        FlowFeedbackBean feedbackBean = list.get(position);
        holder.stepNameText.setText(feedbackBean.getStep_name());
        holder.transpondedPersonText.setText(feedbackBean.getTo_user());
        // end_time and start_time must be numeric strings in seconds; e.g. "1500" becomes
        // 1,500,000 ms for TimeUtility, and a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        holder.feedbackTimeText.setText(TimeUtility.customeFormateDate(Long.valueOf(feedbackBean.getEnd_time()) * 1000));
        holder.transpondPersonText.setText(feedbackBean.getFrom_user());
        holder.transpondTimeText.setText(TimeUtility.customeFormateDate(Long.valueOf(feedbackBean.getStart_time()) * 1000));
        if (!TextUtils.isEmpty(feedbackBean.getSay_remark()))
        {
            SpannableStringBuilder builder = new SpannableStringBuilder("反馈意见：" + feedbackBean.getSay_remark());
            // The span covers characters 0 to 5, exactly the five-character label, so only the
            // label is gray and the remark keeps the view's color; changing the label length needs
            // a matching end index.
            builder.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.opinionText.setText(builder);
        }
        else
        {
            // An empty or null remark shows a fixed text after the same gray label.
            SpannableStringBuilder builder = new SpannableStringBuilder("反馈意见：无意见");
            builder.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.opinionText.setText(builder);

        }

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they change when rows move.
        return position;
    }

    /**
     * Holds the row's six text views, looked up once when the row is created.
     */
    public static class NormalTextViewHolder extends RecyclerView.ViewHolder
    {
        private TextView stepNameText;

        private TextView transpondPersonText;

        private TextView transpondTimeText;

        private TextView transpondedPersonText;

        private final TextView feedbackTimeText;

        private final TextView opinionText;

        public NormalTextViewHolder(View itemView)
        {
            super(itemView);
            stepNameText = (TextView) itemView.findViewById(R.id.step_name_text);
            transpondPersonText = (TextView) itemView.findViewById(R.id.transpond_person_text);
            transpondTimeText = (TextView) itemView.findViewById(R.id.transpond_time_text);
            transpondedPersonText = (TextView) itemView.findViewById(R.id.transponded_person_text);
            feedbackTimeText = (TextView) itemView.findViewById(R.id.feedback_time_text);
            opinionText = (TextView) itemView.findViewById(R.id.opinion_text);
        }
    }

}

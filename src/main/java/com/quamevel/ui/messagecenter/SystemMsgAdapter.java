/*
 * Shows a list of message beans in a RecyclerView, one row per bean, each row filled with the
 * bean's receive time and content. Every row inflates the same layout, and the holder looks up its
 * two text views once so binding only sets text. The adapter keeps the list reference it was given
 * and does not copy it, so the caller's later changes to that list appear once the adapter is
 * notified.
 */
package com.quamevel.ui.messagecenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.MessageBean;

import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MessageBean> list;

    public SystemMsgAdapter(Context context, List<MessageBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.system_msg_item_layout,parent,false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is an index into the same list that getItemCount measures.
        final MessageBean bean = list.get(position);
        // This cast holds because onCreateViewHolder only ever creates TextViewHolder, whatever
        // the view type.
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        textViewHolder.timeText.setText(bean.getReceiveTime());
        textViewHolder.contentText.setText(bean.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the time and content views once per inflated row, so binding a recycled row does no
     * further lookups.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView contentText;

        public TextViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.time_text);
            contentText = (TextView)view.findViewById(R.id.content_text);
        }
    }
}

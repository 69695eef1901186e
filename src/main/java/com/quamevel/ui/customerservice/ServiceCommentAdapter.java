/*
 * Binds a list of ServiceReplyBean replies to rows that show the applicant name, the post time,
 * the opinion rendered as HTML and attachment thumbnails in the row's grid of image views. Rows
 * are recycled through a ViewHolder kept as the row's tag, so each field set for one reply has to
 * be reset for the next; that is why empty text and hidden grid cells are set explicitly. Tapping
 * a thumbnail opens a gallery at that image's index over the reply's full attachment list.
 */
package com.quamevel.ui.customerservice;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ServiceReplyBean;
import com.quamevel.support.lib.touchpager.GalleryPagerActivity;
import com.quamevel.support.utils.TimeUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ServiceCommentAdapter extends BaseAdapter {

    private static final String TAG = "NewCenterReplyAdapter";
    private Context context;
    private ArrayList<ServiceReplyBean> list;

    public ServiceCommentAdapter(Context context, ArrayList<ServiceReplyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; getItem
        // has no such guard.
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View view = null;
        // Inflates the layout and looks up child views only for a new row; recycled rows reuse the
        // holder stored in their tag.
        if (null == convertView) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.service_reply_item_layout, null);
            vh.companyText = (TextView) view
                    .findViewById(R.id.report_question_detail_list_company_name);
            vh.answerTime = (TextView) view
                    .findViewById(R.id.report_question_detail_list_answer_time);
            vh.answerContentText = (TextView) view
                    .findViewById(R.id.report_question_detail_list_answer_content);
            vh.answerContentText = (TextView) view
                    .findViewById(R.id.report_question_detail_list_answer_content);
            vh.layout = (RelativeLayout) view.findViewById(R.id.service_detail_reply_list_layout);
            vh.gridLayout = (GridLayout) view.findViewById(R.id.gridLayout);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) convertView.getTag();
        }
        final ServiceReplyBean data = (ServiceReplyBean) getItem(position);

        vh.companyText.setText(data.getApply_name());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // post_time is treated as seconds and multiplied by 1000 to get milliseconds, so a value
        // of 60 becomes 60000 before it is formatted with the pattern above.
        vh.answerTime.setText(TimeUtility.customFormatDate(Long.valueOf(data.getPost_time()) * 1000, sdf));
        // A null opinion sets empty text so a recycled row does not keep the previous reply's
        // text.
        if (data.getOpinion() != null) {
            vh.answerContentText.setText(Html.fromHtml(data.getOpinion()));
        } else {
            vh.answerContentText.setText("");
        }

        final ArrayList<AttachBean> attachList = data.getAttach_list();
        if (attachList != null && !attachList.isEmpty()) {
            vh.gridLayout.setVisibility(View.VISIBLE);
            // Loops over the grid's existing image children, not over the attachments: with 3
            // attachments and 9 children, children 0 to 2 show images and 3 to 8 are hidden, and
            // attachments beyond the child count are not shown.
            for (int i = 0; i < vh.gridLayout.getChildCount(); i++) {
                if (i < attachList.size()) {
                    AttachBean info = attachList.get(i);
                    ImageView imageView = (ImageView) vh.gridLayout.getChildAt(i);
                    imageView.setVisibility(View.VISIBLE);
                    // Keeps the index on the view so the click code can read which image was
                    // tapped.
                    imageView.setTag(R.id.tag_first,i);
                    Glide.with(context).load(info.getUrl()).placeholder(R.drawable.load_default_image).into(imageView);
                    //跳转至图片浏览界面
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag(R.id.tag_first);
                            context.startActivity(GalleryPagerActivity.newIntent(index, attachList));
                        }
                    });
                } else {
                    ImageView imageView = (ImageView) vh.gridLayout.getChildAt(i);
                    imageView.setVisibility(View.GONE);
                }
            }
        } else {
            // Hides the grid for a null or empty attachment list, which also clears thumbnails
            // left behind by a recycled row.
            vh.gridLayout.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHolder {
        TextView companyText, answerTime, answerContentText;
        RelativeLayout layout;
        public GridLayout gridLayout;//图片九宫格

    }
}

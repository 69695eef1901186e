/*
 * Binds sign-in records to rows of move_sign_record: time, place name, address, an optional
 * remark, and a flow of 70dp thumbnails built anew on each bind. Glide loads each thumbnail.
 * Tapping one opens GalleryPagerActivity at that index over all of the record's images. A tap on
 * the row goes to the listener stored through setOnItemClickListener.
 */
package com.quamevel.ui.personaloffice.movesign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.SignRecordBean;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.lib.touchpager.GalleryPagerActivity;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;

public class SignRecordAdapter extends RecyclerArrayAdapter<SignRecordBean> {

    Context context;

    private LayoutInflater layoutInflater;
    /**
     * Must be set before any row is tapped, since the row click calls it directly.
     */
    private RecyclerArrayAdapter.OnItemClickListener mOnItemClickListener = null;

    public SignRecordAdapter(Context context) {
        super(context);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    /**
     * Keeps the listener locally instead of passing it on, and the row click handler in
     * OnBindViewHolder uses it.
     */
    @Override
    public void setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.move_sign_record, parent, false);
        return new SignHolder(view);
    }


    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SignHolder signHolder = (SignHolder) holder;
        SignRecordBean signRecordBean = getItem(position);
        String signTime = signRecordBean.getSign_time();
        String signName = signRecordBean.getAddress_name();
        String signAddress = signRecordBean.getDetail_address();
        String signRemark = signRecordBean.getRemark();
        signHolder.time.setText(signTime);
        signHolder.name.setText(signName);
        signHolder.address.setText(signAddress);
        signHolder.remark.setText("备注：" + signRemark);
        // Reports the position the row had when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });

        // The remark must be non-null here; an empty remark hides the line, including its "备注："
        // label.
        if (signRemark.equals("")) {
            signHolder.remark.setVisibility(View.GONE);
        } else {
            signHolder.remark.setVisibility(View.VISIBLE);
        }

        // Rows are recycled, so thumbnails from the row's last record are removed before new ones
        // are added.
        signHolder.signFlowLayout.removeAllViews();
        String[] urls = signRecordBean.getAttach();
        // Built once per bind and shared by every thumbnail of this record, so the gallery can
        // page through all of them.
        final ArrayList<AttachBean> images = new ArrayList<>();
        if (urls != null && urls.length != 0) {
            for (int i = 0; i < urls.length; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(10, 10, 10, 10);
                // Square 70dp thumbnails, converted to pixels and centered.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(70), Utility.dip2px(70),
                        Gravity.CENTER));
                Glide.with(context).load(urls[i]).placeholder(R.drawable.load_default_image).into(imageView);
                AttachBean attachBean = new AttachBean();
                attachBean.setUrl(urls[i]);
                images.add(attachBean);
                // The tag holds the index the click reads back; for example, the third thumbnail
                // has tag 2 and opens the gallery at image 2.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        context.startActivity(GalleryPagerActivity.newIntent(position, images));
                    }
                });
                signHolder.signFlowLayout.addView(imageView);
            }
        }


    }


    private ArrayList<String> getImages() {
        return null;
    }

    public class SignHolder extends RecyclerView.ViewHolder {
        TextView time, name, address, remark;
        FlowLayout signFlowLayout;

        public SignHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.sign_time);
            name = (TextView) view.findViewById(R.id.sign_name);
            address = (TextView) view.findViewById(R.id.sign_address);
            remark = (TextView) view.findViewById(R.id.sign_remark);
            signFlowLayout = (FlowLayout) view.findViewById(R.id.sign_image);
            signFlowLayout = (FlowLayout) view.findViewById(R.id.sign_image);
        }
    }

}

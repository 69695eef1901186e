/*
 * Binding hides the delete button before the subclass hook runs, shows either an audio tile or an
 * image by file type, and wires delete to the holder's current position. Audio tiles are numbered
 * by counting the audio items before them, so the labels follow list order rather than position.
 */
package com.quamevel.ui.facilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.support.imageutility.ImageUtility;

import java.util.ArrayList;

/**
 * Grid of attachments: an image shows its thumbnail (local file, else url), an audio clip a tile
 * "录音n". The list is the caller's own, so a delete removes the attachment from it. Subclasses
 * decide whether the delete button shows.
 */
public abstract class AttachRecycleAdapter extends RecyclerView.Adapter<AttachRecycleAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setData or the constructor gives a list; getItemCount reports 0 then, so no row
     * is bound without one.
     */
    private ArrayList<AttachBean> attachBeans;

    public AttachRecycleAdapter(Context context, ArrayList<AttachBean> attachBeans) {
        this.context = context;
        this.attachBeans = attachBeans;
    }

    /**
     * Called for every row; a subclass makes the delete button visible where deleting is allowed.
     */
    protected abstract void setViewVisible(ImageButton deleteButton);

    /**
     * Keeps the reference, so later changes to the list show after a notify.
     */
    public void setData(ArrayList<AttachBean> attachBeans) {
        this.attachBeans = attachBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.facilities_attach_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AttachBean bean = attachBeans.get(position);
        // Reset first because holders are recycled: a button shown for an earlier row would stay
        // visible wherever the subclass leaves it alone.
        holder.deleteButton.setVisibility(View.GONE);
        setViewVisible(holder.deleteButton);
        if ("audio".equals(bean.getFileType())) {
            holder.imageView.setVisibility(View.GONE);
            holder.audioText.setVisibility(View.VISIBLE);
            // Counted from 1: in [image, audio, image, audio] the item at position 3 gets 录音2.
            holder.audioText.setText("录音" + (audioIndex(position) + 1));
        } else {
            holder.audioText.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            // Cancels a Glide load still pending on a recycled holder and drops the old picture,
            // so neither shows in this row.
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            // A thumbnail from the local path wins over the url. If no thumbnail can be made, the
            // url is loaded, and with neither the image stays empty.
            Bitmap bitmap = TextUtils.isEmpty(bean.getFilePath()) ? null : ImageUtility.getPictureThumblr(bean.getFilePath());
            if (bitmap != null) {
                holder.imageView.setImageBitmap(bitmap);
            } else if (!TextUtils.isEmpty(bean.getUrl())) {
                Glide.with(context).load(bean.getUrl()).into(holder.imageView);
            }
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, since earlier deletes shift the rows; the range check drops
                // a click on a holder already removed, whose position is -1.
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < attachBeans.size()) {
                    attachBeans.remove(index);
                    // Rebinds every row, which also renumbers the 录音n labels after the removed
                    // item.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Scans from the start on each bind, so binding costs time in proportion to the position.
     */
    private int audioIndex(int position) {
        int n = 0;
        for (int i = 0; i < position; i++) {
            if ("audio".equals(attachBeans.get(i).getFileType())) {
                n++;
            }
        }
        return n;
    }

    @Override
    public int getItemCount() {
        return attachBeans == null ? 0 : attachBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView audioText;
        ImageButton deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.facilities_attach_image);
            audioText = (TextView) itemView.findViewById(R.id.facilities_attach_audio);
            deleteButton = (ImageButton) itemView.findViewById(R.id.facilities_attach_delete);
        }
    }
}

/*
 * Lists the attachments of a mail being written in a RecyclerView. Each row shows a thumbnail or a
 * type icon, a name and a delete button. An attachment with no url is a local file, named by its
 * old name; if it is a .jpg or .png, its thumbnail is decoded from its file path. One with a url
 * is named by its file name, and its image is loaded by Glide. The adapter keeps a reference to
 * the caller's list, so addAttach and the delete button change the caller's list too, and both
 * redraw every row.
 */
package com.quamevel.ui.personaloffice.email;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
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

public class EmailAttachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<AttachBean> attachList;
    private LayoutInflater inflater;
    private Context context;
    private int imageCount;

    /**
     * Recounts on every call. It counts only local (url-less) attachments whose name ends in
     * lower-case .jpg or .png, so an uploaded image or a name such as "a.JPG" is not counted.
     */
    public int getImageCount() {
        imageCount = 0;
        for (AttachBean bean : attachList) {
            String name = getAttachName(bean);
            if (bean.getUrl() == null && (name.endsWith(".jpg") || name.endsWith(".png"))) {
                imageCount++;
            }
        }
        return imageCount;
    }

    public EmailAttachAdapter(Context context, ArrayList<AttachBean> attachList) {
        this.context = context;
        this.attachList = attachList;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachViewHolder(inflater.inflate(R.layout.attach_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AttachViewHolder viewHolder = (AttachViewHolder) holder;
        AttachBean bean = attachList.get(position);
        String iconUrl= bean.getUrl();
        String name = getAttachName(bean);
        if (name.endsWith(".jpg") || name.endsWith(".png")) {
            // With no url, the thumbnail is decoded from the local file path.
            if (iconUrl == null) {
                // Cancels any Glide load still pending on this recycled view, so it can't later
                // replace the local thumbnail set below.
                Glide.clear(((AttachViewHolder) holder).desImage);
                Bitmap pictureThumblr = ImageUtility.getPictureThumblr(bean.getFilePath());
                ((AttachViewHolder) holder).desImage.setImageBitmap(pictureThumblr);
            } else {
                Glide.with(context).load(iconUrl).placeholder(R.drawable.load_default_image).into(((AttachViewHolder) holder).desImage);
            }
        }else {
            // Covers every name not ending in .jpg or .png, local or uploaded, with an icon picked
            // by extension.
            int imageDes = getImageDes(name);
            ((AttachViewHolder) holder).desImage.setImageResource(imageDes);
        }
        viewHolder.nameText.setText(name);
        // The position is kept in the tag rather than in the captured parameter. After a removal,
        // notifyDataSetChanged rebinds every row, so each tag is rewritten with the row's new
        // index.
        viewHolder.delBtn.setTag(position);
        viewHolder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                attachList.remove(position);
                imageCount = 0;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Local attachments (url null) are named by their old name, uploaded ones by their file name;
     * callers call endsWith on the result.
     */
    private String getAttachName(AttachBean bean){
        String attachName = null;
        if (bean.getUrl() == null) {
            attachName = bean.getOld_name();
        }else {
            attachName = bean.getFile_name();
        }
        return attachName;
    }

    /**
     * 根据后缀名称 返回相应的图片
     */

    private int getImageDes(String name){
        // Takes the text after the last dot and matches it case-sensitively. "report.docx" gives
        // "docx" and the word icon, while "a.DOCX" falls through to the unknown icon.
        int index = name.lastIndexOf(".");
        if (index == -1) {//说明没有文件后缀
            return R.drawable.unknown_image;
        }
        String hz = name.substring(index + 1);
        if (hz.equals("excel") || hz.equals("xls") || hz.equals("xlsx")) {
            return R.drawable.excel_image;
        } else if (hz.equals("word") || hz.equals("doc") || hz.equals("docx")) {
            return R.drawable.word_image;
        } else if (hz.equals("ppt")) {
            return R.drawable.ppt_image;
        } else if (hz.equals("txt")) {
            return R.drawable.txt_image;
        } else if (hz.equals("zip")) {
            return R.drawable.zip_image;
        } else if (hz.equals("lrc") || hz.equals("aac")) {
            return R.drawable.music_image;
        }else {
            return R.drawable.unknown_image;
        }
    }

    @Override
    public int getItemCount() {
        return attachList.size();
    }

    class AttachViewHolder extends RecyclerView.ViewHolder {
        public ImageView desImage;
        public TextView nameText;
        public ImageButton delBtn;

        public AttachViewHolder(View itemView) {
            super(itemView);
            desImage = (ImageView) itemView.findViewById(R.id.des_image);
            nameText = (TextView) itemView.findViewById(R.id.attach_name_text);
            delBtn = (ImageButton) itemView.findViewById(R.id.del_btn);
        }
    }

    /**
     * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged for
     * the rows to follow.
     */
    public void setList(ArrayList<AttachBean> list) {
        this.attachList = list;
    }

    public void addAttach(AttachBean bean) {
        attachList.add(bean);
        imageCount = 0;
        notifyDataSetChanged();
    }
}

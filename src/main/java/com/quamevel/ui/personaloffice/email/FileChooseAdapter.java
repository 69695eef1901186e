/*
 * Supplies the rows for FileChooseActivity's list. Each AttachBean becomes a row with its name and
 * an icon. The icon depends on whether the path is a directory or, for a file, on its extension.
 * The parent row is recognised only by its exact label text and is shown without an icon. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.quamevel.ui.personaloffice.email;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;

import java.io.File;
import java.util.ArrayList;

public class FileChooseAdapter extends BaseAdapter {
    private ArrayList<AttachBean> attachList;
    private LayoutInflater inflater;
    private Context context;

    public FileChooseAdapter(Context context, ArrayList<AttachBean> attachList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.attachList = attachList;
    }

    @Override
    public int getCount() {
        return attachList.size();
    }

    @Override
    public AttachBean getItem(int position) {
        return attachList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, because the beans have no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up the child views only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_choose_item_layout, null);
            holder = new ViewHolder();
            holder.desImage = (ImageView) convertView.findViewById(R.id.des_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = getItem(position).getFile_name();
        // Must match exactly the label FileChooseActivity gives the parent row. That row's icon is
        // hidden instead of chosen.
        if (!name.equals("返回上一级目录")) {
            // Set explicitly because a recycled view may come from the parent row, where the icon
            // was GONE.
            holder.desImage.setVisibility(View.VISIBLE);
            // Checks the file system while binding, so the icon shows what the path is at draw
            // time.
            File file = new File(getItem(position).getFilePath());
            if (file.isDirectory()) {
                holder.desImage.setImageResource(R.drawable.folder_small_image);
            } else {
                holder.desImage.setImageResource(getImageDes(name));
            }
        } else {
            holder.desImage.setVisibility(View.GONE);
        }
        holder.nameText.setText(name);
        return convertView;
    }

    /**
     * Picks an icon from the text after the last dot, compared case-sensitively. "a.tar.zip" gets
     * the zip icon; "README" has no dot and "report.DOCX" or "slides.pptx" match no case, so all
     * three keep the unknown icon.
     */
    private int getImageDes(String name) {
        int res = R.drawable.unknown_image;
        int index = name.lastIndexOf(".");
        if (index != -1) {
            String type = name.substring(index + 1);
            if (type.equals("xls") || type.equals("xlsx")) {
                res = R.drawable.excel_small_image;
            } else if (type.equals("doc") || type.equals("docx")) {
                res = R.drawable.word_small_image;
            } else if (type.equals("ppt")) {
                res = R.drawable.ppt_small_image;
            } else if (type.equals("txt")) {
                res = R.drawable.txt_small_image;
            } else if (type.equals("zip")) {
                res = R.drawable.zip_small_image;
            } else if (type.equals("jpg") || type.equals("png")) {
                res = R.drawable.pic_small_image;
            }
        }
        return res;
    }

    private class ViewHolder {
        private ImageView desImage;
        private TextView nameText;
    }
}

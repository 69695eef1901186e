/*
 * Binds DiskBean entries to rows of document_item_layout, drawing folders and files differently.
 * An entry whose ext is "folder" shows the folder icon, its name and a full date-time built from
 * post_time in seconds, with the size hidden. Any other entry, including one with a null ext,
 * shows an icon chosen from its file name, a list-style time and a formatted size. Rows whose
 * file_name is null or empty are not bound, so a recycled holder keeps whatever it showed before.
 */
package com.quamevel.ui.personaloffice.document;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.DiskBean;
import com.quamevel.support.file.FileSize;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;

import java.text.SimpleDateFormat;

public class DocumentAdapter extends RecyclerArrayAdapter<DiskBean> {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    public DocumentAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because the RecyclerView
        // attaches the row itself.
        return new ViewHolders(inflater.inflate(R.layout.document_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiskBean oaDiskBean = getItem(position);
        // Defaults to file when ext is null.
        boolean isDirectory = false;
        if (oaDiskBean.getExt() != null) {
            if (oaDiskBean.getExt().equals("folder")) {
                isDirectory = true;
            } else {
                isDirectory = false;
            }
        }
        String fileName = oaDiskBean.getFile_name();
        if (null != fileName && !fileName.equals("")) {
            if (isDirectory) {
                ((ViewHolders) holder).fileType.setVisibility(View.VISIBLE);
                ((ViewHolders) holder).fileType.setImageResource(R.drawable.file_image);
                ((ViewHolders) holder).fileName.setVisibility(View.VISIBLE);
                ((ViewHolders) holder).fileSize.setVisibility(View.GONE);
                ((ViewHolders) holder).type = null;
                ((ViewHolders) holder).fileName.setText(fileName);
                // Converts seconds to milliseconds. The long literal makes the product long, so
                // 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
                long fileTime = oaDiskBean.getPost_time() * 1000L;

                ((ViewHolders) holder).uploadTime.setVisibility(View.VISIBLE);
                // A new formatter is built for every folder row bound.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ((ViewHolders) holder).uploadTime.setText(TimeUtility.customFormatDate(fileTime,
                        simpleDateFormat));

            } else {
                ((ViewHolders) holder).fileName.setVisibility(View.VISIBLE);
                ((ViewHolders) holder).uploadTime.setVisibility(View.VISIBLE);
                ((ViewHolders) holder).fileSize.setVisibility(View.VISIBLE);
                ((ViewHolders) holder).fileType.setVisibility(View.VISIBLE);
                ((ViewHolders) holder).fileType.setImageResource(Utility.getImageId
                        (fileName));
                ((ViewHolders) holder).fileName.setText(fileName);
                ((ViewHolders) holder).uploadTime.setText(TimeUtility.getListTime(oaDiskBean.getPost_time
                        ()));
                // The size is read as a float and cast to long for formatting, which drops any
                // fraction.
                float fileSize = oaDiskBean.getSize();
                ((ViewHolders) holder).fileSize.setText(FileSize.convertSizeToString((long)fileSize));
            }
        }
    }

    /**
     * Caches each row's child views, looked up once when the row is inflated.
     */
    class ViewHolders extends RecyclerView.ViewHolder {
        ImageView fileType;
        TextView fileName;
        TextView fileSize;
        /**
         * Set to null for folder rows and not otherwise assigned in this adapter.
         */
        String type;
        TextView uploadTime;
        LinearLayout accessory_rLayout;

        public ViewHolders(View itemView) {

            super(itemView);
            accessory_rLayout = (LinearLayout) itemView.findViewById(R.id.accessory_rLayout);
            fileType = (ImageView) itemView.findViewById(R.id.oa_doc_lv_fileTypeImg);
            fileName = (TextView) itemView.findViewById(R.id.oa_doc_lv_fileNameTxt);
            uploadTime = (TextView) itemView.findViewById(R.id.oa_doc_lv_uploadTimeTxt);
            fileSize = (TextView) itemView.findViewById(R.id.oa_doc_lv_fileSizeTxt);
        }

    }
}

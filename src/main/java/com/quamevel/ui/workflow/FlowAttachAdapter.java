/*
 * Backs the attachment list. An entry with an empty file_name is drawn as a local addition,
 * showing old_name, file_size and a delete button. Any other entry is drawn from file_name and
 * size with an arrow. The list is shared with the caller, so addAttach and the delete button
 * change the caller's list directly. The two count methods look only at entries with a null url
 * and split them by FileManager.isAduio on old_name, and the activity uses them to cap each kind
 * at five.
 */
package com.quamevel.ui.workflow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.file.FileSize;
import com.quamevel.support.utils.Utility;

import java.util.List;

public class FlowAttachAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AttachBean> attachList;
    private Context context;
    /**
     * Stored but not read by any code shown here.
     */
    private int allowUpload;//是否允许上传 0:不允许 1:允许

    /**
     * Entries with a non-null url, including an empty one, are skipped. For example, three
     * null-url entries of which one is recognised as audio give 1 here and 2 from getImageCount.
     */
    public int getAudioCount(){
        int count = 0;
        if(attachList == null || attachList.isEmpty()){
            return count;
        }
        for (int i=0;i<attachList.size(); i++){
            AttachBean attachBean = attachList.get(i);
            if(attachBean.getUrl() != null){
                continue;
            }
            String oldName = attachBean.getOld_name();
            if(FileManager.isAduio(oldName)){
                count++;
            }
        }
        return count;
    }

    /**
     * Counts the rest of the same null-url entries, so the two counts together equal the number of
     * null-url entries.
     */
    public int getImageCount(){
        int count = 0;
        if(attachList == null || attachList.isEmpty()){
            return count;
        }
        for (int i=0;i<attachList.size(); i++){
            AttachBean attachBean = attachList.get(i);
            if(attachBean.getUrl() != null){
                continue;
            }
            String oldName = attachBean.getOld_name();
            if(!FileManager.isAduio(oldName)){
                count++;
            }
        }
        return count;
    }


    public FlowAttachAdapter(Context context, List<AttachBean> attachList,int allowUpload){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.attachList = attachList;
        this.allowUpload = allowUpload;
    }

    @Override
    public int getCount() {
        return attachList.size();
    }

    @Override
    public Object getItem(int position) {
        return attachList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.flow_attach_item_layout,null);
            holder.nameText = (TextView) convertView.findViewById(R.id.attach_name_text);
            holder.desImage = (ImageView) convertView.findViewById(R.id.attach_des_image);
            holder.sizeText = (TextView) convertView.findViewById(R.id.attach_size_text);
            holder.delImage = (ImageView) convertView.findViewById(R.id.del_image);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow_image);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        AttachBean attachBean = (AttachBean) getItem(position);

        // The row layout is chosen by file_name being empty, while the counts use a null url.
        if(TextUtils.isEmpty(attachBean.getFile_name())){
            holder.nameText.setText(attachBean.getOld_name());
            holder.desImage.setImageResource(Utility.getImageId(attachBean.getOld_name()));
            holder.sizeText.setText(FileSize.convertSizeToString(attachBean.getFile_size()));
            // The position is stored as the tag at each bind and read at click time. After a
            // removal, notifyDataSetChanged rebinds the rows, so later rows get their new, shifted
            // positions.
            holder.delImage.setTag(position);
            holder.delImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int delPos = (int) v.getTag();
                    attachList.remove(delPos);
                    notifyDataSetChanged();
                }
            });
            // The delete and arrow visibilities are set in both branches, because a recycled row
            // can carry the state of the other kind.
            holder.delImage.setVisibility(View.VISIBLE);
            holder.arrowImage.setVisibility(View.GONE);
        }else{
            holder.nameText.setText(attachBean.getFile_name());
            holder.desImage.setImageResource(Utility.getImageId(attachBean.getFile_name()));
            holder.sizeText.setText(FileSize.convertSizeToString(attachBean.getSize()));
            holder.delImage.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Adds to the shared list and redraws, so the caller's list gets the new entry as well.
     */
    public void addAttach(AttachBean attachBean) {
        attachList.add(attachBean);
        notifyDataSetChanged();
    }

    private class ViewHolder{
        private TextView nameText;
        private TextView sizeText;
        private ImageView desImage;
        private ImageView delImage;
        private ImageView arrowImage;
    }
}

/*
 * Shows each offline module the user may download, with a checkbox and a line saying whether data
 * is already stored and when it was stored. Selections are kept in a map keyed by module name, all
 * false at start, and the activity reads that map through getBooleanArray when it starts
 * downloads. Rows are recycled through a ViewHolder, so every field is set again on each getView
 * call.
 */
package com.quamevel.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class OfflineManageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> downloadList;
    /**
     * Maps a module name to its checked flag; keys come from downloadList, so duplicate names
     * share one entry.
     */
    private HashMap<String,Boolean> map=new HashMap<>();

    public OfflineManageAdapter(Context context, ArrayList<String> downloadList) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.downloadList=downloadList;
        initSate();
    }

    private void initSate(){
        if (downloadList!=null&&!downloadList.isEmpty()){
            for (int x=0;x<downloadList.size();x++){
                map.put(downloadList.get(x),false);
            }
        }
    }

    @Override
    public int getCount() {
        return downloadList.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        // A new row is inflated only when none is recycled; the holder is stored in the tag so
        // later calls skip findViewById.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.offline_manage_item_layout,null);
            holder.nameText=(TextView)convertView.findViewById(R.id.name_text);
            holder.desText=(TextView)convertView.findViewById(R.id.des_text);
            holder.timeLayout=(LinearLayout)convertView.findViewById(R.id.time_layout);
            holder.timeText=(TextView)convertView.findViewById(R.id.time_text);
            holder.checkBox=(CheckBox)convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        String data=getItem(position).toString();
        if (data.equals(context.getString(R.string.device_management))){
            // Device data is judged by a stored time: 0 means it was never downloaded, and any
            // other value is formatted and shown.
            if (SettingUtility.getOfflineDevOrderRecentTime()==0){
                holder.desText.setText("暂无离线数据");
                holder.timeLayout.setVisibility(View.GONE);
            }else{
                holder.desText.setText("已有数据");
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText(TimeUtility.customeFormateDate(SettingUtility.getOfflineDevOrderRecentTime()));
            }
        }else if (data.equals(context.getString(R.string.environment_management))){
            // Environment data counts as present when its cache string is non-empty, and the time
            // shown is the cache file's last-modified time.
            if(TextUtils.isEmpty(Utility.getCacheData("/v1/environment/offline_data"))){
                holder.desText.setText("暂无离线数据");
                holder.timeLayout.setVisibility(View.GONE);
            }else{
                holder.desText.setText("已有数据");
                holder.timeLayout.setVisibility(View.VISIBLE);
                File file = FileManager.getTempFile("/v1/environment/offline_data");
                long time = file.lastModified();
                holder.timeText.setText(TimeUtility.customeFormateDate(time));
            }

        }else if (data.equals(context.getString(R.string.patrol_management))){
            // Patrol data's time comes from createTime inside the cached JSON, which Gson parses
            // into OffLineRouteListBean.
            if(TextUtils.isEmpty(Utility.getCacheData("/v2/inspect/offline_list"))){
                holder.desText.setText("暂无离线数据");
                holder.timeLayout.setVisibility(View.GONE);
            }else{
                holder.desText.setText("已有数据");
                holder.timeLayout.setVisibility(View.VISIBLE);
                String cache=Utility.getCacheData("/v2/inspect/offline_list");
                OffLineRouteListBean offLineRouteListBean=new Gson().fromJson(cache,OffLineRouteListBean.class);
                holder.timeText.setText(TimeUtility.customeFormateDate(offLineRouteListBean.getCreateTime()));
            }
        }

        // The module name is stored on the checkbox, so the listener reads its key from the
        // clicked view rather than from a captured position that recycling could change.
        holder.checkBox.setTag(data);
        // Boolean.TRUE.equals treats a missing entry as unchecked.
        holder.checkBox.setChecked(Boolean.TRUE.equals(map.get(data)));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key= (String) v.getTag();
                // Example: a key mapped to false becomes true, the box is set to match, and the
                // list is redrawn.
                boolean state= !map.get(key);
                map.put(key, state);
                ((CheckBox)(v)).setChecked(state);
                notifyDataSetChanged();
            }
        });

        holder.nameText.setText(data);

        return convertView;
    }

    /**
     * Returns the adapter's own map, not a copy, so it reflects every tap made up to the moment of
     * the call.
     */
    public HashMap<String,Boolean> getBooleanArray(){
       return map;
    }

    private class  ViewHolder{
        private TextView nameText;
        private TextView desText;
        public LinearLayout timeLayout;
        private TextView timeText;
        private CheckBox checkBox;
    }
}

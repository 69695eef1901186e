/*
 * Lets the user choose which offline data modules to download, offering only the modules that the
 * stored access codes allow. onCreate builds the module list once, and when the list is empty it
 * shows an empty-state message and the download action is hidden. The download action reads the
 * adapter's selection map and starts one download per checked module, all under a single progress
 * dialog. The queue holds one entry per running download; each completion removes an entry and
 * refreshes the list, and the dialog closes once the queue is empty.
 */
package com.quamevel.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.model.EnvManageDownloadModel;
import com.quamevel.model.PatrolOrderDownloadModel;
import com.quamevel.model.WorkOrderDownloadModel;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;

public class OfflineManageActivity extends AbstractAppActivity {

    public final static String ACTION="com.quamevel.ui.main.OfflineManageActivity";
    public final static String ENV_PATH="env_path";

    private ListView listView;
    private Context context;
    private RelativeLayout emptyLayout;
    private ArrayList<String> downloadList;//能够下载的列表
    private OfflineManageAdapter adapter;
    /**
     * Capacity 3 matches the three modules downloadOfflineData can start; offer adds one marker
     * per started download and poll removes one per completion, so the queue's size counts
     * downloads still running.
     */
    ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<String>(3);

    public static Intent newIntent(){
        return new Intent(GlobalContext.getInstance(),OfflineManageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_manage_layout);
        buildCustomActionBar(R.string.offline);

        emptyLayout=(RelativeLayout)findViewById(R.id.empty_layout);
        TextView desText=(TextView)findViewById(R.id.des_text);
        TextView suggessionText=(TextView)findViewById(R.id.suggession_text);
        listView=(ListView)findViewById(R.id.listView);

        // onCreateOptionsMenu reads downloadList, so the list must be filled here.
        downloadList=getDownloadList();
        // The adapter is only created for a non-empty list; otherwise it stays null, and
        // onOptionsItemSelected checks for that before reading selections.
        if (!downloadList.isEmpty()){
            adapter=new OfflineManageAdapter(OfflineManageActivity.this,downloadList);
            listView.setAdapter(adapter);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            desText.setText(R.string.you_have_not_download_item);
            suggessionText.setText(R.string.you_have_not_access_please_contact_administrator);
        }
    }
    /**
     * 获取下载列表
     */
    private ArrayList<String> getDownloadList(){
        ArrayList<String>list=new ArrayList<String>();
        // Each module is added when its access code is present, and environment accepts either of
        // two codes. Example: codes [dv_0_2_2, om_0_0] give device and patrol management, in that
        // order.
        ArrayList<String> accesslist = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (accesslist.contains("dv_0_2_2")){
            list.add(getString(R.string.device_management));
        }
        if (accesslist.contains("hj_1_0_2_4")||accesslist.contains("hj_1_0_2_3")){
            list.add(getString(R.string.environment_management));
        }
        if (accesslist.contains("om_0_0")){
            list.add(getString(R.string.patrol_management));
        }
        return list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.offline_manage_actions, menu);
        // With nothing to download, the download action is hidden.
        if (downloadList.isEmpty()){
            menu.findItem(R.id.download).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.download:{
                if (adapter!=null){
                    HashMap<String, Boolean> booleanArray = adapter.getBooleanArray();
                    // At least one module must be checked; otherwise a toast asks for a choice and
                    // nothing starts.
                    if (!booleanArray.containsValue(true)){
                        Utility.showToast(getString(R.string.please_choose_download_module));
                    }else{
                        showProgressDialog("正在下载");
                        downloadOfflineData(booleanArray);
                    }
                }
                break;
            }
        }
        return true;
    }

    private void downloadOfflineData(HashMap<String,Boolean> map){

        // Keys are the same localized names that getDownloadList used, so an unchecked or absent
        // module is skipped; get is reached only when containsKey is true.
        if (map.containsKey(getString(R.string.device_management))&&map.get(getString(R.string.device_management))){
            // The marker is offered before the download starts, so the completion's poll has an
            // entry to remove.
            queue.offer("设施设备");
            new WorkOrderDownloadModel(this, new FileDownloaderHttpHelper.DownloadListener() {
                @Override
                public void completed() {
                    super.completed();
                    // This completion posts its work to the UI handler before it touches the
                    // adapter and dialog, while the other two run that work directly inside
                    // completed.
                    GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter!=null){
                                adapter.notifyDataSetChanged();;
                            }
                            // Example: with device and patrol checked the queue holds two entries;
                            // the first completion leaves one entry and keeps the dialog, and the
                            // second empties the queue and dismisses the dialog.
                            queue.poll();
                            if (queue.isEmpty()){
                                dismissProgressDialog();
                            }
                        }
                    });

                }
            }).execute();
        }
        if (map.containsKey(getString(R.string.patrol_management))&&map.get(getString(R.string.patrol_management))){
            queue.offer("巡检管理");
            new PatrolOrderDownloadModel(false, new FileDownloaderHttpHelper.DownloadListener() {
                @Override
                public void completed() {
                    super.completed();
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();;
                    }
                    queue.poll();
                    if (queue.isEmpty()){
                        dismissProgressDialog();
                    }
                }
            }).downloadData();
        }
        if (map.containsKey(getString(R.string.environment_management))&&map.get(getString(R.string.environment_management))){
            queue.offer("环境管理");
            new EnvManageDownloadModel(new FileDownloaderHttpHelper.DownloadListener() {
                @Override
                public void completed() {
                    super.completed();
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();;
                    }
                    queue.poll();
                    if (queue.isEmpty()){
                        dismissProgressDialog();
                    }
                }
            }).downloadData();
        }

    }
}

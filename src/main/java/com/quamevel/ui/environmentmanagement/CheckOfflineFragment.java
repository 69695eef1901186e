/*
 * Shows offline tasks cached as JSON under "wait_task_offline" and lets the user edit or delete
 * them from a dialog. Delete changes the shared list, writes it back to the cache and refreshes
 * the adapter; an observer on the adapter toggles the empty layout after each change. Editing
 * opens the detail screen for a result, and a RESULT_OK return reloads the cache into the same
 * list. When the cache holds no tasks at creation only the empty layout is shown and no adapter or
 * click handler is set.
 */
package com.quamevel.ui.environmentmanagement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.TaskBean;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CheckOfflineFragment extends Fragment {

    /**
     * Option order must match the switch cases in the dialog handler: 0 edits, 1 deletes, 2 only
     * closes.
     */
    private String[] items = {"编辑", "删除", "取消"};
    private TaskRecordAdapter adapter;
    private List<TaskBean> taskList;
    /**
     * onActivityResult does not compare this code; it reacts to any RESULT_OK.
     */
    private static final int REQ = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.env_offline_layout, container, false);

        final ListView listView = (ListView) view.findViewById(R.id.listView);
        final RelativeLayout emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        TextView desText = (TextView) view.findViewById(R.id.des_text);
        desText.setText(R.string.check_offline_no_content_des);

        // Gson returns null for a null cache string, hence the null test next to the empty test.
        taskList = loadCacheData();

        if (taskList == null || taskList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            adapter = new TaskRecordAdapter(getActivity(), taskList);
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Runs after every notifyDataSetChanged, so deleting the last task brings the
                    // empty layout back.
                    if (taskList.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            });
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Kept final so the dialog callback acts on the row that was tapped.
                    final TaskBean taskBean = (TaskBean) parent.getItemAtPosition(position);
                    new AlertDialog.Builder(getActivity())
                            .setTitle("请选择操作项")
                            .setItems(items, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            startActivityForResult(WaitTaskDetailActivity.newIntent(taskBean), REQ);
                                            break;
                                        case 1:
                                            taskList.remove(taskBean);
                                            // The cache is rewritten right after removal so a
                                            // later reload does not bring the deleted task back.
                                            Utility.saveCacheData("wait_task_offline", new Gson().toJson(taskList));
                                            adapter.notifyDataSetChanged();
                                            break;
                                        case 2:
                                            break;
                                    }
                                }
                            })
                            .show();
                }
            });
        }

        return view;
    }

    /**
     * The TypeToken subclass keeps the generic list type that erasure would lose, so Gson builds
     * TaskBean objects instead of maps.
     */
    private List<TaskBean> loadCacheData() {
        String taskCacheData = Utility.getCacheData("wait_task_offline");
        Type listType = new TypeToken<ArrayList<TaskBean>>() {
        }.getType();
        return new Gson().fromJson(taskCacheData, listType);
    }

    public static Fragment newInstance() {
        return new CheckOfflineFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            List<TaskBean> taskBeanList = loadCacheData();
            // Refilled in place: the adapter, the click handler and the empty-layout observer
            // all read this same list.
            taskList.clear();
            if (taskBeanList != null) {
                taskList.addAll(taskBeanList);
            }
            adapter.notifyDataSetChanged();
        }
    }
}

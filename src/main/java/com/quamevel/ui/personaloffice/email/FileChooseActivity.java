/*
 * Lets the user browse the device's file system, starting at "/", and pick one file whose absolute
 * path goes back to the caller. onCreate puts a cancel button in a custom action bar view and
 * wires up the list. A tap on a directory row calls getFilesDir, which rebuilds attachList and
 * replaces the adapter. A tap on a file sets RESULT_OK with the path in the "path" extra and
 * finishes. Cancel finishes without setting a result.
 */
package com.quamevel.ui.personaloffice.email;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 邮箱选择本地附件
 */
public class FileChooseActivity extends AbstractAppActivity {
    /**
     * Starting directory. getFilesDir also compares against it to decide whether a parent row is
     * offered.
     */
    private final String rootPath = "/";
    private ListView listView;
    /**
     * Replaced by a new list on every directory change, and the new adapter is given that fresh
     * list.
     */
    private ArrayList<AttachBean> attachList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_choose_layout);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        View view = getLayoutInflater().inflate(R.layout.file_choose_title_layout, null);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileChooseActivity.this.finish();
            }
        });
        getSupportActionBar().setCustomView(view, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttachBean attachBean = (AttachBean) parent.getItemAtPosition(position);
                String path = attachBean.getFilePath();
                File file = new File(path);
                // The parent row also points at a directory, so going up uses this same branch.
                if (file.isDirectory()) {
                    getFilesDir(path);
                } else {
                    Intent data = new Intent();
                    data.putExtra("path", path);
                    setResult(Activity.RESULT_OK, data);
                    FileChooseActivity.this.finish();
                }
            }
        });
        // Shows the root listing first; every later listing comes from a tap on a directory row.
        getFilesDir(rootPath);
    }

    //获取某个路径下的所有文件
    private void getFilesDir(String path) {
        File rootFile = new File(path);
        attachList = new ArrayList<>();
        //非根目录，则加入返回上一级目录
        if (!path.equals(rootPath)) {
            AttachBean attachBean = new AttachBean();
            attachBean.setFile_name("返回上一级目录");
            // For a path of "/a/b" the parent row gets "/a", and tapping it lists "/a" through
            // getFilesDir.
            attachBean.setFilePath(rootFile.getParentFile().getAbsolutePath());
            attachList.add(attachBean);
        }
        // listFiles returns null when the path is not a readable directory. The check then leaves
        // only the parent row, or an empty list at the root.
        File[] files = rootFile.listFiles();
        if (files != null && files.length > 0) {
            //得到目录下所有文件列表
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                AttachBean attachBean = new AttachBean();
                attachBean.setFile_name(file.getName());
                attachBean.setFilePath(file.getAbsolutePath());
                attachList.add(attachBean);
            }
        }
        //设置适配器刷新。
        FileChooseAdapter adapter = new FileChooseAdapter(this, attachList);
        listView.setAdapter(adapter);
    }

    /**
     * Built on the global application context rather than a caller's activity.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), FileChooseActivity.class);
    }
}

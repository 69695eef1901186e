/*
 * Hosts the department-selection step. newIntent packs a type, the company and selected ids, a
 * company post and the department-to-posts map into one Bundle under the "bundle" extra. onCreate
 * sets a back-only toolbar, unpacks the same keys and passes them to DepartmentFragment, which it
 * places into the content container. The keys written in newIntent must match the keys read in
 * onCreate, or the values arrive as null.
 */
package com.quamevel.ui.personaloffice.departmenpost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.DepartmentBean;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DepartmentActivity extends AbstractAppActivity {

    private String type;
    private String companyId;
    private String dept_id;
    private String post_id;
    private String companyPost;
    /**
     * Maps a department id to its chosen posts. It is passed through so that selections from other
     * departments survive the trip through this screen.
     */
    HashMap<String, ArrayList<DepartmentBean>> map ;

    public static Intent newIntent(String type, String companyID, String deptId, String postId, String companyPost, HashMap<String, ArrayList<DepartmentBean>> map) {
        Intent intent = new Intent(GlobalContext.getInstance(), DepartmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("companyId",companyID);
        bundle.putString("dept_id", deptId);
        bundle.putString("post_id", postId);
        bundle.putString("companyPost", companyPost);
        bundle.putSerializable("map", map);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        // This must follow setContentView, because initToolBar finds the toolbar in that layout.
        initToolBar(getString(R.string.departmentPost));

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // If the extra is missing, every field stays null and the fragment is still created with
        // null arguments.
        if (bundle != null) {
            type = bundle.getString("type");
            companyId = bundle.getString("companyId");
            dept_id = bundle.getString("dept_id");
            post_id = bundle.getString("post_id");
            companyPost = bundle.getString("companyPost");
            // The cast is unchecked, and the map can only be stored if DepartmentBean is
            // Serializable.
            map = (HashMap<String, ArrayList<DepartmentBean>>) bundle.getSerializable("map");
        }

        DepartmentFragment departmentFragment = DepartmentFragment.newInstance(type, companyId, dept_id, post_id, companyPost, map);
        //添加Fragment到Activity
        getSupportFragmentManager().beginTransaction().replace(R.id.content, departmentFragment).commit();
    }
    /**
     * 初始化标题栏
     */
    private void initToolBar(String label) {
        // The toolbar and its title view come from activity_department, so both ids must exist in
        // that layout.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(label);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes only this activity and returns to whatever started it.
                finish();
            }
        });
    }
}

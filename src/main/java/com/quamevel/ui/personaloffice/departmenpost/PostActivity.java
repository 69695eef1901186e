/*
 * Unpacks the department, company and map values that newIntent packs under the extra "bundle" and
 * passes them to a PostFragment placed in R.id.content. If the extra is missing, the fragment is
 * built with null values.
 */
package com.quamevel.ui.personaloffice.departmenpost;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.bean.DepartmentBean;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PostActivity extends AbstractAppActivity {
    private String companyId;//企业id
    private String departmentId;//部门id
    private String department;//部门名称
    private String companyPost;//企业岗位
    HashMap<String, ArrayList<DepartmentBean>> map;

    /**
     * The keys written here have to match the ones onCreate reads back.
     */
    public static Intent newIntent(String departmentId, String department, String companyId, String companyPost,
                                   HashMap<String, ArrayList<DepartmentBean>> map) {
        Intent intent = new Intent(GlobalContext.getInstance(), PostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("departmentId", departmentId);
        bundle.putString("department", department);
        bundle.putString("companyId", companyId);
        bundle.putString("companyPost", companyPost);
        bundle.putSerializable("map", map);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            departmentId = bundle.getString("departmentId");
            department = bundle.getString("department");
            companyId = bundle.getString("companyId");
            companyPost = bundle.getString("companyPost");
            // The unchecked cast holds because newIntent stored a HashMap under "map".
            map = (HashMap<String, ArrayList<DepartmentBean>>) bundle.getSerializable("map");
        }
        PostFragment fragment = PostFragment.newInstance(departmentId, department, companyId, companyPost, map);
        // Replace leaves PostFragment as the only fragment in the content container.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}

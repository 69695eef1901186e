/*
 * Hosts the post-selection screen and only relays data to it. newIntent packs the department,
 * company, selected ids, company post and a department-keyed map of post lists into one nested
 * Bundle. onCreate unpacks the same keys and hands them unchanged to AuxiliaryPostFragment, which
 * it puts into the content container. The key strings in newIntent and onCreate must match
 * exactly, because a mismatched key silently reads back as null.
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

public class AuxiliaryPostActivity extends AbstractAppActivity {
    private String departmentId;
    private String department;
    private String companyId;
    private String companyPost;
    private String dept_id;
    private String post_id;
    /**
     * Maps a department id to that department's post list; it is passed through to the fragment
     * and from there back to registration.
     */
    HashMap<String, ArrayList<DepartmentBean>> map;


    /**
     * All values go into one Bundle stored under the "bundle" extra, which is the only place
     * onCreate looks for them.
     */
    public static Intent newIntent(String departmentID, String department, String companyID, String deptId, String postId, String companyPost, HashMap<String, ArrayList<DepartmentBean>> map) {
        Intent intent = new Intent(GlobalContext.getInstance(), AuxiliaryPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("departmentId",departmentID);
        bundle.putString("department",department);
        bundle.putString("companyId",companyID);
        bundle.putString("dept_id", deptId);
        bundle.putString("post_id", postId);
        bundle.putString("companyPost", companyPost);
        bundle.putSerializable("map",map);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // If the extra is missing, every field stays null and the fragment is still created, just
        // with null arguments.
        if (bundle != null) {
            departmentId = bundle.getString("departmentId");
            department = bundle.getString("department");
            companyId = bundle.getString("companyId");
            companyPost = bundle.getString("companyPost");
            dept_id = bundle.getString("dept_id");
            post_id = bundle.getString("post_id");
            // The cast is unchecked. For the map to be stored at all, DepartmentBean must be
            // Serializable along with the HashMap and ArrayList that contain it.
            map = (HashMap<String, ArrayList<DepartmentBean>>) bundle.getSerializable("map");
        }
        AuxiliaryPostFragment auxiliaryPostFragment = AuxiliaryPostFragment.newInstance(departmentId,department,companyId,dept_id,post_id,companyPost,map);
        // replace rather than add ensures that only one post fragment occupies the content
        // container each time onCreate runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,auxiliaryPostFragment).commit();
    }
}

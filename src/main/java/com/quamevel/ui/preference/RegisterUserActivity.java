/*
 * Collects a company id, a main post and any number of auxiliary department posts for a new user,
 * then passes them to PersonalInfoEditActivity. Post choices come back from DepartmentSelectList
 * through onActivityResult. A result of type "0" replaces the main post and its department and
 * post ids. Any other type appends to postList, which addContactLayout redraws as removable rows.
 * Changing the company id after its first change clears postList and the main post text, since
 * both depend on the company. onClick re-reads the id and post text from the views before every
 * action, and valid gates the next step.
 */
package com.quamevel.ui.preference;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.DepartmentBean;
import com.quamevel.databinding.ActivityRegisterUserBinding;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.personaloffice.departmenpost.DepartmentSelectList;

import java.util.ArrayList;
import java.util.HashMap;

public class RegisterUserActivity extends AbstractAppActivity implements View.OnClickListener {

    /**
     * Data-binding handle for activity_register_user; it is assigned in onCreate, and every view
     * access in this class goes through it, so nothing may touch views before that assignment.
     */
    ActivityRegisterUserBinding Binding;

    /**
     * Type codes sent to DepartmentSelectList; onActivityResult treats a returned type of "0" as
     * the main post and any other value as an auxiliary post.
     */
    private String MAIN_POST = "0";
    private String AUXILIARY_POST = "1";
    private  String type,assistPost;

    /**
     * Request code for every DepartmentSelectList launch; onActivityResult also requires the
     * result code itself to equal 100.
     */
    private int requestCode = 100;
    //公司id首次变化前为0
    int num = 0;
    //部门id
    private String departId;
    // 职务id
    private String postId;
//    公司id
    private String Id;
//    公司岗位
    private String companyPost,mainPost;

    /**
     * Auxiliary posts chosen so far, in the order they were added; addContactLayout draws one row
     * per entry, and onClick joins their post ids for the next step.
     */
    ArrayList<DepartmentBean> postList = new ArrayList<DepartmentBean>();

    /**
     * Cleared once the main-post picker is launched and set again in onResume, so the company_post
     * row opens the picker at most once per resume.
     */
    private boolean isFrist = true;

    /**
     * Duplicate flag for the auxiliary check in onActivityResult; it is set back to true right
     * after a duplicate is rejected, so it is true whenever a new result arrives.
     */
    private boolean isSelect = true;

    /**
     * Launch with no bundle, so onCreate leaves the company id and main post fields empty.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), RegisterUserActivity.class);
    }

    /**
     * Packs prefilled values into a nested "bundle" extra; onCreate reads companyId, departId,
     * postId and post back from it.
     */
    public static Intent newIntent(String companyId,String post,String departId,String postId,HashMap<String ,ArrayList<DepartmentBean>> map) {
        Intent intent = new Intent(GlobalContext.getInstance(), RegisterUserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        bundle.putString("companyId",companyId);
        bundle.putString("departId",departId);
        bundle.putString("postId",postId);
        bundle.putString("post",post);
        intent.putExtra("bundle",bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Binding = DataBindingUtil.setContentView(this, R.layout.activity_register_user);
        initToolBar(getString(R.string.register_user));
        // Listeners, including the company id watcher, are attached before the id is filled in
        // below, so that setText reaches onTextChanged while num is still 0 and the prefilled main
        // post is kept.
        findById();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle!=null){
            departId = bundle.getString("departId");
            postId = bundle.getString("postId");
            mainPost= bundle.getString("post");
            Id = bundle.getString("companyId");
        }
        if (!TextUtils.isEmpty(Id)){
            Binding.registerCompanyId.setText(Id);
        }
        if (!TextUtils.isEmpty(mainPost)){
            Binding.companyPost.setText(mainPost);
        }
    }

    private void initToolBar(String title) {
        Binding.toolbarTitle.setText(title);
        Binding.toolBar.setNavigationIcon(R.drawable.ic_toolbar_back);
        Binding.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterUserActivity.this.finish();
            }
        });
    }

    /**
     * Rebuilds the auxiliary rows from postList. Each entry becomes one contact_name_layout row
     * showing "department-post" with a delete button. An empty list hides the container and shows
     * contactTv instead.
     */
    public void addContactLayout() {
        Binding.contactTv.setVisibility(View.GONE);
        Binding.contactLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = getLayoutInflater();
        if(postList != null && postList.size()>0) {
            // Old rows are cleared first because every add or delete calls this method again for
            // the whole list; without this the rows would double.
            Binding.contactLayout.removeAllViews();

            for (int i = 0; i < postList.size(); i++) {
                View contactNameLayout = inflater.inflate(R.layout.contact_name_layout,null);
                TextView nameText = (TextView)contactNameLayout.findViewById(R.id.name_item_text);
                Button deleteBtn = (Button)contactNameLayout.findViewById(R.id.red_delete_btn);
                String deptName = postList.get(i).getDept_name();
                String postName = postList.get(i).getPost_name();

                if(deptName != null && postName != null) {
                    nameText.setText(deptName+"-"+postName);
                } else {
                    nameText.setText(deptName+"-"+postName);
                }
                // The tag holds the row's list index. After a delete the whole list is redrawn, so
                // the tags are renumbered; for example, removing index 0 of three rows leaves rows
                // tagged 0 and 1.
                deleteBtn.setTag(i);
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       int index = (int)v.getTag();
                       // The entry's check flag is reset to 0 before it leaves the list, and the
                       // rows are then rebuilt.
                       postList.get(index).setIsCheck(0);
                       postList.remove(index);
                       addContactLayout();
                   }
                });
                Binding.contactLayout.addView(contactNameLayout);
            }
        } else {
            Binding.contactTv.setVisibility(View.VISIBLE);
            Binding.contactLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled: request 100, sent by the launches in onClick, with
        // result code 100.
        if (requestCode==100&&  resultCode == 100){
            Bundle bundle = data.getBundleExtra("bundle");
            if (bundle != null) {
                type = bundle.getString("type");
                // Type "0" is the main post: it replaces the shown post text and the department
                // and post ids later passed to the next step.
                if (type.equals("0")){
                    mainPost = bundle.getString("post");
                    if (!TextUtils.isEmpty(mainPost)){
                        Binding.companyPost.setText(mainPost);
                    }
                    departId = bundle.getString("deptId");
                    postId = bundle.getString("postId");
                }else {
                    // Any other type builds an auxiliary entry marked as checked, from the
                    // returned department and post ids and names.
                    String strPostId = bundle.getString("postId");
                    DepartmentBean depart = new DepartmentBean();
                    depart.setDept_id(bundle.getString("deptId"));
                    depart.setPost_id(bundle.getString("postId"));
                    depart.setDept_name(bundle.getString("deptName"));
                    depart.setPost_name(bundle.getString("postName"));
                    depart.setIsCheck(1);
                    //判断是否选择了重复的部门岗位
                    if(postList != null && postList.size()>0) {
                        // A new entry is skipped when its post id already exists in postList,
                        // compared as strings; for example, picking post "9" twice leaves a single
                        // "9" row.
                        for (int i = 0; i < postList.size(); i++) {
                            if (postList.get(i).getPost_id().equals(strPostId)) {
                                isSelect = false;
                                break;
                            }
                        }
                    }

                    if (isSelect) {
                        postList.add(depart);
                    } else {
                        isSelect = true;
                    }
                    addContactLayout();
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are re-read on every click, so each branch below sees the current text of
        // the id box and the post field.
        Id =
                Binding.registerCompanyId.getText().toString().trim();
        companyPost = Binding.companyPost.getText().toString();
        switch (v.getId()) {
            case R.id.register_next_step://注册下一步-进入个人信息
                // Joins the auxiliary post ids with commas and no trailing comma; for example, ids
                // "7" and "9" become "7,9", and an empty list gives an empty string.
                StringBuilder ids = new StringBuilder();
                if (postList!=null &&postList.size()>0){
                    for (int i = 0;i<postList.size();i++){
                        if (i<postList.size()-1){
                            ids.append(postList.get(i).getPost_id()+",");
                        }else {
                            ids.append(postList.get(i).getPost_id());
                        }
                    }
                }
                assistPost = ids.toString();
                // The next step opens only when valid passes; departId and postId come from the
                // launch bundle or from the last type "0" result.
                if(valid(Id,companyPost)){
                    startActivity(PersonalInfoEditActivity.newIntent(Id,departId, postId,assistPost));
                }
                break;

            case R.id.company_post://公司主要岗位
                // The main-post picker needs a non-empty company id and opens only while isFrist
                // is set; otherwise the company-id message is shown.
                if (isFrist && !TextUtils.isEmpty(Id)) {
                    startActivityForResult(DepartmentSelectList.newIntent(Id, MAIN_POST), requestCode);
                    isFrist = false;
                } else {
                    showMsg(R.string.company_id_is_must);
                }
                break;
            // The auxiliary picker opens from this button and from the empty-list hint below, and
            // both require a company id.
            case R.id.company_auxiliary://附加职务
                if (TextUtils.isEmpty(Id)){
                    showMsg(R.string.company_id_is_must);
                }else {
                    startActivityForResult(DepartmentSelectList.newIntent(Id, AUXILIARY_POST), requestCode);
                }
                break;
            case R.id.contact_tv:
                if (TextUtils.isEmpty(Id)){
                    showMsg(R.string.company_id_is_must);
                }else {
                    startActivityForResult(DepartmentSelectList.newIntent(Id, AUXILIARY_POST), requestCode);
                }
                break;

        }
    }


    /**
     * Checks the company id, then the main post text, then the ids, in that order. The third check
     * fails only when departId and postId are both empty. Each failure focuses a field and shows a
     * toast.
     */
    private boolean valid(String companyId, String companyPost) {
        if (TextUtils.isEmpty(companyId)) {
            Binding.registerCompanyId.requestFocus();
            Utility.showToast(R.string.company_id_is_must);
            return false;
        } else if (TextUtils.isEmpty(companyPost)) {
            Binding.companyPost.requestFocus();
            Utility.showToast(R.string.company_main_post);
            return false;
        } else if (TextUtils.isEmpty(departId)&& TextUtils.isEmpty(postId)){
            Binding.companyPost.requestFocus();
            Utility.showToast(R.string.company_main_post);
            return false;
        }
        return true;
    }


    /**
     * Routes every clickable view to onClick and watches the company id text; onCreate calls it
     * before any values are filled in.
     */
    public void findById() {
        Binding.registerNextStep.setOnClickListener(this);
        Binding.companyPost.setOnClickListener(this);
        Binding.companyAuxiliary.setOnClickListener(this);
        Binding.contactTv.setOnClickListener(this);
        Binding.registerCompanyId.addTextChangedListener(textWatcher);

    }
    /**
     * Clears company-dependent choices when the company id text changes. The first change only
     * sets num to 1; every later change empties postList and the main post text.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (num!=0){
                if (postList!=null &&postList.size()>0){
                    Binding.contactLayout.removeAllViews();
                    postList.clear();
                    Binding.contactTv.setVisibility(View.VISIBLE);
                    Binding.contactLayout.setVisibility(View.GONE);
                }
                // The main post text is cleared only when present, and its hint is then restored.
                companyPost = Binding.companyPost.getText().toString();
                if (!TextUtils.isEmpty(companyPost)){
                    Binding.companyPost.setText(null);
                    Binding.companyPost.setHint(getString(R.string.company_main_post));
                }
            }
            num = 1;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };




    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the main-post picker each time the activity comes to the front, including on
        // return from DepartmentSelectList.
        isFrist = true;
    }
}

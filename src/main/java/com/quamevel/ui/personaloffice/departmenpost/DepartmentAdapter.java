/*
 * Renders departments as rows showing a name and an id. OnCreateViewHolder inflates
 * department_item into a DepartmentHolder that caches both text views. OnBindViewHolder copies the
 * bean at that position into those views. It keeps no selection state and shows only what each
 * bean carries.
 */
package com.quamevel.ui.personaloffice.departmenpost;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.DepartmentBean;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;

public class DepartmentAdapter extends RecyclerArrayAdapter<DepartmentBean> {

    Context context;

    private LayoutInflater layoutInflater;

    public DepartmentAdapter(Context context) {
        super(context);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DepartmentHolder(layoutInflater.inflate(R.layout.department_item, parent, false));

    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DepartmentHolder departmentHolder = (DepartmentHolder) holder;
        // getItem reads from the list the adapter currently holds, so the position must lie within
        // that list's size.
        DepartmentBean departmentBean = getItem(position);
        String departmentStr = departmentBean.getDept_name();
        String deptId = departmentBean.getDept_id();
        departmentHolder.department.setText(departmentStr);
        // The id is shown as plain text; a null id leaves that view empty.
        departmentHolder.deptId.setText(deptId);
    }

    /**
     * Caches the name and id views once per inflated row, so binding does not repeat findViewById.
     */
    public class DepartmentHolder extends RecyclerView.ViewHolder {
        TextView department;
        TextView deptId;

        public DepartmentHolder(View view) {
            super(view);
            department = (TextView) view.findViewById(R.id.department_tv);
            deptId = (TextView) view.findViewById(R.id.depart_id);
        }
    }
}

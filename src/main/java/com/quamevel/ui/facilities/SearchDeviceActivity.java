/*
 * Search screen for picking a device. It loads the device list from WorkOrderModel, shows all of
 * it, and filters it by device name when a keyword is submitted. Tapping a row returns that item
 * to the caller under the BEAN extra with RESULT_OK and closes the screen. Clearing the search box
 * puts the full list back.
 */
package com.quamevel.ui.facilities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.quamevel.bean.OrderBean;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.support.utils.GlobalContext;

import java.util.ArrayList;

/**
 * 设备搜索
 *
 */
public class SearchDeviceActivity extends SearchActivity<OrderBean> {

    private ArrayList<OrderBean> arrayList;

    /**
     * Built on the application context from GlobalContext; the caller gets the chosen device back
     * as the activity result.
     */
    public static Intent newIntent(){
        return new Intent(GlobalContext.getInstance(), SearchDeviceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchView.setQueryHint("请输入设备名称");
        arrayList = WorkOrderModel.getInstance().getDevList();
        // One adapter serves both the full list and each filtered result; the two are switched
        // through setData.
        final SearchAdapter adapter = buildAdapter(arrayList);
        recyclerView.setAdapter(adapter);

        SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(final String keyString) {
                // An empty keyword or an empty or null list returns false and leaves the shown
                // list as it was; otherwise the filtered result replaces it, even when it is
                // empty.
                if (!keyString.equals("") && arrayList!=null && !arrayList.isEmpty()){
                    final ArrayList<OrderBean> beans = getSearchResult(keyString, arrayList);

                    if( adapter != null ) {
                        adapter.setData(beans);
                    }
                }else{
                    return false;
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String keyString) {
                // Only an emptied box resets the list. Other edits return false and wait for
                // submit, so typing alone does not filter.
                if( keyString.equals("") ) {
                    emptyLayout.setVisibility(View.GONE);
                    adapter.setData(arrayList);
                    return true;
                }
                return false;
            }
        };

        searchView.setOnQueryTextListener(textListener);

    }

    @Override
    protected String getSearchKey(OrderBean orderBean) {
        // The device name is both the match text and the row text (see getText below), so what is
        // listed is what is searched.
        return orderBean.getDev_name();
    }

    protected SearchAdapter buildAdapter(ArrayList all) {
        return new SearchAdapter<OrderBean>(all) {
            @Override
            protected String getText(OrderBean orderBean) {
                return orderBean.getDev_name();
            }

            @Override
            protected void clickView(OrderBean orderBean) {
                Intent intent = new Intent();
                intent.putExtra(BEAN, orderBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
    }

}

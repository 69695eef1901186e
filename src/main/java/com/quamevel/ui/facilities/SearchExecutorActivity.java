/*
 * Search screen for picking an executor from a list that the caller passes in. newIntent stores
 * the list under BEAN, and onCreate reads it back. The screen filters the list by user name when a
 * keyword is submitted and restores the full list when the box is cleared. Tapping a row returns
 * that item under the same BEAN key with RESULT_OK and closes the screen.
 */
package com.quamevel.ui.facilities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.quamevel.bean.OrderBean;
import com.quamevel.support.utils.GlobalContext;

import java.util.ArrayList;

/**
 * 执行人搜索
 *
 */
public class SearchExecutorActivity extends SearchActivity<OrderBean> {

    private ArrayList<OrderBean> arrayList;

    public static Intent newIntent(ArrayList<OrderBean> arrayList){
        Intent intent = new Intent(GlobalContext.getInstance(), SearchExecutorActivity.class);
        // The list is carried as a Serializable extra, so OrderBean must be serializable for the
        // intent to hold it.
        intent.putExtra(BEAN, arrayList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchView.setQueryHint("请输入推荐执行人");
        // Null when the intent carries no list. The query handlers check for that, but the adapter
        // receives the value as it is.
        arrayList = (ArrayList<OrderBean>) getIntent().getSerializableExtra(BEAN);
        final SearchAdapter adapter = buildAdapter(arrayList);
        recyclerView.setAdapter(adapter);

        SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(final String keyString) {
                // An empty keyword or no executors returns false and leaves the list unchanged;
                // otherwise the matches by user name are shown, even when there are none.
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
                if( keyString.equals("") ) {
                    // Unlike the device screen, clearing the box shows the empty layout when there
                    // are no executors at all, for example when newIntent was given an empty list.
                    if (arrayList!=null && !arrayList.isEmpty()){
                        emptyLayout.setVisibility(View.GONE);
                    }
                    else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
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
        // The user name is both the match text and the row text shown by getText below.
        return orderBean.getUser_name();
    }

    protected SearchAdapter buildAdapter(ArrayList all) {
        return new SearchAdapter<OrderBean>(all) {
            @Override
            protected String getText(OrderBean orderBean) {
                return orderBean.getUser_name();
            }

            // The chosen item travels back under the same BEAN key used to pass the list in.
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

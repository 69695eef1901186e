/*
 * Shared base for the list-search screens. onCreate inflates the search layout, binds its views
 * and sets the list up as a vertical list with dividers. Subclasses then load their data, attach
 * an adapter and call getSearchResult with the typed keyword. getSearchResult keeps the items
 * whose getSearchKey text contains the keyword, and it switches the empty layout on when nothing
 * matches. BEAN is the extra key that subclasses use to pass items in and out.
 */
package com.quamevel.ui.facilities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.support.lib.DividerDecoration;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;

/**
 * 搜索栏公用
 *
 */
public abstract class SearchActivity<T> extends AbstractAppActivity {

    @Bind(R.id.searchView)
    SearchView searchView;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.suggession_text)
    TextView suggessionText;

    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;

    @Bind(R.id.load_fail_layout)
    RelativeLayout loadFailLayout;

    protected static final String BEAN = "bean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout; subclasses may touch these fields only after super.onCreate returns.
        ButterKnife.bind(this);

        buildCustomActionBar(R.string.search);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
    }

    /**
     * 根据关键字搜索结果
     * @param keyStr 关键字
     * @param arrayList 被搜索进行匹配的数据列表
     */
    protected ArrayList<T> getSearchResult(String keyStr, ArrayList<T> arrayList){
        ArrayList<T> beans = new ArrayList<T>();
        // Hidden first, so an empty layout left by an earlier search does not stay on screen when
        // this search finds matches.
        emptyLayout.setVisibility(View.GONE);
        // Matching is a case-sensitive substring test: the key "Pump A1" matches the keyword "mp
        // A" but not "pump", and an empty keyword matches every item. getSearchKey must not return
        // null, or contains throws.
        for (int i=0; i<arrayList.size(); i++){
            final T bean = arrayList.get(i);
            if (getSearchKey(bean).contains(keyStr)) {
                beans.add(bean);
            }
        }
        if (beans == null || beans.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        return beans;
    }

    /**
     * 由子类提供用来进行匹配的字段的值
     */
    protected abstract String getSearchKey(T bean);


}

package com.quamevel.ui.messagecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamevel.R;
import com.quamevel.bean.NoticeBean;
import com.quamevel.bean.NoticeListBean;
import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.ui.base.AbstractListFragment;
import com.quamevel.ui.loader.NoticeListLoader;

/**
 * Notice list loaded page by page through NoticeListLoader, with menu items that filter by read
 * state.
 */
public class NoticeListFragment extends AbstractListFragment<NoticeListBean> {

    /**
     * The adapter holds this bean's item list, so the same bean is kept for the fragment's life.
     */
    private NoticeListBean bean = new NoticeListBean();
    private String keyword = "";
    private String type = "";
    /**
     * Request code for opening a notice. Returning here triggers onResume, which reloads the list.
     */
    private final int REQ = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, container, false);
        buildListView(inflater, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so read state changed in the detail screen shows on return.
        addRefresh();
    }

    /**
     * Clears the items first, then restarts loader 1 so a fresh first page is fetched with the
     * current type.
     */
    private void addRefresh() {
        this.getList().getItemList().clear();
        this.getLoaderManager().restartLoader(1, null, this.msgAsyncTaskLoaderCallback);
    }

    public static Fragment newInstance() {
        Fragment fragment = new NoticeListFragment();
        return fragment;
    }

    @Override
    public NoticeListBean getList() {
        return bean;
    }

    @Override
    protected void buildListAdapter() {
        this.baseAdapter = new NoticeListAdapter(getActivity(), this.getList().getItemList());
        this.getListView().setAdapter((NoticeListAdapter) this.baseAdapter);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        NoticeBean bean = (NoticeBean)parent.getItemAtPosition(position);
        startActivityForResult(NoticeDetailActivity.newIntent(bean.getRow_id()), REQ);
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<NoticeListBean>> onCreateNewMsgLoader(int id,
                                                                                 Bundle args) {
        // Offset "0" requests the first page.
        return new NoticeListLoader(this.getActivity(), this.keyword, "0", type);
    }

    @Override
    protected Loader<AsyncTaskLoaderResult<NoticeListBean>> onCreateOldMsgLoader(int id, Bundle args) {
        // The offset is the number of items already held; for example, 20 loaded items give "20"
        // for the next page.
        return new NoticeListLoader(this.getActivity(), this.keyword, "" + this.getList().getSize(), type);
    }

    @Override
    protected void newMsgLoaderSuccessCallback(NoticeListBean ret, Bundle _bundle) {
        this.getList().replaceData(ret);
        this.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void oldMsgLoaderSuccessCallback(NoticeListBean ret) {
        // A null or empty page leaves the list unchanged but still refreshes the adapter.
        if (null != ret && ret.getSize() > 0) {
            this.getList().addOldData(ret);
        }
        this.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notice_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.getActivity().finish();
                break;
            case R.id.all:
                // The type string is passed to the loader, and the "all" item uses an empty one.
                type = "";
                addRefresh();
                break;
            case R.id.read:
                type = "readed";
                addRefresh();
                break;
            case R.id.unread:
                type = "unread";
                addRefresh();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

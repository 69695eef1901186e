/*
 * Base fragment for a pull-to-refresh list that loads data through two loaders: one reloads the
 * newest items and one appends older items. buildListView wires the views, listeners and adapter,
 * and reconnects any loader that is already running. Pull-to-refresh calls loadNewMsg, while
 * reaching the last row or tapping the footer calls loadOldMsg; starting either load destroys the
 * other, so they never run together. Both loaders share msgAsyncTaskLoaderCallback, which builds
 * loaders through subclass hooks and sends results to the subclass success or failure callbacks.
 * It then destroys the finished loader so its id is free for the next request.
 */
package com.quamevel.ui.base;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ListBean;
import com.quamevel.bean.android.AsyncTaskLoaderResult;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.pulltorefresh.PullToRefreshBase;
import com.quamevel.support.lib.pulltorefresh.PullToRefreshListView;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.loader.AbstractAsyncNetRequestTaskLoader;
import com.quamevel.ui.loader.DummyLoader;

public abstract class AbstractListFragment<T extends ListBean> extends Fragment{
    /**
     * Loader id for reloading the newest items; the refresh listener treats an existing loader
     * under this id as a refresh in progress.
     */
    protected final static int NEW_MSG_LOADER_ID = 1;
    /**
     * Loader id for fetching older items; an existing loader under this id blocks further
     * older-item requests.
     */
    protected final static int OLD_MSG_LOADER_ID = 2;
    private Toolbar toolbar;
    private PullToRefreshListView pullToRefreshListView;
    private View footerView = null;
    protected BaseAdapter baseAdapter;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private ProgressBar progressBar;
    /**
     * Set to false when an older-items load returns null or an empty page, which stops loadOldMsg
     * from requesting more; loadNewMsg sets it back to true.
     */
    private boolean canLoadOldData = true;

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Expects view to contain tool_bar and app_bar_layout. Passing -1 for leftLayoutId or
     * rightLayoutId skips that inflation. The left layout is added into the toolbar's center
     * container, and the back icon finishes the hosting activity.
     */
    public void initToolBar(String title, View view, int leftLayoutId, int rightLayoutId) {
        toolbar = view.findViewById(R.id.tool_bar);
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        appBarLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (leftLayoutId != -1) {
            LinearLayout leftLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(leftLayoutId, null);
            LinearLayout linearLayout = toolbar.findViewById(R.id.lin_center_layout);
            linearLayout.addView(leftLayout);
        }
        if (rightLayoutId != -1) {
            LinearLayout rightLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(rightLayoutId, null);
            LinearLayout linearLayout = toolbar.findViewById(R.id.lin_right_layout);
            linearLayout.addView(rightLayout);
        }
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }


    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    public ListView getListView() {
        return pullToRefreshListView.getRefreshableView();
    }

    public BaseAdapter getAdapter() {
        return baseAdapter;
    }

    abstract protected void buildListAdapter();

    abstract protected T getList();

    /**
     * Runs from onCreateLoader whenever a load starts: it hides the empty and error views and
     * shows the progress bar until refreshLayout hides it again.
     */
    protected void showListView() {
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    abstract protected void listViewItemClick(AdapterView parent, View view, int position, long id);

    /**
     * With a non-empty list, only the list stays visible. With null or zero size, the empty view
     * shows instead, unless the activity is attached and offline, in which case the error view
     * replaces it.
     */
    protected void refreshLayout(T newdata) {
        progressBar.setVisibility(View.INVISIBLE);
        if (newdata != null && newdata.getSize() > 0) {
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else if (newdata == null || newdata.getSize() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);

            if (getActivity() != null && !Utility.isConnected(getActivity())) {
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run before any loader starts or any footer method is called, because those use the
     * fields assigned here. The footer is added once and starts hidden.
     */
    protected void buildListView(LayoutInflater inflater, View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);
        errorLayout = view.findViewById(R.id.beam_view_list_con_error);
        errorLayout.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        getListView().setHeaderDividersEnabled(false);
        getListView().setScrollingCacheEnabled(false);
        footerView = inflater.inflate(R.layout.listview_footer_layout, null);
        getListView().addFooterView(footerView);
        dismissFooterView();
        pullToRefreshListView.setOnRefreshListener(listViewOnRefreshListener);
        pullToRefreshListView.setOnLastItemVisibleListener(listViewOnLastItemVisibleListener);
        pullToRefreshListView.setOnItemClickListener(listViewOnItemClickListener);
        buildListAdapter();
        // initLoader on an existing id reconnects this fragment's callback to a load still in
        // flight, for example after recreation, without restarting it. When no loader exists,
        // nothing is started here.
        Loader<AsyncTaskLoaderResult<T>> newLoader = getLoaderManager().getLoader(NEW_MSG_LOADER_ID);
        if (newLoader != null) {
            getLoaderManager().initLoader(NEW_MSG_LOADER_ID, null, msgAsyncTaskLoaderCallback);
        }
        Loader<AsyncTaskLoaderResult<T>> oldLoader = getLoaderManager().getLoader(OLD_MSG_LOADER_ID);
        if (oldLoader != null) {
            getLoaderManager().initLoader(OLD_MSG_LOADER_ID, null, msgAsyncTaskLoaderCallback);
        }
    }

    /**
     * Requests older items when the last row scrolls into view, unless an older-items loader
     * already exists.
     */
    private PullToRefreshBase.OnLastItemVisibleListener listViewOnLastItemVisibleListener =
        new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                Loader<AsyncTaskLoaderResult<T>> loader = getLoaderManager().getLoader(OLD_MSG_LOADER_ID);
                if (loader != null)
                    return;
                AbstractListFragment.this.loadOldMsg(null);
            }
        };

    /**
     * Resets paging: older loads are re-enabled, any pending older-items loader is cancelled and
     * the footer is hidden. restartLoader then replaces any new-items loader with a fresh one
     * using null args, so onCreateLoader scrolls the list to the top.
     */
    public void loadNewMsg() {
        canLoadOldData = true;
        getLoaderManager().destroyLoader(OLD_MSG_LOADER_ID);
        dismissFooterView();
        getLoaderManager().restartLoader(NEW_MSG_LOADER_ID, null, msgAsyncTaskLoaderCallback);
    }

    /**
     * Returns early while an older load is running or after the end of the data was reached.
     * Otherwise it cancels any new-items load, ends the pull indicator and starts the older-items
     * loader.
     */
    protected void loadOldMsg(View view) {
        Loader<AsyncTaskLoaderResult<T>> loader = getLoaderManager().getLoader(OLD_MSG_LOADER_ID);
        if (loader != null || !canLoadOldData)
            return;
        getLoaderManager().destroyLoader(NEW_MSG_LOADER_ID);
        pullToRefreshListView.onRefreshComplete();
        getLoaderManager().restartLoader(OLD_MSG_LOADER_ID, null, msgAsyncTaskLoaderCallback);
    }

    /**
     * Ignores a pull while a new-items loader already exists, so one refresh runs at a time.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> listViewOnRefreshListener =
        new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Loader<AsyncTaskLoaderResult<T>> loader = getLoaderManager().getLoader(NEW_MSG_LOADER_ID);
                if (loader != null)
                    return;
                AbstractListFragment.this.loadNewMsg();
            }
        };

    /**
     * Positions passed in include header views, so they are shifted by the header count before
     * being compared with the data size.
     */
    class OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows that map to data go to listViewItemClick; a position past the data, such as the
            // footer, requests older items instead.
            if (isPositionBetweenHeaderViewAndFooterView(position)) {
                AbstractListFragment.this
                    .listViewItemClick(parent, view, position, id);
            } else if (isLastItem(position)) {
                AbstractListFragment.this.loadOldMsg(view);
            }
        }

        boolean isPositionBetweenHeaderViewAndFooterView(int position) {
            // Example: with one header and 10 items, positions 1 through 10 give indexes 0 through
            // 9 and are accepted, while 0 and 11 are rejected.
            return position - getListView().getHeaderViewsCount() < getList()
                .getSize()
                && position - getListView().getHeaderViewsCount() >= 0;
        }

        boolean isLastItem(int position) {
            // Subtracts a fixed 1 rather than the header count. With 10 items, position 11 gives
            // 10 >= 10 and counts as the last item.
            return position - 1 >= getList().getSize();
        }
    }

    private AdapterView.OnItemClickListener listViewOnItemClickListener
        = new OnItemClickListener();

    /**
     * Hides both the spinner and the failure text, leaving the footer in the list but blank.
     */
    protected void dismissFooterView() {
        footerView.findViewById(R.id.loading_progressbar).setVisibility(View.GONE);
        footerView.findViewById(R.id.laod_failed).setVisibility(View.GONE);
    }

    /**
     * Shown while an older-items load runs, from onCreateLoader.
     */
    protected void showFooterView() {
        footerView.findViewById(R.id.loading_progressbar).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.laod_failed).setVisibility(View.GONE);
    }

    /**
     * Shown when an older-items load returns an exception, replacing the spinner.
     */
    protected void showErrorFooterView() {
        footerView.findViewById(R.id.loading_progressbar).setVisibility(View.GONE);
        TextView loadfail_textView = (TextView) footerView.findViewById(R.id.laod_failed);
        loadfail_textView.setVisibility(View.VISIBLE);
    }

    /**
     * Default does nothing; it runs after the list has already been cleared and the adapter
     * notified.
     */
    protected void newMsgLoaderFailedCallback(AppException exception) {

    }

    /**
     * Called whenever the new-items result carries no exception, including when the result itself
     * was null, in which case data and args are null.
     */
    protected abstract void newMsgLoaderSuccessCallback(T data, Bundle args);

    protected void oldMsgLoaderFailedCallback(AppException exception) {

    }

    /**
     * Called only with non-null data; the adapter is notified right after it returns.
     */
    protected abstract void oldMsgLoaderSuccessCallback(T oldData);

    protected LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<T>> msgAsyncTaskLoaderCallback = new LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<T>>() {
        @Override
        public Loader<AsyncTaskLoaderResult<T>> onCreateLoader(int loaderId,
                                                               Bundle args) {
            AbstractListFragment.this.showListView();
            // Loader ids other than the two defined here fall through and get null.
            switch (loaderId) {
                case NEW_MSG_LOADER_ID:
                    // Null args, which loadNewMsg always passes, or a true scroll_to_top flag
                    // stops any fling and jumps the list to the top.
                    if (args == null || args.getBoolean("scroll_to_top")) {
                        Utility.stopListViewScrollingAndScrollToTop(getListView());
                    }
                    return createNewMsgLoader(loaderId, args);
                case OLD_MSG_LOADER_ID:
                    AbstractListFragment.this.showFooterView();
                    return createOldMsgLoader(loaderId, args);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<T>> loader,
                                   AsyncTaskLoaderResult<T> data) {
            // A null result is treated as having neither data nor an exception.
            T newData = data != null ? data.data : null;
            AppException exception = data != null ? data.exception : null;
            Bundle args = data != null ? data.args : null;
            int loaderId = loader.getId();
            switch (loaderId) {
                case NEW_MSG_LOADER_ID:
                    getPullToRefreshListView().onRefreshComplete();
                    // When this holds, the list is emptied and the subclass failure hook runs
                    // instead of the success hook.
                    if (Utility.isAllNotNull(exception)) {
                        getList().getItemList().clear();
                        getAdapter().notifyDataSetChanged();
                        AbstractListFragment.this.newMsgLoaderFailedCallback(exception);
                    } else {
                        AbstractListFragment.this.newMsgLoaderSuccessCallback(newData,args);
                    }
                    // The empty and error views follow newData here, not getList.
                    AbstractListFragment.this.refreshLayout(newData);
                    break;
                case OLD_MSG_LOADER_ID:
                    // Uses the whole current list, so earlier pages keep the empty view hidden
                    // even when this page fails.
                    AbstractListFragment.this.refreshLayout(getList());
                    if (exception != null) {
                        showErrorFooterView();
                        AbstractListFragment.this.oldMsgLoaderFailedCallback(exception);

                    } else {
                        if (newData != null) {
                            // An empty page ends paging: for example, 0 items sets canLoadOldData
                            // to false, so later scroll or footer taps do nothing until a refresh.
                            canLoadOldData = (newData.getSize() > 0);
                            AbstractListFragment.this.oldMsgLoaderSuccessCallback(newData);
                            AbstractListFragment.this.getAdapter().notifyDataSetChanged();
                            dismissFooterView();
                            emptyLayout.setVisibility(RelativeLayout.GONE);
                            emptyLayout.setVisibility(RelativeLayout.GONE);
                        } else {
                            canLoadOldData = false;
                            dismissFooterView();
                        }
                    }
                    break;
            }
            // Destroying the finished loader makes the getLoader checks in the listeners and
            // loadOldMsg return null again, so the next request can start.
            getLoaderManager().destroyLoader(loader.getId());
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<T>> loader) {

        }
    };

    /**
     * Falls back to a DummyLoader when the subclass supplies no loader. Loaders that are
     * AbstractAsyncNetRequestTaskLoader instances also receive the args.
     */
    private Loader<AsyncTaskLoaderResult<T>> createNewMsgLoader(
        int loaderId, Bundle args) {
        Loader<AsyncTaskLoaderResult<T>> newMsgLoader = onCreateNewMsgLoader(loaderId, args);
        if (newMsgLoader == null) {
            newMsgLoader = new DummyLoader<T>(getActivity());
        }

        if (newMsgLoader instanceof AbstractAsyncNetRequestTaskLoader) {
            ((AbstractAsyncNetRequestTaskLoader) newMsgLoader)
                .setArgs(args);
        }
        return newMsgLoader;
    }

    /**
     * Same fallback as for new items, but args are not forwarded to the loader.
     */
    private Loader<AsyncTaskLoaderResult<T>> createOldMsgLoader(int loaderId, Bundle args) {
        Loader<AsyncTaskLoaderResult<T>> oldMsgLoader = onCreateOldMsgLoader(loaderId, args);
        if (oldMsgLoader == null) {
            oldMsgLoader = new DummyLoader<T>(getActivity());
        }
        return oldMsgLoader;
    }

    /**
     * Subclasses override this to supply the new-items loader; the default null leads to a
     * DummyLoader.
     */
    protected Loader<AsyncTaskLoaderResult<T>> onCreateNewMsgLoader(int loaderId, Bundle args) {
        return null;
    }

    /**
     * Subclasses override this to supply the older-items loader; the default null leads to a
     * DummyLoader.
     */
    protected Loader<AsyncTaskLoaderResult<T>> onCreateOldMsgLoader(int loaderId, Bundle args) {
        return null;
    }
}

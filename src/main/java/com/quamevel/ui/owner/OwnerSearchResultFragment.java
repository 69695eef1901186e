/*
 * Lists owner search results for a search key and rid passed in as fragment arguments, using
 * BeamListFragment's refresh and load-more handling. onRefresh fetches the first page, and before
 * the list sees it the screen may close: no results show a toast and finish, and a single result
 * with a non-zero owner id opens OwnerInfoActivity directly. onLoadMore fetches later pages from
 * an offset equal to the rows already shown. Service errors show the list's empty view with the
 * error message.
 */
package com.quamevel.ui.owner;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.OwnerBean;
import com.quamevel.model.OwnerInfoSearchModel;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

public class OwnerSearchResultFragment extends BeamListFragment<OwnerBean> {
    private final static String KEY = "key";
    private final static String RID = "rid";
    private String key;
    private String rid;

    /**
     * Needs the hosting activity's layout to hold a Toolbar with tool_bar and toolbar_title ids.
     * The back icon finishes the whole activity rather than popping this fragment.
     */
    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        TextView titleText = ((TextView) toolbar.findViewById(R.id.toolbar_title));
        titleText.setText(title);

        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * The values go into a Bundle so that onCreate can read key and rid again when the system
     * recreates the fragment.
     */
    public static OwnerSearchResultFragment newInstance(String key, String rid) {
        OwnerSearchResultFragment fragment = new OwnerSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(KEY, key);
        args.putString(RID, rid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, key and rid stay null and are put into the request map as null
        // values.
        if (null != getArguments()) {
            key = getArguments().getString(KEY);
            rid = getArguments().getString(RID);
        }
        onRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar("客户资料");
    }

    @Override
    public void showError(Throwable error) {
        super.showError(error);
        // Only a ServiceException switches to the empty view. Its message replaces the suggestion
        // text, or an empty string does when it has none, so an earlier message does not linger.
        if (error instanceof ServiceException) {
            getListView().showEmpty();
            ServiceException ex = ((ServiceException)error);
            if (!TextUtils.isEmpty(ex.getMessage())) {
                ((TextView)getListView().getEmptyView().findViewById(R.id.suggession_text)).setText(ex.getMessage());
            } else {
                ((TextView)getListView().getEmptyView().findViewById(R.id.suggession_text)).setText("");
            }
        }
    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and load-more, and turns off the no-more footer.
        return super.getConfig().setLoadmoreAble(true).setRefreshAble(true).setNoMoreAble(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The request starts at offset 0. The map step runs on each emitted page before the
        // refresh subscriber fills the list, and it returns the list unchanged. So a single result
        // whose owner id is 0 still appears as a normal row.
        OwnerInfoSearchModel.getInstance().searchOwnerInfo(getParamMap(0))
                .map((Func1<List<OwnerBean>, List<OwnerBean>>) ownerBeen -> {

                    // 判断搜索结果
                    if (ownerBeen==null || ownerBeen.size()<=0) {
                        Utility.showToast("搜索不到匹配内容");
                        getActivity().finish();
                    } else if (ownerBeen.size() == 1) {
                        OwnerBean bean = ownerBeen.get(0);
                        if (bean.getOwner_id() != 0) {
                            getListView().setVisibility(View.GONE);
                            // 直接进入客户资料
                            getActivity().startActivity(OwnerInfoActivity.newIntent(bean.getOwner_type(),
                                    bean.getOwner_id() + "", bean.getHouse_id()+""));

                            getActivity().finish();
                        }
                    }
                    return ownerBeen;
                })
                .unsafeSubscribe(getRefreshSubscriber());
    }

    @NonNull
    private HashMap<String, String> getParamMap(int location) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("k", key);
        map.put("rid", rid);
        map.put("location", location + "");
        map.put("count", "20");
        return map;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_owner_info_result_list;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        OwnerInfoSearchModel.getInstance().searchOwnerInfo(getParamMap(getAdapter().getCount()))
                .unsafeSubscribe(getMoreSubscriber());
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        return new OwnerInfoSearchResultAdapter(getActivity());
    }

    @Override
    protected void listViewItemClick(int location) {
        OwnerBean bean = (OwnerBean) getAdapter().getItem(location);
        // A row with owner id 0 only shows a toast. Other rows open OwnerInfoActivity with the
        // owner type, owner id and house id passed as strings.
        if(bean.getOwner_id()!=0){
            getActivity().startActivity(OwnerInfoActivity.newIntent(bean.getOwner_type(),
                    bean.getOwner_id()+"",bean.getHouse_id()+""));
        }else {
            Utility.showToast(getString(R.string.current_house_not_live));
        }

    }
}

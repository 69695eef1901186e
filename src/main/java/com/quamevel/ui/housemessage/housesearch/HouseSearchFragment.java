/*
 * Shows the house search list and forwards user actions to HouseSearchPresenter, which calls back
 * through HouseSearchContrast.View. Pressing search on the keyboard sends the typed text to
 * searchData, and the clear icon empties both the field and the presenter's key. Refresh and
 * load-more run the base-class step and then the presenter's loadNewData or loadMoreData. A
 * ServiceException replaces the list with a tappable empty layout that reloads. setPresenter must
 * be called before the view is created, because onViewCreated uses the presenter.
 */
package com.quamevel.ui.housemessage.housesearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.model.service.ServiceException;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;
import com.quamevel.ui.common.TextWatcherAdapter;
import com.quamevel.ui.housemessage.HouseMessageDetailsActivity;

import java.util.List;

@SuppressLint("ValidFragment")
public class HouseSearchFragment extends BeamListFragment<ResourceTypeBean> implements HouseSearchContrast.View {

    /**
     * Hidden at start and whenever new data arrives; only showError for a ServiceException shows
     * it, and tapping it hides it again and refreshes.
     */
    private RelativeLayout emptyLayout;
    private TextView sourceLocationText;

    private HouseSearchPresenter presenter;
    private HouseSearchViewModel viewModel;

    @SuppressLint("ValidFragment")
    public HouseSearchFragment() {
        super();
    }

    /**
     * Arguments are set to an empty Bundle; all data reaches the fragment through setPresenter and
     * setViewModel instead.
     */
    public static HouseSearchFragment newInstance() {
        HouseSearchFragment fragment = new HouseSearchFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_house;
    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and load-more on top of the base configuration and turns the
        // no-more option off.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true).setNoMoreAble(false);
    }
    /**
     * Starts with the prompt text and is reused by showError to display the service message.
     */
    private TextView suggessionText;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar();

        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);

        EditText houseEdit = (EditText) view.findViewById(R.id.search_edit);
        sourceLocationText = (TextView) view.findViewById(R.id.source_location_text);

        houseEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted as well, so an Enter key without a search
                // action also submits; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    presenter.searchData(v.getText().toString());
                    Utility.hideKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });

        ImageView  deleteImage = (ImageView) view.findViewById(R.id.delete_house_image);

        // Ties the delete icon to this field: visible while text is present, and tapping it clears
        // the field and the presenter's key.
        wrapEditLayout(houseEdit,deleteImage);

        TextView desText = (TextView) view.findViewById(R.id.des_text);
        desText.setText("点击屏幕，重新加载");

        suggessionText = (TextView) view.findViewById(R.id.suggession_text);
        suggessionText.setText("请输入搜索关键字");
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
                onRefresh();
            }
        });

        // init shows the location title; the refresh that follows loads the first page before the
        // user has typed, so key is still unset at that point.
        presenter.init();
        onRefresh();
    }

    private void wrapEditLayout(final EditText containEdit, final ImageView deleteImage) {
        containEdit.addTextChangedListener(new TextWatcherAdapter() {
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Toggles the delete icon on every change: for example, typing "a" shows it and
                // erasing back to "" hides it.
                if (!s.toString().equals("")) {
                    deleteImage.setVisibility(View.VISIBLE);
                } else {
                    deleteImage.setVisibility(View.GONE);

                }

                // The size switch applies only when the watched field's id is
                // device_repair_mobile_edit: 20sp while empty and 26sp once text is entered.
                if (containEdit.getId() == R.id.device_repair_mobile_edit) {
                    //更改输入框字体的大小
                    if (s.length() == 0) {
                        //如果没有输入就设置字体为提示的大小
                        containEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else {
                        containEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                    }
                }
            }
        });

        deleteImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                containEdit.setText("");
                // Only clears the stored key; no reload happens until the next search or refresh.
                presenter.clearHouseName();
            }
        });
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        // The adapter gets the same presenter so rows can read its current search key, which means
        // presenter must already be set here.
        return new HouseSearchAdapter(getActivity(), presenter);
    }

    @Override
    protected void listViewItemClick(int position) {
        presenter.itemClick(position);
    }

    public void setPresenter(HouseSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public void setViewModel(HouseSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadNewData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        presenter.loadMoreData();
    }

    @Override
    public void showSourceLocation(String location) {
        // Wraps the name in double quotes, so a location of Park becomes "Park" with the quotes.
        // The quoted text and the bare name are then formatted in black for the label.
        String percent = "\"" + location + "\"";
        sourceLocationText.setText(Utility.matcherSearchTitle(Color.BLACK,percent,location));
    }

    @Override
    public void showMsg(String msg) {
        Utility.showToast(msg);
    }

    @Override
    public void openHouseResourceDetailActivity(int type, String title, int from, int requestCode) {
        Intent intent = HouseMessageDetailsActivity.newIntent(type, title, from);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showError(Throwable throwable) {
        // Only service errors get the inline treatment: the adapter is cleared and notified so no
        // stale rows remain behind the message. Any other error falls through to the base
        // handling.
        if(throwable instanceof ServiceException)
        {
            emptyLayout.setVisibility(View.VISIBLE);
            suggessionText.setText(((ServiceException)throwable).getMsg());
            getAdapter().clear();
            getAdapter().notifyDataSetChanged();
        }else {
            super.showError(throwable);
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void showNewData(List list) {
        super.showNewData(list);
        // Any successful first-page load hides an error layout left from an earlier
        // ServiceException.
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped; only RESULT_OK reaches the presenter with its
        // request code.
        if (resultCode != Activity.RESULT_OK) return;
        presenter.activityResult(requestCode,data);
    }
}

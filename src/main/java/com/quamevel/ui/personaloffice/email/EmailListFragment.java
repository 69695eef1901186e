/*
 * Shows one mail folder as a paged list, picked by the "type" and "status" arguments, loading
 * pages from EmailModel through RxJava and passing them to an EmailListAdapter. A long press opens
 * a popup bar over the action bar and puts the adapter into edit mode. In edit mode taps toggle
 * selection, and a footer chosen by folder offers mark, delete or recover. Each action turns the
 * adapter's selected ids into one string with EmailModel.buildIds, sends it with the session id,
 * then reloads the list after the reply. Every request subscription goes into one
 * CompositeSubscription, which is cleared in onDestroy, and results from the detail or write
 * screens either delete a mail or reload.
 */
package com.quamevel.ui.personaloffice.email;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.EmailBean;
import com.quamevel.model.EmailModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.base.ListConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class EmailListFragment extends BeamListFragment<EmailBean> implements View.OnClickListener {
    /**
     * Folder key from the arguments. "inbox", "outbox" and "drafts" each get their own footer, and
     * any other non-empty value gets the recover/delete footer. It is also sent as "type" in list
     * requests and as "from" in delete requests.
     */
    private String type;
    private String status;

    /**
     * Request codes that onActivityResult tells apart: an OK result from the detail screen deletes
     * that mail, and an OK result from the write screen reloads the list.
     */
    private final int REQ_DETAIL     = 0;
    private final int REQ_DRAFT      = 1;

    /**
     * Holds the value returned by the footer inflate call. It stays null when type is empty, and
     * it is hidden until items are selected.
     */
    private LinearLayout emailFooterLayout;

    /**
     * Created on the first showActionPop and reused afterwards. Whether it is showing decides if a
     * tap on an item selects it or opens it.
     */
    private PopupWindow popupWindow;

    private Button btnCancel;
    private Button btnChoose;
    /**
     * Collects every request started here so that onDestroy can drop them all at once.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public EmailListFragment() {
    }

    /**
     * The arguments go into a Bundle so they survive re-creation of the fragment; onCreate reads
     * them back with "" as the default.
     */
    public static Fragment newInstance(String type, String status) {
        EmailListFragment fragment = new EmailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the write action never
        // appears.
        setHasOptionsMenu(true);

        type = getArguments().getString("type", "");
        status = getArguments().getString("status", "");
        // Starts loading the first page as soon as the arguments are read, which is why type and
        // status must be assigned first.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(compositeSubscription != null)
            compositeSubscription.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The footer goes into the layout's footer_layout container. addFooterLayout relies on
        // type having been set in onCreate.
        addFooterLayout(inflater, (LinearLayout) view.findViewById(R.id.footer_layout));
        return view;
    }

    @Override
    public int getLayout() {
        return R.layout.email_list_layout;
    }

    @Override
    protected ListConfig getConfig() {
        // Turning on pull-to-refresh and load-more is what makes the base list call onRefresh and
        // onLoadMore.
        return super.getConfig().setRefreshAble(true).setLoadmoreAble(true);
    }

    /**
     * The popup's height equals the support action bar's height, and the popup spans the full
     * width, so it covers the action bar area while edit mode lasts.
     */
    void showActionPop() {
        if(popupWindow == null){
            popupWindow = new PopupWindow(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight());

            View view = getActivity().getLayoutInflater().inflate(R.layout.email_action_mode_layout, null);
            btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            btnChoose = (Button) view.findViewById(R.id.btn_choose);
            btnCancel.setOnClickListener(this);
            btnChoose.setOnClickListener(this);

            popupWindow.setContentView(view);
        }

        // Anchored at the top and shifted down by the status bar height, so it sits just below the
        // status bar.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0, Utility.getStatusBarHeight(getActivity()));

        ((EmailListAdapter)getAdapter()).setEdit(true);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Because inflate is called with a root and attachToRoot true, it returns llyFooter itself, so
     * emailFooterLayout is the whole footer container and hiding it hides every footer button.
     * Each folder wires only the buttons its layout has; for example, only the inbox footer has
     * mark_text.
     */
    protected void addFooterLayout(LayoutInflater inflater, LinearLayout llyFooter) {
        if(!TextUtils.isEmpty(type)) {
            if(type.equals("inbox")) {
                emailFooterLayout = (LinearLayout) inflater.inflate(R.layout.email_footer_layout, llyFooter, true);
                TextView tvMark = (TextView) emailFooterLayout.findViewById(R.id.mark_text);
                TextView tvDelete = (TextView) emailFooterLayout.findViewById(R.id.delete_text);
                tvMark.setOnClickListener(this);
                tvDelete.setOnClickListener(this);
            } else if(type.equals("outbox")) {
                emailFooterLayout = (LinearLayout)inflater.inflate(R.layout.email_send_footer_layout, llyFooter, true);
                TextView tvDelete = (TextView) emailFooterLayout.findViewById(R.id.delete_text);
                tvDelete.setOnClickListener(this);
            } else if(type.equals("drafts")) {
                emailFooterLayout = (LinearLayout) inflater.inflate(R.layout.email_draft_footer_layout, llyFooter, true);
                TextView tvDelete = (TextView) emailFooterLayout.findViewById(R.id.delete_text);
                tvDelete.setOnClickListener(this);
            } else {
                emailFooterLayout = (LinearLayout) inflater.inflate(R.layout.email_delete_footer_layout, llyFooter, true);
                TextView tvRecover = (TextView) emailFooterLayout.findViewById(R.id.recover_text);
                TextView tvDelete = (TextView) emailFooterLayout.findViewById(R.id.delete_text);
                tvRecover.setOnClickListener(this);
                tvDelete.setOnClickListener(this);
            }
        }

        // The footer starts hidden and is shown later by the adapter's NotifyView or by
        // select-all.
        if(emailFooterLayout != null)
            emailFooterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Requests the first page (location 0, 20 items). The map step runs before onNext: an
        // empty list hides the footer and closes the popup, and any list resets the choose
        // button's label because the reloaded rows start unselected.
        Subscription subscription = EmailModel.getInstance().getEmailList(getParamMap(0))
                .map(new Func1<List<EmailBean>, List<EmailBean>>() {
                    @Override
                    public List<EmailBean> call(List<EmailBean> list) {
                        if (list.size() == 0) {
                            emailFooterLayout.setVisibility(View.GONE);
                            if(popupWindow != null && popupWindow.isShowing())
                                popupWindow.dismiss();
                        }
                        if(btnChoose != null)
                            btnChoose.setText("全选");
                        return list;
                    }
                })
                .subscribe(new ServiceResponse<List<EmailBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the base list view switches to its error state, in addition
                        // to what ServiceResponse does.
                        getListView().showError();
                    }

                    @Override
                    public void onNext(List<EmailBean> emailBeans) {
                        ((EmailListAdapter)getAdapter()).addNewData(emailBeans);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Uses the adapter's current item count as the offset; for example, with 40 rows loaded it
        // asks for location "40" with count "20".
        Subscription subscription = EmailModel.getInstance().getEmailList(getParamMap(getAdapter().getCount()))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        if(btnChoose != null)
                            btnChoose.setText("全选");
                    }
                })
                .subscribe(new ServiceResponse<List<EmailBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getListView().showError();
                    }

                    @Override
                    public void onNext(List<EmailBean> emailBeans) {
                        ((EmailListAdapter)getAdapter()).addOldData(emailBeans);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @NonNull
    private Map<String, String> getParamMap(int location) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("type", type);
        map.put("status", status);
        map.put("location", location + "");
        map.put("count", "20");
        return map;
    }

    @Override
    protected RecyclerArrayAdapter buildListAdapter() {
        EmailListAdapter adapter = new EmailListAdapter(getActivity(), type);
        // A long press enters edit mode: the popup appears and the adapter redraws every row in
        // edit form.
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemClick(int position) {
                showActionPop();
                ((EmailListAdapter)getAdapter()).setEdit(true);
                getAdapter().notifyDataSetChanged();
                return true;
            }
        });
        // The adapter passes a View visibility constant such as View.VISIBLE or View.GONE, which
        // is applied directly to the footer.
        adapter.setNotifyView(new EmailListAdapter.NotifyView() {
            @Override
            public void change(int flag) {
                emailFooterLayout.setVisibility(flag);
            }
        });
        return adapter;
    }

    @Override
    protected void listViewItemClick(int position) {
        // While the popup is showing, a tap toggles that row's selection instead of opening the
        // mail.
        if(popupWindow != null && (popupWindow.isShowing() || type == null)) {
            ((EmailListAdapter)getAdapter()).toggleContacts(position);
        } else {
            final EmailBean bean = (EmailBean) getAdapter().getItem(position);
            // The row is marked read locally and redrawn before the next screen opens, without
            // waiting for the server.
            bean.setIs_read(1);
            getAdapter().notifyItemChanged(position);
            // A draft opens in the write screen in EDIT mode, with its row id passed as a string;
            // other folders open the detail screen with the folder type and row id.
            if(type.equals("drafts"))
                startActivityForResult(EmailWriteActivity.newIntent(EmailWriteActivity.EDIT, String.valueOf(bean.getRow_id())), REQ_DRAFT);
            else
                startActivityForResult(EmailDetailActivity.newIntent(type, bean.getRow_id()), REQ_DETAIL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel leaves edit mode: it closes the popup, clears the selection, redraws the rows
            // and hides the footer.
            case R.id.btn_cancel:
                btnChoose.setText(R.string.select_all);
                popupWindow.dismiss();
                ((EmailListAdapter)getAdapter()).setSelectAll(false);
                ((EmailListAdapter)getAdapter()).setEdit(false);
                ((EmailListAdapter)getAdapter()).setSelectAll(false);
                getAdapter().notifyDataSetChanged();
                emailFooterLayout.setVisibility(View.GONE);
                break;
        case R.id.btn_choose:
                // The button's current label is the toggle state. If it matches select_all, every
                // row is selected and the footer shown; otherwise all rows are cleared and the
                // footer hidden.
                if(btnChoose.getText().toString().equals(getString(R.string.select_all))) {
                    ((EmailListAdapter) getAdapter()).setSelectAll(true);
                    getAdapter().notifyDataSetChanged();
                    btnChoose.setText(R.string.cancel_all);
                    emailFooterLayout.setVisibility(View.VISIBLE);
                } else {
                    ((EmailListAdapter) getAdapter()).setSelectAll(false);
                    getAdapter().notifyDataSetChanged();
                    btnChoose.setText(R.string.select_all);
                    emailFooterLayout.setVisibility(View.GONE);
                }
                break;
        case R.id.recover_text:
                // Reads the selected ids at click time; an empty id string shows a toast instead
                // of sending a request.
                ArrayList<String> alRecover = ((EmailListAdapter)getAdapter()).getSelectMap();
                String recoverIds = EmailModel.getInstance().buildIds(alRecover);
                if(!TextUtils.isEmpty(recoverIds))
                    executeRecoveTask(recoverIds);
                else
                    Utility.showToast(getString(R.string.please_choose_need_to_recover_email));
                break;
        case R.id.delete_text:
                // Deleting goes through a confirming snackbar rather than starting at once.
                ArrayList<String> alDelete = ((EmailListAdapter)getAdapter()).getSelectMap();
                String deleteIds = EmailModel.getInstance().buildIds(alDelete);
                if(!TextUtils.isEmpty(deleteIds))
                    showSnackbar(v);
                else
                    Utility.showToast(getString(R.string.please_choose_need_to_delete_email));
                break;
            case R.id.mark_text:
                showOperateDialog();
                break;
        }
    }

    /**
     * Lists the entries of mark_arr. Position 0 sends "readed" and position 1 sends "unread", each
     * built from the selection at the moment of the tap. The dialog is dismissed after any choice.
     */
    private void showOperateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(R.array.mark_arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ArrayList<String> alRead = ((EmailListAdapter)getAdapter()).getSelectMap();
                        String readIds = EmailModel.getInstance().buildIds(alRead);
                        if(!TextUtils.isEmpty(readIds))
                            executeMarkTask("readed", readIds);
                        else
                            Utility.showToast(getString(R.string.please_choose_operate_email));
                        break;
                    case 1:
                        ArrayList<String> alUnread = ((EmailListAdapter)getAdapter()).getSelectMap();
                        String unReadIds = EmailModel.getInstance().buildIds(alUnread);
                        if(!TextUtils.isEmpty(unReadIds))
                            executeMarkTask("unread", unReadIds);
                        else
                            Utility.showToast(getString(R.string.please_choose_operate_email));
                        break;
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * A progress dialog covers the request and is removed in doAfterTerminate whether the call
     * succeeds or fails. On success the server's message is shown, the choose label is reset and
     * the list reloads from the first page.
     */
    private void executeMarkTask(final String to, final String ids) {
        showProgressDialog(getString(R.string.dealing));
        final Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("ids", ids);
        map.put("to", to);

        Subscription subscription = EmailModel.getInstance().markMail(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissDialog();
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        Utility.showToast(apiResult.getMsg());
                        btnChoose.setText("全选");
                        onRefresh();
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * des goes into the "destroy" field and type goes into "from". On success the server's message
     * is shown and the list reloads.
     */
    private void executeDeleteTask(int des, String ids) {
        showProgressDialog(getString(R.string.dealing));
        final Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("ids", ids);
        map.put("destroy", des + "");
        map.put("from", type);

        Subscription subscription = EmailModel.getInstance().deleteMail(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissDialog();
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        Utility.showToast(apiResult.getMsg());
                        onRefresh();
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Sends only the ids, with no folder field. The list reloads only when the reply carries a
     * non-empty message; otherwise it is left as it was.
     */
    private void executeRecoveTask(String ids) {
        showProgressDialog(getString(R.string.dealing));
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("ids", ids);

        Subscription subscription = EmailModel.getInstance().recoverMail(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissDialog();
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        if(!TextUtils.isEmpty(apiResult.getMsg())) {
                            Utility.showToast(apiResult.getMsg());
                            btnChoose.setText("全选");
                            onRefresh();
                        }
                    }
                });

        compositeSubscription.add(subscription);
    }

    /**
     * The snackbar's action reads the selected ids again when it is tapped, so the ids sent are
     * the selection at confirmation time. If the snackbar times out without a tap, nothing is
     * deleted.
     */
    private void showSnackbar(View v) {
        Snackbar.make(v, "您确定删除吗", Snackbar.LENGTH_LONG).setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mails already in the "deleted" folder are destroyed permanently
                int des = type.equals("deleted") ? 1 : 0;
                ArrayList<String> al = ((EmailListAdapter)getAdapter()).getSelectMap();
                String ids = EmailModel.getInstance().buildIds(al);
                executeDeleteTask(des, ids);
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either screen are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_DETAIL:
                // An OK result from the detail screen asks for that mail to be deleted. For
                // example, "rid" 15 in the "deleted" folder sends ids "15" with destroy 1, and the
                // same id in "inbox" sends destroy 0.
                int id = data.getIntExtra("rid", -1);
                int des = type.equals("deleted") ? 1 : 0;
                executeDeleteTask(des, "" + id);
                break;
            case REQ_DRAFT:
                // Used both after editing a draft and after writing a new mail, since both return
                // under REQ_DRAFT.
                onRefresh();
                break;
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.email_actions, menu);
        MenuItem item = menu.findItem(R.id.write_action);
        // The write action is shown only when the list from Utility.getLimit contains "oa_1_12_0";
        // a null list hides it.
        ArrayList<String> limit = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if(limit != null && limit.contains("oa_1_12_0"))
            item.setVisible(true);
        else
            item.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.write_action) {
            // A new mail uses REQ_DRAFT, so an OK result reloads this folder.
            startActivityForResult(EmailWriteActivity.newIntent(), REQ_DRAFT);
        }
        return super.onOptionsItemSelected(item);
    }
}

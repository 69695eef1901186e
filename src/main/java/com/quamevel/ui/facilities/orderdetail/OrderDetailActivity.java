/*
 * Shows one work order, passed in as the "bean" extra, and lets an online user in edit mode send a
 * locally cached copy of it to the server. onCreate builds the view model and a presenter, which
 * calls back into showData and showParamTitle to fill the bound layout and build the attachment
 * views. The contacts picker returns through onActivityResult into contactList, which
 * addContactLayout both shows and edits in place. The commit button runs submitTask, which uploads
 * any cached attachments first and then calls commitData; commitData posts the form from
 * getParamMap and closes the screen with RESULT_OK, whether the server accepts it or not.
 */
package com.quamevel.ui.facilities.orderdetail;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.databinding.ActivityOrderDetailBinding;
import com.quamevel.model.DownloadModel;
import com.quamevel.model.OrderCheckModel;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.lib.touchpager.GalleryPagerActivity;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.ListUtils;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AddContactsActivity;
import com.quamevel.ui.common.PlaybackFragment;
import com.quamevel.ui.facilities.AttachRecycleAdapter;
import com.quamevel.ui.facilities.OrderDataMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class OrderDetailActivity extends AbstractAppActivity implements OrderDetailContrast.View {

    ActivityOrderDetailBinding binding;
    public RecyclerView recyclerView;
    public RecyclerView paramRecycleView;
    public static final String AUDIO = "audio";
    public static final String IMAGE = "image";

    private OrderDetailViewModel viewModel;
    /**
     * Attachments shown in the grid by showAttachRecycleView; never null once that method has run.
     */
    private ArrayList<AttachBean> attachBeans;
    private OrderBean orderBean;
    /**
     * Read from the "flag" extra that newIntent sets. 0 allows editing when online; any other
     * value is view-only.
     */
    private int flag = 0;//0为编辑 1为查看
    /**
     * Extra contacts returned by AddContactsActivity; null until the picker first returns.
     * addContactLayout removes entries from this same list object, so commitData also sees
     * deletions.
     */
    private ArrayList<ContactsBean> contactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_order_detail);
        // Both newIntent overloads put this extra, and the next lines read the order's name and
        // results from it at once, so it must be present.
        orderBean = (OrderBean) getIntent().getSerializableExtra("bean");
        flag = getIntent().getIntExtra("flag", 0);
        initToolBar(orderBean.getDev_name());

        paramRecycleView = binding.recyclerView;

        OrderDetailPresenter presenter = new OrderDetailPresenter(this,orderBean);
        // The view model must exist and be bound before loadData, because the presenter calls
        // showData at once and showData stores the order in it before reading any field back.
        viewModel = new OrderDetailViewModel();
        binding.setViewModel(viewModel);

        presenter.loadData();
        presenter.showParamTitle();

        // The parameter list is hidden for these two results, and the presenter's showParamTitle
        // skips the same two, so the title and the list are hidden together.
        if(orderBean.getResults().equals("维修中") || orderBean.getResults().equals("正常停止")){
            paramRecycleView.setVisibility(View.GONE);
        }
        binding.orderDetailOtherPersonBtn.setOnClickListener(new View.OnClickListener() {//点击添加联系人
            @Override
            public void onClick(View view) {
                // Request code 11 is the only one onActivityResult accepts; the current
                // contactList, which is null before the first pick, is passed to the picker.
                startActivityForResult(AddContactsActivity.newIntent(contactList,AddContactsActivity.EMAIL),11);
            }
        });


        // Editing needs both a network connection and flag 0; otherwise the read-only layout in
        // the else branch is used.
        if(Utility.isConnected(this) && flag == 0){//联网编辑
            binding.orderDetailOtherPersonLayout.setVisibility(View.VISIBLE);
            binding.orderDetailCommitPersonBtn.setVisibility(View.VISIBLE);
            binding.orderDetailCommitPersonBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //首先判断 是否具有缓存数据
                    RealmOrderBean realmOrderBean = getIntent().getParcelableExtra("realmOrderBean");
                    if(null != realmOrderBean){
                        submitTask(realmOrderBean);
                    }else{
                        Utility.showToast("数据获取错误");
                    }
                }
            });
        }else {
            // Read-only path: the order's stored other_persons text is shown in place of the
            // picker, and the commit button is hidden.
            String otherPerson = "";
            if (null != orderBean){
                otherPerson = orderBean.getOther_persons();
            }
            binding.orderDetailOtherPersonsTxt.setText(otherPerson);
            binding.orderDetailCommitPersonBtn.setVisibility(View.GONE);
            binding.orderDetailOtherPersonLayout.setVisibility(View.GONE);
            binding.orderDetailOtherPersonsTable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the contact chips from scratch: every child view is removed, then one
     * contact_name_layout row is inflated per entry, showing uname when set and username
     * otherwise. Each delete button carries its list index as a tag; a click removes that entry
     * from the passed list and calls this method again, so the remaining tags are renumbered.
     * Example: deleting index 1 of three contacts leaves two rows, rebuilt with tags 0 and 1. A
     * null list leaves the current views untouched.
     */
    public void addContactLayout(final ArrayList<ContactsBean> contactsList){//添加布局
        final LayoutInflater inflater = getLayoutInflater();
        if(null != contactsList){
            binding.orderDetailOtherPersonFlowLayout.removeAllViews();
            final int k = ListUtils.getSize(contactsList);
            for(int i=0;i<k;i++){
                View view = inflater.inflate(R.layout.contact_name_layout,null);
                TextView nameTxt = (TextView) view.findViewById(R.id.name_item_text);
                Button deleteBtn = (Button) view.findViewById(R.id.red_delete_btn);
                if (contactsList.get(i).getUname() != null) {
                    nameTxt.setText(contactsList.get(i).getUname());
                } else {
                    nameTxt.setText(contactsList.get(i).getUsername());
                }
                deleteBtn.setTag(i);

                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // t is a primitive int, so remove treats it as an index, not as an object
                        // to look up.
                        int t = (int)view.getTag();
                        contactsList.remove(t);
                        addContactLayout(contactsList);
                    }
                });

                binding.orderDetailOtherPersonFlowLayout.addView(view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker request (11) with RESULT_OK replaces the list; a cancelled pick keeps
        // the previous selection and its chips.
        if(resultCode == RESULT_OK && requestCode == 11){
            contactList = (ArrayList<ContactsBean>) data.getSerializableExtra("contact_list");
            // An empty result replaces contactList and clears the rows shown on screen.
            addContactLayout(contactList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen resumes, the scroll view moves to the start-time row, using that
        // row's y offset.
        binding.orderDetailSv.smoothScrollTo(0, (int) binding.txtStartTime.getY());
    }

    private void initToolBar(String title){
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.this.finish();
            }
        });
    }

    /**
     * Stores the order in the view model, then builds the attachments and text fields from the
     * view model's getters. An order with status 暂存 gets the grid from showAttachRecycleView; any
     * other status gets the flow layout from showAttach. An empty text field shows a placeholder
     * instead of a blank, such as "(未推荐)" for the executor.
     */
    @Override
    public void showData(OrderBean order) {//显示数据
        viewModel.setOrderBean(order);

        if(!viewModel.getStatus().equals("暂存")){
            showAttach();
        }else {
            showAttachRecycleView();
        }
        if(TextUtils.isEmpty(viewModel.getStart_time())){
            binding.txtStartTime.setText("(无)");
        }else {
            binding.txtStartTime.setText(viewModel.getStart_time());
        }
        if (TextUtils.isEmpty(viewModel.getExecutor())){
            binding.txtExecutor.setText("(未推荐)");
        }else {
            binding.txtExecutor.setText(viewModel.getExecutor());
        }
        if(TextUtils.isEmpty(viewModel.getContent())){
            binding.txtContent.setText("(无)");
        }else {
            binding.txtContent.setText(viewModel.getContent());
        }
        if(TextUtils.isEmpty(viewModel.getRemark())){
            binding.txtRemark.setText("(无)");
        }else {
            binding.txtRemark.setText(viewModel.getRemark());
        }
        if(TextUtils.isEmpty(viewModel.getComplete_time())){
            binding.txtCompleteTime.setText("无");
        }else {
            binding.txtCompleteTime.setText(viewModel.getComplete_time());
        }

    }

    /**
     * Called by the presenter only for orders that have parameter values and neither of the two
     * results that hide the list.
     */
    @Override
    public void showParamTitle() {
        binding.texParamTitle.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the attachments as a five-column grid. A null list from the view model is replaced by
     * an empty one, so the adapter always gets a list; the anonymous adapter hides every delete
     * button, so attachments cannot be removed here.
     */
    public void showAttachRecycleView(){
        recyclerView = binding.attachRecycleview;
        recyclerView.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,5);
        recyclerView.setLayoutManager(gridLayoutManager);
        attachBeans = viewModel.getAttachList();
        if(attachBeans == null){
            attachBeans = new ArrayList<>();
        }
        AttachRecycleAdapter adapter = new AttachRecycleAdapter(this,attachBeans) {
            @Override
            protected void setViewVisible(ImageButton deleteButton) {
               deleteButton.setVisibility(View.GONE);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the flow layout with one tile per attachment, audio tiles first and image tiles after
     * them. Clearing the layout first stops a repeat call from adding the tiles twice, and a null
     * or empty list adds no tiles.
     */
    private void showAttach(){
        binding.attachFlowLayout.removeAllViews();
        final ArrayList<AttachBean> imageList = viewModel.getAttach_img();
        ArrayList<AttachBean> audioBeen = viewModel.getAttach_audio();

        if(audioBeen != null && !audioBeen.isEmpty()){
            for(final AttachBean audioBean : audioBeen){
                TextView imageView = new TextView(this);
                imageView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_circle_outline_black_48dp,0,0);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(70), Utility.dip2px(70),17));
                imageView.setPadding(5, 5, 5, 5);
                // Labels are numbered from 1 by the position indexOf finds, so three distinct
                // recordings end in 1, 2 and 3.
                imageView.setText("录音" + (audioBeen.indexOf(audioBean) + 1));
                imageView.setGravity(Gravity.CENTER);
                imageView.setTextColor(Color.GRAY);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click downloads the file again into the document storage folder,
                        // under the attachment's file name, before it is played.
                        final String path = FileManager.getDocumentStorageDir() + File.separator + audioBean.getFile_name();
                        DownloadModel downloadModel = new DownloadModel(new FileDownloaderHttpHelper.DownloadListener() {
                            @Override
                            public void completed() {
                                super.completed();
                                // Posting through the UI handler shows the playback dialog from
                                // the main thread, whatever thread calls completed.
                                GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PlaybackFragment dialog = new PlaybackFragment();
                                        dialog.newInstance(1,audioBean.getFile_name(),path)
                                                .show(getSupportFragmentManager().beginTransaction(), "dialog_playback");
                                    }
                                });
                            }
                        });
                        downloadModel.execute(audioBean.getUrl(), path);
                    }
                });
               binding.attachFlowLayout.addView(imageView);
            }
        }


        if(imageList != null && !imageList.isEmpty()){
            for(final AttachBean imageAttach : imageList){
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(10,10,10,10);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(70), Utility.dip2px(70),17));
                // Glide loads the image from its URL and shows load_default_image until the load
                // finishes.
                Glide.with(this).load(imageAttach.getUrl()).placeholder(R.drawable.load_default_image).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The gallery opens on the tapped image, using its position in imageList
                        // as the start index.
                        startActivity(GalleryPagerActivity.newIntent(imageList.indexOf(imageAttach),imageList));
                    }
                });
                binding.attachFlowLayout.addView(imageView);
            }
        }
    }

    /**
     * Intent without a cached order copy, so in edit mode the commit button only shows the error
     * toast. It is built on the application context from GlobalContext.
     */
    public static Intent newIntent(OrderBean orderBean,int f){
        Intent intent = new Intent(GlobalContext.getInstance(),OrderDetailActivity.class);
        intent.putExtra("bean",orderBean);
        intent.putExtra("flag", f);
        return intent;
    }

    /**
     * Also carries the cached RealmOrderBean that the commit button submits. The Parcelable cast
     * selects the Parcelable overload of putExtra, which matches getParcelableExtra in onCreate.
     */
    public static Intent newIntent(OrderBean orderBean,RealmOrderBean realmOrderBean,int f){
        Intent intent = new Intent(GlobalContext.getInstance(),OrderDetailActivity.class);
        intent.putExtra("bean",orderBean);
        intent.putExtra("realmOrderBean",(Parcelable) realmOrderBean);
        intent.putExtra("flag", f);
        return intent;
    }

    /**
     * Shows the progress dialog, then maps the cached attachments to AttachBean. With none,
     * commitData runs at once with a null list; otherwise the files are uploaded under "dm" and
     * commitData receives the list from the upload callback. The dialog is dismissed only when the
     * server request in commitData ends.
     */
    public void submitTask(final RealmOrderBean realmOrderBean) {
        showProgressDialog(R.string.dealing);
        ArrayList<AttachBean> attachBeen = OrderDataMapper.transformAttach(realmOrderBean.getAttachList());
        if(attachBeen == null || attachBeen.isEmpty()){
            commitData(realmOrderBean,null);
        }else {
            UploadFileModel.getInstance().uploadFile("dm", attachBeen, new UploadFileModel.CallBack() {
                @Override
                public void uploadSuccess(ArrayList<AttachBean> attachBeen) {
                    commitData(realmOrderBean,attachBeen);
                }
            });
        }

    }

    public void commitData(final RealmOrderBean realmOrderBean,ArrayList<AttachBean> attachBeen){
        Map<String,String> map = getParamMap(realmOrderBean, attachBeen);
        // Joins the persons picked on this screen; contactList is still null if the picker never
        // returned a result.
        String other_persons = OrderCheckModel.getOtherPersons(contactList);
        // Without persons picked here, those chosen when the order was saved offline are sent.
        if (TextUtils.isEmpty(other_persons)) other_persons = realmOrderBean.getOther_persons();
        // An empty string is sent instead of a null value when neither source has any persons.
        map.put("other_persons",TextUtils.isEmpty(other_persons) ? "" : other_persons);
        WorkOrderModel.getInstance().actionOrder(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                }).subscribe(new ServiceResponse<String>() {
            @Override
            public void onNext(String s) {
                // Shows the server's message, if there is one, then removes the sent order from
                // the local cache and closes the screen with RESULT_OK.
                if(!TextUtils.isEmpty(s)) {
                    Utility.showToast(s);
                }
                WorkOrderLocalDataSource.getInstance().removeCacheOrder(realmOrderBean);
                setResult(RESULT_OK);
                finish();
            }
            @Override
            public void onServiceError(int errCode,String error) {
                super.onServiceError(errCode,error);
                // Only a rejection by the server removes the cached order; with no network (-2)
                // or an expired login it stays to be sent again.
                if (errCode > 0 && errCode != 1001 && errCode != 21332) {
                    WorkOrderLocalDataSource.getInstance().removeCacheOrder(realmOrderBean);
                }
                // The error path also returns RESULT_OK, so the caller cannot tell success from
                // failure by the result code.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Builds the form for the "complete" action from the cached order: session, order id, result,
     * remark, parameters and times. Longitude and latitude are empty strings when the order has no
     * geo data; otherwise adding "" turns each number into text. The audio and image fields hold
     * the uploaded attachments of that type, picked out of attachBeen by getAttach and encoded by
     * getAttachInfo.
     */
    @NonNull
    private Map<String, String> getParamMap(RealmOrderBean realmOrderBean,ArrayList<AttachBean> attachBeen) {
        Map<String,String> map = new HashMap<>();
        map.put("appid","YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("oid", String.valueOf(realmOrderBean.getOid()));
        map.put("type","complete");
        map.put("reason","");
        map.put("result",realmOrderBean.getResults());
        map.put("remark", realmOrderBean.getRemark());
        map.put("longitude",realmOrderBean.getRealmGeoBean() != null ? realmOrderBean.getRealmGeoBean().getLon() + "" : "");
        map.put("latitude",realmOrderBean.getRealmGeoBean() != null ? realmOrderBean.getRealmGeoBean().getLat() + "" : "");
        map.put("param", realmOrderBean.getParam());
        map.put("start_time", realmOrderBean.getExecute_start_time());
        map.put("complete_time", realmOrderBean.getComplete_time());

        map.put(AUDIO,UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeen,AUDIO)));
        map.put(IMAGE,UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeen,IMAGE)));
        return map;
    }
}

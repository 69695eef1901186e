/*
 * Composes an email and either sends it or saves it as a draft; the form starts blank, or is
 * prefilled from the server when an action type and a record id arrive in the Intent. The state
 * shared across methods is the recipient list, the attachment list handed to the attachment
 * adapter, and the draft and parent ids, and executeSendEmail reads all of them when the mail is
 * submitted. Attachments arrive from the camera, album and file pickers through onActivityResult
 * and the upload calls, and recipients arrive from the contact picker. onBackPressed offers to
 * save a draft whenever anything has been entered.
 */
package com.quamevel.ui.personaloffice.email;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.EmailInfoBean;
import com.quamevel.model.BatchUploadImageModel;
import com.quamevel.model.EmailModel;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.imageutility.ImageUtility;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.AddContactsActivity;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import rx.functions.Action0;

/**
 * Receives its own view clicks: the binder routes the annotated views to onClick below.
 */
public class EmailWriteActivity extends AbstractAppActivity implements View.OnClickListener{
    @Bind(R.id.loading_layout) RelativeLayout loadingLayout;
    @Bind(R.id.contact_text) TextView contactText;
    @Bind(R.id.contact_layout) FlowLayout contactLayout;
    @Bind(R.id.layout) LinearLayout layout;
    @Bind(R.id.title_text) EditText titleText;
    @Bind(R.id.content_text) RichEditor contentText;
    @Bind(R.id.attachView) LinearLayout attachView;
    @Bind(R.id.attach_image) CheckBox attachImage;
    @Bind(R.id.attach_size_text) CheckedTextView attachSizeText;
    @Bind(R.id.camera_btn) ImageButton cameraBtn;
    @Bind(R.id.pic_btn) ImageButton picBtn;
    @Bind(R.id.folder_btn) ImageButton folderBtn;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.attach_layout) LinearLayout attachLayout;
    @Bind(R.id.scrollView) ScrollView scrollView;
    @Bind(R.id.toolbar) Toolbar toolbar;


    private static final String TEMP = "0";   // 保存草稿
    private static final String SEND = "1";   // 直接发送
    /**
     * Cap on image attachments. The camera and album buttons compare it with the adapter's image
     * count, and the album is told how many images may still be added.
     */
    private static final int PIC_SIZE = 5;
    private static final int CAMERA_RESULT = 0;    //拍照
    private static final int PIC_RESULT = 1;      //多选
    private static final int REQ_FILE = 4;       //选择文件
    /**
     * Request code for the contact picker, whose result replaces the recipient list.
     */
    private final int REQ = 3;

    /**
     * Action types a caller can pass to newIntent. onCreate treats only EDIT specially, and any
     * non-null type triggers a load from the server.
     */
    public static String REPLY = "reply";
    public static String REPLY_ALL = "reply_all";
    public static String TRANSMIT = "transmit";
    public static String EDIT = "edit";

    /**
     * Empty for a new email. In edit mode it holds rid, and it is sent as draft_id with every send
     * or draft save.
     */
    private String draftId = "";
    /**
     * Stays 0 unless a loaded email supplies a value, and is sent as text, e.g. "0".
     */
    private int parentId;
    private String type;
    private String rid;
    /**
     * Chosen recipients. The field is null until a load or the contact picker fills it, and the
     * chip remove buttons edit it in place.
     */
    private ArrayList<ContactsBean> list;
    /**
     * Handed to the adapter in onCreate, and read by executeSendEmail and isShow.
     */
    private ArrayList<AttachBean> attachList = new ArrayList<>();
    private EmailAttachAdapter adapter;

    /**
     * Opens a blank composer: without a type, onCreate loads nothing.
     */
    public static Intent newIntent(){
        return new Intent(GlobalContext.getInstance(),EmailWriteActivity.class);
    }
    /**
     * type is sent to the server as the action, and rid names the email it applies to.
     */
    public static Intent newIntent(String type,String rid){
        Intent intent = new Intent(GlobalContext.getInstance(),EmailWriteActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("rid",rid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_email_layout);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        buildCustomActionBar(R.string.write_email);
        type = getIntent().getStringExtra("type");
        rid = getIntent().getStringExtra("rid");
        // With no type the composer starts empty. With EDIT, the rid also serves as the draft id,
        // so a later send or save refers to that draft.
        if(type!=null){
            if(type.equals(EDIT)){
                draftId = rid;
            }
            executeEmailOperate();
        }
        // Opening the attachment panel hides the soft keyboard. attachSizeText mirrors the
        // checkbox's checked state.
        attachImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                attachSizeText.setChecked(isChecked);
                if(isChecked){
                    attachLayout.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(buttonView.getWindowToken(),0);
                }else{
                    attachLayout.setVisibility(View.GONE);
                }
            }
        });
        adapter = new EmailAttachAdapter(this,attachList);
        // Updates the count badge when a full data change is reported, such as the one after a
        // load. For example, three items show "3", and zero hides the badge.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if(adapter.getItemCount()!=0){
                    attachSizeText.setVisibility(View.VISIBLE);
                    attachSizeText.setText(""+adapter.getItemCount());
                }else{
                    attachSizeText.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);

        // Focus on the recipient row shows the editable chip layout. Losing focus collapses it
        // into one line of text built from list.
        layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    contactLayout.setVisibility(View.VISIBLE);
                    contactText.setVisibility(View.GONE);
                }else{
                    contactLayout.setVisibility(View.GONE);
                    contactText.setVisibility(View.VISIBLE);
                    contactText.setText(EmailModel.getInstance().getContactsStr(list));
                }
            }
        });

    }
    /*
    * 获取邮件详情
    *
     */
    private void executeEmailOperate(){
        // The overlay is hidden again in doAfterTerminate, which runs after both success and
        // error.
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String,String> map = new HashMap<>();
        map.put("appid","YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("rid",rid);
        map.put("action",type);
        EmailModel.getInstance().mailOperate(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                })
                .subscribe(new ServiceResponse<EmailInfoBean>() {
                    @Override
                    public void onNext(EmailInfoBean data) {
                        if(data!=null){
                            titleText.setText(data.getTitle());
                            contentText.setHtml(data.getContent());
                            // Kept for executeSendEmail, which sends it as parent_id.
                            parentId = data.getParent_id();
                            // Replaces the recipients wholesale. addContactLayout below then
                            // redraws the chips.
                            list = data.getRec_uids_unames();
                            // The loaded attachments go into the list the adapter already
                            // holds, so later uploads and the send request see the same list.
                            attachList.clear();
                            if(data.getAttach()!=null){
                                attachList.addAll(data.getAttach());
                            }
                            adapter.notifyDataSetChanged();
                            addContactLayout();
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers that return without RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case CAMERA_RESULT:
                    String path =  data.getStringExtra("path");
                    // The photo is compressed first, and the compressed file's path is what gets
                    // uploaded.
                    String imgPath = ImageUtility.compressPic(path,0.1);
                    uploadFile(imgPath,"image/*",true);
                    break;
                case PIC_RESULT:
                    ArrayList<String> dataList = (ArrayList<String>)data.getExtras().getSerializable("dataList");
                    // An empty selection returns before the progress dialog is shown, so no dialog
                    // is left open.
                    if(dataList==null||dataList.isEmpty()){
                        return;
                    }
                    showProgressDialog("正在上传，请稍后...");
                    // Each image is added to the adapter as its upload succeeds. onComplete or
                    // onFail then closes the one dialog shown for the whole batch.
                    new BatchUploadImageModel(dataList, "oa", new BatchUploadImageModel.Callback() {
                        @Override
                        public void success(AttachBean result) {
                            adapter.addAttach(result);
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                            Utility.showToast(R.string.upload_success);
                        }

                        @Override
                        public void onFail() {
                            dismissProgressDialog();
                            Utility.showToast(R.string.upload_fail);
                        }
                    }).upload();
                    break;
                case REQ_FILE:
                    String filePath = data.getStringExtra("path");
                    uploadFile(filePath,"*/*",true);
                    break;
                case REQ:
                    // Focusing the recipient row first makes the chip layout visible before
                    // addContactLayout fills it.
                    layout.requestFocus();
                    // The picker was started with the current list and returns a full list, which
                    // replaces the old one instead of being merged with it.
                    list = (ArrayList<ContactsBean>) data.getSerializableExtra("contact_list");
                    addContactLayout();
                    break;
            }
        }
    }
    /**
     * Uploads one local file. On a non-null result it records the local path on the returned
     * attachment and then adds it to the adapter. A null result shows the failure toast whatever
     * toShowToast is.
     */
    private void uploadFile(final String uploadPath, String mimeType, final boolean toShowToast){
        showProgressDialog("正在上传，请稍后...");
        UploadFileModel.getInstance().uploadFile("oa", uploadPath, mimeType)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<AttachBean>() {
                    @Override
                    public void onNext(AttachBean data) {
                        if(data!=null){
                            if(toShowToast){
                                Utility.showToast(R.string.upload_success);
                            }
                            data.setFilePath(uploadPath);
                            adapter.addAttach(data);
                        }else{
                            Utility.showToast(R.string.upload_fail);
                        }
                    }
                });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.email_write_actions,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.submit_action:
                // The title is trimmed before validation and sending, so a title of only spaces
                // counts as empty.
                String title = titleText.getText().toString().trim();
                String text = contentText.getHtml();
                String contacts = EmailModel.getInstance().getContacts(list);
                if(valite(title,contacts)){
                    executeSendEmail(title,text,contacts,SEND);
                }
                break;
            case android.R.id.home:
                 onBackPressed();
                 break;
        }
        // Every menu item is reported as handled, including ids not matched above.
        return true;
    }
    /**
     * flag chooses between a send and a draft save. On success the activity finishes with
     * RESULT_OK, and it does so whether or not the server returned a message.
     */
    private void executeSendEmail(String title,String content,String contacts,String flag){
        showProgressDialog(getString(R.string.sending));
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        // draftId is "" for a new email and the loaded rid when editing a draft.
        map.put("draft_id", draftId);
        map.put("parent_id", parentId + "");
        map.put("title", title);
        map.put("content", content);
        map.put("rec_uids_unames", contacts);
        // EmailModel serializes attachList at the moment the request is built, so only attachments
        // already added are included.
        map.put("files", EmailModel.getInstance().getAttachList(attachList));
        map.put("send", flag);
        EmailModel.getInstance().sendMail(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<ApiResult>() {
                    @Override
                    public void onNext(ApiResult data) {
                        // The server message is shown only when it is non-empty, and the screen
                        // closes in either case.
                        if(!TextUtils.isEmpty(data.getMsg())){
                            Utility.showToast(data.getMsg());
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
    /*
    * 效验邮件
     */
    private boolean valite(String title,String contacts){
        // Recipients are checked before the title, so only one toast appears and the recipient
        // error wins. An empty body is allowed.
        // contacts is a JSON array, "[]" when nobody is chosen, so the list itself is checked.
        if(list == null || list.isEmpty()){
            Utility.showToast(R.string.no_fill_out_receiver);
            return false;
        }
        if(TextUtils.isEmpty(title)){
            Utility.showToast(R.string.no_fill_out_title);
            return false;
        }
        return true;
    }
    /*
    * 返回
    * */
    @Override
    public void onBackPressed() {
        // Back asks for confirmation whenever isShow finds entered data. Otherwise the screen
        // closes directly.
        if(isShow()){
            showTipDailog();
        }else{
            super.onBackPressed();
        }
    }
    /**
     * Any recipient counts as entered data on its own. Otherwise the untrimmed title, the editor
     * HTML (which may be null) and the attachments are checked, so a title made only of spaces
     * still counts as content.
     */
    private boolean isShow(){
        if(list!=null&&!list.isEmpty()){
            return true;
        }
        String title = titleText.getText().toString();
        String content = contentText.getHtml();
        if(TextUtils.isEmpty(title)&&TextUtils.isEmpty(content)&&(attachList==null||attachList.isEmpty())){
            return false;
        }else{
            return true;
        }
    }
    /*
    * 添加收件人列表
     */
    private void addContactLayout(){
        LayoutInflater inflater = getLayoutInflater();
        // A null list leaves the current chips untouched. Otherwise every chip is rebuilt from
        // scratch.
        if(list!=null){
            contactLayout.removeAllViews();
            for(int i=0;i<list.size();i++){
                View v = inflater.inflate(R.layout.contact_name_layout, null);
                TextView text = (TextView) v.findViewById(R.id.name_item_text);
                Button btn = (Button) v.findViewById(R.id.red_delete_btn);
                // A chip shows uname, and falls back to username when uname is null.
                if(list.get(i).getUname()!=null){
                    text.setText(list.get(i).getUname());;
                }else{
                    text.setText(list.get(i).getUsername());
                }
                // The index is stored as the tag. Each removal rebuilds every chip, so the tags
                // stay matched to list positions: removing index 1 of three recipients redraws two
                // chips tagged 0 and 1.
                btn.setTag(i);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = (int) view.getTag();
                        list.remove(i);
                        addContactLayout();
                    }
                });
                contactLayout.addView(v);
            }
        }
    }
    /*
    * 添加联系人，邮件附件
    */
    @OnClick({R.id.add_contact_btn, R.id.camera_btn, R.id.pic_btn, R.id.folder_btn,R.id.layout,
            R.id.title_text, R.id.content_text, R.id.attach_image})
    @Override
    public void onClick(View v) {
        // attach_image, title_text and content_text are routed here but have no case, so their
        // clicks do nothing in this method.
        switch (v.getId()) {
            case R.id.add_contact_btn:
                startActivityForResult(AddContactsActivity.newIntent(list, AddContactsActivity.EMAIL), REQ);
                break;
            case R.id.camera_btn:
                // The limit compares the adapter's image count with PIC_SIZE. The folder button
                // below has no such check.
                if (adapter.getImageCount() < PIC_SIZE) {
                    startActivityForResult(new Intent(this, CameraActivity.class), CAMERA_RESULT);
                } else {
                    Utility.showToast(R.string.only_five_image);
                }
                break;
            case R.id.pic_btn:
                if (adapter.getImageCount() < PIC_SIZE) {
                    // The album is told how many slots remain. For example, two images already
                    // attached allow 5 - 2 = 3 more.
                    startActivityForResult(AlbumActivity.newIntent(PIC_SIZE - adapter.getImageCount()), PIC_RESULT);
                } else {
                    Utility.showToast(R.string.only_five_image);
                }
                break;
            case R.id.folder_btn:
                Intent intent = new Intent(FileChooseActivity.newIntent());
                startActivityForResult(intent, REQ_FILE);
                break;
            case R.id.layout:
                // Tapping the recipient row closes the attachment panel. Unchecking attachImage
                // also runs its checked listener, which hides the panel as well.
                layout.requestFocus();
                attachSizeText.setChecked(false);
                attachImage.setChecked(false);
                attachLayout.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Offers three choices: leave discards everything, the draft button saves with TEMP, and
     * cancel keeps the user on the screen.
     */
    private void showTipDailog(){
        new AlertDialog.Builder(this)
                .setTitle("离开写邮件")
                .setMessage("已填写的内容将丢失，或保存至草稿")
                .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNeutralButton("保存至草稿", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String title = titleText.getText().toString();
                        String content = contentText.getHtml() == null ? "" : contentText.getHtml();   // null until a body is typed
                        String contacts = EmailModel.getInstance().getContacts(list);
                        // Unlike submit, a draft save skips valite, so a draft may have no title
                        // or recipients. Its body also passes through convertContent before it is
                        // sent.
                        String text = EmailModel.getInstance().convertContent(content);
                        executeSendEmail(title,text,contacts,TEMP);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

}

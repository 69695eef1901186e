/*
 * Shows one mail fetched by its rid: title, sender, recipients, time, an HTML body in a WebView,
 * and a row per attachment that opens or downloads the file. The mailbox type from the intent
 * decides which actions appear and whether delete removes the mail for good. onCreate and
 * onNewIntent both read rid and type, then call showActionsOfType and getInfoData in that order. A
 * successful load fills the views, rebuilds the attachment rows and then calls refreshStateMark to
 * refresh the stored unread count. Reply, forward and reply-all open EmailWriteActivity with the
 * rid. Delete either returns the rid to the calling activity or deletes through EmailModel itself.
 */
package com.quamevel.ui.personaloffice.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.EmailInfoBean;
import com.quamevel.model.EmailModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.file.FileSize;
import com.quamevel.support.lib.InitGridView;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.DownloadCenterActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class EmailDetailActivity extends AbstractAppActivity implements View.OnClickListener{
    private TextView emailTitleText;
    private TextView sendPersonText;
    private TextView summaryText;
    private TextView receiverText;
    private TextView timeText;
    private WebView webView;
    private LinearLayout deleteLayout;
    private LinearLayout repeatLayout;
    private LinearLayout transmitLayout;
    private LinearLayout replyAllLayout;
    /**
     * True while the sender, receiver and time rows are shown; each tap on the indicator text
     * flips it.
     */
    private boolean flag = true;
    public static String RID = "rid";
    private int rid;
    private String type;
    private LinearLayout sendPersonLayout;
    private LinearLayout receiverLayout;
    private LinearLayout timeLayout;
    private RelativeLayout loadingLayout;
    private InitGridView gridView;
    /**
     * The label the layout gives the delete button, kept so showActionsOfType can restore it after
     * a deleted-box mail has relabelled it.
     */
    private CharSequence deleteLabel;

    /**
     * type is the box the mail is read from, as EmailListActivity names them.
     */
    public static Intent newIntent(String type,int rid){
        Intent intent = new Intent(GlobalContext.getInstance(), EmailDetailActivity.class);
        intent.putExtra(RID, rid);
        intent.putExtra("type", type);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_detail_layout);
        buildCustomActionBar(R.string.email_detail);
        emailTitleText = (TextView) findViewById(R.id.email_title_text);
        sendPersonLayout = (LinearLayout) findViewById(R.id.send_person_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        sendPersonText = (TextView) findViewById(R.id.send_person_text);
        summaryText = (TextView) findViewById(R.id.summary_text);
        TextView indicateText = (TextView) findViewById(R.id.indicate_text);
        receiverLayout = (LinearLayout) findViewById(R.id.receiver_layout);
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        receiverText = (TextView) findViewById(R.id.receiver_text);
        timeText = (TextView) findViewById(R.id.time_text);
        TextView deleteText = (TextView) findViewById(R.id.delete_text);
        // Read before showActionsOfType runs, since that call may overwrite the text.
        deleteLabel = deleteText.getText();
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setBlockNetworkImage(false);
        deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
        repeatLayout = (LinearLayout) findViewById(R.id.repeat_layout);
        transmitLayout = (LinearLayout) findViewById(R.id.transmit_layout);
        replyAllLayout = (LinearLayout) findViewById(R.id.reply_all_layout);
        gridView = (InitGridView) findViewById(R.id.gridView);
        indicateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When flag is true, collapses to just the summary, which holds the sender name;
                // otherwise expands the three rows again.
                if (flag == true) {
                    sendPersonLayout.setVisibility(View.GONE);
                    receiverLayout.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.GONE);
                    summaryText.setVisibility(View.VISIBLE);
                    ((TextView)v).setText(R.string.strech_detail);
                }else {
                    sendPersonLayout.setVisibility(View.VISIBLE);
                    receiverLayout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                    summaryText.setVisibility(View.GONE);
                    ((TextView)v).setText(R.string.collapse_detail);
                }
                flag = !flag;
            }
        });
        // Missing extras give rid 0 and a null type. A null type matches neither OUTBOX nor
        // DELETE, so all actions show.
        rid = getIntent().getIntExtra(RID, 0);
        type = getIntent().getStringExtra("type");
        deleteLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        transmitLayout.setOnClickListener(this);
        replyAllLayout.setOnClickListener(this);
        showActionsOfType();
        getInfoData();
    }

    /**
     * Outbox and deleted mails hide reply, forward and reply-all. Deleted mails also relabel
     * delete as complete delete. Every other type keeps all four actions and the delete label.
     */
    private void showActionsOfType() {
        // Each equals is called on the constant, so a null type is allowed here.
        int actionVisibility = EmailListActivity.OUTBOX.equals(type) || EmailListActivity.DELETE.equals(type)
                ? View.GONE : View.VISIBLE;
        repeatLayout.setVisibility(actionVisibility);
        transmitLayout.setVisibility(actionVisibility);
        replyAllLayout.setVisibility(actionVisibility);
        TextView deleteText = (TextView) findViewById(R.id.delete_text);
        if (EmailListActivity.DELETE.equals(type)) {
            deleteText.setText(R.string.complete_delete);
        } else {
            deleteText.setText(deleteLabel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches one mail. The request carries the app id, the stored session id and rid as a decimal
     * string.
     */
    private void getInfoData(){
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String,String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("rid", rid + "");
        EmailModel.getInstance().getMailInfo(map)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                })
                .subscribe(new ServiceResponse<EmailInfoBean>() {
                    @Override
                    public void onNext(EmailInfoBean emailInfoBean) {
                        if (emailInfoBean != null) {
                            emailTitleText.setText(emailInfoBean.getTitle());
                            sendPersonText.setText(emailInfoBean.getFrom_uname());
                            // The summary shows only the sender name; it is what stays visible
                            // when the details are collapsed.
                            summaryText.setText(emailInfoBean.getFrom_uname());
                            receiverText.setText(emailInfoBean.getTo_unames());
                            timeText.setText(TimeUtility.getListTime(emailInfoBean.getPost_time()));
                            // A null base URL loads the body HTML as given, decoded as utf-8.
                            webView.loadDataWithBaseURL(null, emailInfoBean.getContent(), "text/html", "utf-8", null);
                            List<AttachBean> list = emailInfoBean.getAttach();
                            if (list != null && !list.isEmpty()) {
                                addLinearLayout(list);
                            } else {
                                ((LinearLayout) findViewById(R.id.accessoryLLayout)).removeAllViews();
                            }
                            // Runs only after a mail has loaded, so the unread count is asked for
                            // after the server has served this mail.
                            refreshStateMark();
                        }
                    }
                });
    }

    /**
     * Asks the server for the unread count and stores it in settings. It then posts three string
     * events, "1", "0" and "2" in that order, on the bus for its subscribers.
     */
    private void refreshStateMark() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        String sessionId = SettingUtility.getSessionId();
        map.put("session_id", sessionId);
        EmailModel.getInstance().unreadSms(map)
                .subscribe(new ServiceResponse<AccountBean>() {
                    @Override
                    public void onNext(AccountBean response) {
                        if (response != null) {
                            SettingUtility.setUnread_sms(response.getUnread_sms());
                            BusProvider.getInstance().post("1");
                            BusProvider.getInstance().post("0");
                            BusProvider.getInstance().post("2");
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent reuses this activity, so rid, type, the visible actions and the content
            // are all reloaded; addLinearLayout clears the old attachment rows.
            rid = intent.getIntExtra(RID, 0);
            type = intent.getStringExtra("type");
            showActionsOfType();
            getInfoData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_layout:
                // Confirming returns rid with RESULT_OK and finishes, and whoever started this
                // activity for a result does the deletion. Opened from a push, nobody waits for a
                // result, so the mail is deleted here.
                Snackbar.make(v, "您确定删除吗", Snackbar.LENGTH_LONG).setAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getCallingActivity is null when this activity was started with
                        // startActivity rather than startActivityForResult.
                        if (getCallingActivity() == null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("appid", "YOUR_APP_ID");
                            map.put("session_id", SettingUtility.getSessionId());
                            map.put("ids", rid + "");
                            // destroy is "1" only for mails already in the deleted box, "0"
                            // otherwise; from names the box the id belongs to.
                            map.put("destroy", EmailListActivity.DELETE.equals(type) ? "1" : "0");
                            map.put("from", type);
                            EmailModel.getInstance().deleteMail(map).subscribe(new ServiceResponse<ApiResult>() {
                                @Override
                                public void onNext(ApiResult apiResult) {
                                    Utility.showToast(apiResult.getMsg());
                                    finish();
                                }
                            });
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("rid", rid);
                        // The caller reads the rid back from the "rid" extra of the result.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).show();
                break;
            case R.id.repeat_layout:
                // The rid is passed as a string; the three write actions differ only by their mode
                // constant.
                startActivity(EmailWriteActivity.newIntent(EmailWriteActivity.REPLY, String.valueOf(rid)));
                break;
            case R.id.transmit_layout:
                startActivity(EmailWriteActivity.newIntent(EmailWriteActivity.TRANSMIT, String.valueOf(rid)));
                break;
            case R.id.reply_all_layout:
                startActivity(EmailWriteActivity.newIntent(EmailWriteActivity.REPLY_ALL, String.valueOf(rid)));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       switch (item.getItemId()) {
           case android.R.id.home:
               // There is no break, so after onBackPressed control still reaches the superclass
               // handler.
               onBackPressed();
       }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Accepts only a bare name: non-null, non-empty, equal to its own last path segment, and not
     * "." or "..". For "a/b.txt", getName gives "b.txt" and the check fails, so the joined path
     * below is always a direct child of the storage directory.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null) return false;
        return !name.isEmpty() && name.equals(new File(name).getName())
                && !name.equals(".") && !name.equals("..");
    }

    private void addLinearLayout(final List<AttachBean> list) {
        // Rows of a mail shown before (onNewIntent) are removed first.
        ((LinearLayout) findViewById(R.id.accessoryLLayout)).removeAllViews();
        // A null or empty list leaves the container empty and its visibility unchanged.
        if (list == null || list.isEmpty()) return;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout upLL = (LinearLayout) findViewById(R.id.accessoryLLayout);
            // Made visible only once a row is added, so a mail with no attachments keeps the
            // visibility the layout gives it.
            upLL.setVisibility(View.VISIBLE);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; the row gets its size from lp when it is added below.
            View downView = inflater.inflate(R.layout.attachment_item_layout, null);
            ImageView iconImage = (ImageView)downView.findViewById(R.id.notice_attachment_item_image);
            ImageView downloadImage = (ImageView)downView.findViewById(R.id.notice_attachment_item_download);
            downloadImage.setImageResource(R.drawable.download_button_bg);
            downloadImage.setFocusable(false);
            TextView nameText = (TextView)downView.findViewById(R.id.notice_attachment_item_name);
            TextView sizeText = (TextView)downView.findViewById(R.id.notice_attachment_item_size);
            LinearLayout downLL = (LinearLayout) downView.findViewById(R.id.notice_attachment_item_layout);
            // Each row's container gets its index as both view id and tag; the click handler reads
            // the tag to find its bean in the captured list.
            downLL.setId(i);
            upLL.addView(downView, lp);
            // The last row gets the bottom-edge background and the rest the middle one; with one
            // attachment, the only row counts as the last.
            if (size - 1 == i) {
                downLL.setBackgroundResource(R.drawable.more_bottom_bg);
            }else {
                downLL.setBackgroundResource(R.drawable.more_middle_bg);
            }
            AttachBean bean = list.get(i);
            final String name = bean.getFile_name();
            // A null name leaves the layout's default text and icon in place.
            if (name != null) {
                nameText.setText(name);
                iconImage.setImageResource(Utility.getImageId(name));
            }
            int fileLength = bean.getSize();
            sizeText.setText(FileSize.convertSizeToString(fileLength));
            downLL.setTag(i);
            downLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    int position = (Integer)clickedView.getTag();
                    AttachBean bean = list.get(position);
                    String nameString = bean.getFile_name();
                    String urlString = bean.getUrl();
                    int fileLength = bean.getSize();
                    // Names with a path part, ".", ".." or no characters are ignored without any
                    // message.
                    if (!isPlainFileName(nameString)) {
                        return;
                    }
                    if (FileManager.sdCardIsExist()) {
                        String mFilePath = FileManager.getDocumentStorageDir();
                        String filePath = mFilePath + File.separator + nameString;
                        String fileType = FileManager.getFileType(filePath);
                        File downFile = new File(filePath);
                        // A file already in the document directory is reused only if its length
                        // equals the reported size. For example, 1024 bytes on disk against a size
                        // of 2048 counts as stale: the file is deleted and downloaded again.
                        if (downFile.exists() && downFile.length() == fileLength) {
                            Utility.openFile(EmailDetailActivity.this, downFile, fileType);
                        }else {
                            if (downFile.exists()) downFile.delete();
                            // DownloadCenterActivity receives the name, the url and the expected
                            // size.
                            startActivity(DownloadCenterActivity.newIntent(nameString, urlString, fileLength));
                        }
                    }else {
                        Utility.showToast(EmailDetailActivity.this.getString(R.string.please_check_sdcard));
                    }
                }
            });
        }
    }
}

/*
 * Shows one service request loaded by its id. onCreate binds the views and calls getData, which
 * asks FlowModel for the record and fills the labels, rating, comment list and attachments. The
 * loading panel is hidden when the call ends. showAttach turns image and audio attachments into
 * tiles in the flow layout that open a gallery or a playback dialog when tapped. The reply menu
 * action opens ServiceReplyActivity with the request id and the source stored by the last load. An
 * OK result from it reloads the data and posts "2" on the event bus.
 */
package com.quamevel.ui.customerservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.RequestBean;
import com.quamevel.bean.ServiceReplyBean;
import com.quamevel.model.FlowModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.support.lib.touchpager.GalleryPagerActivity;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.BusProvider;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.PlaybackFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class ServiceAcceptDetailActivity extends AbstractAppActivity {

    /**
     * Request code for the reply screen; onActivityResult never checks it, so any OK result
     * reloads the data.
     */
    private static final int REQ = 0;
    private TextView titleText, sourceText, timeText, ownerNameText, phoneText, addressText, contentText,txtServiceAppraisal;
    private ListView listView;
    /**
     * source stays 0 until a load succeeds and is then passed to the reply screen; evaluation 0
     * means unrated, which keeps the rating rows hidden.
     */
    private int source,evaluation=0;
    private String requestId,opinion="";
    private RelativeLayout loadingLayout;
    private FlowLayout flowLayout;
    private LinearLayout lnlServiceAppraisal,lnlServiceMark;
    private RatingBar rbServiceMark;

    /**
     * Stores the id under the "requestId" key, which onCreate reads back.
     */
    public static Intent newIntent(String requestId) {
        Intent intent = new Intent(GlobalContext.getInstance(), ServiceAcceptDetailActivity.class);
        intent.putExtra("requestId", requestId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_accept_detail_layout);
        buildCustomActionBar("请求详情");
        requestId = getIntent().getStringExtra("requestId");
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        sourceText = (TextView) findViewById(R.id.source_text);
        timeText = (TextView) findViewById(R.id.time_text);
        titleText = (TextView) findViewById(R.id.title_text);
        ownerNameText = (TextView) findViewById(R.id.owner_name_text);
        phoneText = (TextView) findViewById(R.id.phone_text);
        addressText = (TextView) findViewById(R.id.address_text);
        contentText = (TextView) findViewById(R.id.content_text);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        listView = (ListView) findViewById(R.id.listView);
        lnlServiceAppraisal = (LinearLayout) findViewById(R.id.lnl_service_appraisal);
        lnlServiceMark = (LinearLayout) findViewById(R.id.lnl_service_mark);
        rbServiceMark=(RatingBar) findViewById(R.id.rb_service_mark);
        txtServiceAppraisal=(TextView) findViewById(R.id.txt_service_appraisal);
        // Must run after every view is bound, because the response callback writes straight into
        // these fields.
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("request_id", requestId);
        // Shown before the request; doAfterTerminate hides it again whether the call completes or
        // errors.
        loadingLayout.setVisibility(View.VISIBLE);
        FlowModel.getInstance().requestView(params)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }).subscribe(new ServiceResponse<RequestBean>() {
            @Override
            public void onNext(RequestBean requestBean) {
                // A null bean leaves every view as it was.
                if (requestBean != null) {
                    source = requestBean.getSource();
                    // Codes 1 to 5 get fixed labels and 6 adds the request type in brackets; any
                    // other code leaves the label unchanged, so it stays empty on first load or
                    // keeps its old text on reload.
                    switch (source) {
                        case 1:
                            sourceText.setText("业主诉求");
                            break;
                        case 2:
                            sourceText.setText("手工新增");
                            break;
                        case 3:
                            sourceText.setText("巡检报修");
                            break;
                        case 4:
                            sourceText.setText("设备直接报修");
                            break;
                        case 5:
                            sourceText.setText("设备工单报修");
                            break;
                        case 6:
                            sourceText.setText("来电诉求["+requestBean.getType()+"]");
                            break;
                    }
                    titleText.setText(requestBean.getTitle());
                    ownerNameText.setText("来自：" + requestBean.getOwner_name());
                    phoneText.setText("联系方式：" + requestBean.getContact_ways());
                    addressText.setText("房产地址：" + requestBean.getAddress());
                    evaluation=requestBean.getEvaluation();
                    opinion=requestBean.getOpinion();
                    // The rating row needs a non-zero evaluation, and the opinion row needs both a
                    // rating and non-empty opinion text.
                    if (evaluation != 0) {
                        lnlServiceMark.setVisibility(View.VISIBLE);
                        rbServiceMark.setRating(evaluation);
                        if (!TextUtils.isEmpty(opinion)) {
                            lnlServiceAppraisal.setVisibility(View.VISIBLE);
                            txtServiceAppraisal.setText(opinion);
                        }
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // post_time is in seconds and the formatter takes milliseconds; the L suffix
                    // keeps the product in long arithmetic, so 1500000000 becomes 1500000000000
                    // without int overflow.
                    timeText.setText(TimeUtility.customFormatDate(requestBean.getPost_time() * 1000L, sdf));
                    contentText.setText("请求内容：" + requestBean.getContent());
                    ArrayList<ServiceReplyBean> replyBeanList = requestBean.getComment_list();
                    // With no comments the adapter is not replaced, so on reload the list keeps
                    // what it showed before.
                    if (replyBeanList != null && !replyBeanList.isEmpty()) {
                        ServiceCommentAdapter commentAdapter = new ServiceCommentAdapter(ServiceAcceptDetailActivity.this, replyBeanList);
                        listView.setAdapter(commentAdapter);
                    }
                    // Runs last, once the text fields are filled, and rebuilds the attachment
                    // tiles from this response.
                    showAttach(requestBean);
                }
            }
        });
    }

    private void showAttach(final RequestBean requestBean) {
        final ArrayList<AttachBean> imageList = requestBean.getImg_attach();
        final ArrayList<AttachBean> audioList = requestBean.getAudio_attach();
        // Cleared first so that a reload after a reply does not add a second set of tiles.
        flowLayout.removeAllViews();
        if (imageList != null && !imageList.isEmpty()) {
            for (final AttachBean attachBean : imageList) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setPadding(10, 10, 10, 10);
                // Each image tile is 70 dp square, converted to pixels through Utility.dip2px.
                iv.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(70), Utility.dip2px(70), 17f));
                Glide.with(ServiceAcceptDetailActivity.this)
                        .load(attachBean.getUrl())
                        .placeholder(R.drawable.load_default_image)
                        .into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf finds the first element equal to attachBean, so the gallery
                        // opens on that position within the full image list.
                        startActivity(GalleryPagerActivity.newIntent(imageList.indexOf(attachBean), imageList));
                    }
                });
                flowLayout.addView(iv);
            }
        }

        if (audioList != null && !audioList.isEmpty()) {
            for (final AttachBean bean : audioList) {
                TextView tv = new TextView(this);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_circle_outline_black_48dp, 0, 0);
                tv.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(70), Utility.dip2px(70), 17f));
                tv.setPadding(5, 5, 5, 5);
                // Recordings are numbered from 1 in list order, so the third clip gets the number
                // 3.
                tv.setText("录音" + (audioList.indexOf(bean) + 1));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.GRAY);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tile captures its own bean, so the dialog plays that clip's URL
                        // under its file name.
                        PlaybackFragment playbackFragment = PlaybackFragment.newInstance(0, bean.getFile_name(), bean.getUrl());
                        playbackFragment.show(getSupportFragmentManager(), "dialog_playback");
                    }
                });
                flowLayout.addView(tv);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.accept_detail_actions, menu);
        // Adds the reply action handled in onOptionsItemSelected, then returns the superclass
        // result.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.reply:
                // Passes the source from the last successful load, or 0 if nothing has loaded yet.
                startActivityForResult(ServiceReplyActivity.newIntent(requestId, source), REQ);
                return true;
            case android.R.id.home:
                // The home button goes back the same way as the system back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result reloads the request and notifies bus subscribers; a cancelled reply
        // leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            getData();
            BusProvider.getInstance().post("2");
        }
    }
}

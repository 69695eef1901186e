/*
 * Shows the details of one check record. The record's row id comes from the intent and is fetched
 * by GetDetailTask through CheckRecordDetailDao while a loading layout is visible. On success,
 * four header fields are filled in. Then one inflated row per CheckResultBean is appended, with an
 * optional picture thumbnail that opens a gallery and an optional voice button that plays a
 * recording. A failed fetch cancels the task, and the error message is shown as a toast. onDestroy
 * cancels the task and unbinds the views.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.CheckResultBean;
import com.quamevel.bean.TaskBean;
import com.quamevel.dao.environment.CheckRecordDetailDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.touchpager.GalleryPagerActivity;
import com.quamevel.support.media.MediaFactory;
import com.quamevel.support.media.OperationCallback;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;

public class TaskRecordDetailActivity extends AbstractAppActivity {


    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.condition_area_check_location_text)
    TextView conditionAreaCheckLocationText;
    @Bind(R.id.condition_area_check_person_text)
    TextView conditionAreaCheckPersonText;
    @Bind(R.id.condition_area_check_content_text)
    TextView conditionAreaCheckContentText;
    @Bind(R.id.condition_area_check_time_text)
    TextView conditionAreaCheckTimeText;
    @Bind(R.id.record_result_layout)
    LinearLayout recordResultLayout;

    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    private GetDetailTask detailTask;

    private class GetDetailTask extends MyAsyncTask<String, Void, TaskBean> {

        /**
         * Set on the background thread when the DAO fails, and read later in onCancelled to show
         * the message.
         */
        AppException e;

        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected TaskBean doInBackground(String... params) {
            TaskBean bean = null;
            try {
                // params[0] is the row id as a string, built in onCreate.
                bean = new CheckRecordDetailDao(params[0]).get();
            } catch (AppException e) {
                this.e = e;
                // Cancelling sends completion through onCancelled, where the stored exception is
                // shown. bean stays null.
                cancel(true);
            }

            return bean;
        }

        @Override
        protected void onCancelled() {
            // loadingLayout may already be null, because onDestroy cancels this task and then
            // unbinds the views.
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            // e is null when the cancel came from onDestroy rather than from a failure, so no
            // toast appears in that case.
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(TaskBean bean) {
            loadingLayout.setVisibility(View.GONE);
            // A null result only hides the loading layout; the header and result rows stay empty.
            if (bean != null) {
                conditionAreaCheckLocationText.setText(bean.getName());
                conditionAreaCheckPersonText.setText(bean.getCheck_user());
                conditionAreaCheckContentText.setText(bean.getContent());
                conditionAreaCheckTimeText.setText(bean.getCheck_time());
                ArrayList<CheckResultBean> results = bean.getChk_result();
                addItemLayout(results);
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_record_detail_layout);
        buildCustomActionBar("检查记录详情");
        // Binding must follow setContentView, because the bound ids are looked up in the content
        // view just set.
        ButterKnife.bind(this);
        // A missing extra falls back to 0, which is sent to the DAO as "0".
        int row_id = getIntent().getIntExtra("row_id", 0);
        detailTask = new GetDetailTask();
        detailTask.execute(row_id + "");
    }

    /**
     * The "row_id" key must match the one read in onCreate.
     */
    public static Intent newIntent(int row_id) {
        Intent intent = new Intent(GlobalContext.getInstance(), TaskRecordDetailActivity.class);
        intent.putExtra("row_id", row_id);
        return intent;
    }

    /**
     * Per-row view references, used only while a result row is being built in addItemLayout.
     */
    private class ViewHolder {
        private TextView nameText;
        private TextView statusText;
        private TextView contentText;
        private GridLayout attachLayout;
    }

    /**
     * 添加检查结果项
     *
     * @param result
     */
    private void addItemLayout(ArrayList<CheckResultBean> result) {
        // Null or empty results add no rows.
        if (result == null || result.isEmpty()) {
            return;
        }
        int size = result.size();
        for (int i = 0; i < size; i++) {
            // Each row is inflated without a parent and attached to recordResultLayout only at the
            // end of the loop body.
            View view = getLayoutInflater().inflate(R.layout.task_record_detail_item_layout, null);
            ViewHolder holder = new ViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.name_text);
            holder.statusText = (TextView) view.findViewById(R.id.status_text);
            holder.contentText = (TextView) view.findViewById(R.id.content_text);
            holder.attachLayout = (GridLayout) view.findViewById(R.id.attach_layout);
            CheckResultBean info = result.get(i);
            holder.nameText.setText("部位：" + info.getName());
            // An is_ok of 0 means pass ("合格"); any other value, for example 1, shows fail ("不合格").
            if (info.getIs_ok() == 0) {
                holder.statusText.setText("合格");
            } else {
                holder.statusText.setText("不合格");
            }
            holder.contentText.setText(info.getResults());
            String pic_path = info.getPic_path();
            AttachBean voice_path = info.getVoice_path();
            // A non-empty pic_path adds a single square thumbnail of Utility.dip2px(48) on each
            // side, loaded by Glide with a placeholder.
            if (!TextUtils.isEmpty(pic_path)) { // 图片
                ImageView imageView = new ImageView(this);
                imageView.setPadding(5, 5, 5, 5);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(48), Utility.dip2px(48));
                imageView.setLayoutParams(params);
                imageView.setVisibility(View.VISIBLE);
                imageView.setTag(R.id.tag_first, i);
                imageView.setBackgroundColor(Color.WHITE);
                //使用Glide加载图片
                Glide.with(this)
                        .load(pic_path)
                        .placeholder(R.drawable.load_default_image)
                        .into(imageView);

                // The gallery gets a one-item list that opens at index 0, because each result
                // carries at most one picture path.
                final ArrayList<AttachBean> picList = new ArrayList<AttachBean>();
                AttachBean att = new AttachBean();
                att.setUrl(pic_path);
                picList.add(att); // 只有一张图片
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GalleryPagerActivity.newIntent(0, picList));
                    }
                });
                holder.attachLayout.addView(imageView);
            }

            // A voice button is added only when the AttachBean exists and its url is non-empty.
            if (voice_path != null && !TextUtils.isEmpty(voice_path.getUrl())) { // 录音
                // 有录音
                ImageView iv = new ImageView(this);
                iv.setPadding(5, 5, 5, 5);
                iv.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(48), Utility.dip2px(48));
                iv.setLayoutParams(params);
                iv.setVisibility(View.VISIBLE);
                iv.setTag(i);
                // The url is copied into a final local so the click listener can capture it.
                final String url = voice_path.getUrl();
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final ImageView imageView = (ImageView) v;
                        // The icon switches to pause in beforeOperation and back to play in
                        // afterOperation, around playback of this url.
                        MediaFactory.create(1, new OperationCallback() {

                            @Override
                            public void beforeOperation() {
                                imageView.setImageResource(R.drawable.ic_pause_circle_outline_black_48dp);
                            }

                            @Override
                            public void afterOperation() {
                                imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
                            }

                        }).play(url);
                    }

                });
                holder.attachLayout.addView(iv);
            }
            // Rows are appended in the order of the result list.
            recordResultLayout.addView(view);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here runs onCancelled without an error set, so the loading layout is hidden
        // and no toast appears.
        if (detailTask != null) {
            detailTask.cancel(true);
        }
        // Clears the bound view fields; anything touching them afterwards must check for null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}

/*
 * Shows one check-feedback record chosen by the "row_id" intent extra. On create, GetDetailTask
 * loads a TaskBean in the background, fills the header fields, keeps the staff phone number for
 * the dial button and builds one row per check result. Each row can have an image thumbnail that
 * opens a gallery and a voice icon that streams audio. Only one MediaPlayer exists at a time:
 * netPlay and releasePlayer share the mPlayer and mPlayingView fields. The menu's back item sends
 * the record back through SubmitDataTask, then returns RESULT_OK and closes. onDestroy cancels the
 * load, releases audio and unbinds the views.
 */
package com.quamevel.ui.environmentmanagement;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.quamevel.dao.environment.BackUnqualifiedJobDao;
import com.quamevel.dao.environment.CheckRecordDetailDao;
import com.quamevel.support.error.AppException;
import com.quamevel.support.lib.MyAsyncTask;
import com.quamevel.support.lib.touchpager.GalleryPagerActivity;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.quamevel.ui.common.ProgressFragment;

import java.io.IOException;
import java.util.ArrayList;

public class TaskFeedbackDetailActivity extends AbstractAppActivity {
    /**
     * Read from the intent, with 0 when the extra is missing; both the detail load and the
     * send-back use it.
     */
    private int rowId;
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
    @Bind(R.id.condition_area_check_detail_bodylayout)
    LinearLayout conditionAreaCheckDetailBodylayout;
    @Bind(R.id.cleaning_staff_text)
    TextView cleaningStaffText;
    @Bind(R.id.cleaning_staff_tel)
    ImageView cleaningStaffTel;
    /**
     * Null until the detail loads, so a tap before then shows the no-phone-number toast.
     */
    private String mobile;
    /**
     * The current player and the icon showing its pause state; releasePlayer clears both together.
     */
    private MediaPlayer mPlayer;
    private ImageView mPlayingView;
    /**
     * Kept so that onDestroy can cancel the load if it is still running.
     */
    private GetDetailTask detailTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_feedback_detail_layout);
        ButterKnife.bind(this);
        buildCustomActionBar("检查反馈详情");

        cleaningStaffTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mobile)) {
                    Utility.showToast("该联系人没有添加手机号码");
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                    // placed without the user's action.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mobile));
                    startActivity(intent);
                }
            }
        });
        rowId = getIntent().getIntExtra("row_id", 0);
        detailTask = new GetDetailTask();
        // The row id is turned into a string because the task passes it straight to
        // CheckRecordDetailDao.
        detailTask.execute(rowId + "");
    }

    /**
     * On AppException the task stores the exception and cancels itself, and onCancelled shows its
     * message; a successful load goes through onPostExecute.
     */
    private class GetDetailTask extends MyAsyncTask<String, Void, TaskBean> {
        AppException e;

        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }


        @Override
        protected TaskBean doInBackground(String... params) {
            try {
                CheckRecordDetailDao dao = new CheckRecordDetailDao(params[0]);
                return dao.get();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // The null check covers a cancel that arrives after onDestroy's unbind has already
            // nulled the bound fields.
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(TaskBean bean) {
            loadingLayout.setVisibility(View.GONE);
            // A null bean leaves the header empty and adds no rows, while the loading overlay is
            // still hidden.
            if (bean != null) {
                conditionAreaCheckLocationText.setText(bean.getName());
                conditionAreaCheckPersonText.setText(bean.getCheck_user());
                conditionAreaCheckContentText.setText(bean.getContent());
                conditionAreaCheckTimeText.setText(bean.getCheck_time());
                cleaningStaffText.setText(bean.getImpl_user());
                // Stored for the dial button's click handler, which checks it when tapped.
                mobile = bean.getImpl_tel();
                ArrayList<CheckResultBean> chkList = bean.getChk_result();
                addItemLayout(chkList);
            }
        }
    }

    /**
     * Adds one inflated row per check result to the body layout. For example, three results add
     * three rows in list order, while a null or empty list adds nothing. Each row can get a
     * thumbnail, a voice icon, both or neither.
     */
    private void addItemLayout(ArrayList<CheckResultBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.task_record_detail_item_layout, null);
            ViewHolder holder = new ViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.name_text);
            holder.statusText = (TextView) view.findViewById(R.id.status_text);
            holder.contentText = (TextView) view.findViewById(R.id.content_text);
            holder.attachLayout = (GridLayout) view.findViewById(R.id.attach_layout);
            CheckResultBean bean = list.get(i);
            holder.nameText.setText("部位：" + bean.getName());
            // Only 0 shows the pass label; any other value shows the fail label.
            if (bean.getIs_ok() == 0) {
                holder.statusText.setText("合格");
            } else {
                holder.statusText.setText("不合格");
            }
            holder.contentText.setText(bean.getResults());
            String pic_path = bean.getPic_path();
            final AttachBean voice_path = bean.getVoice_path();
            // The thumbnail is 48dp square, Glide shows a placeholder until the image loads, and
            // the row index is stored under tag_first.
            if (!TextUtils.isEmpty(pic_path)) {
                ImageView attach = new ImageView(this);
                attach.setScaleType(ImageView.ScaleType.FIT_XY);
                attach.setPadding(5, 5, 5, 5);
                attach.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(48), Utility.dip2px(48)));
                attach.setVisibility(View.VISIBLE);
                attach.setTag(R.id.tag_first, i);
                Glide.with(this).load(pic_path).placeholder(R.drawable.load_default_image).into(attach);
                // A one-item list built from this row's picture, so the gallery opens at index 0
                // with only this image.
                final ArrayList<AttachBean> picList = new ArrayList<>();
                AttachBean bean1 = new AttachBean();
                bean1.setUrl(pic_path);
                picList.add(bean1);
                attach.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GalleryPagerActivity.newIntent(0, picList));
                    }
                });
                holder.attachLayout.addView(attach);
            }
            // The voice object is checked for null before its URL is read, so a result with no
            // voice data gets no icon.
            if (voice_path != null && !TextUtils.isEmpty(voice_path.getUrl())) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
                imageView.setPadding(5, 5, 5, 5);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(48), Utility.dip2px(48)));
                imageView.setVisibility(View.VISIBLE);
                imageView.setTag(i);
                // The URL is copied into a final local so the click listener can capture it for
                // netPlay.
                final String url = voice_path.getUrl();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        netPlay((ImageView) v, url);
                    }
                });
                holder.attachLayout.addView(imageView);
            }
            conditionAreaCheckDetailBodylayout.addView(view);
        }
    }

    /**
     * Each tap releases any earlier player, makes a new MediaPlayer and switches the icon to
     * pause. prepareAsync() loads the stream off the UI thread and playback starts once it is
     * ready. The play icon returns when playback completes or fails.
     */
    private void netPlay(final ImageView imageView, String url) {
        // Stops any earlier playback first and resets its icon to play, so that only one clip
        // plays at a time.
        releasePlayer();
        try {
            imageView.setImageResource(R.drawable.ic_pause_circle_outline_black_48dp);
            final MediaPlayer mMediaPlayer = new MediaPlayer();
            // Both fields are set before preparing, so the listeners and onDestroy can release
            // this player and restore this icon.
            mPlayer = mMediaPlayer;
            mPlayingView = imageView;
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlayer();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    releasePlayer();
                    Utility.showToast("语音播放失败");
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
            Utility.showToast("语音播放失败");
        }
    }

    /**
     * Can be called any number of times: each field is released or reset only when it is set, then
     * nulled.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mPlayingView != null) {
            mPlayingView.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
            mPlayingView = null;
        }
    }

    private class ViewHolder {
        private TextView nameText;
        private TextView statusText;
        private TextView contentText;
        private GridLayout attachLayout;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.task_feedback_detail_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back item starts the send-back task, and the home button acts like the system back
        // button.
        switch (item.getItemId()) {
            case R.id.back:
                new SubmitDataTask().execute();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The row id goes under the same "row_id" key that onCreate reads.
     */
    public static Intent newIntent(int rowId) {
        Intent intent = new Intent(GlobalContext.getInstance(), TaskFeedbackDetailActivity.class);
        intent.putExtra("row_id", rowId);
        return intent;
    }

    /**
     * Sends this record back through BackUnqualifiedJobDao using rowId. On AppException it stores
     * the exception and cancels itself, so onCancelled dismisses the progress dialog, shows the
     * message and leaves the activity open. On success it shows any non-empty reply, sets
     * RESULT_OK and finishes.
     */
    private class SubmitDataTask extends MyAsyncTask<String, Void, String> {
        AppException e;
        ProgressFragment progressFragment;

        @Override
        protected void onPreExecute() {
            progressFragment = ProgressFragment.newInstance();
            progressFragment.show(getSupportFragmentManager(), "");

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                BackUnqualifiedJobDao dao = new BackUnqualifiedJobDao(rowId);
                return dao.back();
            } catch (AppException e) {
                this.e = e;
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (e != null) {
                Utility.showToast(e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
            if (!TextUtils.isEmpty(s)) {
                Utility.showToast(s);
            }
            // RESULT_OK tells the starting screen that the send-back succeeded before this
            // activity closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a load still in flight before the views are unbound.
        if (detailTask != null) {
            detailTask.cancel(true);
        }
        releasePlayer();
        // Unbinding after releasePlayer nulls the bound views, which is why the detail task's
        // onCancelled checks loadingLayout for null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}

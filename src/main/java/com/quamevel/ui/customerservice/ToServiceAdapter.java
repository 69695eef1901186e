/*
 * Shows service request items in a RecyclerView. OnCreateViewHolder inflates one row per holder,
 * and OnBindViewHolder fills it from a ServiceAcceptListItemBean: an expandable two-line body, a
 * status badge coloured from the item, comment rows, and tappable audio and image attachments.
 * Because holders are recycled, each bind resets everything it changes: colours fall back to
 * defaults captured in the ViewHolder constructor, and the comment and attachment containers are
 * emptied before they are refilled. Clicks go through ViewHolder.onClick, which dials the shown
 * number or passes the row's request id to the subclass's inputReply. The context must be a
 * ToServiceListActivity, because comment inflation and audio playback cast it to that type.
 */
package com.quamevel.ui.customerservice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ServiceAcceptListItemBean;
import com.quamevel.bean.ServiceCommentBean;
import com.quamevel.model.ContactModel;
import com.quamevel.model.DownloadModel;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.lib.FlowLayout;
import com.quamevel.support.lib.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.quamevel.support.lib.touchpager.GalleryPagerActivity;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.common.PlaybackFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ToServiceAdapter extends RecyclerArrayAdapter<ServiceAcceptListItemBean> {

    /**
     * Used for inflation, Glide, starting the gallery and, after a cast, the activity's inflater
     * and fragment manager.
     */
    private Context context;

    public ToServiceAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.to_service_item_layout, parent, false));
    }

    @Override
    public void OnBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        ServiceAcceptListItemBean model = getItem(position);
        // Names longer than eight characters are cut to the first eight plus "...". For example,
        // the ten-character "ABCDEFGHIJ" shows as "ABCDEFGH...". A name of exactly eight
        // characters is shown whole.
        if (!TextUtils.isEmpty(model.getOwnerName()) && model.getOwnerName().toString().length() > 8) {
            String str = model.getOwnerName().substring(0, 8) + "...";
            ((ViewHolder) viewHolder).tvUserName.setText(str);
        } else {
            ((ViewHolder) viewHolder).tvUserName.setText(model.getOwnerName());
        }
        // Contact ways may hold several numbers separated by a full-width comma. Only the part
        // before the first comma is shown, and that shown text is what onClick dials.
        if (!TextUtils.isEmpty(model.getContactWays()) && model.getContactWays().toString().contains("，")) {
            ((ViewHolder) viewHolder).tvPhoneNumber.setText(model.getContactWays().split("，")[0]);
        } else {
            ((ViewHolder) viewHolder).tvPhoneNumber.setText(model.getContactWays());
        }
        // The telephone icon is hidden only when there is no contact value at all.
        if (TextUtils.isEmpty(model.getContactWays())) {
            ((ViewHolder) viewHolder).ivTel.setVisibility(View.GONE);
        } else {
            ((ViewHolder) viewHolder).ivTel.setVisibility(View.VISIBLE);
        }
        ((ViewHolder) viewHolder).ivShowInputLayout.setTag(model.getRequestId());
        // A title, when present, is joined to the content with a full-width full stop.
        if (!TextUtils.isEmpty(model.getTitle())) {
            ((ViewHolder) viewHolder).tvContent.setText(model.getTitle() + "。" + model.getContent());
        } else {
            ((ViewHolder) viewHolder).tvContent.setText(model.getContent());
        }
        ((ViewHolder) viewHolder).tvContent.setMaxLines(2);
        ((ViewHolder) viewHolder).tvContent.post(new Runnable() {
            @Override
            public void run() {
                // Reads the line count after layout, which is why this runs in a post. More than
                // two lines shows the toggle with the "全文" label; otherwise the toggle is hidden.
                int lineCount = ((ViewHolder) viewHolder).tvContent.getLineCount();
                if (lineCount > 2) {
                    //内容超过两行
                    ((ViewHolder) viewHolder).moreOrLess.setText("全文");
                    ((ViewHolder) viewHolder).moreOrLess.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) viewHolder).moreOrLess.setVisibility(View.GONE);
                }
            }
        });
        ((ViewHolder) viewHolder).moreOrLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle switches on its own current text. "全文" raises the cap to 200 lines
                // and changes the label to "收起"; any other text restores the two-line cap and the
                // "全文" label. Bind always resets the cap to two lines, so a recycled row starts
                // collapsed.
                String str = ((TextView) v).getText().toString();
                if (str.equals("全文")) {
                    ((ViewHolder) viewHolder).tvContent.setMaxLines(200);
                    ((ViewHolder) viewHolder).moreOrLess.setText("收起");
                } else {
                    ((ViewHolder) viewHolder).tvContent.setMaxLines(2);
                    ((ViewHolder) viewHolder).moreOrLess.setText("全文");
                }
            }
        });
        ((ViewHolder) viewHolder).tvLocation.setText(model.getAddress());
        ((ViewHolder) viewHolder).tvType.setText(model.getSource());
        // When both source and status are present, the status gets a leading "|" so the two
        // adjacent texts read as "source|status".
        if (!TextUtils.isEmpty(model.getSource()) && !TextUtils.isEmpty(model.getStatus())) {
            ((ViewHolder) viewHolder).tvStatus.setText("|" + model.getStatus());
        } else {
            ((ViewHolder) viewHolder).tvStatus.setText(model.getStatus());
        }
        // A non-empty colour string goes through Color.parseColor for both texts and the badge
        // background. Otherwise the defaults saved in the constructor are restored, so a recycled
        // row does not keep the previous item's colour.
        if (!TextUtils.isEmpty(model.getStatusColor())) {
            ((ViewHolder) viewHolder).tvStatus.setTextColor(Color.parseColor(model.getStatusColor()));
            ((ViewHolder) viewHolder).tvType.setTextColor(Color.parseColor(model.getStatusColor()));
            ((ViewHolder) viewHolder).linTypeAndStatusBg.setBackgroundColor(Color.parseColor(model.getStatusColor()));
        } else {
            ((ViewHolder) viewHolder).tvStatus.setTextColor(((ViewHolder) viewHolder).defaultStatusColors);
            ((ViewHolder) viewHolder).tvType.setTextColor(((ViewHolder) viewHolder).defaultTypeColors);
            ((ViewHolder) viewHolder).linTypeAndStatusBg.setBackgroundDrawable(((ViewHolder) viewHolder).defaultBgState != null ? ((ViewHolder) viewHolder).defaultBgState.newDrawable() : null);
        }
        ((ViewHolder) viewHolder).tvTime.setText(TimeUtility.customAllFormateDate(model.getPostTime() * 1000L));
        // Comments are rebuilt on every bind. The container is cleared first, then one row is
        // inflated per comment showing "name:" and the opinion. A null or empty list leaves the
        // container empty.
        List<ServiceCommentBean> commentList = model.getCommentList();
        ((ViewHolder) viewHolder).linComment.removeAllViews();
        if (commentList != null && commentList.size() > 0) {
            for (int index = 0; index < commentList.size(); index++) {
                // Inflates with no parent, so the row root's layout params from XML are not
                // applied. The cast requires the adapter's context to be a ToServiceListActivity.
                View childView = ((ToServiceListActivity) context).getLayoutInflater().inflate(R.layout.service_comment_item_layout, null);
                TextView commentNameTextView = (TextView) childView.findViewById(R.id.tv_comment_name);
                commentNameTextView.setText(commentList.get(index).getApply_name() + ":");
                TextView commentContentTextView = (TextView) childView.findViewById(R.id.tv_comment_content);
                commentContentTextView.setText(commentList.get(index).getOpinion());
                ((ViewHolder) viewHolder).linComment.addView(childView);
            }
        }
        ((ViewHolder) viewHolder).attachFlowLayout.removeAllViews();
        // Attachment views are built only when at least one of the two lists has entries. The flow
        // layout was cleared just above in either case.
        if ((model.getImgAttach() != null && model.getImgAttach().size() > 0) ||
                (model.getAudioAttach() != null && model.getAudioAttach().size() > 0)) {
            // Held in final locals so the click listeners below can capture them.
            final ArrayList<AttachBean> imageList = Utility.cloneData(model.getImgAttach());
            final ArrayList<AttachBean> audioList = Utility.cloneData(model.getAudioAttach());
            // Audio icons are added before images, so they come first in the flow layout.
            if (audioList != null && !audioList.isEmpty()) {
                for (final AttachBean audioBean : audioList) {
                    TextView audioIcon = new TextView(context);
                    audioIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_circle_outline_black_48dp, 0, 0);
                    audioIcon.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(70), Utility.dip2px(70), Gravity.CENTER));
                    audioIcon.setPadding(5, 5, 5, 5);
                    // Labels are numbered from 1 by list position; for example, the third entry
                    // gets the suffix 3. indexOf finds the first equal element.
                    audioIcon.setText("录音" + (audioList.indexOf(audioBean) + 1));
                    audioIcon.setGravity(Gravity.CENTER);
                    audioIcon.setTextColor(Color.GRAY);
                    audioIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap builds the target path in the document storage directory
                            // from the attachment's file name. It stops if that path resolves
                            // outside the directory, for example for a name containing "../".
                            final String saveDir = String.valueOf(FileManager.getDocumentStorageDir());
                            final String savePath = FileManager.getDocumentStorageDir() + File.separator + audioBean.getFile_name();
                            if (!isInsideDir(saveDir, savePath)) {
                                return;
                            }
                            // On completion the listener posts to the UI handler, because the
                            // dialog fragment must be shown from the main thread, and opens
                            // PlaybackFragment on the downloaded file.
                            FileDownloaderHttpHelper.DownloadListener downloadListener = new FileDownloaderHttpHelper.DownloadListener() {
                                @Override
                                public void completed() {
                                    super.completed();
                                    GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            PlaybackFragment dialog = new PlaybackFragment()
                                                    .newInstance(1, audioBean.getFile_name(), savePath);
                                            FragmentManager fm = ((ToServiceListActivity) context).getSupportFragmentManager();
                                            dialog.show(fm.beginTransaction(), "dialog_playback");
                                        }
                                    });
                                }
                            };
                            // Every tap starts a download from the attachment url to savePath.
                            // Playback opens only from completed.
                            new DownloadModel(downloadListener)
                                    .execute(audioBean.getUrl(), savePath);
                        }
                    });
                    ((ViewHolder) viewHolder).attachFlowLayout.addView(audioIcon);
                }
            }
            if (imageList != null && !imageList.isEmpty()) {
                for (final AttachBean imageAttach : imageList) {
                    ImageView ivContact = new ImageView(context);
                    ivContact.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivContact.setPadding(10, 10, 10, 10);
                    ivContact.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(70), Utility.dip2px(70), Gravity.CENTER));
                    // Glide shows the placeholder until the remote image loads.
                    Glide.with(context).load(imageAttach.getUrl())
                            .placeholder(R.drawable.load_default_image)
                            .into(ivContact);
                    ivContact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the gallery at this image's position and passes the whole
                            // image list for paging.
                            context.startActivity(
                                    GalleryPagerActivity.newIntent(imageList.indexOf(imageAttach), imageList)
                            );
                        }
                    });
                    ((ViewHolder) viewHolder).attachFlowLayout.addView(ivContact);
                }
            }
        }
    }

    /**
     * Called with the request id of the row whose reply icon was tapped. The subclass decides how
     * the reply is collected.
     */
    abstract void inputReply(String requestId);

    /**
     * Both paths are canonicalised, which resolves ".." segments, and the base gets a trailing
     * separator before the prefix test. So for base "/docs", "/docs/a" passes while "/docs2/a" is
     * rejected. The directory itself also fails, and any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static final int REQ = 0;
    /**
     * Holds the row's views bound by ButterKnife, plus the layout's original text colours and
     * badge background, which the adapter restores for items without a status colour.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.iv_tel)
        ImageView ivTel;
        @Bind(R.id.tv_phone_number)
        TextView tvPhoneNumber;
        @Bind(R.id.lin_tel)
        LinearLayout linTel;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.lin_type_and_status)
        LinearLayout linTypeAndStatus;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.more_or_less)
        TextView moreOrLess;
        @Bind(R.id.iv_location)
        ImageView ivLocation;
        @Bind(R.id.tv_location)
        TextView tvLocation;
        @Bind(R.id.lin_location)
        LinearLayout linLocation;
        @Bind(R.id.content_view)
        LinearLayout contentView;
        @Bind(R.id.lin_comment)
        LinearLayout linComment;
        @Bind(R.id.attach_flow_layout)
        FlowLayout attachFlowLayout;
        @Bind(R.id.iv_show_input_layout)
        ImageView ivShowInputLayout;
        @Bind(R.id.lin_type_and_status_bg)
        LinearLayout linTypeAndStatusBg;

        /**
         * Captured once per holder, before any item colour is applied, so these are the layout's
         * own values.
         */
        ColorStateList defaultStatusColors;
        ColorStateList defaultTypeColors;
        /**
         * Kept as a constant state rather than a drawable, so each restore gets a new drawable
         * through newDrawable. It is null when the layout sets no background.
         */
        Drawable.ConstantState defaultBgState;

        ViewHolder(View view) {
            super(view);
            // Must come first, because the fields read below are null until binding completes.
            ButterKnife.bind(this, view);
            defaultStatusColors = tvStatus.getTextColors();
            defaultTypeColors = tvType.getTextColors();
            Drawable bg = linTypeAndStatusBg.getBackground();
            defaultBgState = bg != null ? bg.getConstantState() : null;
        }

        @OnClick({R.id.lin_type_and_status, R.id.tv_user_name, R.id.tv_time,
                R.id.tv_status, R.id.iv_tel, R.id.tv_phone_number, R.id.lin_tel,
                R.id.tv_type, R.id.iv_show_input_layout})
        public void onClick(View view) {
            // Only two of the bound click ids act; the rest fall through with no effect.
            String str = "";
            switch (view.getId()) {
                // Dials exactly the text shown, which is the first contact number.
                case R.id.tv_phone_number:
                    ContactModel.getInstance().dialPhone(context, ((TextView) view).getText().toString());
                    break;
                case R.id.iv_show_input_layout:
                    // The tag is the request id set during bind. Concatenating it with "" turns it
                    // into a string, giving "null" if no id was set.
                    str = view.getTag() + "";
                    inputReply(str);
                    break;
            }
        }
    }
}

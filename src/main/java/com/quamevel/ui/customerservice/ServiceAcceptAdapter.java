/*
 * Fills the rows of the service-accept list from ServiceAcceptListItemBean items and turns taps on
 * a row into phone calls, new screens and subclass callbacks. OnCreateViewHolder inflates a row
 * and its ViewHolder, which records the row's default colours. OnBindViewHolder then writes the
 * owner, contact, text, type and status, time, comments and audio and image attachments, and it
 * clears or restores whatever a recycled holder still shows. ViewHolder.onClick dials the shown
 * number, opens the menu built by showPopMenu, or calls inputReply; a menu entry starts an
 * activity or calls chooseFlowType. Several paths cast the context to ServiceAcceptActivity, so
 * the adapter must be created with one.
 */
package com.quamevel.ui.customerservice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.quamevel.ui.workflow.FlowProgressActivity;
import com.quamevel.ui.workflow.FlowSendActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ServiceAcceptAdapter extends RecyclerArrayAdapter<ServiceAcceptListItemBean> {
    /**
     * Request code passed with both startActivityForResult calls in the action menu.
     */
    private static final int REQ = 0;
    /**
     * Used for inflating rows, image loading and starting activities. Cast to
     * ServiceAcceptActivity, it also supplies the comment inflater, the playback dialog's fragment
     * manager and the menu actions that return a result.
     */
    private Context context;

    public ServiceAcceptAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.service_accept_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ServiceAcceptListItemBean item = getItem(position);

        // Names longer than eight characters are cut to the first eight plus an ellipsis, e.g.
        // ABCDEFGHIJ shows as ABCDEFGH...; empty or null names are set unchanged.
        if (!TextUtils.isEmpty(item.getOwnerName()) && item.getOwnerName().toString().length() > 8) {
            String str = new StringBuilder().append(item.getOwnerName().substring(0, 8)).append("...").toString();
            ((ViewHolder) viewHolder).tvUserName.setText(str);

        } else {
            ((ViewHolder) viewHolder).tvUserName.setText(item.getOwnerName());
        }

        // Contact ways may hold several entries joined by a full-width comma (，), and only the
        // first is shown, e.g. A，B shows A. That shown text is what a tap on the number dials.
        if (!TextUtils.isEmpty(item.getContactWays()) && item.getContactWays().toString().contains("，")) {
            String[] split = item.getContactWays().split("，");
            ((ViewHolder) viewHolder).tvPhoneNumber.setText(split[0]);
        } else {
            ((ViewHolder) viewHolder).tvPhoneNumber.setText(item.getContactWays());
        }

        if (TextUtils.isEmpty(item.getContactWays())) {
            ((ViewHolder) viewHolder).ivTel.setVisibility(View.GONE);
        }


        // Both branches are needed because holders are reused: a row with contact ways must show
        // the phone icon again after an earlier row hid it.
        if (TextUtils.isEmpty(item.getContactWays())) {
            ((ViewHolder) viewHolder).ivTel.setVisibility(View.GONE);
        } else {
            ((ViewHolder) viewHolder).ivTel.setVisibility(View.VISIBLE);
        }

        ViewHolder holder = (ViewHolder) viewHolder;

        //将requestid转存到tag
        holder.ivShowInputLayout.setTag(item.getRequestId());

        // With a title, the text is the title, a full-width full stop and then the content, e.g.
        // Leak and Pipe burst give Leak。Pipe burst. Without a title only the content is shown.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.tvContent.setText(new StringBuilder().append(item.getTitle()).append("。").append(item.getContent()).toString());
        } else {
            holder.tvContent.setText(item.getContent());
        }

        // 默认显示两行
        holder.tvContent.setMaxLines(2);

        // The line count is known only after the text is laid out, so the check is posted to run
        // later. The toggle appears only for text longer than two lines, and it starts with the
        // expand label.
        holder.tvContent.post(new Runnable() {
            @Override
            public void run() {
                if (((ViewHolder) viewHolder).tvContent.getLineCount() > 2) {
                    ((ViewHolder) viewHolder).moreOrLess.setText("全文");
                    ((ViewHolder) viewHolder).moreOrLess.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) viewHolder).moreOrLess.setVisibility(View.GONE);
                }
            }
        });

        // The listener is set again on every bind so that it acts on this holder's views. The
        // current label decides the direction, so these labels must match the one set in the
        // posted check.
        holder.moreOrLess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String text = ((TextView) v).getText().toString();

                // Expanding raises the limit to 200 lines rather than removing it and switches to
                // the collapse label; the other branch restores two lines.
                if (text.equals("全文")) {
                    ((ViewHolder) viewHolder).tvContent.setMaxLines(200);
                    ((ViewHolder) viewHolder).moreOrLess.setText("收起");
                } else {
                    ((ViewHolder) viewHolder).tvContent.setMaxLines(2);
                    ((ViewHolder) viewHolder).moreOrLess.setText("全文");
                }
            }
        });

        holder.tvLocation.setText(item.getAddress());

        holder.tvType.setText(item.getSource());

        // The bar separates type and status only when both are present, e.g. source Phone and
        // status Open show Phone and |Open. If either is missing, the status is shown without the
        // bar.
        if (!TextUtils.isEmpty(item.getSource()) && !TextUtils.isEmpty(item.getStatus())) {
            holder.tvStatus.setText(new StringBuilder().append("|").append(item.getStatus()).toString());
        } else {
            holder.tvStatus.setText(item.getStatus());
        }

        // Color.parseColor throws IllegalArgumentException for text it cannot read, so statusColor
        // must be a colour string such as #RRGGBB. That one colour tints the type, the status and
        // the background strip.
        if (!TextUtils.isEmpty(item.getStatusColor())) {
            holder.tvStatus.setTextColor(Color.parseColor(item.getStatusColor()));

            holder.tvType.setTextColor(Color.parseColor(item.getStatusColor()));
            holder.linTypeAndStatusBg.setBackgroundColor(Color.parseColor(item.getStatusColor()));
        } else {
            // Without a colour, the defaults saved by the holder constructor are restored, undoing
            // a colour the recycled holder kept from an earlier row. newDrawable gives this row
            // its own background instance.
            holder.tvStatus.setTextColor(holder.defaultStatusColors);
            holder.tvType.setTextColor(holder.defaultTypeColors);
            holder.linTypeAndStatusBg.setBackgroundDrawable(holder.defaultBgState != null ? holder.defaultBgState.newDrawable() : null);
        }

        // postTime is treated as seconds. Multiplying by 1000L does the sum in long, so
        // 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
        holder.tvTime.setText(TimeUtility.customAllFormateDate(item.getPostTime() * 1000L));

        // showPopMenu reads this position back to fetch the item, so the tag holds the position
        // from bind time.
        holder.ivAction.setTag(position);

        // INVISIBLE rather than GONE keeps the icon's space, so rows without actions keep the same
        // layout.
        if (item.getAction() != null && !item.getAction().isEmpty()) {
            holder.ivAction.setVisibility(View.VISIBLE);
        } else {
            holder.ivAction.setVisibility(View.INVISIBLE);
        }


        List<ServiceCommentBean> commentList = item.getCommentList();
        // Clearing first stops a recycled holder from adding this row's comments on top of another
        // row's.
        holder.linComment.removeAllViews();
        if (commentList != null && commentList.size() > 0) {
            holder.linComment.setVisibility(View.VISIBLE);
            for (int i = 0; i < commentList.size(); i++) {
                // One view is inflated without a parent for each comment, showing the applicant's
                // name, a colon, and the opinion.
                View view = ((ServiceAcceptActivity) context).getLayoutInflater().inflate(R.layout.service_comment_item_layout, null);
                ((TextView) view.findViewById(R.id.tv_comment_name)).setText(commentList.get(i).getApply_name() + ":");
                ((TextView) view.findViewById(R.id.tv_comment_content)).setText(commentList.get(i).getOpinion());
                holder.linComment.addView(view);
            }
        } else {
            holder.linComment.setVisibility(View.GONE);
        }

        holder.attachFlowLayout.removeAllViews();

        final ArrayList<AttachBean> audioAttach = item.getAudioAttach();
        if (audioAttach != null && !audioAttach.isEmpty()) {

            for (final AttachBean audioBean : audioAttach) {

                final TextView view = new TextView(context);
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_circle_outline_black_48dp, 0, 0);
                view.setBackgroundResource(R.drawable.border_bg);
                // Audio tiles are 65 dp square, and the third argument is the layout weight.
                // setGravity(17) below is Gravity.CENTER.
                LinearLayout.LayoutParams itementityPar = new LinearLayout.LayoutParams(
                        Utility.dip2px(65), Utility.dip2px(65), 17);
                view.setLayoutParams(itementityPar);
                // Tiles are numbered from 1 by list position, e.g. the second recording is
                // labelled 录音2.
                view.setText("录音" + (audioAttach.indexOf(audioBean) + 1));
                view.setGravity(17);
                view.setTextColor(Color.GRAY);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //先下载到本地，再调用录音播放对话框

                        final String path = FileManager.getDocumentStorageDir() + File.separator + audioBean.getFile_name();
                        // The download goes ahead only when the resolved target lies inside the
                        // document folder. A file name that resolves elsewhere, or a path that
                        // cannot be resolved, ends the tap with nothing downloaded.
                        if (!isInsideFolder(String.valueOf(FileManager.getDocumentStorageDir()), path)) {
                            return;
                        }

                        // The file is downloaded again on every tap. Playback waits for the
                        // completed callback, which posts to the UI handler so the dialog is
                        // created and shown on the main thread with the tile's label and the local
                        // path.
                        DownloadModel downloadModel = new DownloadModel(new FileDownloaderHttpHelper.DownloadListener() {
                            @Override
                            public void completed() {
                                super.completed();

                                GlobalContext.getInstance().getUIHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        String text = ((TextView) v).getText().toString();
                                        PlaybackFragment playbackDialog = PlaybackFragment.newInstance(1, text, path);
                                        playbackDialog.show(((ServiceAcceptActivity) context).getSupportFragmentManager().beginTransaction(), "dialog_playback");
                                    }
                                });
                            }
                        });
                        downloadModel.execute(audioBean.getUrl(), path);

                    }
                });

                holder.attachFlowLayout.addView(view);
            }
        }

        //显示图片附件
        final ArrayList<AttachBean> imageList = item.getImgAttach();
        if (imageList != null && !imageList.isEmpty()) {
            for (final AttachBean imageAttach : imageList) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(10, 10, 10, 10);
                // Image tiles are 70 dp square with 10 px padding, and FIT_XY stretches each
                // picture to fill its tile.
                LinearLayout.LayoutParams itemEntityPar = new LinearLayout.LayoutParams(
                        Utility.dip2px(70), Utility.dip2px(70), 17);
                imageView.setLayoutParams(itemEntityPar);

                Glide.with(context)
                        .load(imageAttach.getUrl())
                        .placeholder(R.drawable.load_default_image)
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gallery opens on the tapped picture, found by its index in the
                        // item's image list, and gets the whole list to page through.
                        int curIndex = imageList.indexOf(imageAttach);
                        context.startActivity(GalleryPagerActivity.newIntent(curIndex, imageList));
                    }
                });
                holder.attachFlowLayout.addView(imageView);
            }
        }
    }

    /**
     * Resolves both paths to canonical form and requires the target to start with the folder plus
     * a separator. The added separator stops a sibling such as /docs2/a from matching the folder
     * /docs, and /docs/../x resolves to /x and is rejected. An IOException while resolving gives
     * false.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Called with the row's request id as a string when the menu's start-flow entry is chosen.
     */
    abstract void chooseFlowType(String id);

    /**
     * Called with the request id from the reply icon's tag when that icon is tapped.
     */
    abstract void inputReply(String id);

    /**
     * Builds a popup anchored to the tapped action icon, with one entry per known action code in
     * list order; unknown codes add nothing, and with no codes no popup is shown. Choosing an
     * entry dismisses the popup and dispatches on the label text, so the labels in both switches
     * must stay identical.
     */
    private void showPopMenu(View view) {
        final ListPopupWindow popupWindow = new ListPopupWindow(context);
        popupWindow.setWidth(360);
        popupWindow.setAnchorView(view);
        popupWindow.setVerticalOffset(0);

        // The position comes from the tag set in OnBindViewHolder, so this method may only be
        // given the action icon.
        int position = (int) view.getTag();
        final ServiceAcceptListItemBean bean = getItem(position);

        List<String> action = bean.getAction();
        final List<String> data = new ArrayList<>();
        if (action != null && action.size() > 0) {
            for (int i = 0; i < action.size(); i++) {
                switch (action.get(i)) {
                    case "view":
                        data.add("查看流程");
                        break;
                    case "schedule":
                        data.add("查看进度");
                        break;
                    case "edit_return":
                        data.add("填写回访");
                        break;
                    case "view_return":
                        data.add("查看回访");
                        break;
                    case "edit":
                        data.add("编辑流程");
                        break;
                    case "add":
                        data.add("发起流程");
                        break;
                }


            }

            popupWindow.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, data));
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    switch (parent.getItemAtPosition(position).toString()) {
                        case "查看流程":
                            getContext().startActivity(FlowSendActivity.newIntent(FlowSendActivity.CUSTOMER_FLOW_VIEW, "查看流程", bean.getFlowInstanceIndexId(), null, null, String.valueOf(bean.getCurrentStepid())));
                            break;
                        case "查看进度":
                            getContext().startActivity(FlowProgressActivity.newIntent(1,bean.getFlowInstanceIndexId()));
                            break;
                        // Filling in a return visit and editing the flow both use
                        // startActivityForResult with REQ through the ServiceAcceptActivity cast;
                        // the other entries start activities directly.
                        case "填写回访":
                            ((ServiceAcceptActivity) getContext()).startActivityForResult(EditRebackActivity.newIntent(bean.getFlowInstanceIndexId(), "" + bean.getRequestId()), REQ);
                            break;
                        case "查看回访":
                            getContext().startActivity(VisitRebackActivity.newIntent(bean.getFlowInstanceIndexId(), "" + bean.getRequestId()));
                            break;
                        case "编辑流程":
                            ((ServiceAcceptActivity) getContext()).startActivityForResult(
                                    FlowSendActivity.newIntent(FlowSendActivity.CUSTOMER_EDIT, "服务受理", bean.getFlowInstanceIndexId(), "", "", "", "" + bean.getRequestId()), REQ);
                            break;
                        // Starting a flow opens no screen here; the subclass's chooseFlowType
                        // receives the request id as a string.
                        case "发起流程":
                            chooseFlowType("" + bean.getRequestId());
                            break;
                    }
                }
            });
            popupWindow.show();
        }
    }

    /**
     * Holds a row's views, plus the default colours and background of the type and status views.
     * These are captured once so that OnBindViewHolder can restore them on rows with no status
     * colour.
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
        @Bind(R.id.iv_action)
        ImageView ivAction;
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

        ColorStateList defaultStatusColors;
        ColorStateList defaultTypeColors;
        Drawable.ConstantState defaultBgState;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first because the defaults below read the bound views. A missing
            // background leaves defaultBgState null, and binding then sets no background drawable.
            ButterKnife.bind(this, itemView);
            defaultStatusColors = tvStatus.getTextColors();
            defaultTypeColors = tvType.getTextColors();
            Drawable bg = linTypeAndStatusBg.getBackground();
            defaultBgState = bg != null ? bg.getConstantState() : null;
        }

        /**
         * Receives taps from the ten views the binder wires up. Only the phone number, the action
         * icon and the reply icon act; the other ids are accepted and ignored.
         */
        @OnClick({R.id.tv_user_name, R.id.tv_phone_number, R.id.iv_tel, R.id.lin_tel, R.id.tv_type, R.id.tv_status, R.id.lin_type_and_status, R.id.tv_time, R.id.iv_show_input_layout, R.id.iv_action})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_user_name:
                    break;
                // Dials the shown text, which is the first entry of the contact ways.
                case R.id.tv_phone_number:
                    //进行打电话操作
                    ContactModel.getInstance().dialPhone(context, ((TextView) view).getText().toString());
                    break;
                case R.id.iv_tel:
                    break;
                case R.id.lin_tel:
                    break;
                case R.id.tv_time:
                    break;
                case R.id.tv_status:
                    break;
                case R.id.iv_action:
                    showPopMenu(view);
                    break;
                case R.id.iv_show_input_layout:
                    inputReply(view.getTag() + "");
                    break;
            }
        }
    }

}

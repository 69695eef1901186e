/*
 * Shows one device's details and lets the user start or stop it from a bottom popup. onCreate
 * binds the layout to a DeviceInfoViewModel, reads the "param" extra and hands it to a
 * DeviceInfoPresenter, whose initData fetches status and details; results come back through
 * showDeviceStatus and showDeviceInfo. showDeviceStatus stores devStatus, which showPop later
 * reads to choose the start or the stop panel. The panel's button passes the displayed time text
 * to presenter.startDevice or stopDevice. initToolBar must run before the connectivity check in
 * onCreate, because that check uses the toggle view the toolbar setup looks up.
 */
package com.quamevel.ui.facilities.deviceinfo;

import android.animation.Animator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.DeviceInfoBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.data.source.WorkOrderRepository;
import com.quamevel.data.source.remote.WorkOrderRemoteDataSource;
import com.quamevel.databinding.ActivityDeviceInfoBinding;
import com.quamevel.support.lib.timewheel.ITimePickerView;
import com.quamevel.support.lib.timewheel.TimePickerViewProxy;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设备信息
 */
public class DeviceInfoActivity extends AbstractAppActivity implements DeviceInfoContrast.View, View.OnClickListener {

    /**
     * Binding created in onCreate; it carries the view model to the layout.
     */
    private ActivityDeviceInfoBinding activityDeviceInfoBinding;
    private DeviceInfoPresenter presenter;
    /**
     * Full-screen overlay shown when offline; tapping it reopens this screen with the same param
     * and closes this one.
     */
    RelativeLayout rlLoadFail;

    private DeviceInfoViewModel deviceInfoViewModel;

    /**
     * A new popup is built on every showPop call; onClick dismisses whichever was built last.
     */
    PopupWindow popupWindowShowFromBottom;
    /**
     * These popup text views are looked up again on each showPop, and onClick reads their current
     * text as request times.
     */
    private TextView deviceStartTimeText;
    private TextView deviceEndTimeText;
    private TextView tvStartStopDev;
    private TextView deviceStopTimeText;
    /**
     * Status id from the latest showDeviceStatus call. It is 0 until a status arrives, so showPop
     * then falls into its stop-panel branch.
     */
    private int devStatus;
    /**
     * Raw JSON string from the launching intent; the presenter parses the device id from it, and
     * the retry path passes it on unchanged.
     */
    String param;
    /**
     * Toolbar toggle is offered only when this equals 1.
     */
    private int isOptstop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityDeviceInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_info);
        deviceInfoViewModel = new DeviceInfoViewModel(this);
        activityDeviceInfoBinding.setDeviceInfoViewModel(deviceInfoViewModel);
        rlLoadFail = (RelativeLayout) findViewById(R.id.load_fail_layout);
        rlLoadFail.setBackgroundColor(Color.WHITE);
        // Must precede the offline branch below, which hides tvStartStopDev; that view is assigned
        // here.
        initToolBar();
        param = getIntent().getStringExtra("param");
        presenter = new DeviceInfoPresenter(this, new WorkOrderRepository(WorkOrderRemoteDataSource.getInstance()), param);
        // Requests are started even when offline; if a status reply arrives later,
        // showDeviceStatus hides the overlay again.
        presenter.initData();
        if (!Utility.isConnected(DeviceInfoActivity.this)) {
            rlLoadFail.setVisibility(View.VISIBLE);
            tvStartStopDev.setVisibility(View.GONE);
        }
        // Retry restarts the whole screen instead of re-running presenter calls, so all state is
        // rebuilt from param.
        rlLoadFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDeviceInfo();
                finish();
            }
        });
    }

    private void toDeviceInfo() {
        Intent intent = new Intent(this, DeviceInfoActivity.class);
        intent.putExtra("param", param);
        startActivity(intent);
    }

    private void initToolBar() {
        Toolbar toolbar_tools = (Toolbar) findViewById(R.id.device_info_tool_bar);
        ((TextView) toolbar_tools.findViewById(R.id.toolbar_title)).setText("设备信息");
        toolbar_tools.setNavigationIcon(R.drawable.ic_toolbar_back);
        tvStartStopDev = (TextView) toolbar_tools.findViewById(R.id.tv_start_stop_dev);
        toolbar_tools.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * A null bean changes nothing. With is_optstop 1, status 3 shows a green "停用" toggle with 16px
     * right padding and status 4 shows a white "开启" toggle with gray text and 16px left padding.
     * Other statuses leave the toggle as it was, and any other is_optstop value hides it.
     */
    @Override
    public void showDeviceStatus(OrderBean bean) {
        if (bean != null) {
            rlLoadFail.setVisibility(View.GONE);
            devStatus = bean.getStatus_id();
            isOptstop = bean.getIs_optstop();
            if (isOptstop == 1) {
                if (devStatus == 3) {
                    tvStartStopDev.setBackgroundResource(R.drawable.ic_stop_device_green);
                    tvStartStopDev.setVisibility(View.VISIBLE);
                    tvStartStopDev.setText("停用");
                    tvStartStopDev.setTextColor(Color.WHITE);
                    tvStartStopDev.setPadding(0, 0, 16, 0);
                } else if (devStatus == 4) {
                    tvStartStopDev.setBackgroundResource(R.drawable.ic_start_device_white);
                    tvStartStopDev.setVisibility(View.VISIBLE);
                    tvStartStopDev.setText("开启");
                    tvStartStopDev.setTextColor(Color.parseColor("#4D4D4D"));
                    tvStartStopDev.setPadding(16, 0, 0, 0);
                }
            } else {
                tvStartStopDev.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDeviceInfo(DeviceInfoBean deviceInfoBean) {
        deviceInfoViewModel.showDeviceInfo(deviceInfoBean);
    }

    /**
     * Builds the start/stop popup, anchored to the bottom of the screen, and fades a dim
     * background layer in over 200 ms. On dismiss the layer fades back out and is set to GONE when
     * the fade ends.
     */
    @Override
    public void showPop() {
        final LinearLayout popBgLinearLayout = (LinearLayout) findViewById(R.id.pop_bg_linear_layout);
        View contentView = View.inflate(DeviceInfoActivity.this, R.layout.popup_win_set_dev_view, null);
        popupWindowShowFromBottom = new PopupWindow(DeviceInfoActivity.this);
        popupWindowShowFromBottom.setOutsideTouchable(true);
        popupWindowShowFromBottom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popBgLinearLayout.animate().alpha(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        popBgLinearLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        });
        popupWindowShowFromBottom.dismiss();
        popupWindowShowFromBottom.setContentView(contentView);
        popupWindowShowFromBottom.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowShowFromBottom.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, touchable outside and given a background drawable, so outside touches and the
        // back key can dismiss it; older platform versions need that background.
        popupWindowShowFromBottom.setFocusable(true);
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindowShowFromBottom.setBackgroundDrawable(drawable);
        popupWindowShowFromBottom.setAnimationStyle(R.style.take_photo_anim);
        // The anchor view only supplies the window; gravity places the popup at the bottom center.
        popupWindowShowFromBottom.showAtLocation((View) findViewById(R.id.txt_dev_name_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Status 4 shows the start panel. If the time is now 14:05:30, the start field shows
        // today's date with 14:05:30 and the end field shows the same date with 23:59:59.
        if (devStatus == 4) {
            contentView.findViewById(R.id.lin_start).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.lin_stop).setVisibility(View.GONE);
            deviceStartTimeText = (TextView) contentView.findViewById(R.id.device_start_time_text);
            deviceEndTimeText = (TextView) contentView.findViewById(R.id.device_end_time_text);
            Button startButton = (Button) contentView.findViewById(R.id.device_start_button);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            deviceStartTimeText.setText(simpleDateFormat.format(new Date()));
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            deviceEndTimeText.setText(simpleDateFormat1.format(new Date()) + " 23:59:59");
            startButton.setOnClickListener(this);
            deviceStartTimeText.setOnClickListener(this);
            deviceEndTimeText.setOnClickListener(this);
        } else {
            contentView.findViewById(R.id.lin_start).setVisibility(View.GONE);
            contentView.findViewById(R.id.lin_stop).setVisibility(View.VISIBLE);
            deviceStopTimeText = (TextView) contentView.findViewById(R.id.device_stop_time_text);
            Button stopButton = (Button) contentView.findViewById(R.id.device_stop_button);
            deviceStopTimeText = (TextView) contentView.findViewById(R.id.device_stop_time_text);
            stopButton.setOnClickListener(this);
            deviceStopTimeText.setOnClickListener(this);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            deviceStopTimeText.setText(simpleDateFormat.format(new Date()));
        }

        // Alpha is reset to 0 and the listener cleared, so a leftover fade-out listener cannot set
        // the layer to GONE after this fade-in.
        popBgLinearLayout.setVisibility(View.VISIBLE);
        popBgLinearLayout.setAlpha(0);
        popBgLinearLayout.animate().alpha(1).setDuration(200).setListener(null);
    }

    /**
     * Time fields open the picker. Buttons send the field text exactly as displayed to the
     * presenter and then dismiss the popup; the times are not parsed or validated here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_start_time_text:
                showDateTimeWheel((TextView) view);
                break;
            case R.id.device_end_time_text:
                showDateTimeWheel((TextView) view);
                break;
            case R.id.device_start_button:
                presenter.startDevice(deviceStartTimeText.getText().toString(), deviceEndTimeText.getText().toString());
                popupWindowShowFromBottom.dismiss();
                break;
            case R.id.device_stop_time_text:
                showDateTimeWheel((TextView) view);
                break;
            case R.id.device_stop_button:
                presenter.stopDevice(deviceStopTimeText.getText().toString());
                popupWindowShowFromBottom.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date-and-time wheel for the given field. A picked date is written through
     * TimeUtility.customAllFormateDate, while timeRemove writes the string it receives directly
     * into the field.
     */
    private void showDateTimeWheel(final TextView textView) {
        TimePickerViewProxy pickerView = new TimePickerViewProxy(DeviceInfoActivity.this, ITimePickerView.Type.ALL);
        pickerView.setOnTimeSelectListener(new ITimePickerView.OnTimeSelectListener() {
            @Override
            public void timeSelect(Date date) {
                textView.setText(TimeUtility.customAllFormateDate(date.getTime()));
            }

            @Override
            public void timeRemove(String date) {
                textView.setText(date);
            }
        });
        pickerView.show();
    }
}

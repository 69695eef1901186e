/*
 * Wires the views of one service-accept list row into the fields of a
 * ServiceAcceptAdapter.ViewHolder, and releases them again. bind looks up each id in the row's
 * view through ButterKnife's Finder, casts the view to the field's type and stores it. Ten of
 * those views also get a click listener that forwards to the holder's onClick, which then
 * dispatches on the view id. unbind clears all nineteen fields. ButterKnife.bind in the holder
 * constructor runs this bind, so the fields are filled before that constructor reads tvStatus,
 * tvType and linTypeAndStatusBg.
 */
package com.quamevel.ui.customerservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamevel.R;
import com.quamevel.support.lib.FlowLayout;

/**
 * The bound T lets one binder fill any subclass of the holder, and the package-private holder
 * fields are reachable because this class is in the same package.
 */
public class ServiceAcceptAdapter$ViewHolder$$ViewBinder<T extends ServiceAcceptAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each block looks the view up, casts and stores it, then attaches a listener if the holder
     * handles clicks on it. The description strings only feed ButterKnife's exceptions for a
     * missing id or a wrong view type, so a layout that drops or retypes one of these ids fails
     * here, when the holder is created.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
        target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
        // the previous one, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel' and method 'onClick'");
        target.ivTel = (ImageView) finder.castView(view, R.id.iv_tel, "field 'ivTel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber' and method 'onClick'");
        target.tvPhoneNumber = (TextView) finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        // The phone container has its own listener, so taps on its padding also reach onClick,
        // where the case for its id does nothing.
        view = (View) finder.findRequiredView(source, R.id.lin_tel, "field 'linTel' and method 'onClick'");
        target.linTel = (LinearLayout) finder.castView(view, R.id.lin_tel, "field 'linTel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
        target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClick'");
        target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.lin_type_and_status, "field 'linTypeAndStatus' and method 'onClick'");
        target.linTypeAndStatus = (LinearLayout) finder.castView(view, R.id.lin_type_and_status, "field 'linTypeAndStatus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        // This is the only route to the row's action menu: onClick hands this view to showPopMenu,
        // which reads the row position from its tag.
        view = (View) finder.findRequiredView(source, R.id.iv_action, "field 'ivAction' and method 'onClick'");
        target.ivAction = (ImageView) finder.castView(view, R.id.iv_action, "field 'ivAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        // These eight views get no listener; moreOrLess gets its click listener from the adapter
        // on every bind instead.
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.moreOrLess = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.more_or_less, "field 'moreOrLess'"), R.id.more_or_less, "field 'moreOrLess'");
        target.ivLocation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'"), R.id.iv_location, "field 'ivLocation'");
        target.tvLocation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
        target.linLocation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_location, "field 'linLocation'"), R.id.lin_location, "field 'linLocation'");
        target.contentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'"), R.id.content_view, "field 'contentView'");
        target.linComment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_comment, "field 'linComment'"), R.id.lin_comment, "field 'linComment'");
        target.attachFlowLayout = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.attach_flow_layout, "field 'attachFlowLayout'"), R.id.attach_flow_layout, "field 'attachFlowLayout'");
        // The reply icon forwards to onClick, which passes the request id stored in its tag to
        // inputReply.
        view = (View) finder.findRequiredView(source, R.id.iv_show_input_layout, "field 'ivShowInputLayout' and method 'onClick'");
        target.ivShowInputLayout = (ImageView) finder.castView(view, R.id.iv_show_input_layout, "field 'ivShowInputLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        // The holder constructor reads this container's background right after binding and keeps
        // it as the default for rows with no status colour.
        target.linTypeAndStatusBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_type_and_status_bg, "field 'linTypeAndStatusBg'"), R.id.lin_type_and_status_bg, "field 'linTypeAndStatusBg'");
    }

    /**
     * Nulls all nineteen fields that bind assigned, so the holder no longer references the row's
     * views; the listeners already set on those views stay attached.
     */
    @Override
    public void unbind(T target) {
        target.tvUserName = null;
        target.ivTel = null;
        target.tvPhoneNumber = null;
        target.linTel = null;
        target.tvType = null;
        target.tvStatus = null;
        target.linTypeAndStatus = null;
        target.tvTime = null;
        target.ivAction = null;
        target.tvContent = null;
        target.moreOrLess = null;
        target.ivLocation = null;
        target.tvLocation = null;
        target.linLocation = null;
        target.contentView = null;
        target.linComment = null;
        target.attachFlowLayout = null;
        target.ivShowInputLayout = null;
        target.linTypeAndStatusBg = null;
    }

}

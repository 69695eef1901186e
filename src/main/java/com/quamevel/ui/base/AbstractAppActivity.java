/*
 * Base activity that connects each screen to shared app services. It provides swipe-back through
 * SwipeBackHelper's create, post-create and destroy hooks, and registration in the AppManager
 * stack for the activity's whole lifetime. It also supplies a toolbar built on first use when the
 * theme has none, a centred custom title with a back arrow, one reusable progress dialog, and
 * toasts. onDestroy dismisses the dialog and then undoes onCreate's steps in reverse order.
 * Subclasses that override lifecycle methods must call super so these hooks stay paired.
 */
package com.quamevel.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.quamevel.R;
import com.quamevel.support.utils.AppManager;
import com.quamevel.support.utils.Utility;

/**
 * 所有界面的基类：右滑返回、登记到 AppManager 的界面栈、标题栏（居中标题 + 返回箭头）、
 * 进度对话框和提示。
 */
public class AbstractAppActivity extends AppCompatActivity {
    /**
     * Created on first show and reused afterwards; dismissed in onDestroy.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.onCreate(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the window still exists.
        dismissProgressDialog();
        AppManager.getAppManager().removeActivity(this);
        SwipeBackHelper.onDestroy(this);
        super.onDestroy();
    }

    /**
     * 主题不带标题栏（界面多在布局里放自己的 Toolbar）；用到系统标题栏的界面第一次取它时，
     * 在内容区上方放一个 Toolbar 作为标题栏，内容留在它下面。
     */
    @Override
    public ActionBar getSupportActionBar() {
        ActionBar actionBar = super.getSupportActionBar();
        if (actionBar == null) {
            View content = findViewById(android.R.id.content);
            // If content is missing or its parent is not a ViewGroup, no toolbar is built and null
            // is returned.
            if (content != null && content.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) content.getParent();
                // The dark overlay gives light title text and icons on the bar, and popups use the
                // light theme.
                Toolbar toolbar = new Toolbar(new ContextThemeWrapper(this, R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
                toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
                TypedValue value = new TypedValue();
                // Falls back to wrap_content when the theme does not resolve actionBarSize.
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
                    height = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
                }
                // The bar takes colorPrimary when the theme defines it.
                if (getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
                    toolbar.setBackgroundColor(value.data);
                }
                // Inserted at content's current index, which moves content one place later so the
                // toolbar comes first in the parent.
                parent.addView(toolbar, parent.indexOfChild(content), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                setSupportActionBar(toolbar);
                // Read again after setSupportActionBar so the returned bar wraps the new toolbar;
                // later calls find it non-null and skip this block.
                actionBar = super.getSupportActionBar();
            }
        }
        return actionBar;
    }

    public void buildCustomActionBar(@StringRes int title) {
        buildCustomActionBar(getString(title));
    }

    /**
     * 居中的自定义标题，左侧返回箭头（点击走 onOptionsItemSelected 的 home）。
     */
    public void buildCustomActionBar(String title) {
        // Inflated without a parent, so the layout's root params are ignored and replaced by lp
        // below.
        View titleLayout = getLayoutInflater().inflate(R.layout.pub_title_layout, null);
        ((TextView) titleLayout.findViewById(R.id.title_text)).setText(title);

        // Wrap width with CENTER gravity keeps the title centred in the bar.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(titleLayout, lp);
        actionBar.setDisplayShowCustomEnabled(true);
        // The default title is hidden so only the custom view shows.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back key rather than navigating to a parent activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgressDialog(@StringRes int resId) {
        showProgressDialog(getString(resId));
    }

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // The message is updated even when the dialog is already showing, so repeated calls change
        // the text without stacking dialogs.
        progressDialog.setMessage(msg);
        // The isFinishing check keeps a dialog from being shown on an activity that is closing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showMsg(String msg) {
        Utility.showToast(msg);
    }

    public void showMsg(@StringRes int resId) {
        Utility.showToast(resId);
    }
}

/*
 * Template for layout-driven screens. onCreate sets the content from getLayoutId and binds
 * ButterKnife views. It then calls initTitle and initView in that order, so both can use the bound
 * views. Finally it requests any runtime permissions from getPermissions that are not yet granted,
 * using request code 100.
 */
package com.quamevel.ui.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * 布局由 getLayoutId() 给出的界面基类：绑定视图后依次调用 initTitle()、initView()，
 * 然后申请 getPermissions() 中尚未授予的权限。
 */
public abstract class BaseActivity extends AbstractAppActivity {
    private static final int PERMISSIONS_REQUEST = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are found in the inflated layout.
        ButterKnife.bind(this);
        initTitle();
        initView();
        requestPermissions();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void initTitle() {
    }

    /**
     * 界面需要的运行时权限，默认不需要。
     */
    protected String[] getPermissions() {
        return null;
    }

    private void requestPermissions() {
        String[] permissions = getPermissions();
        if (permissions == null) {
            return;
        }
        // Only permissions not yet granted are requested; when all are granted, no request is
        // made.
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), PERMISSIONS_REQUEST);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound view references.
        ButterKnife.unbind(this);
    }
}

/*
 * Hosts ProjectSelectFragment in contentFrame, built with the "type" extra, defaulting to 0. It
 * also hides the soft keyboard when a touch-down lands outside the focused EditText, clearing that
 * field's focus.
 */
package com.quamevel.ui.BluetoothSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * 项目选择界面
 */
public class ProjectSelectActivity extends AbstractAppActivity {
    LinearLayout popBgLinearLayout;

    /**
     * No "type" extra is set here, so the fragment gets type 0.
     */
    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), ProjectSelectActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_house_resource_view);
        popBgLinearLayout = (LinearLayout) findViewById(R.id.pop_bg_linear_layout);
        ProjectSelectFragment projectSelectFragment = (ProjectSelectFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // when none is found.
        if (projectSelectFragment == null) {
            projectSelectFragment = ProjectSelectFragment.newInstance(getIntent().getIntExtra("type", 0));
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, projectSelectFragment).commit();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on so the tap still reaches
        // its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Compares window coordinates of the field with the touch; for a field at (100,200)
            // sized 300x50, a tap at (150,220) is inside and ignored, one at (150,260) is outside.
            // Edges count as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                // Focus is cleared only when the tap is outside, so the keyboard is hidden and the
                // field no longer holds focus.
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, as from a view not attached to a window, does nothing; HIDE_NOT_ALWAYS
        // leaves a keyboard that was forced open.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

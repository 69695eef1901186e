package com.quamevel.ui.preference;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;
import com.tencent.bugly.beta.Beta;

/**
 * @描述：关于：应用名称和版本号，检查更新（Bugly 升级，升级对话框可在此界面弹出）
 */
public class AboutActivity extends AbstractAppActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Utility.dip2px(24);
        layout.setPadding(padding, padding, padding, padding);

        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(20);
        layout.addView(name);
        TextView version = new TextView(this);
        version.setText(getString(R.string.shell_version, Utility.getVersonName(this)));
        version.setPadding(0, Utility.dip2px(8), 0, Utility.dip2px(24));
        layout.addView(version);
        Button check = new Button(this);
        check.setText(R.string.shell_check_update);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Beta.checkUpgrade();
            }
        });
        layout.addView(check);
        setContentView(layout);
        buildCustomActionBar(R.string.shell_about);
    }
}

package com.quamevel.ui.preference;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * @描述：用户协议（注册界面的协议文字打开）
 */
public class ProtocolActivity extends AbstractAppActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), ProtocolActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IntroduceActivity.textPage(this, getString(R.string.shell_protocol_text)));
        buildCustomActionBar(R.string.shell_protocol_title);
    }
}

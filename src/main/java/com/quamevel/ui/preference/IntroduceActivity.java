package com.quamevel.ui.preference;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * @描述：产品介绍（主界面轮播图第二页）
 */
public class IntroduceActivity extends AbstractAppActivity {

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), IntroduceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(textPage(this, getString(R.string.shell_introduce_text)));
        buildCustomActionBar(R.string.shell_introduce);
    }

    /**
     * 一页可滚动的正文
     */
    static ScrollView textPage(AbstractAppActivity activity, String text) {
        ScrollView scrollView = new ScrollView(activity);
        TextView textView = new TextView(activity);
        int padding = Utility.dip2px(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(16);
        textView.setLineSpacing(0, 1.3f);
        textView.setText(text);
        scrollView.addView(textView);
        return scrollView;
    }
}

/*
 * Shows a fixed layout titled "来访确认" with no data loading or input handling. Its only behaviour is
 * a toolbar whose navigation icon finishes the activity.
 */
package com.quamevel.ui.customerservice;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.ui.base.AbstractAppActivity;

public class VisitorsFailMessageActivity extends AbstractAppActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_visitors_message_false);
    ButterKnife.bind(this);
    initToolBar("来访确认");
  }

  /**
   * Requires the layout's tool_bar to contain a toolbar_title view. If either is missing, the
   * findViewById calls return null and the next dereference throws.
   */
  private void initToolBar(String title) {
    Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
    TextView toolTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
    toolTitle.setText(title);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
  }
}

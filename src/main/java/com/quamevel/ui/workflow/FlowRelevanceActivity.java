/*
 * Hosts FlowRelevanceFragment over the whole content area. It passes on the source flag and the
 * relevanceId string from the launching Intent. The fragment sets this activity's result to the
 * selected ids and finishes it.
 */
package com.quamevel.ui.workflow;

import android.content.Intent;
import android.os.Bundle;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * 类描述：流程关联 - 界面
 */
public class FlowRelevanceActivity extends AbstractAppActivity {

    /**
     * The list of preselected flow ids, as one string; the fragment splits it on commas.
     */
    private String relevanceId;

    /**
     * Defaults to 0 when the extra is missing.
     */
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar(R.string.relevance_flow);
        source = getIntent().getIntExtra("source", 0);
        relevanceId = getIntent().getStringExtra("relevanceId");

        // Replaces into android.R.id.content, so no layout of its own is needed.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FlowRelevanceFragment.newInstance(source, relevanceId))
                .commit();
    }


    /**
     * The extra keys "source" and "relevanceId" must match those read in onCreate.
     */
    public static Intent newIntent(int source, String relevanceId) {
        Intent intent = new Intent(GlobalContext.getInstance(), FlowRelevanceActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("relevanceId", relevanceId);
        return intent;
    }
}

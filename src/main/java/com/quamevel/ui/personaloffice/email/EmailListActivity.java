/*
 * Hosts an EmailListFragment for one mailbox and sets the title from the type and status extras.
 * The four type constants name the boxes. Of the status values, only UNREADED_STATUS changes a
 * title here, and NONE_STATUS is null.
 */
package com.quamevel.ui.personaloffice.email;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

public class EmailListActivity extends AbstractAppActivity {
    public static final String INBOX = "inbox";
    public static final String OUTBOX = "outbox";
    public static final String DRAFT = "drafts";
    public static final String DELETE = "deleted";
    public static final String NONE_STATUS = null;
    public static final String READED_STATUS = "readed";
    public static final String UNREADED_STATUS = "unread";
    private String type;
    private String status;
    public static Intent newIntent(String type, String status) {
        Intent intent = new Intent(GlobalContext.getInstance(), EmailListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        // An empty or missing type falls back to the unread inbox. Any type other than inbox,
        // outbox or drafts gets the deleted-box title.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(INBOX)) {
                if (status != null && status.equals(UNREADED_STATUS)) {
                    buildCustomActionBar(R.string.unread_email);
                }else {
                    buildCustomActionBar(R.string.inbox_email);
                }
            }else if (type.equals(OUTBOX)) {
                buildCustomActionBar(R.string.send_email);
            }else if (type.equals(DRAFT)) {
                buildCustomActionBar(R.string.draft_email);
            }else {
                buildCustomActionBar(R.string.delete_email);
            }
        }else {
            type = INBOX;
            status = UNREADED_STATUS;
            buildCustomActionBar(R.string.unread_email);
        }
        // Replaces the content root with a fragment built from the final type and status,
        // including the defaults set above.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, EmailListFragment.newInstance(type, status)).commit();
    }
}

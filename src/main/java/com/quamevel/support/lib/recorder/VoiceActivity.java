package com.quamevel.support.lib.recorder;

import android.os.Bundle;

import com.quamevel.ui.base.AbstractAppActivity;

/**
 * Records a voice note (RecordFragment) for the activity that started it for result: RESULT_OK
 * with "recorderPath", "recorderTime" and the extra "random" it was given.
 */
public class VoiceActivity extends AbstractAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildCustomActionBar("录音");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new RecordFragment())
                    .commit();
        }
    }
}

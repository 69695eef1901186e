/*
 * Exposes audio recording and playback to React Native under the name "Audio". stepToAudio opens
 * the recording screen and expects the result to come back to the current activity under request
 * code AUDIO_PATH. startAudio shows a playback dialog for a file path. Both call
 * getCurrentActivity, so they need a foreground activity, and startAudio also needs that activity
 * to be a FragmentActivity for its cast.
 */
package com.quamevel.support.utils.reactnative;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.common.PlaybackFragment;

public class AudioModule extends ReactContextBaseJavaModule {

    /**
     * Request code that identifies the recording result in the activity's onActivityResult.
     */
    public static final int AUDIO_PATH = 11001;
    private Context mContext;

    public AudioModule(ReactApplicationContext reactContext) {

        super(reactContext);
        mContext = reactContext;

    }

    @Override
    public String getName() {
        return "Audio";
    }


    @ReactMethod
    public void stepToAudio(Integer random) {
        SettingUtility.setFunStr("em");
        Intent intent = new Intent(getCurrentActivity(), VoiceActivity.class);
        // The Integer is stored as a String extra, so a null value becomes the text "null".
        intent.putExtra("random", "" + random);
        getCurrentActivity().startActivityForResult(intent, AUDIO_PATH);
    }

    @ReactMethod
    public void startAudio(boolean canModify, String origin) {
        // The mode passed to PlaybackFragment is 0 when canModify is true, otherwise 1.
        int mode = canModify ? 0 : 1;
        if (!TextUtils.isEmpty(origin)) {
            String displayName = getFileNameByPath(origin);
            DialogFragment df = new PlaybackFragment().newInstance(mode, displayName, origin);
            FragmentTransaction ft = ((FragmentActivity) getCurrentActivity()).getSupportFragmentManager().beginTransaction();
            df.show(ft, "dialog_playback");
        } else {
            // Shown for a null or empty path, in which case no dialog opens.
            Toast.makeText(mContext, "播放路径不能为空!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the part after the last '/' and turns ".quamevel.amr" into ".amr". For example,
     * "/a/b/x.quamevel.amr" gives "x.amr".
     */
    private String getFileNameByPath(String path) {
        int start_pos = path.lastIndexOf("/");
        String displayName = path.substring(start_pos + 1, path.length());
        displayName = displayName.replace(".quamevel.amr", ".amr");
        return displayName;
    }

    @ReactMethod
    public void stopAudio() {
    }

    private void destroy() {

    }

}

/*
 * Drives a single recording from a button. The first tap checks the microphone permission, opens a
 * new file and starts the shared recorder helpers; the next tap stops it and hands the file back
 * through the activity result. The field recorder doubles as the recording flag, non-null only
 * between a successful start and a stop, and the timer task and the button both read it. If the
 * fragment is destroyed mid-recording, the recorder is stopped and the file deleted.
 */
package com.quamevel.support.lib.recorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.support.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The recording screen of VoiceActivity: "开始录音" records from the microphone (showing the time),
 * "完成" stops and ends the activity with RESULT_OK and "recorderPath", "recorderTime" (seconds)
 * and the "random" it was started with.
 */
public class RecordFragment extends Fragment {

    private static final int PERMISSION_REQUEST = 1;

    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private TextView timeText;
    private Button recordBtn;

    /**
     * Refreshes the elapsed time as mm:ss every 500 ms, e.g. 125 s shows 02:05. It stops
     * rescheduling itself once recorder is null, so finishing or destroying ends the loop.
     */
    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
                timeText.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
                timeText.postDelayed(this, 500);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        timeText = new TextView(getActivity());
        timeText.setTextSize(32);
        timeText.setText("00:00");
        recordBtn = new Button(getActivity());
        recordBtn.setText("开始录音");
        layout.addView(timeText);
        layout.addView(recordBtn);
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button starts and finishes, chosen by whether a recording is running.
                if (recorder == null) {
                    start();
                } else {
                    finishRecording();
                }
            }
        });
        return layout;
    }

    private void start() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns without recording; onRequestPermissionsResult calls start again if the user
            // grants.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST);
            return;
        }
        file = RecordingServiceWithStatus.newRecordFile(getActivity());
        try {
            recorder = RecordingServiceWithStatus.startRecorder(file);
        } catch (IOException | RuntimeException e) {
            Utility.showToast("录音失败");
            return;
        }
        // startTime is taken only after the recorder has started, and both the timer and the
        // returned length count from it.
        startTime = SystemClock.elapsedRealtime();
        recordBtn.setText("完成");
        timeText.post(timeTask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                start();
            } else {
                Utility.showToast("开启录音，需要您提供录音权限");
            }
        }
    }

    private void finishRecording() {
        // Length in seconds as a float, 0 when stopping failed because nothing was recorded.
        float seconds = RecordingServiceWithStatus.stopRecorder(recorder, startTime);
        recorder = null;
        Activity activity = getActivity();
        Intent data = new Intent();
        data.putExtra("recorderPath", file.getAbsolutePath());
        data.putExtra("recorderTime", seconds);
        // Echoes the "random" extra of the starting intent unchanged, null if none was given.
        data.putExtra("random", activity.getIntent().getStringExtra("random"));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // Leaving without "完成" drops the recording.
        if (recorder != null) {
            RecordingServiceWithStatus.stopRecorder(recorder, startTime);
            recorder = null;
            file.delete();
        }
        super.onDestroy();
    }
}

package com.quamevel.support.lib.recorder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.quamevel.support.utils.Utility;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone (AMR) while it runs: started by startService, finished by
 * stopService. Meanwhile it sends the local broadcast "update_audio_anim" with the sound "level"
 * (dB) every 100 ms; when stopped, the local broadcast named RecordFragment's simple name with
 * "recorderPath" and "recorderTime" (seconds, float).
 */
public class RecordingServiceWithStatus extends Service {

    public static final String LEVEL_ACTION = "update_audio_anim";

    private final Handler handler = new Handler();
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                Intent intent = new Intent(LEVEL_ACTION);
                intent.putExtra("level", level(recorder));
                LocalBroadcastManager.getInstance(RecordingServiceWithStatus.this).sendBroadcast(intent);
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (recorder == null) {
            file = newRecordFile(this);
            try {
                recorder = startRecorder(file);
                startTime = SystemClock.elapsedRealtime();
                handler.post(levelTask);
            } catch (IOException | RuntimeException e) {
                recorder = null;
                Utility.showToast("录音失败");
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(levelTask);
        if (recorder != null) {
            float seconds = stopRecorder(recorder, startTime);
            recorder = null;
            Intent intent = new Intent(RecordFragment.class.getSimpleName());
            intent.putExtra("recorderPath", file.getAbsolutePath());
            intent.putExtra("recorderTime", seconds);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        super.onDestroy();
    }

    /**
     * A new .amr file in the app's music folder (its internal files folder without storage).
     */
    static File newRecordFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "recorder");
        }
        dir.mkdirs();
        return new File(dir, "record_" + System.currentTimeMillis() + ".amr");
    }

    static MediaRecorder startRecorder(File file) throws IOException {
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e;
        }
        return recorder;
    }

    /**
     * Stops and releases the recorder; returns the seconds recorded (0 if nothing was recorded).
     */
    static float stopRecorder(MediaRecorder recorder, long startTime) {
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            seconds = 0;
        }
        recorder.release();
        return seconds;
    }

    /**
     * The loudness since the last call, in dB (0 for silence).
     */
    static double level(MediaRecorder recorder) {
        int amplitude = recorder.getMaxAmplitude();
        return amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
    }
}

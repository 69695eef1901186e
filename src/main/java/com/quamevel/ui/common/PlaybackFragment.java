/*
 * Plays one recording in a dialog built in code: onCreateDialog lays out a play/pause button, a
 * seek bar and a time label, then starts asynchronous preparation of a MediaPlayer for the path
 * argument. Once prepared, playback begins by itself. updateProgress, posted on the handler,
 * refreshes the bar and the time every 500 ms while playing. The shared prepared flag gates player
 * calls from the UI, and release, reached from both onDismiss and onDestroy, stops the updates and
 * frees the player.
 */
package com.quamevel.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.utils.Utility;

import java.io.IOException;
import java.util.Locale;

/**
 * 录音播放对话框：mode 0 播放网络地址，mode 1 播放本地文件；标题为 displayName，
 * 有播放/暂停按钮、进度条和时间。
 */
public class PlaybackFragment extends DialogFragment {
    private static final String MODE = "mode";
    private static final String NAME = "name";
    private static final String PATH = "path";

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView timeText;
    private final Handler handler = new Handler();
    /**
     * Reposts itself only while the player is playing, so pausing or reaching the end ends the
     * loop; togglePlay and onCompletion also remove pending posts.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                // Both sides are in milliseconds: with 65,000 ms played of 200,000 the label reads
                // 01:05 / 03:20.
                timeText.setText(formatTime(mediaPlayer.getCurrentPosition()) + " / " + formatTime(mediaPlayer.getDuration()));
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    public static PlaybackFragment newInstance(int mode, String displayName, String path) {
        PlaybackFragment fragment = new PlaybackFragment();
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        args.putString(NAME, displayName);
        args.putString(PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int padding = Utility.dip2px(16);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        playButton = new ImageView(getActivity());
        playButton.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        layout.addView(playButton);
        seekBar = new SeekBar(getActivity());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser excludes the setProgress calls made by updateProgress, which would
                // otherwise seek the player to where it already is; the prepared check keeps drags
                // before onPrepared away from the player.
                if (fromUser && prepared) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        timeText = new TextView(getActivity());
        timeText.setText(formatTime(0) + " / " + formatTime(0));
        layout.addView(timeText);

        // Preparation starts before the dialog exists; the views its listeners touch are already
        // assigned above.
        preparePlayer();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(NAME))
                .setView(layout)
                .create();
    }

    private void preparePlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The bar's range is the duration in milliseconds, so its progress can be passed
                // straight to seekTo.
                seekBar.setMax(mp.getDuration());
                // Starts playback as soon as the source is ready; prepared is set first because
                // togglePlay returns early without it.
                togglePlay();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
                // Pins the bar at its end, since the last 500 ms update may have stopped short of
                // it.
                seekBar.setProgress(seekBar.getMax());
                handler.removeCallbacks(updateProgress);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Utility.showToast(R.string.corec_playback_fail);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        try {
            // 网络地址（mode 0）和本地路径（mode 1）都由 setDataSource 直接打开
            mediaPlayer.setDataSource(getArguments().getString(PATH));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Utility.showToast(R.string.corec_playback_fail);
        }
    }

    private void togglePlay() {
        // Clicks that come before onPrepared are ignored.
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.ic_play_circle_outline_black_48dp);
            handler.removeCallbacks(updateProgress);
        } else {
            mediaPlayer.start();
            playButton.setImageResource(R.drawable.ic_pause_circle_outline_black_48dp);
            handler.post(updateProgress);
        }
    }

    /**
     * Whole seconds, with minutes not wrapped at an hour: 3,725,000 ms gives 62:05.
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        release();
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        // Runs from both onDismiss and onDestroy; the null check makes a second call only clear
        // the handler.
        handler.removeCallbacks(updateProgress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }
}

/*
 * Plays audio from a URL on the player shared through MediaImpl, bracketing each playback with the
 * callback's beforeOperation and afterOperation. play resets the shared player, prepares it
 * asynchronously and starts it once ready. When playback ends or setup throws, the player is
 * stopped or left as it is, and afterOperation is called.
 */
package com.quamevel.support.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Streams audio from a URL on the single player that every MediaImpl shares.
 */
public class NetMedia implements MediaImpl
{
    /**
     * Never null after construction, so play and the completion listener call it without checks.
     */
    private OperationCallback callback;

    /**
     * A null callback is replaced by a no-op one, as in LocalMedia.
     */
    public NetMedia(OperationCallback Callback) {
        if (Callback == null) {
            callback = new OperationCallback() {
                @Override
                public void beforeOperation() {
                }

                @Override
                public void afterOperation() {
                }
            };
        } else {
            this.callback = Callback;
        }
    }

    @Override
    public void play(String path)
    {
        try {
            callback.beforeOperation();
            // Reset first so the shared player accepts a new data source whatever state an earlier
            // playback left it in.
            MediaImpl.mMediaPlayer.reset();
            MediaImpl.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            MediaImpl.mMediaPlayer.setDataSource(path);
            // Preparing a stream may take a while, so it starts once the player reports ready.
            MediaImpl.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    mp.start();
                }
            });
            MediaImpl.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // The completion listener stops the shared player and reports the end through
                    // afterOperation.
                    MediaImpl.mMediaPlayer.stop();
                    callback.afterOperation();
                }
            });
            MediaImpl.mMediaPlayer.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            // Each setup failure still calls afterOperation, so every beforeOperation is paired
            // with one afterOperation even when playback never starts.
            callback.afterOperation();
        }catch (IllegalStateException e){
            e.printStackTrace();
            callback.afterOperation();
        }catch (IOException e){
            e.printStackTrace();
            callback.afterOperation();
        }
    }

    @Override
    public void stop()
    {
        MediaImpl.mMediaPlayer.stop();
    }
}

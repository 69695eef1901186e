/*
 * Plays a file at a local path on the one MediaPlayer that MediaImpl shares, and brackets each
 * attempt with the callback's beforeOperation and afterOperation. play resets the player, passes
 * it the file's descriptor, prepares it synchronously and starts it. afterOperation then fires
 * when playback completes or when a caught exception ends the attempt.
 */
package com.quamevel.support.media;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LocalMedia implements MediaImpl
{
    private OperationCallback callback;

	public LocalMedia(OperationCallback Callback) {

        // A null callback is replaced by a no-op one, so play and the completion listener can call
        // it without checking for null.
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
        // Only the three exception types caught below lead to afterOperation; any other exception,
        // such as the one from a null path, propagates after beforeOperation without it.
        try {
            callback.beforeOperation();
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            try {
            MediaImpl.mMediaPlayer.reset();
            MediaImpl.mMediaPlayer.setDataSource(fis.getFD());
            MediaImpl.mMediaPlayer.prepare();
            MediaImpl.mMediaPlayer.start();
            } finally {
                fis.close();
            }
            // Each play replaces the listener; on completion it stops the shared player and
            // reports to this instance's callback.
            MediaImpl.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    MediaImpl.mMediaPlayer.stop();
                    callback.afterOperation();
                }
            });
        }catch (IllegalArgumentException e){
            e.printStackTrace();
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

/*
 * A playback contract whose one static MediaPlayer every implementation shares.
 */
package com.quamevel.support.media;

import android.media.MediaPlayer;

public interface MediaImpl
{
	public static MediaPlayer mMediaPlayer = new MediaPlayer();
	
	public void play(String path);
	public void stop();
}

/*
 * Chooses a MediaImpl by type: LOCAL yields LocalMedia, and every other value, NET included,
 * yields NetMedia.
 */
package com.quamevel.support.media;

public class MediaFactory
{
	public static final int LOCAL = 0;
	public static final int NET = 1;

	public static MediaImpl create(int type, OperationCallback callback) {
		if (type == LOCAL)
		{
			return new LocalMedia(callback);
		} else {
			return new NetMedia(callback);
		}

	}
}

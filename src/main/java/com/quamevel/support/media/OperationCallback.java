/*
 * Hooks that LocalMedia calls before a playback and after it ends or fails.
 */
package com.quamevel.support.media;

public interface OperationCallback
{
	public void beforeOperation();
	public void afterOperation();

}

/*
 * Callback contract through which a live wallpaper engine reports surface changes, scroll offset
 * changes and touch input to listeners.
 */
package org.anddev.andengine.extension.ui.livewallpaper;

import android.view.MotionEvent;

public interface WallpaperEngineListener {
	public void surfaceChanged();
	public void offsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset);
	public void touchEvent(MotionEvent pMotionEvent);
}

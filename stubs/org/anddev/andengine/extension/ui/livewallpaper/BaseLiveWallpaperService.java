/*
 * Stand-in for AndEngine's BaseLiveWallpaperService, which no registry serves. It joins the host
 * to the project: on creation it loads the engine, the resources and the scene; its wallpaper
 * engine passes surface changes, launcher offsets and touches on to the WallpaperEngineListener
 * methods, and runs the engine while the wallpaper is visible. Nothing is drawn.
 */
package org.anddev.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseLiveWallpaperService extends WallpaperService
		implements WallpaperEngineListener {

	private org.anddev.andengine.engine.Engine engine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	@Override
	public void onCreate() {
		super.onCreate();
		this.engine = onLoadEngine();
		onLoadResources();
		this.engine.setScene(onLoadScene());
	}

	public org.anddev.andengine.engine.Engine getEngine() {
		return engine;
	}

	protected void onResume() {
		engine.start();
	}

	@Override
	public void onDestroy() {
		engine.stop();
		super.onDestroy();
	}

	/** The scene registers no touch areas, so the engine has nothing to do with a touch. */
	@Override
	public void touchEvent(MotionEvent motionEvent) {
	}

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	protected class LiveWallpaperEngine extends Engine {

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			engine.getCamera().setSurfaceSize(width, height);
			surfaceChanged();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			offsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			touchEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				onResume();
			} else {
				engine.stop();
			}
		}
	}
}

/*
 * Stand-in for AndEngine's Engine, which no registry serves. It draws nothing (there is no
 * OpenGL here): while started it updates the scene on the main thread with the seconds elapsed
 * since the last frame.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {

	private static final long FRAME_MILLIS = 20;

	private final EngineOptions engineOptions;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Scene scene;
	private boolean running;
	private long lastFrameMillis;

	/**
	 * Frames run on the main looper every 20 ms in this stub, while AndEngine's engine updates
	 * from its own update thread.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			if (scene != null) {
				scene.onUpdate((now - lastFrameMillis) / 1000f);
			}
			lastFrameMillis = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public Engine(EngineOptions engineOptions) {
		this.engineOptions = engineOptions;
	}

	public Camera getCamera() {
		return engineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void start() {
		if (!running) {
			running = true;
			lastFrameMillis = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}
}

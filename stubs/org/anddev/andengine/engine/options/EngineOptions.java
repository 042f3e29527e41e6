/*
 * Stand-in for AndEngine's EngineOptions, which no registry serves. Nothing is drawn here, so of
 * the options only the camera matters.
 */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {

	/** A wallpaper has no fixed orientation: the project passes null. */
	public enum ScreenOrientation {
	}

	public static class RenderOptions {

		private boolean extensionVertexBufferObjects = true;

		public void disableExtensionVertexBufferObjects() {
			this.extensionVertexBufferObjects = false;
		}
	}

	private final Camera camera;
	private final RenderOptions renderOptions = new RenderOptions();

	/**
	 * Only the camera is kept here; AndEngine's EngineOptions also keeps the fullscreen flag,
	 * orientation and resolution policy.
	 */
	public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation,
			FillResolutionPolicy resolutionPolicy, Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}

	public RenderOptions getRenderOptions() {
		return renderOptions;
	}
}

/*
 * Runs an AndEngine live wallpaper that shows a clock scene, fitting a camera over the fixed
 * 960x800 scene and optionally panning it with the launcher's home-screen offset. The constructor
 * builds the texture manager and scene. The engine then calls onLoadEngine, onLoadResources and
 * onLoadScene, and onLoadResources runs init, which registers the time-change receiver and the
 * preference listener that onDestroy later unregisters. Preference changes feed clock settings,
 * gear speeds and the scroll flag into the scene and camera. A tap that both starts and ends
 * inside the clock face opens the system date settings.
 */
package com.vm.android.clockwork;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.vm.android.clockwork.preference.ClocksSettings;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;

public class ClockworkWallpaperService extends BaseLiveWallpaperService
		implements SharedPreferences.OnSharedPreferenceChangeListener,
		TimeChangeReceiver.TimeChangeListener {

	private static final String TAG = ClockworkWallpaperService.class
			.getSimpleName();

	/**
	 * Scales each gear speed preference: a stored 100 (the default) gives a factor of 2.0, and 50
	 * gives 1.0.
	 */
	private static final float SPEED_FACTOR = 2f;

	private Camera camera;

	private TimeChangeReceiver timeChangeReceiver;

	/**
	 * Set on ACTION_DOWN and checked on ACTION_UP, so a tap opens the date settings only when it
	 * both begins and ends inside the clock face.
	 */
	private boolean touchDownAtClockface = false;

	private ClockworkTextureManager textureManager;

	private ClockworkScene scene;
	
	/**
	 * Mirrors the scroll preference; xOffset keeps the last launcher offset so the pan can be
	 * reapplied whenever the camera is recomputed.
	 */
	private boolean scroll = false;
	private float xOffset = 0f;

	public ClockworkWallpaperService() {
		textureManager = new ClockworkTextureManager(this);
		this.scene = new ClockworkScene(this);
	}

	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		Camera camera = initCameraWithParameters();
		EngineOptions engineOptions = new EngineOptions(true, null,
				new FillResolutionPolicy(), camera);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		return new org.anddev.andengine.engine.Engine(engineOptions);
	}

	/**
	 * Fits a camera with the display's aspect ratio inside the scene and centres it on the cropped
	 * axis: a 480x800 portrait display gives width 800*480/800 = 480 and x = (960-480)/2 = 240,
	 * while an 800x480 landscape display gives height 960*480/800 = 576 and y = 112. The existing
	 * camera is updated rather than replaced, so the one passed to the engine stays current.
	 */
	private Camera initCameraWithParameters() {
		int x = 0, y = 0, width, height;

		Display display = ((WindowManager) this
				.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		width = Const.SCENE_WIDTH;
		height = Const.SCENE_HEIGHT;
		
		if (display.getWidth() < display.getHeight()) {
			width = Const.SCENE_HEIGHT * display.getWidth() / display.getHeight();
			x = (Const.SCENE_WIDTH - width) / 2;
		} else {
			height = Const.SCENE_WIDTH * display.getHeight() / display.getWidth();
			y = (Const.SCENE_HEIGHT - height) / 2;
		}

		if (this.camera == null) {
			this.camera = new Camera(x, y, width, height);
		} else {
			this.camera.setParameters(x, y, width, height);
		}
		applyScroll();
		return this.camera;
	}

	@Override
	public void surfaceChanged() {
		initCameraWithParameters();
	}

	@Override
	public void offsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		Log.i(TAG, "Offset changed: " + xOffset);
		this.xOffset = xOffset;
		// The camera is still null if offsets arrive before onLoadEngine has run.
		if (scroll && camera != null) {
			scroll();
		}
	}
	
	/**
	 * Pans across the part of the scene the camera leaves uncovered: with a camera 480 wide,
	 * scrollValue is 480, so an xOffset of 0.5 puts the centre at 240+240 = 480 (the scene
	 * middle), and 1 puts it at 720 (the right edge).
	 */
	private void scroll() {
		float scrollValue = Const.SCENE_WIDTH - this.camera.getWidth();
		float centerXDelta = scrollValue * this.xOffset;
		Log.i(TAG, "Scroll by " + centerXDelta);
		this.camera.setCenter(this.camera.getWidth() / 2f + centerXDelta, this.camera.getCenterY());
		Log.i(TAG, "New camera centerX: " + camera.getCenterX());
	}
	
	/**
	 * With scrolling off, the camera is pinned at the scene's horizontal middle, x = 480, whatever
	 * the offset; nothing happens before a camera exists.
	 */
	private void applyScroll() {
		Log.i(TAG, "Apply scroll called");
		if (this.camera != null) {
			if (scroll) {
					scroll();
			 } else {
				Log.i(TAG, "Center camera");
				this.camera.setCenter(Const.SCENE_WIDTH / 2f,
							this.camera.getCenterY());
			 }
		}
	}

	@Override
	public void onLoadResources() {
		textureManager.loadTextures();
		init();
	}

	@Override
	public Scene onLoadScene() {
		scene.loadScene();
		return scene;
	}

	@Override
	protected void onResume() {
		// Resets the scene's time on every resume, just as onSystemTimeChanged does for clock and
		// time-zone broadcasts.
		scene.initTime();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Undoes both registrations made in init.
		unregisterReceiver(timeChangeReceiver);
		getSharedPreferences(Const.SHARED_PREFS_NAME, MODE_PRIVATE)
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSystemTimeChanged() {
		scene.initTime();
	}

	@Override
	public void touchEvent(MotionEvent touchEvent) {
		// Passes the event to the base class first, so the engine still receives every touch.
		super.touchEvent(touchEvent);

		if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			PointF ptsScene = getSceneCoordinates(touchEvent.getX(),
					touchEvent.getY());
			touchDownAtClockface = scene.isInsideClockFace(ptsScene.x,
					ptsScene.y);
		} else if (touchEvent.getAction() == MotionEvent.ACTION_UP
				&& touchDownAtClockface) {
			touchDownAtClockface = false;
			PointF ptsScene = getSceneCoordinates(touchEvent.getX(),
					touchEvent.getY());

			boolean touchedInside = scene.isInsideClockFace(ptsScene.x,
					ptsScene.y);

			if (touchedInside) {
				Intent settingsIntent = new Intent(Settings.ACTION_DATE_SETTINGS);
				// Needed because the activity is started from a service, not from an activity.
				settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(settingsIntent);
			}
		}
	}

	/**
	 * Returns coordinates inside the 960x800 scene based on camera offsets and
	 * relative view coordinates.
	 */
	private PointF getSceneCoordinates(float viewX, float viewY) {
		// Turns surface pixels into fractions of the camera's current (possibly scrolled) view:
		// with minX 240, width 480 and a 480 px wide surface, a touch at x = 240 gives 0.5 and
		// scene x = 240 + 240 = 480.
		float propX = viewX / camera.getSurfaceWidth();
		float propY = viewY / camera.getSurfaceHeight();

		return new PointF(camera.getMinX() + camera.getWidth() * propX,
				camera.getMinY() + camera.getHeight() * propY);
	}

	private void init() {
		this.timeChangeReceiver = new TimeChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		this.registerReceiver(timeChangeReceiver, intentFilter);

		final SharedPreferences prefs = this.getSharedPreferences(
				Const.SHARED_PREFS_NAME, MODE_PRIVATE);
		
		// Stores scrolling as off ("0") on first run.
		if (!prefs.contains(Const.SCROLL_SETTING)) {
			prefs.edit().putString(Const.SCROLL_SETTING, "0").commit();
		}
		
		prefs.registerOnSharedPreferenceChangeListener(this);
		// A null key makes the handler apply every setting once, pushing the stored values into
		// the scene and camera.
		onSharedPreferenceChanged(prefs, null);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// A null key comes only from init and means that every branch below runs.
		if (key == null || Const.CLOCKS_SETTINGS.equals(key)) {
			scene.setClocksSettings(ClocksSettings.fromString(prefs
					.getString(Const.CLOCKS_SETTINGS, null)));
		}
		if (key == null || Const.GEAR_SPEED_BIG_SETTING.equals(key)) {
			scene.setGearBigSpeedFactor(SPEED_FACTOR
					* prefs.getInt(Const.GEAR_SPEED_BIG_SETTING, 100) / 100f);
		}
		if (key == null || Const.GEAR_SPEED_LU_SETTING.equals(key)) {
			scene.setGearLUSpeedFactor(SPEED_FACTOR
					* prefs.getInt(Const.GEAR_SPEED_LU_SETTING, 100) / 100f);
		}
		if (key == null || Const.GEAR_SPEED_RD_SETTING.equals(key)) {
			scene.setGearRDSpeedFactor(SPEED_FACTOR
					* prefs.getInt(Const.GEAR_SPEED_RD_SETTING, 100) / 100f);
		}
		if (key == null || Const.GEAR_SPEED_LD_SETTING.equals(key)) {
			scene.setGearLDSpeedFactor(SPEED_FACTOR
					* prefs.getInt(Const.GEAR_SPEED_LD_SETTING, 100) / 100f);
		}
		if (key == null || Const.GEAR_SPEED_RU_SETTING.equals(key)) {
			scene.setGearRUSpeedFactor(SPEED_FACTOR
					* prefs.getInt(Const.GEAR_SPEED_RU_SETTING, 100) / 100f);
		}
		if (key == null || Const.SCROLL_SETTING.equals(key)) {
			// Scrolling is on only for the exact string "1"; any other value turns it off.
			scroll = "1".equals(prefs.getString(Const.SCROLL_SETTING, "0"));
			Log.i(TAG, "Scroll setting changed. enabled = " + scroll);
			applyScroll();
		}
		
	}

	public ClockworkTextureManager getTextureManager() {
		return textureManager;
	}

}

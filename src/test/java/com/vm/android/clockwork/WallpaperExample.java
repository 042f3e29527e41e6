/*
 * Runs the wallpaper under Robolectric on a 480 by 800 surface and makes it visible. It advances
 * the main looper by a minute so the engine's frames update the scene, then prints each scene
 * child and the settings screen's entries. It asserts nothing.
 */
package com.vm.android.clockwork;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start, not a test: Robolectric plays the host. It shows the wallpaper on a
 * portrait screen for a minute, prints the scene in draw order, then the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class WallpaperExample {

	@Test
	public void run() {
		ClockworkWallpaperService service = Robolectric.setupService(ClockworkWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onVisibilityChanged(true);
		// idleFor runs the looper's delayed tasks up to one minute of fake time, which is about
		// 3000 frames of 0.02 s each.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

		Scene scene = service.getEngine().getScene();
		System.out.println("Scene after a minute, in draw order:");
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChild(i);
			System.out.printf("%2d %-14s at %7.2f,%7.2f size %7.2f x %7.2f rotation %8.2f %s%s%n",
					i, child.getClass().getSimpleName(), child.getX(), child.getY(),
					child.getWidth(), child.getHeight(), child.getRotation(),
					child.isVisible() ? "visible" : "hidden",
					child instanceof ChangeableText ? " text \"" + ((ChangeableText) child).getText() + "\"" : "");
		}

		// setupActivity takes the settings activity through create, start and resume, so its
		// preference screen is built before it is read.
		PreferenceScreen screen = Robolectric.setupActivity(ClockworkWallpaperSettings.class)
				.getPreferenceScreen();
		System.out.println("Settings screen:");
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			System.out.println("  " + screen.getPreference(i).getTitle() + ": "
					+ screen.getPreference(i).getSummary());
		}
	}
}

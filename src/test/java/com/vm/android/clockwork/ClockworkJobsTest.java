/*
 * Drives the wallpaper service and the settings activity together under Robolectric. Before each
 * test the default zone becomes America/New_York, and a fresh service and host engine are made on
 * a 480 by 800 surface. After each test the previous JVM-wide zone is put back. Time moves only
 * when a test idles the main looper, whose delayed tasks are the engine's frames. Scene children
 * are checked by the draw-order indices below, and settings reach the wallpaper through the shared
 * preferences file.
 */
package com.vm.android.clockwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.DialogPreference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.vm.android.clockwork.black.R;
import com.vm.android.clockwork.preference.ClockPreferences;
import com.vm.android.clockwork.preference.SpeedPreference;
import com.vm.android.clockwork.util.TimeZoneInfo;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The jobs, run as the host runs them: a wallpaper on a 480x800 portrait display, and its
 * settings screen, whose dialogs save into the file that the running wallpaper listens to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ClockworkJobsTest {

	// Draw order of the scene's children.
	static final int GEAR_LU_1 = 1, GEAR_LU_2 = 2, GEAR_RU = 5, GEAR_LD_1 = 6, GEAR_BIG = 10;
	/**
	 * Each clock's face, label, hour hand and minute hand are consecutive children, so clock 2's
	 * indices are clock 1's plus four.
	 */
	static final int FACE_1 = 17, LABEL_1 = 18, HOUR_1 = 19, MINUTE_1 = 20;
	static final int FACE_2 = 21, LABEL_2 = 22, HOUR_2 = 23, MINUTE_2 = 24;

	/**
	 * Read when JUnit builds the test instance, before startWallpaper replaces the JVM-wide
	 * default, so restoreZone can restore it for later tests.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	ClockworkWallpaperService service;
	WallpaperService.Engine engine;
	SharedPreferences prefs;

	ClockworkWallpaperSettings activity;
	PreferenceScreen screen;

	@Before
	public void startWallpaper() {
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		service = Robolectric.setupService(ClockworkWallpaperService.class);
		engine = service.onCreateEngine();
		engine.onSurfaceChanged(null, 0, 480, 800);
		prefs = service.getSharedPreferences(Const.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	Entity child(int index) {
		return service.getEngine().getScene().getChild(index);
	}

	void pass(int seconds) {
		// Runs each main-looper task due within the given seconds of fake time; at 20 ms a frame,
		// pass(10) feeds the scene about 500 updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static void assertAngle(float expected, float actual) {
		// Brings the difference into -180..180 so that whole turns don't count; Java's % keeps the
		// sign, hence the 540. Expected 10 and actual 370 give (0 + 540) % 360 - 180 = 0.
		assertEquals(0, ((actual - expected) % 360 + 540) % 360 - 180, 0.25);
	}

	/**
	 * The hands stand at the zone's wall time when they were set, which the host's idle frames
	 * leave behind, plus the frame seconds since.
	 */
	static void assertClock(TimeZone zone, int seconds, Entity hourHand, Entity minuteHand) {
		// The hour hand turns 30° an hour, 0.5° a minute and 1/120° a second, and the minute hand
		// 6° a minute and 0.1° a second. At 10:30:00 plus 30 frame seconds: 315.25° and 183°.
		Calendar c = Calendar.getInstance(zone);
		assertAngle(c.get(Calendar.HOUR) * 30 + c.get(Calendar.MINUTE) * 0.5f + seconds / 120f,
				hourHand.getRotation());
		assertAngle(c.get(Calendar.MINUTE) * 6 + c.get(Calendar.SECOND) * 0.1f + seconds * 0.1f,
				minuteHand.getRotation());
	}

	@Test
	public void wallpaperComesUpWithTheWholeScene() {
		Scene scene = service.getEngine().getScene();
		assertEquals(25, scene.getChildCount());
		assertNotNull(service.getTextureManager().getFont());
		assertEquals(960, child(0).getWidth(), 0);
		assertEquals(800, child(0).getHeight(), 0);
		assertEquals(417, child(GEAR_BIG).getWidth(), 0);
		Entity face = child(FACE_1);
		// Face 1 covers scene x 460..729 and y 84..351, which holds the touch test's tap at (590,
		// 200).
		assertEquals(460, face.getX(), 0);
		assertEquals(84, face.getY(), 0);
		assertEquals(269, face.getWidth(), 0);
		assertEquals(267, face.getHeight(), 0);
		assertTrue(face.isVisible());
		assertTrue(child(LABEL_1) instanceof ChangeableText);
	}

	@Test
	public void gearsTurnAtTheirPeriods() {
		engine.onVisibilityChanged(true);
		pass(10);
		// With no stored speeds these gears turn once in 40 s, so 10 s gives a quarter turn. The
		// big gear turns once in 25 s: 360 * 10 / 25 = 144.
		assertEquals(-90, child(GEAR_LU_1).getRotation(), 0.1);
		assertEquals(90, child(GEAR_LU_2).getRotation(), 0.1);
		assertEquals(90, child(GEAR_RU).getRotation(), 0.1);
		assertEquals(90, child(GEAR_LD_1).getRotation(), 0.1);
		assertEquals(144, child(GEAR_BIG).getRotation(), 0.1);

		// Stored speed 50 gives factor 1: the big gear's period becomes 50 s.
		prefs.edit().putInt(Const.GEAR_SPEED_BIG_SETTING, 50).commit();
		pass(5);
		// Angles come from the total run time: 360 * 15 / 50 = 108, where carrying on from 144
		// would give 180.
		assertEquals(108, child(GEAR_BIG).getRotation(), 0.1);
		assertEquals(-135, child(GEAR_LU_1).getRotation(), 0.1);

		engine.onVisibilityChanged(false);
		pass(5);
		assertEquals(108, child(GEAR_BIG).getRotation(), 0.1);
	}

	@Test
	public void clocksTellTheTimeOfTheirZones() {
		engine.onVisibilityChanged(true);
		pass(30);
		assertClock(TimeZone.getDefault(), 30, child(HOUR_1), child(MINUTE_1));

		// Clocks are stored as a JSON array, with "-" meaning the default zone; with only two
		// entries, clock 3 keeps its defaults.
		prefs.edit().putString(Const.CLOCKS_SETTINGS, "[{\"visible\":true,\"timeZone\":\"-\",\"label\":\"\"},"
				+ "{\"visible\":true,\"timeZone\":\"GMT+5:30\",\"label\":\"Delhi\"}]").commit();
		pass(1);
		assertTrue(child(FACE_2).isVisible());
		assertEquals("Delhi", ((ChangeableText) child(LABEL_2)).getText());
		// Only 1 frame second counts, because applying the settings sets clock 2's hands afresh
		// from its zone's wall time.
		assertClock(TimeZone.getTimeZone("GMT+5:30"), 1, child(HOUR_2), child(MINUTE_2));

		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		// The zone-changed broadcast makes clock 1 take up Tokyo time, again counted from when the
		// broadcast arrived.
		service.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
		pass(1);
		assertClock(TimeZone.getTimeZone("Asia/Tokyo"), 1, child(HOUR_1), child(MINUTE_1));

		engine.onVisibilityChanged(false);
		// The zone changes while the wallpaper is hidden and no broadcast is sent, so becoming
		// visible again is what brings London in.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
		engine.onVisibilityChanged(true);
		pass(1);
		assertClock(TimeZone.getTimeZone("Europe/London"), 1, child(HOUR_1), child(MINUTE_1));
	}

	@Test
	public void sceneIsCroppedToTheDisplayAndCentred() {
		Camera camera = service.getEngine().getCamera();
		// In portrait the camera matches the 480 by 800 display and sits in the middle of the
		// 960-wide scene, showing x 240..720.
		assertEquals(480, camera.getWidth(), 0);
		assertEquals(800, camera.getHeight(), 0);
		assertEquals(480, camera.getCenterX(), 0);

		RuntimeEnvironment.setQualifiers("w800dp-h480dp");
		engine.onSurfaceChanged(null, 0, 800, 480);
		// In landscape the camera takes the scene's full 960 width at the display's ratio: 960 *
		// 480 / 800 = 576 high, centred at (480, 400).
		assertEquals(960, camera.getWidth(), 0);
		assertEquals(576, camera.getHeight(), 0);
		assertEquals(480, camera.getCenterX(), 0);
		assertEquals(400, camera.getCenterY(), 0);
	}

	@Test
	public void cameraPansWithTheLauncherOffsetOnlyWhenScrollIsOn() {
		Camera camera = service.getEngine().getCamera();
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, -120, 0);
		assertEquals(480, camera.getCenterX(), 0);

		prefs.edit().putString(Const.SCROLL_SETTING, "1").commit();
		// The commit alone moves the camera using the last offset: the left edge goes to 0.25 *
		// (960 - 480) = 120, and the centre to 360.
		assertEquals(360, camera.getCenterX(), 0);
		engine.onOffsetsChanged(1, 0, 0.25f, 0, -480, 0);
		// Offset 1 puts the left edge at 480, so the centre is at 720.
		assertEquals(720, camera.getCenterX(), 0);

		prefs.edit().putString(Const.SCROLL_SETTING, "0").commit();
		assertEquals(480, camera.getCenterX(), 0);
	}

	void press(float downX, float downY, float upX, float upY) {
		long now = SystemClock.uptimeMillis();
		// Down and up come 100 ms apart; whether the engine takes them as a tap depends on how far
		// apart the two points are.
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0));
		engine.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, upX, upY, 0));
	}

	@Test
	public void tapOnTheMainClockOpensDateSettings() {
		engine.onVisibilityChanged(true);
		// The camera shows scene x 240..720, so view x 350 is scene x 590, on clock face 1.
		press(350, 200, 10, 10);
		// The finger lifts 340 px left of and 190 px above where it went down, so this is no tap
		// and nothing starts.
		assertNull(shadowOf(service).getNextStartedActivity());

		press(350, 200, 360, 210);
		Intent started = shadowOf(service).getNextStartedActivity();
		assertEquals(Settings.ACTION_DATE_SETTINGS, started.getAction());
	}

	void openSettings() {
		activity = Robolectric.setupActivity(ClockworkWallpaperSettings.class);
		screen = activity.getPreferenceScreen();
	}

	/** Opens an entry as a tap on its row would, and returns its dialog. */
	AlertDialog open(int row) {
		ListView list = activity.getListView();
		// Goes through the list as a real tap would, so the preference builds and shows its
		// dialog; idling runs whatever that posts.
		list.performItemClick(null, row, list.getItemIdAtPosition(row));
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ((DialogPreference) screen.getPreference(row)).getDialog();
	}

	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsScreenHasItsThreeEntries() {
		openSettings();
		assertEquals(3, screen.getPreferenceCount());
		assertTrue(screen.getPreference(0) instanceof ClockPreferences);
		assertTrue(screen.getPreference(1) instanceof SpeedPreference);
		assertEquals(Const.SCROLL_SETTING, screen.getPreference(2).getKey());
	}

	@Test
	public void clocksDialogSavesOnOkAndKeepsOnCancel() {
		openSettings();
		AlertDialog dialog = open(0);
		String[] names = activity.getResources().getStringArray(R.array.clock_names);
		int[] rows = { R.id.settingsChooser1, R.id.settingsChooser2, R.id.settingsChooser3 };
		for (int i = 0; i < 3; i++) {
			TextView title = dialog.findViewById(rows[i]).findViewById(R.id.textViewTitle);
			assertEquals(names[i], title.getText().toString());
		}
		Spinner zones = dialog.findViewById(rows[1]).findViewById(R.id.spinnerTimeZone);
		assertTrue(((TimeZoneInfo) zones.getItemAtPosition(0)).isDefault());
		for (int i = 0; i < zones.getCount(); i++) {
			if ("GMT+5:30".equals(((TimeZoneInfo) zones.getItemAtPosition(i)).getId())) {
				zones.setSelection(i);
			}
		}
		// Clock 2 starts hidden, so this click makes it visible.
		dialog.findViewById(rows[1]).findViewById(R.id.checkBoxVisible).performClick();
		((TextView) dialog.findViewById(rows[1]).findViewById(R.id.editTextLabel)).setText("Delhi");
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		String saved = prefs.getString(Const.CLOCKS_SETTINGS, null);
		// All three clocks are written, the untouched ones with "-" and an empty label; clock 3
		// stays hidden.
		assertEquals("[{\"visible\":true,\"timeZone\":\"-\",\"label\":\"\"},"
				+ "{\"visible\":true,\"timeZone\":\"GMT+5:30\",\"label\":\"Delhi\"},"
				+ "{\"visible\":false,\"timeZone\":\"-\",\"label\":\"\"}]", saved);
		// The scene already shows clock 2 and its label, with no frame time passed.
		assertTrue(child(FACE_2).isVisible());
		assertEquals("Delhi", ((ChangeableText) child(LABEL_2)).getText());

		dialog = open(0);
		CheckBox visible = dialog.findViewById(rows[1]).findViewById(R.id.checkBoxVisible);
		assertTrue(visible.isChecked());
		visible.performClick();
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(saved, prefs.getString(Const.CLOCKS_SETTINGS, null));
	}

	@Test
	public void speedDialogShowsAndSavesTheStoredSpeeds() {
		prefs.edit().putInt(Const.GEAR_SPEED_BIG_SETTING, 190).putInt(Const.GEAR_SPEED_RD_SETTING, 10)
				.putInt(Const.GEAR_SPEED_LD_SETTING, 101).commit();
		openSettings();
		AlertDialog dialog = open(1);
		int[] bars = { R.id.group_1_speed, R.id.group_2_speed, R.id.group_3_speed,
				R.id.group_4_speed, R.id.group_5_speed };
		int[] shown = { 100, 50, 0, 50, 50 };
		for (int i = 0; i < 5; i++) {
			assertEquals(shown[i], ((SeekBar) dialog.findViewById(bars[i])).getProgress());
		}
		((SeekBar) dialog.findViewById(R.id.group_2_speed)).setProgress(100);
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		// Before the save only the big gear's key held 190; the save writes it under the
		// upper-left key as well.
		assertEquals(190, prefs.getInt(Const.GEAR_SPEED_LU_SETTING, 0));
		assertEquals(100, prefs.getInt(Const.GEAR_SPEED_LD_SETTING, 0));
		assertEquals(10, prefs.getInt(Const.GEAR_SPEED_RD_SETTING, 0));
		// Stored 190 gives factor 3.8: a turn of the upper-left gears takes 80 / 3.8 s.
		engine.onVisibilityChanged(true);
		pass(10);
		// With a period of 80 / 3.8 ≈ 21.05 s, 10 s is less than one turn: -360 * 10 / 21.05 ≈
		// -171°.
		assertEquals(-360 * (10 % (80 / 3.8f)) / (80 / 3.8f), child(GEAR_LU_1).getRotation(), 0.1);
	}

	@Test
	public void scrollChoiceIsSavedWhereTheWallpaperReadsIt() {
		openSettings();
		open(2).getListView().performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("1", prefs.getString(Const.SCROLL_SETTING, null));
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, -120, 0);
		assertEquals(360, service.getEngine().getCamera().getCenterX(), 0);
	}
}

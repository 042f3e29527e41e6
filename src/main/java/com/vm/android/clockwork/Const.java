/*
 * Holds the fixed 960x800 scene size that the camera fit and touch mapping are computed against,
 * plus the preference file name and keys shared by the wallpaper service and the settings screen.
 * Each key is read from string resources through ClockworkApplication's context when the class is
 * first initialised, so that context must be available before any key is used.
 */
package com.vm.android.clockwork;

import com.vm.android.clockwork.black.R;

@SuppressWarnings("unused")
public class Const {

	public static final int SCENE_WIDTH = 960;
	public static final int SCENE_HEIGHT = 800;

	public static final String SHARED_PREFS_NAME = "com.vm.android.clockwork.black";

	public static final String CLOCKS_SETTINGS = ClockworkApplication
			.getContext().getString(R.string.clocks_settings_key);

	public static final String GEAR_SPEED_BIG_SETTING = ClockworkApplication
			.getContext().getString(R.string.gear_group_1_setting_key);

	public static final String GEAR_SPEED_LU_SETTING = ClockworkApplication
			.getContext().getString(R.string.gear_group_2_setting_key);

	public static final String GEAR_SPEED_RD_SETTING = ClockworkApplication
			.getContext().getString(R.string.gear_group_3_setting_key);

	public static final String GEAR_SPEED_LD_SETTING = ClockworkApplication
			.getContext().getString(R.string.gear_group_4_setting_key);

	public static final String GEAR_SPEED_RU_SETTING = ClockworkApplication
			.getContext().getString(R.string.gear_group_5_setting_key);

	public static final String SCROLL_SETTING = ClockworkApplication
			.getContext().getString(R.string.scroll_setting_key);
}

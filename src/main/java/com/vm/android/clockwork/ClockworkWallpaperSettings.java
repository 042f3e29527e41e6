/*
 * Shows the wallpaper's preference screen from XML, bound to the same named preferences file whose
 * changes the wallpaper service listens to.
 */
package com.vm.android.clockwork;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.vm.android.clockwork.black.R;

public class ClockworkWallpaperSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the preferences from an XML resource
		getPreferenceManager().setSharedPreferencesName(
				Const.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.clockwork_settings);
	}
}

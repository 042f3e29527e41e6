/*
 * Edits five gear-speed values in one dialog of seek bars. Each value is stored as an int from 10
 * to 190 under its own key and shown on a bar of 0 to 100. showSetting maps a stored value onto
 * the bar, and getSetting maps it back. The inflated view is kept in dialogView, which bind and
 * close both read, and all five values are written in one commit on a positive close.
 */
package com.vm.android.clockwork.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.vm.android.clockwork.Const;
import com.vm.android.clockwork.black.R;

public class SpeedPreference extends DialogPreference {

	/** The preference view showing up... */
	private View dialogView;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the android context
	 * @param attrs
	 *            the attributes specified for the prefence in the preference
	 *            xml file
	 */
	public SpeedPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.speed_preferences, null);
		return dialogView;
	}

	/**
	 * @see android.preference.DialogPreference#onBindDialogView(android.view.View)
	 */
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		SharedPreferences prefs = getPreferences();
		// 100 is used when a key is missing, which puts the bar at its midpoint of 50.
		showSetting(R.id.group_1_speed, prefs.getInt(
				Const.GEAR_SPEED_BIG_SETTING, 100));
		showSetting(R.id.group_2_speed, prefs.getInt(
				Const.GEAR_SPEED_LU_SETTING, 100));
		showSetting(R.id.group_3_speed, prefs.getInt(
				Const.GEAR_SPEED_RD_SETTING, 100));
		showSetting(R.id.group_4_speed, prefs.getInt(
				Const.GEAR_SPEED_LD_SETTING, 100));
		showSetting(R.id.group_5_speed, prefs.getInt(
				Const.GEAR_SPEED_RU_SETTING, 100));
	}

	private void showSetting(int seekBarId, int prefValue) {
		SeekBar seekBar = (SeekBar) dialogView.findViewById(seekBarId);
		// The max is set before the progress so that the bar uses the 0 to 100 scale the formula
		// assumes.
		seekBar.setMax(100);
		// Maps 10..190 onto 0..100 with integer division: 100 gives 90*100/180 = 50, and values
		// between steps round down, so 11 gives 0.
		seekBar.setProgress((prefValue - 10) * 100 / 180);
	}

	/**
	 * @see android.preference.DialogPreference#onDialogClosed(boolean)
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			SharedPreferences.Editor editor = getPreferences().edit();
			editor.putInt(Const.GEAR_SPEED_BIG_SETTING,
					getSetting(R.id.group_1_speed));
			editor.putInt(Const.GEAR_SPEED_LU_SETTING,
					getSetting(R.id.group_2_speed));
			editor.putInt(Const.GEAR_SPEED_RD_SETTING,
					getSetting(R.id.group_3_speed));
			editor.putInt(Const.GEAR_SPEED_LD_SETTING,
					getSetting(R.id.group_4_speed));
			editor.putInt(Const.GEAR_SPEED_RU_SETTING,
					getSetting(R.id.group_5_speed));
			// A single commit stores all five keys together.
			editor.commit();
		}
		// This runs on both outcomes; on a negative result nothing is written.
		super.onDialogClosed(positiveResult);
	}

	private int getSetting(int seekBarId) {
		SeekBar seekBar = (SeekBar) dialogView.findViewById(seekBarId);
		// This is the inverse of showSetting: progress 50 gives 10 + 9000/100 = 100, and 0 and 100
		// give 10 and 190. A round trip can change a value, since 11 shows as 0 and is saved as
		// 10.
		return 10 + seekBar.getProgress() * 180 / 100;
	}

	private SharedPreferences getPreferences() {
		return getContext().getSharedPreferences(Const.SHARED_PREFS_NAME,
				Context.MODE_PRIVATE);
	}

}

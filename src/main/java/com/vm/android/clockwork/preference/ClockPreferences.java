/*
 * Edits the settings of three clocks in one preference dialog. The dialog view is inflated once
 * and kept in dialogView, which both the bind step and the close step read, so onCreateDialogView
 * must run before either of them. On bind, the stored JSON string is parsed into a ClocksSettings,
 * and each of the three choosers is filled from its slot. On a positive close, a fresh
 * ClocksSettings is filled from the choosers and written back as JSON under the same key.
 */
package com.vm.android.clockwork.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vm.android.clockwork.Const;
import com.vm.android.clockwork.black.R;

public class ClockPreferences extends DialogPreference {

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
	public ClockPreferences(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.clock_preferences, null);
		return dialogView;
	}

	/**
	 * @see android.preference.DialogPreference#onBindDialogView(android.view.View)
	 */
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		// A missing key yields null, which fromString turns into the default settings for all
		// three clocks.
		ClocksSettings settings = ClocksSettings
				.fromString(getPreferences().getString(Const.CLOCKS_SETTINGS,
						null));
		// The name array needs at least three entries; entry i titles chooser i+1.
		String[] names = getContext().getResources().getStringArray(
				R.array.clock_names);
		showSettings(R.id.settingsChooser1, settings.getSetting(0), names[0]);
		showSettings(R.id.settingsChooser2, settings.getSetting(1), names[1]);
		showSettings(R.id.settingsChooser3, settings.getSetting(2), names[2]);
		dialogView.findViewById(R.id.settingsChooser1).requestFocus();
	}

	private void showSettings(int prefViewId, ClockSettings setting,
			String title) {
		ClockSettingsChooser prefView = (ClockSettingsChooser) dialogView
				.findViewById(prefViewId);
		prefView.setTitle(title);
		prefView.setVisibleChecked(setting.isVisible());
		prefView.setTimeZoneInfo(setting.getTimeZoneInfo());
		prefView.setLabel(setting.getLabel());
	}

	/**
	 * @see android.preference.DialogPreference#onDialogClosed(boolean)
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// This is built fresh rather than from the stored string, so every saved field comes
			// from the dialog views, not from old data.
			ClocksSettings settings = new ClocksSettings();
			storeSettings(R.id.settingsChooser1, settings.getSetting(0));
			storeSettings(R.id.settingsChooser2, settings.getSetting(1));
			storeSettings(R.id.settingsChooser3, settings.getSetting(2));
			// commit writes synchronously, so the new JSON is stored before the dialog finishes
			// closing.
			getPreferences().edit()
					.putString(Const.CLOCKS_SETTINGS, settings.toString())
					.commit();
		}
		// This runs on both outcomes; on a negative result the edits in the views are simply
		// dropped.
		super.onDialogClosed(positiveResult);
	}

	private void storeSettings(int prefViewId, ClockSettings setting) {
		ClockSettingsChooser prefView = (ClockSettingsChooser) dialogView
				.findViewById(prefViewId);
		setting.setVisible(prefView.isVisibleChecked());
		setting.setTimeZoneInfo(prefView.getTimeZoneInfo());
		setting.setLabel(prefView.getLabel());
	}

	private SharedPreferences getPreferences() {
		return getContext().getSharedPreferences(Const.SHARED_PREFS_NAME,
				Context.MODE_PRIVATE);
	}

}

/*
 * Holds the settings of three clocks and converts them to and from a JSON array string. Each
 * element is an object with the keys visible, timeZone and label, where timeZone holds the zone
 * info's id. Parsing starts from the defaults and overwrites the slots in order, so entries that
 * are missing or fail to parse keep their defaults.
 */
package com.vm.android.clockwork.preference;

import android.util.Log;

import com.vm.android.clockwork.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClocksSettings {

	private static final String VISIBLE = "visible";
	private static final String TIME_ZONE = "timeZone";
	private static final String LABEL = "label";
	private static final String TAG = ClocksSettings.class.getSimpleName();
	private List<ClockSettings> settings = new ArrayList<ClockSettings>();

	/**
	 * There are exactly three slots; the second and third start hidden, and the first keeps
	 * ClockSettings' own default.
	 */
	public ClocksSettings() {
		settings.add(new ClockSettings());
		ClockSettings s1 = new ClockSettings();
		s1.setVisible(false);
		settings.add(s1);
		ClockSettings s2 = new ClockSettings();
		s2.setVisible(false);
		settings.add(s2);
	}

	/**
	 * clockIndex must be 0 to 2.
	 */
	public ClockSettings getSetting(int clockIndex) {
		return settings.get(clockIndex);
	}

	@Override
	public String toString() {
		JSONArray json = new JSONArray();
		try {
			for (ClockSettings setting : settings) {
				JSONObject obj = new JSONObject();
				obj.put(VISIBLE, setting.isVisible());
				obj.put(TIME_ZONE, setting.getTimeZoneInfo().getId());
				obj.put(LABEL, setting.getLabel());
				json.put(obj);
			}
		} catch (JSONException e) {
			// On error, the array built so far is still returned, so entries after the failing one
			// are left out.
			Log.e(TAG, e.getMessage());
		}
		return json.toString();
	}

	public static ClocksSettings fromString(String settingsString) {
		ClocksSettings settings = new ClocksSettings();
		try {
			if (settingsString != null) {
				JSONArray json = new JSONArray(settingsString);
				int length = json.length();
				for (int index = 0; index < length; ++index) {
					JSONObject obj = json.getJSONObject(index);
					ClockSettings setting = settings.getSetting(index);
					// A failure inside an entry keeps the fields already set and stops the loop at
					// that entry.
					setting.setVisible(obj.getBoolean(VISIBLE));
					Log.d("temp", "from v " + setting.isVisible());
					// The stored id is "-" for the default zone or a GMT offset string, and it is
					// resolved back to an entry of the shared zone list.
					setting.setTimeZoneInfo(TimeZoneUtil.getTimeZoneInfo(obj
							.getString(TIME_ZONE)));
					setting.setLabel(obj.getString(LABEL));
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		return settings;
	}

}

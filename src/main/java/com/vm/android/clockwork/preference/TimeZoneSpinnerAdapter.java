/*
 * Lists the time zones for a spinner: the default zone first, then every entry of the shared
 * TimeZoneUtil list in ascending offset order. Items are shown through their toString text.
 */
package com.vm.android.clockwork.preference;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.vm.android.clockwork.util.TimeZoneInfo;
import com.vm.android.clockwork.util.TimeZoneUtil;

import java.util.List;

public class TimeZoneSpinnerAdapter extends ArrayAdapter<TimeZoneInfo> {

	public TimeZoneSpinnerAdapter(Context context) {
		super(context, android.R.layout.simple_spinner_item);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Callers rely on the default zone sitting at position 0.
		add(TimeZoneInfo.getDefault());

		List<TimeZoneInfo> timeZoneInfos = TimeZoneUtil.getTimeZoneInfos();
		for (TimeZoneInfo timeZoneInfo : timeZoneInfos) {
			add(timeZoneInfo);
		}
	}

}

/*
 * Holds one clock's visibility, time zone and label as plain mutable fields. The zone starts as
 * the shared TimeZoneInfo.getDefault() instance, and the setters store whatever they are given,
 * null included, without checks.
 */
package com.vm.android.clockwork.preference;

import com.vm.android.clockwork.util.TimeZoneInfo;

/**
 * One clock's settings. A new clock is visible, shows the default zone and has an empty label.
 */
public class ClockSettings {

	private boolean visible = true;
	private TimeZoneInfo timeZoneInfo = TimeZoneInfo.getDefault();
	private String label = "";

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public TimeZoneInfo getTimeZoneInfo() {
		return timeZoneInfo;
	}

	public void setTimeZoneInfo(TimeZoneInfo timeZoneInfo) {
		this.timeZoneInfo = timeZoneInfo;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}

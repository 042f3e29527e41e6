/*
 * Describes one selectable time zone by its GMT offset text and a string of names, with a special
 * default entry whose fields are null. Identity is the id, which is "-" for the default and the
 * offset string otherwise, and both equals and hashCode use it.
 */
package com.vm.android.clockwork.util;

import com.vm.android.clockwork.ClockworkApplication;
import com.vm.android.clockwork.black.R;

import java.util.TimeZone;

public class TimeZoneInfo {

	private static TimeZoneInfo DEFAULT;

	private String gmtOffset;
	private String names;
	private String view;
	private TimeZone timeZone;

	/**
	 * Creates the single default instance lazily on the first call.
	 */
	public static TimeZoneInfo getDefault() {
		if (DEFAULT == null) {
			DEFAULT = new TimeZoneInfo();
		}
		return DEFAULT;
	}

	private TimeZoneInfo() {
	}

	public TimeZoneInfo(TimeZone timeZone, String gmtOffset, String names) {
		this.timeZone = timeZone;
		this.gmtOffset = gmtOffset;
		this.names = names;
	}

	public String getId() {
		return isDefault() ? "-" : gmtOffset;
	}

	public String getGmtOffset() {
		return gmtOffset;
	}

	public String getNames() {
		return names;
	}

	public boolean isDefault() {
		// The private constructor leaves both fields null, and an instance built with a null
		// offset or null names also counts as the default.
		return gmtOffset == null || names == null;
	}

	public TimeZone getTimeZone() {
		// For the default, the device zone is read at call time, so it follows later changes to
		// that zone.
		return isDefault() ? TimeZone.getDefault() : timeZone;
	}

	@Override
	public String toString() {
		if (isDefault()) {
			return ClockworkApplication.getContext().getString(
					R.string.default_tz);
		} else {
			if (view == null) {
				// The text is cached on first use, for example "GMT+1:0 (Central European)".
				view = gmtOffset + " (" + names + ")";
			}
			return view;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof TimeZoneInfo) {
			return ((TimeZoneInfo) o).getId().equals(getId());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

}

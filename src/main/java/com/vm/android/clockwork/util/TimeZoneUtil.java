/*
 * Builds and caches the list of selectable time zones, one for each raw offset the platform knows,
 * and resolves stored ids back to entries of that list. Offsets from GMT-11:00 to GMT+13:00 are
 * tried in 15-minute steps. Each kept offset is labelled with its GMT text and the cleaned display
 * names of the zones that share it.
 */
package com.vm.android.clockwork.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneUtil {

	private static final int STEP_MILLIS = 15 * 60 * 1000;
	private static final int MILLIS_IN_HOUR = 60 * 60 * 1000;
	private static final int MILLIS_IN_MINUTE = 60 * 1000;
	private static List<TimeZoneInfo> TIME_ZONE_INFOS;

	/**
	 * This method is synchronized so the list is built once; later calls return the same list
	 * object.
	 */
	public static synchronized List<TimeZoneInfo> getTimeZoneInfos() {
		if (TIME_ZONE_INFOS == null) {
			TIME_ZONE_INFOS = new ArrayList<TimeZoneInfo>();
			// Parsing these custom GMT ids gives raw bounds of -39600000 and 46800000 ms, so 97
			// offsets are tried.
			int offset = TimeZone.getTimeZone("GMT-11:00").getRawOffset();
			int maxOffset = TimeZone.getTimeZone("GMT+13:00").getRawOffset();
			while (offset <= maxOffset) {
				String[] availableIds = TimeZone.getAvailableIDs(offset);
				// Offsets that no zone uses are skipped.
				if (availableIds.length > 0) {
					TimeZoneInfo timeZoneInfo = new TimeZoneInfo(
							TimeZone.getTimeZone(availableIds[0]),
							getGmtOffset(offset), getNames(availableIds));
					TIME_ZONE_INFOS.add(timeZoneInfo);
				}
				offset = offset + STEP_MILLIS;
			}
		}
		return TIME_ZONE_INFOS;
	}

	/**
	 * Returns the default for "-", otherwise the list entry with a matching offset string, and
	 * null when no entry matches.
	 */
	public static TimeZoneInfo getTimeZoneInfo(String timeZoneInfoId) {
		if (!TimeZoneInfo.getDefault().getId().equals(timeZoneInfoId)) {
			List<TimeZoneInfo> infos = getTimeZoneInfos();
			for (TimeZoneInfo timeZoneInfo : infos) {
				if (timeZoneInfo.getId().equals(timeZoneInfoId)) {
					return timeZoneInfo;
				}
			}
		} else {
			return TimeZoneInfo.getDefault();
		}
		return null;
	}

	private static String getGmtOffset(int offset) {
		StringBuilder builder = new StringBuilder();
		builder.append("GMT").append(offset < 0 ? "-" : "+");
		offset = Math.abs(offset);
		// For example, -19800000 ms gives the sign "-", 5 hours and 30 minutes, so "GMT-5:30".
		// Minutes are not zero-padded, so whole hours end in ":0".
		int hours = offset / MILLIS_IN_HOUR;
		builder.append(hours);
		int min = (offset % MILLIS_IN_HOUR) / MILLIS_IN_MINUTE;
		builder.append(":").append(min);
		return builder.toString();
	}

	private static String getNames(String[] availableIds) {
		List<String> names = new ArrayList<String>();
		for (String id : availableIds) {
			String name = TimeZone.getTimeZone(id).getDisplayName(
					Locale.US);
			// Names that are plain GMT offsets are skipped, and duplicates are dropped while
			// keeping first-seen order.
			if (!name.contains("GMT")) {
				if (name.contains("/")) {
					// Keeps the text from the last slash onward, including the slash.
					name = name.substring(name.lastIndexOf("/"));
				}
				if (name.contains(" Time")) {
					// For example, "Central European Time" becomes "Central European".
					name = name.replaceAll(" Time", "");
				}
				if (name.contains(" Standard")) {
					name = name.replaceAll(" Standard", "");
				}
				if (!names.contains(name)) {
					names.add(name);
				}
			}
		}
		StringBuilder namesBuffer = new StringBuilder();
		for (String name : names) {
			if (namesBuffer.length() > 0) {
				namesBuffer.append(", ");
			}
			namesBuffer.append(name);
		}
		return namesBuffer.toString();
	}

}

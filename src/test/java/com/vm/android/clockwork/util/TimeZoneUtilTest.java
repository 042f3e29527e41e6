/*
 * Checks that getTimeZoneInfos lists one entry per offset, in strictly ascending raw-offset order
 * from GMT-11:0 to GMT+13:0, with minutes written unpadded. It also checks that getTimeZoneInfo
 * maps "-" to the shared default and an id with no entry to null.
 */
package com.vm.android.clockwork.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The time-zone list of the clocks dialog and the ids that the settings store.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneUtilTest {

	@Test
	public void listHoldsEachPopulatedQuarterHourOffsetInOrder() {
		List<TimeZoneInfo> infos = TimeZoneUtil.getTimeZoneInfos();
		assertEquals("GMT-11:0", infos.get(0).getId());
		assertEquals("GMT+13:0", infos.get(infos.size() - 1).getId());
		int previous = Integer.MIN_VALUE;
		for (TimeZoneInfo info : infos) {
			int offset = info.getTimeZone().getRawOffset();
			assertTrue(offset > previous);
			// No entry's names may contain "GMT".
			assertFalse(info.getNames().contains("GMT"));
			previous = offset;
		}
		TimeZoneInfo india = TimeZoneUtil.getTimeZoneInfo("GMT+5:30");
		assertTrue(india.toString().startsWith("GMT+5:30 (India"));
		assertTrue(TimeZoneUtil.getTimeZoneInfo("GMT+1:0").getNames().contains("Central European"));
		// Raw offsets are in milliseconds, so dividing by 60000 gives minutes: 5:45 is 345.
		assertEquals(5 * 60 + 45, TimeZoneUtil.getTimeZoneInfo("GMT+5:45").getTimeZone().getRawOffset() / 60000);
	}

	@Test
	public void idsLookUpTheirZones() {
		assertSame(TimeZoneInfo.getDefault(), TimeZoneUtil.getTimeZoneInfo("-"));
		assertEquals("Default", TimeZoneInfo.getDefault().toString());
		assertEquals(TimeZone.getDefault(), TimeZoneInfo.getDefault().getTimeZone());
		// No entry has the id GMT+5:07, so lookup gives null.
		assertNull(TimeZoneUtil.getTimeZoneInfo("GMT+5:07"));
	}
}

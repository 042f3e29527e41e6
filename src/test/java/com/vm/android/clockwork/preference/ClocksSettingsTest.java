/*
 * Tests the clocks' string form. toString followed by fromString must keep each clock's
 * visibility, zone and label, and the default zone must come back as the same shared instance.
 * fromString must fall back to defaults for absent entries, a null string or text that is not
 * JSON.
 */
package com.vm.android.clockwork.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vm.android.clockwork.util.TimeZoneInfo;
import com.vm.android.clockwork.util.TimeZoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The clocks' JSON, as the clocks dialog saves it and the wallpaper reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ClocksSettingsTest {

	@Test
	public void settingsSurviveTheRoundTrip() {
		ClocksSettings settings = new ClocksSettings();
		settings.getSetting(0).setVisible(false);
		settings.getSetting(2).setVisible(true);
		settings.getSetting(2).setTimeZoneInfo(TimeZoneUtil.getTimeZoneInfo("GMT+5:45"));
		settings.getSetting(2).setLabel("Kathmandu");

		ClocksSettings read = ClocksSettings.fromString(settings.toString());
		assertFalse(read.getSetting(0).isVisible());
		// assertSame means reading "-" must give back the single default instance, not an equal
		// copy.
		assertSame(TimeZoneInfo.getDefault(), read.getSetting(0).getTimeZoneInfo());
		assertFalse(read.getSetting(1).isVisible());
		assertTrue(read.getSetting(2).isVisible());
		assertEquals("GMT+5:45", read.getSetting(2).getTimeZoneInfo().getId());
		assertEquals("Kathmandu", read.getSetting(2).getLabel());
	}

	@Test
	public void missingOrBrokenEntriesKeepTheDefaults() {
		ClocksSettings read = ClocksSettings
				.fromString("[{\"visible\":false,\"timeZone\":\"-\",\"label\":\"Home\"}]");
		assertFalse(read.getSetting(0).isVisible());
		assertEquals("Home", read.getSetting(0).getLabel());
		// Clock 2 is absent from the stored array, so it keeps the fresh defaults: hidden, with an
		// empty label.
		assertFalse(read.getSetting(1).isVisible());
		assertEquals("", read.getSetting(1).getLabel());

		// A null string and unparsable text both give the defaults: only the first clock shown, in
		// the default zone.
		for (String stored : new String[] { null, "not json" }) {
			read = ClocksSettings.fromString(stored);
			assertTrue(read.getSetting(0).isVisible());
			assertTrue(read.getSetting(0).getTimeZoneInfo().isDefault());
			assertFalse(read.getSetting(1).isVisible());
			assertFalse(read.getSetting(2).isVisible());
		}
	}
}

/*
 * Forwards each broadcast it receives to one listener; the wallpaper service registers it for time
 * and time-zone changes and resets its scene's time in the callback.
 */
package com.vm.android.clockwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeChangeReceiver extends BroadcastReceiver {

	private TimeChangeListener listener;

	interface TimeChangeListener {

		public void onSystemTimeChanged();

	}

	public TimeChangeReceiver(TimeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onSystemTimeChanged();
	}
}

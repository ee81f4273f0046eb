/*
 * Forwards every settings change to ClockTextView.tick, on the Handler of the thread that built
 * the observer.
 */
package de.almenex.TelepromTVBox.utils;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver
{
	final ClockTextView clockView;

	public SettingsObserver(ClockTextView clockTextView)
	{
		super(new Handler());
		this.clockView = clockTextView;
	}

	@Override
	public void onChange(boolean selfChange)
	{
		ClockTextView.tick(clockView);
	}
}

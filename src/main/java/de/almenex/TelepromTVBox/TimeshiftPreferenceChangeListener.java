/*
 * On a timeshift preference change, passes the new value as a string to the service's
 * requestSetTimeshift, sets the time-changed flag and lets the preference keep the value.
 */
package de.almenex.TelepromTVBox;

import android.preference.Preference;

class TimeshiftPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	final AppSettings settings;

	TimeshiftPreferenceChangeListener(AppSettings appSettings) {
		settings = appSettings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		AppSettings.getService(settings).requestSetTimeshift(newValue.toString());
		AppSettings.setTimeChanged(settings, true);
		return true;
	}
}

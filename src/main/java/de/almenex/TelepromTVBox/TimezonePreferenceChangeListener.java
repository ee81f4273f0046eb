/*
 * On a timezone preference change, hands the new value to the service's setTimezone, sets the
 * timezone-changed flag and lets the preference keep the value.
 */
package de.almenex.TelepromTVBox;

import android.preference.Preference;

class TimezonePreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	final AppSettings settings;

	TimezonePreferenceChangeListener(AppSettings appSettings) {
		settings = appSettings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		AppSettings.getService(settings).setTimezone(newValue.toString());
		AppSettings.setTimezoneChanged(settings, true);
		return true;
	}
}

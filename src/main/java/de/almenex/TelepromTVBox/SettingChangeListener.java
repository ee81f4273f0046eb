/*
 * Marks the settings as time-changed when a preference receives a value whose string form differs
 * from the one captured at construction. It always returns true, so every change is accepted and
 * stored.
 */
package de.almenex.TelepromTVBox;

import android.preference.Preference;

class SettingChangeListener implements Preference.OnPreferenceChangeListener {

	final AppSettings settings;

	final String start;

	SettingChangeListener(AppSettings appSettings, String current) {
		settings = appSettings;
		start = current;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Compares against the starting value rather than the previous one, so changing away and
		// back still leaves the flag set.
		if (!newValue.toString().equals(start)) {
			AppSettings.setTimeChanged(settings, true);
		}
		return true;
	}
}

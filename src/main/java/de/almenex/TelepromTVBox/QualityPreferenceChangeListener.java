/*
 * Sets the quality-changed flag on the settings when a chosen value differs from the one given at
 * construction; the preference always keeps the new value.
 */
package de.almenex.TelepromTVBox;

import android.preference.Preference;

class QualityPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	final AppSettings settings;

	final String start;

	QualityPreferenceChangeListener(AppSettings appSettings, String current) {
		settings = appSettings;
		start = current;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The comparison is against the start value, not the last choice, so picking another value
		// and then the original again still leaves the flag set.
		if (!newValue.toString().equals(start)) {
			AppSettings.setQualityChanged(settings, true);
		}
		return true;
	}
}

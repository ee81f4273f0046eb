package de.almenex.TelepromTVBox;

import android.preference.Preference;

class LoginPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	final AppSettings settings;

	final String start;

	LoginPreferenceChangeListener(AppSettings appSettings, String current) {
		settings = appSettings;
		start = current;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (!newValue.toString().equals(start)) {
			AppSettings.setQualityChanged(settings, true);
		}
		return true;
	}
}

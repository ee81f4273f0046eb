package de.almenex.TelepromTVBox;

import android.preference.Preference;

class LanguagePreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	final AppSettings settings;

	LanguagePreferenceChangeListener(AppSettings appSettings) {
		settings = appSettings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		AppSettings.getService(settings).requestSetTimeshift(newValue.toString());
		AppSettings.setTimeChanged(settings, true);
		return true;
	}
}

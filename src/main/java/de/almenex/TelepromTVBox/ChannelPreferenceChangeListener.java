package de.almenex.TelepromTVBox;

import android.preference.Preference;

class ChannelPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	final AppSettings settings;

	ChannelPreferenceChangeListener(AppSettings appSettings) {
		settings = appSettings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		AppSettings.getService(settings).requestSetStreamServer(newValue.toString());
		AppSettings.setChannelChanged(settings, true);
		return true;
	}
}

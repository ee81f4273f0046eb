/*
 * On a stream server preference change, asks the settings' service to use the new value and sets
 * the server-changed flag; returning true keeps the value.
 */
package de.almenex.TelepromTVBox;

import android.preference.Preference;

class StreamServerPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	final AppSettings settings;

	StreamServerPreferenceChangeListener(AppSettings appSettings) {
		settings = appSettings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		AppSettings.getService(settings).requestSetStreamServer(newValue.toString());
		AppSettings.setStreamServerChanged(settings, true);
		return true;
	}
}

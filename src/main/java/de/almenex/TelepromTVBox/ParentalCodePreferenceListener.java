/*
 * Handles the parental-code preference in two stages: the first click attaches the change handler,
 * and each later change forwards the new value to the service and sets the parental-changed flag
 * on the settings.
 */
package de.almenex.TelepromTVBox;

import android.preference.Preference;

// The parental-code preference: its click opens the dialog, the code is sent once the user confirms it there
class ParentalCodePreferenceListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	final AppSettings settings;

	ParentalCodePreferenceListener(AppSettings appSettings) {
		settings = appSettings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The handler is attached here and not in the constructor, so changes made before the
		// first click are not forwarded; later clicks set the same object again.
		preference.setOnPreferenceChangeListener(this);
		return true;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		AppSettings.getService(settings).requestParentCodeChange(newValue.toString(), "");
		AppSettings.setParentalChanged(settings, true);
		// Returning true lets the preference store the new value.
		return true;
	}
}

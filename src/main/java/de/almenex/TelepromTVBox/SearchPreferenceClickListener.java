package de.almenex.TelepromTVBox;

import android.preference.EditTextPreference;
import android.preference.Preference;

class SearchPreferenceClickListener implements Preference.OnPreferenceClickListener {

	final AppSettings settings;

	SearchPreferenceClickListener(AppSettings appSettings) {
		settings = appSettings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String code = ((EditTextPreference) preference).getEditText().getText().toString();
		AppSettings.getService(settings).requestParentCodeChange(code, "");
		AppSettings.setParentalChanged(settings, true);
		return true;
	}
}

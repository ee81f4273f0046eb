/*
 * Handles a choice in the language spinner of LoginActivity: unless the activity's skip flag is
 * set, it stores a value under PREF_KEY in the default shared preferences, applies a locale
 * through AppUtils.setLocale and restarts LoginActivity. When the flag is set, the event is
 * consumed and only the flag is cleared, so one programmatic selection does not trigger a restart.
 */
package de.almenex.TelepromTVBox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

public class LoginSpinnerListener implements AdapterView.OnItemSelectedListener {

	final LoginActivity activity;

	/**
	 * Computed once at class load by toCharArray then decodeChars; every branch of onItemSelected
	 * writes under this same key.
	 */
	private static final String PREF_KEY = decodeChars(toCharArray(""));

	private LoginActivity loginActivity;

	public LoginSpinnerListener(LoginActivity activity, LoginActivity loginActivity) {
		this.activity = activity;
		this.loginActivity = loginActivity;

	}

	/**
	 * Works in place on the array, XOR-ing each char with a key picked by index modulo 5; for
	 * example index 6 gives 6 % 5 = 1 and key 0x50.
	 */
	private static String decodeChars(char[] chars) {

		int length = chars.length;
		for (int i = 0; i < length; i++) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 0x48;
					break;
				case 1:
					chars[i] ^= 0x50;
					break;
				case 2:
					chars[i] ^= 0x1E;
					break;
				case 3:
					chars[i] ^= 0x6D;
					break;
				default:
					chars[i] ^= 0x09;
					break;
			}
		}
		return new String(chars).intern();
	}

	/**
	 * A single-char input gets 0x09 here and 0x48 at index 0 in decodeChars, a net mask of 0x48 ^
	 * 0x09 = 0x41.
	 */
	private static char[] toCharArray(String stringValue) {

		char[] value = stringValue.toCharArray();

		// Strings shorter than two characters get an extra mask
		if ((value.length == 1)) {
			value[0] ^= 0x09;
		}

		return value;
	}

	/**
	 * Positions 1 and 2 have their own branches; position 0 and any other position fall through to
	 * default, which leaves language at its initial value.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// Unless the selection is to be skipped, store the setting for the
		// selected item. Otherwise only the skip flag is reset.
		if (!LoginActivity.isSkipLanguageSelection(activity)) {
			Object selectedItem = parent.getItemAtPosition(position);
			if (null != selectedItem) {

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor edit = preferences.edit();
				String language = "";
				switch (position) {
					case 1:
						language = "";
						edit.putString(PREF_KEY, "");
						break;
					case 2:
						language = "";
						edit.putString(PREF_KEY, "");
						break;
					default:
						edit.putString(PREF_KEY, "");
						break;
				}
				// commit writes synchronously, so the stored value is on disk before the locale is
				// changed and the activity is started again.
				edit.commit();
				AppUtils.setLocale(activity, language);

				// A new intent is created and the activity is started again.
				Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
				// setFlags replaces any flags already on the intent; with FLAG_ACTIVITY_CLEAR_TOP,
				// if a LoginActivity is already in the task, the activities above it are finished
				// and that instance receives the intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		}
		else {
			// Clearing the flag here means only the one selection event that followed the flag
			// being set is skipped; the next user choice is handled normally.
			LoginActivity.setSkipLanguageSelection(activity, false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}

package de.almenex.TelepromTVBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Executes a search with the entered text.
 */
class SearchDialogClickListener implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;

	final EditText textField;

	private static final String PREF_KEY = decodeChars(toCharArray(""));

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Each listener gets an instance of the activity.
	 * 
	 * @param activity
	 */
	SearchDialogClickListener(ChannelsActivity activity, EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private static String decodeChars(char[] chars) {

		int length = chars.length;
		for (int i = 0; i < length; i++) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 0x1C;
					break;
				case 1:
					chars[i] ^= 0x4A;
					break;
				case 2:
					chars[i] ^= 0x7E;
					break;
				case 3:
					chars[i] ^= 0x29;
					break;
				default:
					chars[i] ^= 0x58;
					break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toCharArray(String stringValue) {

		char[] value = stringValue.toCharArray();

		// Strings shorter than two characters get an extra mask
		if ((value.length == 1)) {
			value[0] ^= 0x58;
		}

		return value;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onClick(DialogInterface dialog, int id) {
		String searchValue = AppUtils.cleanText(textField.getText().toString());
		if ("" != searchValue) {
			if (searchValue.length() > 2) {
				// Save the value of the text entry field in shared preferences
				final SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(activity.getBaseContext());
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString(PREF_KEY, searchValue);
				edit.commit();

				// Switch to the search group and pass the search term on.
				activity.selectedGroup = 5671;
				ChannelsActivity.getChannelAdapter(activity).setSearchTerm(searchValue);
			}
			else {
				AppUtils.showToast(activity,
						activity.getResources().getString(R.string.search_string_short),
						Toast.LENGTH_LONG);
			}
		}
		else {
			AppUtils.showToast(activity, activity.getResources().getString(R.string.search_string_short),
					Toast.LENGTH_LONG);
		}

	}

}

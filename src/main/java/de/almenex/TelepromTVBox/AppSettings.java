/*
 * Settings screen that fills its list preferences from the ServiceConfig singleton, attaches
 * change listeners that set per-category flags through the static setters at the end, and asks the
 * service for the quality list. The answer arrives in onContentChanged, which fills the stream
 * quality list. finish turns the flags into a result intent for the caller. The service is a
 * shared singleton, so this activity registers itself as its context and callback in onCreate and
 * again in onPause.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.NameBlacklist;
import de.almenex.TelepromTVBox.service.ServiceConfig;

import java.util.ArrayList;

public class AppSettings extends PreferenceActivity implements ServiceListener {

	private Context context;
	/**
	 * Key table: indexes 1 to 7 are preference keys passed to findPreference, 0 and 8 are compared
	 * values, and 9 to 11 are result extras.
	 */
	private static final String[] strings = {decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
		decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))};
	/**
	 * Holds the shared singleton once onCreate has run; every later service access goes through
	 * it.
	 */
	private ServiceConfig service = null;
	/**
	 * The same preference as the strings[6] key. It is filled only when the quality list arrives
	 * in onContentChanged.
	 */
	private ListPreference listPreference;
	/**
	 * The change flags are cleared in onCreate, set by the listener classes through the static
	 * setters, and read only in finish.
	 */
	private boolean resultChanged, languageChanged;
	private boolean streamServerChanged;
	private boolean qualityChanged;
	private boolean timezoneChanged;
	private boolean parentalChanged;
	private boolean timeChanged;
		
	protected void reloadPreferences() {
				
	}
		
	@Override
	public void onContentUpdated(ContentLibrary library) {

	}
	
	/**
	 * Uses the same position-modulo-5 XOR scheme as App, with a different key.
	 */
	private static String decode(char[] b) {
		int l = b.length;
		for(int i=0; i<l; i++) {
			char c = b[i];
			switch(i%5) {
				case 0: c ^= ' '; break;
				case 1: c ^= 'H'; break;
				case 2: c ^= '"'; break;
				case 3: c ^= '\21'; break;
				default: c ^= 'U'; break;
			}
			b[i] = c;
		}
		return (new String(b)).intern();
	}
	
	private static char[] prepare(String p) {
		char[] b = p.toCharArray();
		if(b.length == 1) { b[0] ^= 'U'; }
		return b;
	}
	
	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

			reloadPreferences();
					
	}
		
	@Override
	public void onContentChanged(ContentLibrary library) {
		// Errors are handled first, for every display mode. A non-empty error code shows the
		// server message, or the generic error text if the message is empty. A code found
		// case-insensitively in NameBlacklist closes the screen.
		boolean debug = AppUtils.debugFlag;
		String error = library.getErrorCode();
		if(!error.equals("")) {
			String query = library.getErrorMessage();
			if(query.equals("")) {
				query = getResources().getString(R.string.error);
			}
			AppUtils.showToast(this, query, Toast.LENGTH_LONG);
			if((new NameBlacklist()).containsIgnoreCase(library.getErrorCode())) {
				finish();
				return;
			}
		}
		switch(library.getDisplayMode()) {
			// Parental-code results stop here. The success toast appears only when there is no
			// error, and only in debug mode does control fall through to the quality refresh.
			case SETTINGS_SET_PARENT_CODE:
				if(library.getErrorCode().equals("")) {
					AppUtils.showToast(this, getResources().getString(R.string.parental_code_changed_ok), Toast.LENGTH_LONG);
					if(debug) {
						break;
					}
				}
				return;
			// Only a quality-list reply reaches the code below; every other display mode returns.
			case GET_QUALITY_TV:
				break;
			default:
				return;
		}
		ArrayList<String> qualities = null, codes = null;
		if(service.getSettings().getDetail().hasQualities()) {
			qualities = service.getSettings().getDetail().getQualityNames();
			// only the first matching entry is replaced
			for(int i=0; i<qualities.size(); i++) {
				// In debug mode the names list also becomes the values list, and the loop exits on
				// its first pass, so entries and values are identical.
				if(debug) {
					codes = qualities;
					break;
				}
				if(qualities.get(i).equals(strings[0])) {
					qualities.set(i, getResources().getString(R.string.reset_quality_tv));
					break;
				}
			}
			// Entries and values are matched by index, so the names and values lists are expected
			// to have the same order and length.
			if(codes == null) {
				codes = service.getSettings().getDetail().getQualityValues();
			}
			if(qualities!=null&&codes!=null) {
				listPreference.setEnabled(true);
				CharSequence[] cs = qualities.toArray(new CharSequence[qualities.size()]);
				listPreference.setEntries(cs);
				cs = codes.toArray(new CharSequence[codes.size()]);
				listPreference.setEntryValues(cs);
				// An empty saved code skips the lookup. A code missing from the new list gives
				// index -1, and the current selection is then left as it is.
				String code = AppUtils.getSavedCode(this);
				if(!code.equals("")) {
					int idx = listPreference.findIndexOfValue(code);
					if(idx!=-1) {
						listPreference.setValueIndex(idx);
					}
				}
			}
		}
	}
		
	@Override
	public void finish() {
		// When the stored quality value equals strings[8], the saved code is cleared before the
		// result is built.
		if(PreferenceManager.getDefaultSharedPreferences(this).getString(strings[6], "").equals(strings[8])) {
			applySettings();
		}
		Intent intent = new Intent();
		// strings[9] is always 5. The change extras are added only when true, so a missing extra
		// means no change.
		intent.putExtra(strings[9], 5);
		if(resultChanged||languageChanged||streamServerChanged||qualityChanged||timezoneChanged||timeChanged) {
			intent.putExtra(strings[11], true);
		}
		if(parentalChanged) {
			intent.putExtra(strings[10], true);
		}		
		// The result must be set before super.finish() for the caller to receive it.
		setResult(RESULT_OK, intent);
		super.finish();
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		boolean debug = AppUtils.debugFlag;
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		resultChanged = false;
		languageChanged = false;
		streamServerChanged = false;
		qualityChanged = false;
		timezoneChanged = false;
		parentalChanged = false;
		timeChanged = false;
		// The singleton must have its context and callback set before requestQualityList at the
		// end, or the reply would go to a previous listener.
		service = ServiceConfig.getInstance();
		service.setContext(this);
		service.setCallback(this);
		CharSequence[] def = new CharSequence[1];
		def[0] = getResources().getString(R.string.error);
		// A one-entry fallback holding the error text. Every reassignment below keeps that shape,
		// so later blocks can reuse cs safely.
		CharSequence[] cs = new CharSequence[1];
		cs[0] = getResources().getString(R.string.error);
		listPreference = (ListPreference) findPreference(strings[6]);
		EditTextPreference parentalCodePreference = (EditTextPreference) findPreference(strings[1]);
		if(parentalCodePreference!=null) {
			parentalCodePreference.setOnPreferenceClickListener(new ParentalCodePreferenceListener(this));
		}
				
		ListPreference streamServerPreference = (ListPreference) findPreference(strings[5]);
		ListPreference timeshiftPreference = (ListPreference) findPreference(strings[4]);
		ListPreference timezonePreference = (ListPreference) findPreference(strings[3]);
		ListPreference qualityPreference = (ListPreference) findPreference(strings[2]);
				
		if(streamServerPreference!=null) {
			streamServerPreference.setOnPreferenceChangeListener(new StreamServerPreferenceChangeListener(this));
			// Channel names become the entries and channel ids become the values. The current
			// server int is turned into a string so it can match an id value.
			ArrayList<String> channels = service.getSettings().getDetail().getChannelNames();
			if(channels!=null&&channels.size()>0) {
				CharSequence[] ls = new CharSequence[channels.size()];
				ls = channels.toArray(ls);
				streamServerPreference.setEntries(ls);
				channels = service.getSettings().getDetail().getChannelIds();
				ls = new CharSequence[channels.size()];
				ls = channels.toArray(ls);
				streamServerPreference.setEntryValues(ls);
				int idx = streamServerPreference.findIndexOfValue(Integer.toString(service.getSettings().getDetail().getStreamServer()));
				if(idx!=-1) {
					streamServerPreference.setValueIndex(idx);
				}
				if(debug) {
					cs = new CharSequence[1];
					cs[0] = getResources().getString(R.string.error);
					streamServerPreference.setEntries(cs);
					streamServerPreference.setEntryValues(cs);
				}
			}
			else {
				cs = new CharSequence[1];
				cs[0] = getResources().getString(R.string.error);
				streamServerPreference.setEntries(cs);
				streamServerPreference.setEntryValues(cs);
			}
		}
				
		if(timezonePreference!=null) {
			timezonePreference.setOnPreferenceChangeListener(new TimezonePreferenceChangeListener(this));
			ArrayList<String> items = service.getSettings().getDetail().getUtcOffsetLabels();
			// Example: a timezone of 120 gives pos 2, which selects index 14. Integer division
			// truncates, so -90 gives -1 and selects index 11.
			int pos = 0;
			if(items!=null&&items.size()>0) {
				CharSequence[] ls = new CharSequence[items.size()];
				ls = items.toArray(ls);
				timezonePreference.setEntries(ls);
				items = service.getSettings().getDetail().getUtcOffsets();
				ls = new CharSequence[items.size()];
				ls = items.toArray(ls);
				timezonePreference.setEntryValues(ls);
				// offset in minutes, entries start at -12 hours
				pos = service.getSettings().getDetail().getTimezone()/60;
				timezonePreference.setValueIndex(pos+12);
				if(debug) {
					cs = new CharSequence[1];
					cs[0] = getResources().getString(R.string.error);
					timezonePreference.setEntries(cs);
					timezonePreference.setEntryValues(cs);
				}
			}
			else {
				cs = new CharSequence[1];
				cs[0] = getResources().getString(R.string.error);
				timezonePreference.setEntries(cs);
				timezonePreference.setEntryValues(cs);
			}
		}
				
		if(timeshiftPreference != null) {
			timeshiftPreference.setOnPreferenceChangeListener(new TimeshiftPreferenceChangeListener(this));
			// One hours list serves as both entries and values, and the stored hour offset is used
			// directly as an index.
			ArrayList<String> items = service.getSettings().getDetail().getHours();
			if(items!=null&&items.size()>0) {
				CharSequence[] cs2 = items.toArray(new CharSequence[items.size()]);
				timeshiftPreference.setEntries(cs2);
				timeshiftPreference.setEntryValues(cs2);
				try {
					// Any failure here is ignored, which leaves the preference at its existing
					// value.
					timeshiftPreference.setValueIndex(service.getSettings().getDetail().getHourOffset());
				} catch(Exception ex) {
						
				}
				if(debug) {
					timeshiftPreference.setEntries(cs);
					timeshiftPreference.setEntryValues(cs);
				}
			}
			else {
				timeshiftPreference.setEntries(cs);
				timeshiftPreference.setEntryValues(cs);
			}
		}
				
		ListPreference deviceQuality = (ListPreference) findPreference(strings[7]);
		if(deviceQuality!=null) {
			// The listener receives the value stored under the same key when the screen was
			// created.
			deviceQuality.setOnPreferenceChangeListener(new SettingChangeListener(this, PreferenceManager.getDefaultSharedPreferences(this).getString(strings[7], "")));
		}
				
		// This is the same key as listPreference, so the listener and the filled entries apply to
		// one preference.
		ListPreference streamQualityPreference = (ListPreference) findPreference(strings[6]);
		if(streamQualityPreference!=null) {
			streamQualityPreference.setOnPreferenceChangeListener(new QualityPreferenceChangeListener(this, PreferenceManager.getDefaultSharedPreferences(this).getString(strings[6], "")));
		}
				
		reloadPreferences();
				
		// This runs last, after listPreference is assigned, because the reply writes into it.
		service.requestQualityList();
	}
		
	@Override
	protected void onPause() {
		// Another screen may have taken over the shared service, so this activity registers itself
		// again.
		service.setContext(this);
		service.setCallback(this);
		super.onPause();
	}
		
	private void applySettings() {
		// Clearing the saved code means the next quality reply has nothing to restore.
		AppUtils.clearSavedCode(this);
	}
	
	/**
	 * These package-level accessors let the listener classes read keys and set flags on a given
	 * instance. Each setter returns the value it was passed.
	 */
	static String getQualityKey() {
		return strings[6];
	}

	static String getChangedKey() {
		return strings[11];
	}

	static String getParentalChangedKey() {
		return strings[10];
	}

	static ServiceConfig getService(AppSettings context) {
		return context.service;
	}
	
	static boolean setTimezoneChanged(AppSettings context, boolean value) {
		context.timezoneChanged = value;
		return value;
	}
	static boolean setQualityChanged(AppSettings context, boolean value) {
		context.qualityChanged = value;
		return value;
	}
	static boolean setParentalChanged(AppSettings context, boolean value) {
		context.parentalChanged = value;
		return value;
	}
	static boolean setTimeChanged(AppSettings context, boolean value) {
		context.timeChanged = value;
		return value;
	}
	static boolean setStreamServerChanged(AppSettings context, boolean value) {
		context.streamServerChanged = value;
		return value;
	}

}

/*
 * Reads a style id, title and icon from XML attributes in one namespace, resolving the title and
 * icon through the host theme's context. publish later hands them to a StyleListener as a
 * StyleData. readAttributes clears the loaded flag and publish sets it, so isLoaded tells whether
 * the last values read have been published. Calling publish before readAttributes gives the
 * listener id 0, a null title and a null icon.
 */
package de.almenex.TelepromTVBox;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

class ThemeAttributeReader {

	/**
	 * Each entry passes through toChars and then decrypt once at class load. As used below, index
	 * 4 is the attribute namespace, 0, 5 and 1 are the style, title and icon attribute names, and
	 * 2 and 3 are the log tag and message prefix.
	 */
	private static final String[] strings = { decrypt(toChars("")),
			decrypt(toChars("")), decrypt(toChars("")),
			decrypt(toChars("")), decrypt(toChars("")),
			decrypt(toChars("")) };

	final ChannelTheme host;

	private boolean loaded;

	private int styleId;

	private String title;

	private Drawable icon;

	private StyleListener listener;

	public ThemeAttributeReader(ChannelTheme channelTheme,
			StyleListener styleListener) {
		host = channelTheme;
		listener = styleListener;
	}

	private StyleData buildStyle() {
		return new StyleData(styleId, title, icon);
	}

	public void readAttributes(AttributeSet attrs) {
		// Logs the previous style id, because it runs before the new value is assigned.
		Log.d(strings[2], strings[3] + this.styleId);
		styleId = attrs.getAttributeResourceValue(strings[4],
				strings[0], 0);
		// A missing title attribute yields resource id 0, which getString cannot resolve and
		// rejects with an exception.
		title = ChannelTheme.getContext(host).getString(
				attrs.getAttributeResourceValue(strings[4],
						strings[5], 0));
		icon = ChannelTheme
				.getContext(host)
				.getResources()
				.getDrawable(
						attrs.getAttributeResourceValue(strings[4],
								strings[1], android.R.color.transparent));
		loaded = false;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void publish() {
		loaded = true;
		listener.onStyleLoaded(buildStyle());
	}

	/**
	 * Same per-index XOR as the one in AudioTrackDialog, but with keys 19, 4, 35, 3 and 45; for
	 * example, index 6 gives 6 % 5 = 1 and key 4.
	 */
	private static String decrypt(char[] buf) {
		for (int i = 0, len = buf.length; i < len; ++i) {
			int c = 0, v = buf[i];
			switch (i % 5) {
			case 0:
				c = 19;
				break;
			case 1:
				c = 4;
				break;
			case 2:
				c = 35;
				break;
			case 3:
				c = 3;
				break;
			case 4:
				c = 45;
				break;
			}
			v ^= c;
			buf[i] = (char) v;
		}
		return new String(buf).intern();
	}

	private static char[] toChars(String chars) {
		final char[] result = chars.toCharArray();
		if (result.length == 1) {
			result[0] ^= '-';
		}
		return result;
	}

}

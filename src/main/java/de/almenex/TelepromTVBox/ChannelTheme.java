/*
 * Wraps a Context, which is read back only through the static getContext accessor.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;

class ChannelTheme {

	private final Context context;

	ChannelTheme(Context context) {
		this.context = context;
	}

	static Context getContext(ChannelTheme theme) {
		return theme.context;
	}
}

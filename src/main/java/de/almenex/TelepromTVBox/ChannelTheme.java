package de.almenex.TelepromTVBox;

import android.content.Context;

class ChannelTheme {

	private final Context context;

	ChannelTheme(Context context) {
		this.context = context;
	}

	ThemeAttributeReader createReader(StyleListener listener) {
		return new ThemeAttributeReader(this, listener);
	}

	static Context getContext(ChannelTheme theme) {
		return theme.context;
	}
}

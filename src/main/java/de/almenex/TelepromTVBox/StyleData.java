/*
 * Final fields that tie a style id to its title and icon, set once in the constructor.
 */
package de.almenex.TelepromTVBox;

import android.graphics.drawable.Drawable;

class StyleData {

	final int styleId;

	final String title;

	final Drawable icon;

	StyleData(int styleId, String title, Drawable icon) {
		this.styleId = styleId;
		this.title = title;
		this.icon = icon;
	}
}

/*
 * Lazily created singleton caching the favourite and not-favourite drawables, so both are loaded
 * from resources once and then shared.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.graphics.drawable.Drawable;

class IconProvider {

	private static IconProvider instance = null;

	private Drawable favoriteIcon;

	private Drawable notFavoriteIcon;

	static IconProvider getInstance() {
		if (instance == null) {
			instance = new IconProvider();
		}
		return instance;
	}

	/**
	 * Must run before either getter, which otherwise returns null; calling it again reloads both
	 * drawables from the new context's resources.
	 */
	void init(Context context) {
		favoriteIcon = context.getResources().getDrawable(R.drawable.favorite);
		notFavoriteIcon = context.getResources().getDrawable(R.drawable.not_favorite);
	}

	Drawable getFavoriteIcon() {
		return favoriteIcon;
	}

	Drawable getNotFavoriteIcon() {
		return notFavoriteIcon;
	}
}

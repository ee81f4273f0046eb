/*
 * Caches a grid cell's cover, title and genre views, plus an info view, so recycled cells skip the
 * lookups.
 */
package de.almenex.TelepromTVBox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VideoViewHolder
{
	public ImageView coverView;
	public TextView titleView;
	public TextView genreView;
	public View infoView;
}

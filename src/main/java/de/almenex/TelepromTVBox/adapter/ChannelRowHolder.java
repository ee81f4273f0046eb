/*
 * Caches the three child views of an archive row, so a recycled row needs no new lookups.
 */
package de.almenex.TelepromTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class ChannelRowHolder
{
	public View recordInfoView;
	public TextView titleView;
	public TextView subtitleView;
}

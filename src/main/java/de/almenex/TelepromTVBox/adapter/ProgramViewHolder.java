/*
 * Holds the title, time and record views of a program row for reuse.
 */
package de.almenex.TelepromTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class ProgramViewHolder
{
	public TextView titleView;
	public TextView timeView;
	public View recordView;
}

/*
 * Pairs an icon view with a label view, cached for one row view.
 */
package de.almenex.TelepromTVBox.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class IconLabelHolder
{
	public ImageView iconView;
	public TextView labelView;
}

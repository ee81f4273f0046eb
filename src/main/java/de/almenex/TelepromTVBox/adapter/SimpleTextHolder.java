/*
 * Holds a row's root view and its single text view for reuse.
 */
package de.almenex.TelepromTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class SimpleTextHolder
{
	public View rootView;
	public TextView textView;
}

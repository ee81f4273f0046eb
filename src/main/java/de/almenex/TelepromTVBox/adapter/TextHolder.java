/*
 * Holds a root view and a label, both public and initially null.
 */
package de.almenex.TelepromTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class TextHolder {

	public View root;

	public TextView label;
}

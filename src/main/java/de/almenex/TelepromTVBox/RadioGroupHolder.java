/*
 * Attaches click listeners to the radio buttons of a group and saves values to the default
 * preferences. A direct RadioButton child gets a RadioTagClickListener if its tag is an Integer,
 * or a StringTagClickListener if its tag is a String. Both listeners are built with this holder,
 * which exposes its key through getKey and offers saveValue overloads for int and String.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.almenex.TelepromTVBox.utils.PreferenceUtils;

class RadioGroupHolder {

	private final Context context;
	private final String key;

	RadioGroupHolder(Context context, String key, RadioGroup group) {
		this.context = context;
		this.key = key;
		// Only direct children are checked; buttons with no tag or a tag of another type get no
		// listener here.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof RadioButton) {
				final RadioButton button = (RadioButton) group.getChildAt(i);
				if (button.getTag() instanceof Integer) {
					button.setOnClickListener(new RadioTagClickListener(this, button));
				} else if (button.getTag() instanceof String) {
					button.setOnClickListener(new StringTagClickListener(this, button));
				}
			}
		}
	}

	static String getKey(RadioGroupHolder holder) {
		return holder.key;
	}

	void saveValue(String key, int value) {
		PreferenceUtils.putDefaultInt(context, key, value);
	}

	void saveValue(String key, String value) {
		PreferenceUtils.putDefaultString(context, key, value);
	}
}

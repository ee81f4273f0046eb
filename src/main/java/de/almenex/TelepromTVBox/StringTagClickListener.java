package de.almenex.TelepromTVBox;

import android.view.View;
import android.widget.RadioButton;

class StringTagClickListener implements View.OnClickListener {

	final SettingsSelector holder;

	final RadioButton button;

	StringTagClickListener(SettingsSelector holder, RadioButton button) {
		this.holder = holder;
		this.button = button;
	}

	@Override
	public void onClick(View v) {

		/*
		 * The selected value from the radio group is retrieved, this is stored
		 * as a tag on the corresponding button.
		 */
		String selectedValue = (String) button.getTag();

		/*
		 * The value is passed on to the holder.
		 */
		holder.saveValue(SettingsSelector.getKey(holder), selectedValue);
	}

}

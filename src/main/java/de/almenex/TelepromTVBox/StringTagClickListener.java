package de.almenex.TelepromTVBox;

import android.view.View;
import android.widget.RadioButton;

class StringTagClickListener implements View.OnClickListener {

	final RadioGroupHolder holder;

	final RadioButton button;

	StringTagClickListener(RadioGroupHolder holder, RadioButton button) {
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
		holder.saveValue(RadioGroupHolder.getKey(holder), selectedValue);
	}

}

/*
 * Subscription dialog created for a LoginActivity, which it keeps in a final field. The layout,
 * title and OK button come from the base class.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;

class LoginSubscriptionDialog
		extends ExtendSubscriptionDialog {
	final LoginActivity activity;
	LoginSubscriptionDialog(LoginActivity activity, Context context, int titleRes) {
		super(context, titleRes);
		this.activity=activity;
	}

	@Override
	public void onConfirm() {


	}

}

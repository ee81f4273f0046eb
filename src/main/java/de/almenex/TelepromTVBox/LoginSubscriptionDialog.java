package de.almenex.TelepromTVBox;

import android.content.Context;

class LoginSubscriptionDialog
		extends ExtendSubscriptionDialog {
	final LoginActivity activity;
	LoginSubscriptionDialog(LoginActivity paramLoginActivity, Context paramContext, int paramInt) {
		super(paramContext, paramInt);
		activity=paramLoginActivity;
	}

	@Override
	public void onConfirm() {


	}

}

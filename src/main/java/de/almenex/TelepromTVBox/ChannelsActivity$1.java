package de.almenex.TelepromTVBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import de.almenex.TelepromTVBox.utils.NetworkContextWrapper;

class ChannelsActivity$1 extends BroadcastReceiver {
	
	final ChannelsActivity activity;
	
	ChannelsActivity$1(ChannelsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!NetworkContextWrapper.isNetworkConnected(this.activity)){
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.internet_connection_lost), Toast.LENGTH_LONG).show();
			this.activity.finish();
		}
	}
	
}

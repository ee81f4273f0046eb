/*
 * Broadcast receiver tied to one ChannelsActivity. Once the network is gone, it tells the user
 * with a long toast and then finishes that activity.
 */
package de.almenex.TelepromTVBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import de.almenex.TelepromTVBox.utils.NetworkContextWrapper;

class ConnectionLostReceiver extends BroadcastReceiver {
	
	final ChannelsActivity activity;
	
	ConnectionLostReceiver(ChannelsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are ignored and connectivity is checked again on the activity, so
		// any broadcast that arrives while still connected does nothing.
		if(!NetworkContextWrapper.isNetworkConnected(this.activity)){
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.internet_connection_lost), Toast.LENGTH_LONG).show();
			this.activity.finish();
		}
	}
	
}

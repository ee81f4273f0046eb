/*
 * Delivers messages to a ChannelsActivity held through WeakHandler. It does nothing when
 * getReference returns null or when the message itself is null.
 */
package de.almenex.TelepromTVBox;

import android.os.Message;

import de.almenex.TelepromTVBox.utils.WeakHandler;

class ChannelsHandler
		extends WeakHandler<ChannelsActivity>
{


	public ChannelsHandler(ChannelsActivity activity)
	{
		super(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		ChannelsActivity activity = getReference();
		if ((activity != null) && (msg != null))
		{
			// A what of 1 only refreshes the channel view. A what of 2 sets the loading state,
			// true only when arg1 is 1, and refreshes the view only when the debug flag is on. Any
			// other value is dropped.
			switch (msg.what)
			{
				case 1:
					break;
				case 2:
					ChannelsActivity.setLoadingState(activity, msg.arg1 == 1);
					if (AppUtils.debugFlag) break;
					return;
				default:
					return;
			}
			ChannelsActivity.updateChannelView(activity);
		}
	}
}

package de.almenex.TelepromTVBox;

import android.os.Message;

import de.almenex.TelepromTVBox.utils.WeakHandler;

class ChannelsHandler
		extends WeakHandler<ChannelsActivity>
{


	public ChannelsHandler(ChannelsActivity paramChannelsMain)
	{
		super(paramChannelsMain);
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		ChannelsActivity localChannelsMain = getReference();
		if ((localChannelsMain != null) && (paramMessage != null))
		{
			switch (paramMessage.what)
			{
				case 1:
					break;
				case 2:
					ChannelsActivity.setLoadingState(localChannelsMain, paramMessage.arg1 == 1);
					if (AppUtils.debugFlag) break;
					return;
				default:
					return;
			}
			ChannelsActivity.updateChannelView(localChannelsMain);
		}
	}
}

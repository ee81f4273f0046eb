package de.almenex.TelepromTVBox;

import android.os.Handler;

class HandlerPostTask  implements Runnable
{

	final MenuDialog owner;
	final Handler handler;

	HandlerPostTask(MenuDialog paramMenuDialog, Handler paramHandler)
	{
		owner =  paramMenuDialog;
		handler = paramHandler;
	}

	@Override
	public void run()
	{
		handler.post(new MenuDialogUpdateTask(this) );
	}
}

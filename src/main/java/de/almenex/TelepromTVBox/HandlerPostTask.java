/*
 * When run, posts a new MenuDialogUpdateTask built from this object onto the stored Handler, so
 * that task runs on the handler's thread.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

class HandlerPostTask  implements Runnable
{

	final MenuDialog owner;
	final Handler handler;

	HandlerPostTask(MenuDialog owner, Handler handler)
	{
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.post(new MenuDialogUpdateTask(this) );
	}
}

package de.almenex.TelepromTVBox;

class FocusRequestTask
		implements Runnable
{

	final DelayedFocusPoster holder;

	FocusRequestTask(DelayedFocusPoster paramPoster)
	{
		holder = paramPoster;
	}

	@Override
	public void run()
	{
		holder.view.requestFocus();
	}

}

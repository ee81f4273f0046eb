package de.almenex.TelepromTVBox;

class FocusRequestTask
		implements Runnable
{

	final EpgFocusPoster holder;

	FocusRequestTask(EpgFocusPoster paramPoster)
	{
		holder = paramPoster;
	}

	@Override
	public void run()
	{
		holder.view.requestFocus();
	}

}

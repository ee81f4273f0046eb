package de.almenex.TelepromTVBox;

class ViewFocusTask
		implements Runnable
{

	final EpgFocusPoster holder;

	ViewFocusTask(EpgFocusPoster paramPoster)
	{
		holder = paramPoster;
	}

	@Override
	public void run()
	{
		holder.view.requestFocus();
	}

}

package de.almenex.TelepromTVBox;

class ViewFocusTask
		implements Runnable
{

	final ViewFocusPoster holder;

	ViewFocusTask(ViewFocusPoster paramPoster)
	{
		holder = paramPoster;
	}

	@Override
	public void run()
	{
		holder.view.requestFocus();
	}

}

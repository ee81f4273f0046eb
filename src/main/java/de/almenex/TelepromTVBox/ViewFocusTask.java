package de.almenex.TelepromTVBox;

class ViewFocusTask
		implements Runnable
{

	final VodPageRunnable holder;

	ViewFocusTask(VodPageRunnable paramPoster)
	{
		holder = paramPoster;
	}

	@Override
	public void run()
	{
		holder.view.requestFocus();
	}

}

package de.almenex.TelepromTVBox;

class FocusRequestTask
		implements Runnable
{

	final VodPageRunnable holder;

	FocusRequestTask(VodPageRunnable paramPoster)
	{
		holder = paramPoster;
	}

	@Override
	public void run()
	{
		holder.view.requestFocus();
	}

}

/*
 * When run, moves focus to the view held by the EpgFocusPoster passed in at construction.
 */
package de.almenex.TelepromTVBox;

class FocusRequestTask
		implements Runnable
{

	final EpgFocusPoster holder;

	FocusRequestTask(EpgFocusPoster poster)
	{
		holder = poster;
	}

	@Override
	public void run()
	{
		holder.view.requestFocus();
	}

}

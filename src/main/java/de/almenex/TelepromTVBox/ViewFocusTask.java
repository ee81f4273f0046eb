/*
 * When run, gives focus to the view that the EpgFocusPoster passed to its constructor holds.
 */
package de.almenex.TelepromTVBox;

class ViewFocusTask
		implements Runnable
{

	final EpgFocusPoster holder;

	ViewFocusTask(EpgFocusPoster poster)
	{
		holder = poster;
	}

	@Override
	public void run()
	{
		holder.view.requestFocus();
	}

}

/*
 * When run, focuses the poster's list view and then calls onListFocused on the activity obtained
 * from that list view.
 */
package de.almenex.TelepromTVBox;

class ListFocusTask
		implements Runnable
{

	final ListFocusPoster holder;

	ListFocusTask(ListFocusPoster poster)
	{
		holder = poster;
	}

	@Override
	public void run()
	{
		holder.listView.requestFocus();
		ChannelsListView.getActivity(holder.listView).onListFocused();
	}

}

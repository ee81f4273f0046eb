/*
 * Handles key presses in the group picker; only ACTION_DOWN events are acted on, and every path
 * returns false, so the event still goes on to other handlers. Right clears the selected group and
 * closes the picker without returning to the main menu. Left or Menu switches to main-menu mode,
 * clears the group and closes with returnToMainMenu set. Enter or center switches to group mode
 * and takes the highlighted group.
 */
package de.almenex.TelepromTVBox;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

import de.almenex.TelepromTVBox.service.ChannelGroup;

class MenuKeyListener implements OnKeyListener 
{
	final GroupPicker host;
	
	MenuKeyListener(GroupPicker host)
	{
		this.host = host;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		boolean debugFlag = AppUtils.debugFlag;
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// with the flag set, each case falls through into the next one
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				{
					GroupPicker.setSelectedGroup(host, null);
					host.returnToMainMenu = false;
					host.cancel();
					if (!debugFlag) return false;
				}
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_MENU:
				{
					GroupPicker.setListMode(host, ListMode.eShowMainMenu);
					GroupPicker.setSelectedGroup(host, null);
					host.returnToMainMenu = true;
					host.cancel();
					if (!debugFlag) return false;
				}
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_DPAD_CENTER:
				{
					GroupPicker.setListMode(host, ListMode.eGroups);
					// A null selected item leaves whatever group was set before unchanged.
					ChannelGroup group = (ChannelGroup)GroupPicker.getGroupList(host).getSelectedItem();
					if (group != null)
					{
						GroupPicker.setSelectedGroup(host, group);
					}
					break;
				}
			}
		}
		return false;
	}
}

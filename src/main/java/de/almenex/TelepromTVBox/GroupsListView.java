/*
 * A channel-group list for D-pad navigation. Centre, enter and media play select the highlighted
 * group in the ChannelsActivity. Up and down wrap between the first and last rows when there are
 * at least two, and left goes to the activity's handleGroupsLeftKey. Every action needs the
 * activity ready, input not blocked and this list focused. Only the wrap moves consume the key;
 * every other press still reaches ListView afterwards.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import de.almenex.TelepromTVBox.adapter.GroupsAdapter;
import de.almenex.TelepromTVBox.service.ChannelGroup;

public class GroupsListView extends ListView {

	private ChannelsActivity activity = null;

	public GroupsListView(Context context) {
		super(context);
		// The cast throws ClassCastException unless the context is a ChannelsActivity.
		activity = (ChannelsActivity)context;
	}

	public GroupsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (ChannelsActivity)context;
	}

	public GroupsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (ChannelsActivity)context;
	}

	@Override
	public void clearChildFocus(View child) {
		super.clearChildFocus(child);
	}

	@Override
	public void clearFocus() {
		super.clearFocus();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e) {
		return super.onKeyUp(keyCode, e);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		boolean debug = AppUtils.debugFlag;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_MEDIA_PLAY:
			if (activity.isReady() && !activity.isInputBlocked() && isFocused()) {
				final int currentItem = getSelectedItemPosition();
				if (currentItem != INVALID_POSITION) {
					// The cast requires a GroupsAdapter; a null adapter passes the cast and is
					// skipped by the check below.
					final GroupsAdapter adapter = (GroupsAdapter) getAdapter();
					if (adapter != null) {
						final ChannelGroup item = adapter.getItem(currentItem);
						if (item != null) {
							// Passes the group's own index, not its list position.
							activity.selectGroup(item.getIndex());
						}
					}
				}
				if (!debug) break;
			} else {
				break;
			}
			// falls through to the up key handling
		case KeyEvent.KEYCODE_DPAD_UP:
			if (activity.isReady() && !activity.isInputBlocked() && isFocused()) {
				final int currentItem = getSelectedItemPosition();
				if (currentItem != INVALID_POSITION) {
					// Wrapping needs at least two rows; with one row the key goes to ListView.
					if (getCount() > 1) {
						if (currentItem == 0) {
							// Example: with 5 groups, up on row 0 selects row 4 and returns true.
							final int newItem = getCount() - 1;
							setItemChecked(newItem, true);
							setSelection(newItem);
							if (getAdapter() != null) {
								if (getAdapter().getCount() > 0) {
									new Thread(new GroupsFocusPoster(this, new Handler())).start();
								}
							}
							return true;
						}
					}
				}
				if (!debug) break;
			} else {
				break;
			}
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (activity.isReady() && !activity.isInputBlocked() && isFocused()) {
				final int currentItem = getSelectedItemPosition();
				if (currentItem != INVALID_POSITION) {
					if (getCount() > 1) {
						if (currentItem == getCount() - 1) {
							final int newItem = 0;
							// Example: with 5 groups, down on row 4 selects row 0.
							setItemChecked(newItem, true);
							setSelection(newItem);
							if (getAdapter() != null) {
								if (getAdapter().getCount() > 0) {
									new Thread(new GroupsFocusPoster(this, new Handler())).start();
								}
							}
							return true;
						}
					}
				}
				if (!debug) break;
			} else {
				break;
			}
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (activity.isReady() && !activity.isInputBlocked() && isFocused()) {
				// Forwarded without consuming the key, so ListView still receives it.
				activity.handleGroupsLeftKey();
			}
			break;
		}
		return super.onKeyDown(keyCode, e);
	}

}

/*
 * A channel list for D-pad navigation that wraps the selection at both ends and, in channel switch
 * mode 1, switches playback only once up/down presses pause. The key handlers stamp lastKeyTime
 * and post message 1 to the handler with a 600 ms delay. Each press inside that window removes and
 * re-posts the message, so only the row selected when the presses stop reaches the activity's
 * selectChannel. The hosting context must be a ChannelsActivity, which supplies the readiness,
 * input blocking, list type and playback checks. Wrap-around moves start a ListFocusPoster on a
 * new thread.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import de.almenex.TelepromTVBox.service.Channel;

public class ChannelsListView extends ListView {

	/**
	 * When true, clearFocus does nothing, so the list keeps focus; changed only through
	 * setFocusLocked.
	 */
	private boolean focusLocked;
	private final int keyMode = 1;
	/**
	 * Debounce window: a press within 600 ms of the last stamp restarts the delayed switch instead
	 * of stopping it.
	 */
	private static final int KEY_DELAY_MS = 600;

	private ChannelsActivity activity = null;
	/**
	 * Time in ms of the last press that switched or restarted the delayed switch; 0 means no run
	 * of presses is in progress.
	 */
	private long lastKeyTime;
	/**
	 * Bound to the looper of the thread that constructs the view. Message 1 fires after
	 * KEY_DELAY_MS without a further press and reads the selection at that moment, not at the time
	 * of the press, then switches to it if the activity allows playing that channel.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			if (message.what == 1) {
				final Channel channel = (Channel)getSelectedItem();
				if (channel != null) {
					if (activity.canPlayChannel(channel.getChannelId())) {
						activity.setScrolling(false);
						activity.selectChannel(channel);
					}
				}
			}
			return true;
		}
	});

	public ChannelsListView(Context context) {
		super(context);
		// The cast throws ClassCastException unless the view is created with a ChannelsActivity as
		// its context.
		activity = (ChannelsActivity)context;
		this.focusLocked = false;
		this.lastKeyTime = 0;
	}

	public ChannelsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (ChannelsActivity)context;
		this.focusLocked = false;
		this.lastKeyTime = 0;
	}

	public ChannelsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (ChannelsActivity)context;
		this.focusLocked = false;
		this.lastKeyTime = 0;
	}

	public void setFocusLocked(boolean locked) {
		this.focusLocked = locked;
	}

	/**
	 * Static accessor that gives code outside the instance the owning activity.
	 */
	static ChannelsActivity getActivity(ChannelsListView v) {
		return v.activity;
	}

	@Override
	public void clearChildFocus(View child) {
		super.clearChildFocus(child);
	}

	@Override
	public void clearFocus() {
		// Skipping the clear while locked keeps the list focused when other code calls clearFocus.
		if (!focusLocked) {
			super.clearFocus();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e) {
		boolean debug = AppUtils.debugFlag;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_UP:
			// Acts only while the activity is ready and this list has focus; the key still goes to
			// ListView at the end.
			if (activity.isReady() && isFocused()) {
				if (activity.channelSwitchMode == 1) {
					final Channel channel = (Channel)getSelectedItem();
					boolean canPlay = channel != null;
					if (canPlay) {
						canPlay = activity.canPlayChannel(channel.getChannelId());
					}
					if (canPlay) {
						AppLog.info(messages[0]);
						lastKeyTime = System.currentTimeMillis();
						activity.setScrolling(false);
						// Removing pending message 1 stops the delayed switch from selecting the
						// channel a second time.
						handler.removeMessages(1);
						activity.selectChannel(channel);
						activity.showChannelInfo(channel);
						if (!debug) {
							break;
						}
					}
					// start the delayed switch, or stop scrolling when the last key is too old
					if (lastKeyTime == 0 || System.currentTimeMillis() - lastKeyTime <= KEY_DELAY_MS) {
						AppLog.info(messages[1]);
						activity.setScrolling(true);
						lastKeyTime = System.currentTimeMillis();
						handler.removeMessages(1);
						// Example: presses at 0 and 400 ms leave one message due at 1000 ms; a
						// press at 1200 ms is 800 ms after the stamp, so it takes the stop branch
						// below.
						handler.sendEmptyMessageDelayed(1, KEY_DELAY_MS);
						if (!debug) {
							break;
						}
					}
					AppLog.info(messages[0]);
					activity.setScrolling(false);
					handler.removeMessages(1);
					// Resetting to 0 lets the next press start a fresh delayed switch.
					lastKeyTime = 0;
				}
			}
			break;
		}
		return super.onKeyUp(keyCode, e);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		boolean debug = AppUtils.debugFlag;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// Ignored while the activity is not ready, blocks input, or the list lacks focus; the
			// key then goes straight to ListView.
			if (activity.isReady() && !activity.isInputBlocked() && isFocused()) {
				final int currentItem = getSelectedItemPosition();
				if (currentItem != INVALID_POSITION) {
					// in list types 5675 and 5677 the first row is skipped when wrapping
					if (((activity.listType == 5675 || activity.listType == 5677) && currentItem == 1) ||
						((activity.listType != 5675 && activity.listType != 5677) && currentItem == 0)) {
						// getCount() - 1, clamped to 0 for an empty list.
						int newItem = (getCount() - 1 >= 0) ? (getCount() - 1) : 0;
						if ((newItem == 0) && ((activity.listType == 5675 || activity.listType == 5677) && currentItem == 1)) {
							newItem = getCount() - 1;
						}
						setItemChecked(newItem, true);
						setSelection(newItem);
						if (getAdapter() != null) {
							if (getAdapter().getCount() > 0) {
								// Hands this view and a Handler created on the current thread to a
								// ListFocusPoster that runs on a new thread.
								new Thread(new ListFocusPoster(this, new Handler())).start();

							}
						}
						// Returning true without calling super keeps ListView from moving the
						// selection a second time.
						return true;
					} else if (activity.isReady() && activity.channelSwitchMode == 1) {
						if (lastKeyTime == 0 || System.currentTimeMillis() - lastKeyTime <= KEY_DELAY_MS) {
							AppLog.info(messages[1]);
							activity.setScrolling(true);
							lastKeyTime = System.currentTimeMillis();
							handler.removeMessages(1);
							// Each press inside the window pushes the switch back by another 600
							// ms.
							handler.sendEmptyMessageDelayed(1, KEY_DELAY_MS);
							if (!debug) {
								return super.onKeyDown(keyCode, e);
							}
						}
						AppLog.info(messages[0]);
						activity.setScrolling(false);
						handler.removeMessages(1);
						lastKeyTime = 0;
					}
				}
				if (!debug) {
					return super.onKeyDown(keyCode, e);
				}
			} else {
				return super.onKeyDown(keyCode, e);
			}
			// falls through to the down key handling
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (activity.isReady() && !activity.isInputBlocked() && isFocused()) {
				final int currentItem = getSelectedItemPosition();
				if (currentItem != INVALID_POSITION) {
					if (getCount() > 0) {
						if (currentItem == getCount() - 1) {
							// Example: with 10 rows and row 9 selected, down selects row 0, or row
							// 1 in list types 5675 and 5677.
							int newItem = 0;
							if ((activity.listType == 5675 || activity.listType == 5677)) {
								newItem = 1;
							}
							setItemChecked(newItem, true);
							setSelection(newItem);
							if (getAdapter() != null) {
								new Thread(new ListFocusPoster(this, new Handler())).start();
							}
							// Consumes the key so that ListView does not also move down.
							return true;
						} else if (activity.isReady() && activity.channelSwitchMode == 1) {
							if (lastKeyTime == 0 || System.currentTimeMillis() - lastKeyTime <= KEY_DELAY_MS) {
								AppLog.info(messages[1]);
								activity.setScrolling(true);
								lastKeyTime = System.currentTimeMillis();
								handler.removeMessages(1);
								handler.sendEmptyMessageDelayed(1, KEY_DELAY_MS);
								if (!debug) {
									return super.onKeyDown(keyCode, e);
								}
							}
							AppLog.info(messages[0]);
							activity.setScrolling(false);
							handler.removeMessages(1);
							lastKeyTime = 0;
						}
					}
				}
			}
			break;
		}
		return super.onKeyDown(keyCode, e);
	}

	/**
	 * Log texts for the key handlers, built once in the static block: index 1 is logged when the
	 * delayed switch starts and index 0 when switching or stopping.
	 */
	private static final String[] messages;
	/**
	 * XORs each char of the array in place: index 0 with 81 and later indexes with decodeKey(i).
	 * It returns the interned string, and the array passed in is modified.
	 */
	private static String decodeString(char[] ca) {
		char key;
		int i;
		for (i = 0, key = 81; i < ca.length; i++, key = (char) decodeKey(i)) {
			ca[i] ^= key;
		}
		return (new String(ca)).intern();
	}
	static {
		final char[][] encodedStrings = {
			decodeChars(""),
			decodeChars(""),
		};
		messages = new String[] {
			decodeString(encodedStrings[0]),
			decodeString(encodedStrings[1]),
		};
	}
	private static int decodeKey(int i) {
		final int keys[] = {
			81, 23, 12, 81, 87
		};
		return keys[i % keys.length];
	}
	/**
	 * Returns the string's chars; in a one-char string, that char is also XORed with 0x57.
	 */
	private static char[] decodeChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1) c[0] ^= (char)0x57;
		return c;
	}
}

/*
 * An EPG list that pages instead of wrapping: up on the first row asks the ChannelsActivity for
 * the previous page, and down on the last row asks for the next one. Each also records in
 * scrollMode where the selection should land. scrollToTarget uses that mode once and resets it to
 * SCROLL_TO_CURRENT, so the mode must be set before the page loads and scrollToTarget called
 * after. Over the rows, dispatchDraw centres a loading text or an empty-EPG text.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class EPGListView extends ListView {

	/**
	 * Colour string for the overlay text, parsed by Color.parseColor; built once in the static
	 * block.
	 */
	private static final String textColor;
	private Paint paint;
	private ChannelsActivity activity;
	/**
	 * Set through setLoading; while true, dispatchDraw shows the loading text in place of the
	 * empty-list text.
	 */
	private boolean loading;
	private boolean focusLocked;
	/**
	 * Where the next scrollToTarget moves the selection; set by the key handlers and scrollToTime,
	 * and reset by scrollToTarget.
	 */
	private ScrollMode scrollMode;
	
	public EPGListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}
	public EPGListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}
	public EPGListView(Context context) {
		super(context);
		initPaint(context);
	}
	
	private void initPaint(Context context) {
		this.paint = new Paint();
		this.paint.setColor(Color.parseColor(textColor));
		// Text size comes from the loading_size dimension; centre alignment lets drawText centre
		// the text on the x it is given.
		this.paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.loading_size));
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.loading = false;
		this.scrollMode = ScrollMode.SCROLL_TO_CURRENT;
		// The cast throws ClassCastException unless the context is a ChannelsActivity.
		this.activity = (ChannelsActivity)context;
		this.focusLocked = false;
	}
	
	public void setFocusLocked(boolean locked) {
		this.focusLocked = locked;
	}
	
	@Override
	public void clearChildFocus(View child) {
		super.clearChildFocus(child);
	}

	@Override
	public void clearFocus() {
		if (!focusLocked) {
			super.clearFocus();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after the children puts the text on top; the two conditions exclude each other,
		// so at most one text is shown.
		super.dispatchDraw(canvas);
		if (loading) {
			canvas.drawText(activity.getResources().getString(R.string.loading), getWidth()/2, getHeight()/2, paint);
		}
		if (!loading && (getAdapter() == null || getAdapter().getCount() == 0)) {
			canvas.drawText(activity.getResources().getString(R.string.epg_empty), getWidth()/2, getHeight()/2, paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		// invalidate makes dispatchDraw run again, which shows or hides the loading text.
		invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		boolean debug = AppUtils.debugFlag;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// Acts only while the activity is ready, not blocking input and this list is focused;
			// otherwise ListView moves the selection.
			if (activity.isReady() && !activity.isInputBlocked() && isFocused()) {
				final int currentItem = getSelectedItemPosition();
				if (currentItem != INVALID_POSITION) {
					if (currentItem == 0) {
						// load the previous page and select its last entry
						scrollMode = ScrollMode.SCROLL_TO_LAST;
						activity.showPreviousEpgPage();
						return true;
					}
				}
				if (!debug) return super.onKeyDown(keyCode, e);
			} else {
				return super.onKeyDown(keyCode, e);
			}
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (activity.isReady() && !activity.isInputBlocked() && isFocused()) {
				final int currentItem = getSelectedItemPosition();
				if (currentItem != INVALID_POSITION) {
					if (getCount() > 0) {
						if (currentItem == getCount() - 1) {
							// load the next page and select its first entry
							scrollMode = ScrollMode.SCROLL_TO_FIRST;
							activity.showNextEpgPage();
							return true;
						}
					}
				}
			}
			break;
		}
		return super.onKeyDown(keyCode, e);
	}
	
	/**
	 * Reads scrollMode and resets it first, so a second call without a new page request scrolls
	 * through activity.scrollEpgToCurrent. SCROLL_TO_FIRST selects row 0 and SCROLL_TO_LAST the
	 * last row, and each starts an EpgFocusPoster on a new thread.
	 */
	public void scrollToTarget() {
		boolean debug = AppUtils.debugFlag;
		final ScrollMode mode = scrollMode;
		scrollMode = ScrollMode.SCROLL_TO_CURRENT;
		switch (mode) {
		case SCROLL_TO_CURRENT:
			activity.scrollEpgToCurrent();
			if (!debug) return;
		case SCROLL_TO_FIRST:
			setItemChecked(0, true);
			setSelection(0);
			if (getAdapter() != null) {
				new Thread(new EpgFocusPoster(this, new Handler())).start();
			}
			if (!debug) return;
		case SCROLL_TO_LAST:
			// Example: 24 entries select row 23; an empty list selects row 0.
			final int newItem = (getCount() - 1 >= 0) ? (getCount() - 1) : 0;
			setItemChecked(newItem, true);
			setSelection(newItem);
			if (getAdapter() != null) {
				if (getAdapter().getCount() > 0) {
					new Thread(new EpgFocusPoster(this, new Handler())).start();
				}
			}
			return;
		}
	}

	/**
	 * Makes the next scrollToTarget land on row 0, then asks the activity for the EPG at the given
	 * time.
	 */
	public void scrollToTime(long time) {
		scrollMode = ScrollMode.SCROLL_TO_FIRST;
		activity.showEpgAt(time);
	}
	
	static {
		textColor = decodeString(decodeChars(""));
	}
	/**
	 * XORs each char in place, index 0 with 116 and later indexes with decodeKey(i), and returns
	 * the interned string.
	 */
	private static String decodeString(char[] ca) {
		char key;
		int i;
		for (i = 0, key = 116; i < ca.length; i++, key = (char) decodeKey(i)) {
			ca[i] ^= key;
		}
		return (new String(ca)).intern();
	}
	private static int decodeKey(int i) {
		final int keys[] = {
			116, 1, 18, 2, 77
		};
		return keys[i % keys.length];
	}
	private static char[] decodeChars(String s) {
		char[] c = s.toCharArray();
		// Only a one-char string gets this extra XOR with 0x4d.
		if (c.length == 1) c[0] ^= (char)0x4d;
		return c;
	}
}

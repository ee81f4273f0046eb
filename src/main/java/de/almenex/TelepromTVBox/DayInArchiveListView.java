/*
 * A day list for D-pad navigation that wraps the selection. Up on row 0 jumps to the last row, and
 * down on the last row jumps to row 0. Each wrap consumes the key and starts a DayListFocusPoster
 * on a new thread, given a Handler from the current thread. It checks no activity state or focus,
 * and every other press goes to ListView unchanged.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class DayInArchiveListView extends ListView {

	private Paint paint;
	private Context context;
	
	public DayInArchiveListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}
	public DayInArchiveListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}
	public DayInArchiveListView(Context context) {
		super(context);
		setContext(context);
	}
	
	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void clearChildFocus(View child) {
		super.clearChildFocus(child);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		boolean debug = AppUtils.debugFlag;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// wrap around from the first to the last day
			if (getSelectedItemPosition() == 0) {
				// getCount() - 1, or 0 when the list is empty.
				int newItem = (getCount() - 1 >= 0) ? (getCount() - 1) : 0;
				setItemChecked(newItem, true);
				setSelection(newItem);
				if (getAdapter() != null) {
					if (getAdapter().getCount() > 0) {
						new Thread(new DayListFocusPoster(this, new Handler())).start();
					}
				}
				// Returning true keeps ListView from handling the key as well.
				return true;
			}
			if (!debug) break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			final int currentItem = getSelectedItemPosition();
			if (currentItem != INVALID_POSITION) {
				if (getCount() > 0) {
					if (currentItem == getCount() - 1) {
						// Example: with 7 days and row 6 selected, down checks and selects row 0
						// and returns true.
						setItemChecked(0, true);
						setSelection(0);
						if (getAdapter() != null) {
							new Thread(new DayListFocusPoster(this, new Handler())).start();
						}
						return true;
					}
				}
			}
			break;
		}
		return super.onKeyDown(keyCode, e);
	}

	
}

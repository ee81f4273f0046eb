/*
 * FrameLayout that, once it has a positive aspect ratio, changes its measure specs so the content
 * area (padding excluded) is the largest width/height box of that ratio that fits the offered
 * size. It then measures children through FrameLayout with exact specs. Until a ratio is set, it
 * measures like a plain FrameLayout. setAspectRatio triggers a new layout pass only when the value
 * changes.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {

	private static final String TAG = decode(prepare(""));
	private static final String[] strings = {decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
		decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))};
	
	/**
	 * -1 means unset. Both -1 and 0 leave measuring unchanged, because onMeasure only acts on
	 * values above 0.
	 */
	private double aspectRatio = -1;
	
	private static String decode(char[] b) {
		int l = b.length;
		for(int i=0; i<l; i++) {
			char c = b[i];
			switch(i%5) {
				case 0: c ^= 'G'; break;
				case 1: c ^= 'O'; break;
				case 2: c ^= 'F'; break;
				case 3: c ^= 'n'; break;
				default: c ^= 'a'; break;
			}
			b[i] = c;
		}
		return (new String(b)).intern();
	}
	
	private static char[] prepare(String p) {
		char[] b = p.toCharArray();
		if(b.length == 1) { b[0] ^= 'a'; }
		return b;
	}

	public AspectFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AspectFrameLayout(Context context) {
		super(context);
	}

	/**
	 * Negative values throw; setting the current value again skips requestLayout.
	 */
	public void setAspectRatio(double aspectRatio) {
		if(aspectRatio < 0) {
			throw new IllegalArgumentException();
		}
		Log.d(TAG, strings[0] + aspectRatio + strings[1] + this.aspectRatio + "");
		if(this.aspectRatio != aspectRatio) {
			this.aspectRatio = aspectRatio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean debug = AppUtils.debugFlag;
		Log.d(TAG, strings[8] + aspectRatio + strings[4] + MeasureSpec.toString(widthMeasureSpec) + strings[7] + MeasureSpec.toString(heightMeasureSpec) + "");
		if(aspectRatio > 0) {
			int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
			int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
			int horizontalPadding = getPaddingLeft() + getPaddingRight();
			int verticalPadding = getPaddingTop() + getPaddingBottom();
			maxWidth -= horizontalPadding;
			maxHeight -= verticalPadding;
			// Example: 1920x1200 with no padding and a ratio of 1.778 gives viewRatio 1.6 and a
			// difference of 0.111. With a height of 0, viewRatio becomes Infinity and the
			// difference becomes -1.
			double viewRatio = (double) maxWidth / maxHeight;
			double aspectDifference = aspectRatio / viewRatio - 1;
			// Within 1% the incoming specs pass through unchanged, unless debug is on.
			if(Math.abs(aspectDifference) < 0.01) {
				Log.d(TAG, strings[5] + aspectRatio + strings[2] + maxWidth + "" + maxHeight + "");
				if(!debug) {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					return;
				}
			}
			int width;
			int height;
			// A positive difference means the target is wider than the space, so width is kept and
			// height shrinks: 1920/1.778 gives 1080. Otherwise height is kept and width shrinks.
			if(aspectDifference > 0) {
				height = (int) (maxWidth / aspectRatio);
				width = maxWidth;
				if(debug) {
					maxWidth = width;
					width = (int) (height * aspectRatio);
				}
			}
			else {
				width = (int) (maxHeight * aspectRatio);
				height = maxHeight;
			}
			Log.d(TAG, strings[3] + width + "" + height + strings[6] + horizontalPadding + "" + verticalPadding);
			// Padding is added back, and EXACTLY forces FrameLayout to use these sizes.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + horizontalPadding, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + verticalPadding, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}

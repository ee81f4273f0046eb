/*
 * Drawable that paints a text wrapped to the width of its bounds and centred vertically in them.
 * Text, alignment, color, alpha and color filter are held in fields or the paint, and each setter
 * calls invalidateSelf so the drawable is drawn again. draw builds its layout anew from the
 * current values every time.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextDrawable extends Drawable {

	private final TextPaint paint;

	private CharSequence text;

	private Layout.Alignment alignment;

	public TextDrawable(Context context) {
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		// 15sp is converted to pixels with the context's display metrics, so the size follows the
		// device density and font scale.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				context.getResources().getDisplayMetrics()));
		text = "";
		alignment = Layout.Alignment.ALIGN_NORMAL;
	}

	public void setText(CharSequence text) {
		this.text = text;
		invalidateSelf();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidateSelf();
	}

	public void setTextAlign(Layout.Alignment alignment) {
		this.alignment = alignment;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// Building a new StaticLayout on every draw keeps the wrapping in step with the current
		// bounds and text; line spacing is normal and no font padding is added.
		StaticLayout layout = new StaticLayout(text, paint, bounds.width(), alignment, 1.0f, 0.0f, false);
		// save and restore undo the translation, leaving the canvas as it was for whatever is
		// drawn afterwards.
		canvas.save();
		// For vertical centring, bounds with top 10 and height 100 and a 40 px layout give 10 +
		// (100 - 40) / 2 = 40. A layout taller than the bounds gets a negative offset and spills
		// over both edges.
		canvas.translate(bounds.left, bounds.top + (bounds.height() - layout.getHeight()) / 2);
		layout.draw(canvas);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// TRANSLUCENT because only the glyphs are painted and the rest of the bounds stays
		// transparent.
		return PixelFormat.TRANSLUCENT;
	}
}

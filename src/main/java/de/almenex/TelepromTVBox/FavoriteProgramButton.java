/*
 * An icon that holds a Program and starts with the favourite icon. The icon changes only through
 * explicit calls to showFavoriteIcon or showNotFavoriteIcon, so setProgram leaves it as it is.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.almenex.TelepromTVBox.service.Program;

public class FavoriteProgramButton extends ImageView {
	
	private Program program;
	
	public FavoriteProgramButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		program = null;
		setImageDrawable(IconProvider.getInstance().getFavoriteIcon());
		// Padding is in raw pixels and is uneven, wider on the right.
		setPadding(6, 2, 12, 2);
	}

	public void showNotFavoriteIcon() {
		setImageDrawable(IconProvider.getInstance().getNotFavoriteIcon());
	}

	public void showFavoriteIcon() {
		setImageDrawable(IconProvider.getInstance().getFavoriteIcon());
	}
	
	public void setProgram(Program program) {
		this.program = program;
	}
	
	public Program getProgram() {
		return program;
	}
}

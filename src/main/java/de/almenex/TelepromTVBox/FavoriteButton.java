/*
 * An icon showing whether its channel is a favourite, using drawables from the shared
 * IconProvider. setChannel stores the channel and picks the icon from channel.isFavorite().
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.almenex.TelepromTVBox.service.Channel;

public class FavoriteButton extends ImageView {
	
	private Channel channel;
	
	public FavoriteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		channel = null;
		// Starts with the not-favourite icon until a channel is set.
		setImageDrawable(IconProvider.getInstance().getNotFavoriteIcon());
		setPadding(15, 3, 5, 3);
	}

	public void showFavoriteIcon() {
		setImageDrawable(IconProvider.getInstance().getFavoriteIcon());
	}
	
	public void showNotFavoriteIcon() {
		setImageDrawable(IconProvider.getInstance().getNotFavoriteIcon());
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
		// channel must not be null, because isFavorite is called on it directly.
		if (channel.isFavorite()) {
			showFavoriteIcon();
			if (!AppUtils.debugFlag) {
				return;
			}
		}
		showNotFavoriteIcon();
	}
	
	public Channel getChannel() {
		return channel;
	}
}

/*
 * An icon button bound to either a channel or a ProgramInfo, never both at once, since each setter
 * clears the other. updateArchiveIcon shows the no-archive icon when the bound channel is hidden,
 * and otherwise the normal icon. It shows the normal icon when only a ProgramInfo is bound.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.almenex.TelepromTVBox.service.Channel;

public class EpgButton extends ImageView {
	
	static final int ICON_RES = R.drawable.epg_icon;
	static final int ICON_NO_ARCHIVE_RES = R.drawable.epg_icon_no_archive;
	private Channel channel;
	private ProgramInfo programInfo;
	private Drawable iconDrawable;
	private Drawable noArchiveIconDrawable;
	
	public EpgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		channel = null;
		programInfo = null;
		// Both drawables are loaded once here, so later icon changes only swap references.
		iconDrawable = getResources().getDrawable(ICON_RES);
		noArchiveIconDrawable = getResources().getDrawable(ICON_NO_ARCHIVE_RES);
		setImageDrawable(iconDrawable);
		// setPadding takes raw pixels, so this padding does not scale with screen density.
		setPadding(20, 3, 20, 3);
	}

	public ProgramInfo getProgramInfo() {
		return programInfo;
	}

	public void setProgramInfo(ProgramInfo programInfo) {
		this.programInfo = programInfo;
		channel = null;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
		programInfo = null;
	}

	public void showDefaultIcon() {
		setImageDrawable(iconDrawable);
	}
	public void updateArchiveIcon() {
		final Channel channel = getChannel();
		// No bound channel, as after setProgramInfo, counts as not hidden.
		if (channel != null && channel.isHidden()) {
			setImageDrawable(noArchiveIconDrawable);
		} else {
			setImageDrawable(iconDrawable);
		}

	}
	
	public Channel getChannel() {
		return channel;
	}
}

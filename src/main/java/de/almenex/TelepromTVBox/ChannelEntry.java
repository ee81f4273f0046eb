package de.almenex.TelepromTVBox;

import de.almenex.TelepromTVBox.service.Channel;

public class ChannelEntry {

	/**
	 * The wrapped channel.
	 */
	private Channel channel;
	/**
	 * The timestamp given on construction.
	 */
	private long timestamp;

	/**
	 * The constructor.
	 * 
	 * @param channel
	 */
	public ChannelEntry(Channel channel, long timestamp) {
		this.channel = channel;
		this.timestamp = timestamp;
	}

	/**
	 * @return the channel id
	 */
	public int getChannelId() {
		return channel.getChannelId();
	}

	/**
	 * @return the color
	 */
	public int getColor() {
		return channel.getColor();
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return channel.isSelected();
	}

	/**
	 * @return whether the channel is protected
	 */
	public boolean isProtected() {
		return channel.isProtected();
	}

	/**
	 * @return the start time
	 */
	public long getStartTime() {
		return channel.getStartTime();
	}

	/**
	 * @return the offset
	 */
	public long getOffset() {
		return channel.getOffset();
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return channel.getTitle();
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return channel.getSummary();
	}

	/**
	 * @return the subtitle
	 */
	public String getSubtitle() {
		return channel.getSubtitle();
	}

	/**
	 * @return whether the channel is not selected
	 */
	public boolean isNotSelected() {
		return !channel.isSelected();
	}

}

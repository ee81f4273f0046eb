/*
 * Mutable value object for one program entry. The package-private constructor sets defaults,
 * setters fill the fields in, and getters read them back. No setter validates or cross-checks its
 * value, so, for example, a start time later than the end time is stored as given.
 */
package de.almenex.TelepromTVBox;

import android.graphics.Color;

public class ProgramInfo {

	/**
	 * -1 stays until a setter assigns a time, so it marks an unset start or end; channelId uses -1
	 * the same way.
	 */
	private long startTime = -1;
	private long endTime = -1;
	/**
	 * Strings start empty rather than null, but the setters accept null without a check.
	 */
	private String title = "";
	private String channelName = "";
	private int channelId = -1;
	private String description = "";
	private String imageUrl = "";
	private boolean hidden = false;
	private boolean live = false;
	/**
	 * Defaults to opaque black from android.graphics.Color until setTextColor changes it.
	 */
	private int textColor = Color.BLACK;

	/**
	 * Package-private, so instances can only be created from within this package.
	 */
	ProgramInfo() {
	}

	public int getChannelId() {
		return channelId;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public String getTitle() {
		return title;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getDescription() {
		return description;
	}

	public void setChannelName(String name) {
		channelName = name;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isHidden() {
		return hidden;
	}

	public String getChannelName() {
		return channelName;
	}

	public int getTextColor() {
		return textColor;
	}

	public boolean isLive() {
		return live;
	}

}

/*
 * Holds one channel group (index, titles, label, colour and a channel list) and fills it from a
 * JSON object. fromJson reads the scalar fields first and parses the colour before building
 * channels, so each new Channel gets the group colour. It keeps only channels that
 * AppUtils.hasMatchingQuality accepts for the service context and sorts them with
 * ChannelComparator. getDisplayTitle and getLabel fall back to the title when their own field is
 * empty.
 */
package de.almenex.TelepromTVBox.service;

import android.graphics.Color;

import de.almenex.TelepromTVBox.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelGroup {

	/**
	 * Built once at class initialisation; fromJson picks entries by position, so the order here
	 * fixes which key feeds which field.
	 */
	private static final String[] jsonKeys = {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
	};

	private int color;
	private int index;
	private String title, shortTitle;
	private String label;

	private ArrayList<Channel> channels;

	public ChannelGroup() {
		initDefaults();
	}

	/**
	 * The copy takes the source's display title as its short title. It refers to the same channel
	 * list object, so changes to one group's list show in the other.
	 */
	public ChannelGroup(ChannelGroup group) {
		this.initDefaults();
		this.setIndex(group.getIndex());
		this.setTitle(group.getTitle());
		this.setShortTitle(group.getDisplayTitle());
		this.color = group.getColor();
		this.channels = group.getChannels();
		this.label = group.getLabel();
	}

	private void initDefaults() {
		setIndex(-1);
		setTitle("");
		setShortTitle("");
		this.color = Color.BLACK;
		this.channels = new ArrayList<Channel>();
		this.label = "";
	}

	/**
	 * Each char is XORed with one of five constants chosen by its index modulo 5, e.g. index 7
	 * uses the third since 7 % 5 = 2; the array is changed in place and the result interned.
	 */
	private static String decode(char[] chars) {
		for (int i = 0, l = chars.length; i < l; i++) {
			int n = chars[i];
			switch (i % 5) {
			case 0:
				chars[i] = (char) (n ^ 17);
				break;
			case 1:
				chars[i] = (char) (n ^ 87);
				break;
			case 2:
				chars[i] = (char) (n ^ 50);
				break;
			case 3:
				chars[i] = (char) (n ^ 96);
				break;
			default:
				chars[i] = (char) (n ^ 38);
				break;
			}
		}
		return new String(chars).intern();
	}

	/**
	 * A one-character string is XORed here with the default-branch constant before decode applies
	 * the index-0 constant to it.
	 */
	private static char[] toChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char)(chars[0] ^ 38);
		}
		return chars;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	/**
	 * Nothing is reset first, so absent keys leave the current values in place, but the channel
	 * list is always cleared and rebuilt.
	 */
	public void fromJson(JSONObject json) {
		if (json != null) {

			if (json.has(jsonKeys[1])) {
				try {
					this.setTitle(json.getString(jsonKeys[1]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[5])) {
				try {
					this.setLabel(json.getString(jsonKeys[5]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[3])) {
				try {
					this.setShortTitle(json.getString(jsonKeys[3]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[4])) {
				String c = "";
				try {
					c = json.getString(jsonKeys[4]);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// If parsing throws, black is used; the colour must be set here because the
				// channel loop below copies it into each channel.
				int nc = Color.BLACK;
				try {
					nc = Color.parseColor(c);
				} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
					nc = Color.BLACK;
				}
				this.color = nc;
			}

			if (json.has(jsonKeys[0])) {
				try {
					this.setIndex(json.getInt(jsonKeys[0]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			JSONArray channels = null;

			if (json.has(jsonKeys[2])) {
				try {
					channels = json.getJSONArray(jsonKeys[2]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Cleared even when the JSON has no channel array, which leaves the group with no
			// channels.
			this.channels.clear();

			ArrayList<Channel> channelsList = new ArrayList<Channel>();

			if (channels != null) {
				if (channels.length() > 0) {
					for (int i = 0; i < channels.length(); i++) {
						Channel c = new Channel();
						try {
							// A failed read is logged and the fresh Channel still goes through the
							// colour and quality steps.
							c.updateFromJson(channels.getJSONObject(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						c.setColor(this.color);

						if (AppUtils.hasMatchingQuality(c.getQualities(),
								ServiceConfig.getInstance().getContext())) {
							channelsList.add(c);
						}
					}

					// Sorts by number, e.g. channels numbered 9, 2, 5 end up as 2, 5, 9.
					Collections.sort(channelsList, new ChannelComparator(this));

					for (Channel ch : channelsList) {
						this.channels.add(ch);
					}
				}
			}

		}
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTitle() {
		return title;
	}

	public String getDisplayTitle() {

		// shortTitle must not be null here; initDefaults sets it to empty.
		return (shortTitle.equals("") ? title : shortTitle);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<Channel> getChannels() {
		return channels;
	}

	public int getIndex() {
		return index;
	}

	public String getLabel() {
		// label must not be null here; an empty label yields the title instead.
		return (label.equals("") ? title : label);
	}
}

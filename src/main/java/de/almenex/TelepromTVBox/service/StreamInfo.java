/*
 * Parses a stream's id, title and URL from JSON. fromJson resets to id -1 and empty strings before
 * reading, so values from an earlier call never remain.
 */
package de.almenex.TelepromTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamInfo {

	/**
	 * fromJson uses entry 1 for the id, 2 for the title and 0 for the URL, so the order here
	 * matters.
	 */
	private static final String[] jsonKeys = { 
		decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
	};

	private String title, url;
	private int id;

	public StreamInfo() {
		reset();
	}

	private void reset() {
		id = -1;
		title = url = "";
	}

	/**
	 * Uses the same position-based XOR scheme as the sibling classes, with its own five constants;
	 * the array is changed in place.
	 */
	private static String decode(char[] chars) {
		for (int i = 0, l = chars.length; i < l; i++) {
			int n = chars[i];
			switch (i % 5) {
			case 0:
				chars[i] = (char) (n ^ 27);
				break;
			case 1:
				chars[i] = (char) (n ^ 109);
				break;
			case 2:
				chars[i] = (char) (n ^ 31);
				break;
			case 3:
				chars[i] = (char) (n ^ 65);
				break;
			default:
				chars[i] = (char) (n ^ 2);
				break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char)(chars[0] ^ 2);
		}
		return chars;
	}

	public String getTitle() {
		return title;
	}

	public void fromJson(JSONObject json) {
		this.reset();
		// A null object leaves the reset defaults. A key whose value cannot be read as the asked
		// type is logged and also keeps its default.
		if (json != null) {

			if (json.has(jsonKeys[1])) {
				try {
					id = json.getInt(jsonKeys[1]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[2])) {
				try {
					this.title = json.getString(jsonKeys[2]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[0])) {
				try {
					this.url = json.getString(jsonKeys[0]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getUrl() {
		return url;
	}


	public int getId() {
		return id;
	}
}

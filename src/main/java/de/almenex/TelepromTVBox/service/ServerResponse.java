/*
 * Reads a server reply's numeric code and text message from JSON, using two keys decoded at class
 * load.
 */
package de.almenex.TelepromTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse {

	private static final String[] jsonKeys = {
			decode(toChars("")),
			decode(toChars("")),
	};

	private int code;
	private String message;
	
	public ServerResponse() {
		this.reset();
	}
	
	/**
	 * Code -1 and an empty message are the values seen when the reply lacks a field or is null.
	 */
	private void reset() {
		code = -1;
		message = "";
	}
	
	/**
	 * Each char is XORed with one of five constants picked by index modulo 5; toChars pre-XORs
	 * single characters with the last one.
	 */
	private static String decode(char[] chars) {
		for (int i = 0, l = chars.length; i < l; i++) {
			int n = chars[i];
			switch (i % 5) {
			case 0:
				chars[i] = (char) (n ^ 79);
				break;
			case 1:
				chars[i] = (char) (n ^ 127);
				break;
			case 2:
				chars[i] = (char) (n ^ 68);
				break;
			case 3:
				chars[i] = (char) (n ^ 58);
				break;
			default:
				chars[i] = (char) (n ^ 27);
				break;
			}
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(String str) {		
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char)(chars[0] ^ 27);
		}		
		return chars;
	}
	
	public void fromJson(JSONObject json) {
		// Resetting first means a reused instance never keeps a code or message from an earlier
		// reply. A field of the wrong type is logged and stays at its default.
		this.reset();
		if (json != null) {

			if (json.has(jsonKeys[1])) {
				try {
					code = json.getInt(jsonKeys[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[0])) {
				try {
					this.message = json.getString(jsonKeys[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}
}

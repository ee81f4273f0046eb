/*
 * Represents one video item read from JSON and passed between Android components as a Parcelable.
 * fromJson first restores defaults, then fills each field whose key is present, picking keys by
 * position in a table decoded at class load. writeToParcel and the Parcel constructor move the
 * same fields in the same order, so the two must change together. Two fixed ids, 6001 and 6002,
 * are written by setPreviousPageItem and setNextPageItem and tested by the matching is-methods.
 */
package de.almenex.TelepromTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable {
	
	/**
	 * The index of each entry fixes which field fromJson fills from it, so reordering entries
	 * changes which value lands in which field.
	 */
	private static final String[] jsonKeys = { 
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")), 
		decode(toChars("")), 
		decode(toChars("")), 
		decode(toChars("")), 
	};

	

	/**
	 * Android looks up this static CREATOR field when rebuilding a Video from a Parcel.
	 */
	public static final @Flag Parcelable.Creator<Video> CREATOR = new VideoCreator();

	private int id, sourceId, number, position, length;
	private String title, description;

	private String coverUrl;
	private String genre, releaseDate, country, link;

	private boolean hidden;

	public Video() {
		initDefaults();
	}

	/**
	 * Ids and counters default to -1, length to 0 and every string to empty, so after the default
	 * constructor no string field is null.
	 */
	private void initDefaults() {
		id =  -1;
		title = genre = coverUrl = releaseDate = description = country = link = "";
		number = position = sourceId = -1;
		length = 0;
		hidden = false;
	}

	/**
	 * Each char is XORed with one of five constants chosen by index modulo 5, e.g. index 12 takes
	 * the third since 12 % 5 = 2; the array is changed in place and the result interned.
	 */
	private static String decode(char[] chars) {
		for (int i = 0, l = chars.length; i < l; i++) {
			int n = chars[i];
			switch (i % 5) {
			case 0:
				chars[i] = (char) (n ^ 62);
				break;
			case 1:
				chars[i] = (char) (n ^ 112);
				break;
			case 2:
				chars[i] = (char) (n ^ 24);
				break;
			case 3:
				chars[i] = (char) (n ^ 110);
				break;
			default:
				chars[i] = (char) (n ^ 86);
				break;
			}
		}
		return new String(chars).intern();
	}
	
	/**
	 * A one-character string is pre-XORed here with the default-branch constant before decode
	 * applies the index-0 constant.
	 */
	private static char[] toChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char)(chars[0] ^ 86);
		}
		return chars;
	}


	public String getGenre() {
		return genre;
	}

	/**
	 * Because defaults are restored first, an absent key, or one whose value cannot be read as the
	 * asked type, leaves that field at its default rather than a value from an earlier call.
	 */
	public void fromJson(JSONObject json) {
		this.initDefaults();
		if (json != null) {

			if (json.has(jsonKeys[11])) {
				try {
					id = json.getInt(jsonKeys[11]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[1])) {
				try {
					sourceId = json.getInt(jsonKeys[1]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[4])) {
				try {
					this.title = json.getString(jsonKeys[4]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[3])) {
				try {
					this.position = json.getInt(jsonKeys[3]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[12])) {
				try {
					this.releaseDate = json.getString(jsonKeys[12]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[9])) {
				try {
					this.genre = json.getString(jsonKeys[9]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[10])) {
				try {
					this.length = json.getInt(jsonKeys[10]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[2])) {
				try {
					this.number = json.getInt(jsonKeys[2]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[5])) {
				try {
					this.coverUrl = json.getString(jsonKeys[5]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[0])) {
				try {
					this.description = json.getString(jsonKeys[0]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[6])) {
				try {
					this.country = json.getString(jsonKeys[6]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[7])) {
				try {
					this.link = json.getString(jsonKeys[7]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (json.has(jsonKeys[8])) {
				try {
					// Only the integer 1 counts as hidden; 0, 2 or any other number gives false.
					this.hidden = (json.getInt(jsonKeys[8]) == 1);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setNextPageItem() {
		// Also clears coverUrl; every other field keeps its value, so isNextPageItem depends on
		// the id alone.
		this.id = 6002;
		this.coverUrl = "";

	}

	public boolean isNextPageItem() {
		return (this.id == 6002);
	}

	public int getId() {
		return id;
	}

	@Override
	@Flag
	public int describeContents() {
		return 0;
	}

	public void setPreviousPageItem() {
		// Like setNextPageItem, only id and coverUrl change, and isPreviousPageItem tests the id
		// alone.
		this.id = 6001;
		this.coverUrl = "";
	}

	public String getDisplayTitle() {

		return getTitle();
	}

	public String getTitle() {
		return title;
	}

	public boolean isPreviousPageItem() {
		return (this.id == 6001);
	}

	@Flag
	public Video(Parcel in) {
		// Reads fields in exactly the order writeToParcel writes them; one mismatch would shift
		// every later value onto the wrong field.
		this.id = in.readInt();
		this.title = in.readString();
		this.genre = in.readString();
		this.coverUrl = in.readString();
		this.number = in.readInt();
		this.length = in.readInt();
		this.position = in.readInt();
		this.releaseDate = in.readString();
		this.description = in.readString();
		this.country = in.readString();
		this.link = in.readString();
		// hidden travels as a byte, 1 for true and 0 for false, so any nonzero byte reads back as
		// true.
		this.hidden = in.readByte() != 0;
		this.sourceId = in.readInt();
	}

	public boolean isLinkEmpty() {
		// Assumes link is not null, which holds after the default constructor or fromJson.
		return link.equals("");
	}

	public String getCountry() {
		return country;
	}

	public int getSourceId() {
		return sourceId;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public boolean isHidden() {
		return hidden;
	}

	public String getDescription() {
		return description;
	}

	public int getLength() {
		return length;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	@Override
	@Flag
	public void writeToParcel(Parcel dest, int flags) {
		// sourceId is written last here and read last in the Parcel constructor, so a new field
		// must be added at the same point in both.
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.genre);
		dest.writeString(this.coverUrl);
		dest.writeInt(this.number);
		dest.writeInt(this.length);
		dest.writeInt(this.position);
		dest.writeString(this.releaseDate);
		dest.writeString(this.description);
		dest.writeString(this.country);
		dest.writeString(this.link);
		dest.writeByte((byte) (this.hidden ? 1 : 0));
		dest.writeInt(this.sourceId);
	}
}

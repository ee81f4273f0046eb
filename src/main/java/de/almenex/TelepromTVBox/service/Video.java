package de.almenex.TelepromTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable {
	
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

	

	public static final @Flag Parcelable.Creator<Video> CREATOR = new VideoCreator();

	private int id, sourceId, number, position, rating;
	private String title, channelName;

	private String stateMessage;
	private String url, description, imageUrl, link;

	private boolean hidden;

	public Video() {
		initDefaults();
	}

	private void initDefaults() {
		id =  -1;
		title = url = stateMessage = description = channelName = imageUrl = link = "";
		number = position = sourceId = -1;
		rating = 0;
		hidden = false;
	}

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
	
	private static char[] toChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char)(chars[0] ^ 86);
		}
		return chars;
	}


	public String getUrl() {
		return url;
	}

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
					this.description = json.getString(jsonKeys[12]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[9])) {
				try {
					this.url = json.getString(jsonKeys[9]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[10])) {
				try {
					this.rating = json.getInt(jsonKeys[10]);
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
					this.stateMessage = json.getString(jsonKeys[5]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[0])) {
				try {
					this.channelName = json.getString(jsonKeys[0]);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (json.has(jsonKeys[6])) {
				try {
					this.imageUrl = json.getString(jsonKeys[6]);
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
		this.id = 6002;
		this.stateMessage = "";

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
		this.id = 6001;
		this.stateMessage = "";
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
		this.id = in.readInt();
		this.title = in.readString();
		this.url = in.readString();
		this.stateMessage = in.readString();
		this.number = in.readInt();
		this.rating = in.readInt();
		this.position = in.readInt();
		this.description = in.readString();
		this.channelName = in.readString();
		this.imageUrl = in.readString();
		this.link = in.readString();
		this.hidden = in.readByte() != 0;
		this.sourceId = in.readInt();
	}

	public boolean isLinkEmpty() {
		return link.equals("");
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getSourceId() {
		return sourceId;
	}

	public String getDescription() {
		return description;
	}

	public boolean isHidden() {
		return hidden;
	}

	public String getChannelName() {
		return channelName;
	}

	public int getRating() {
		return rating;
	}

	public String getStateMessage() {
		return stateMessage;
	}

	@Override
	@Flag
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.url);
		dest.writeString(this.stateMessage);
		dest.writeInt(this.number);
		dest.writeInt(this.rating);
		dest.writeInt(this.position);
		dest.writeString(this.description);
		dest.writeString(this.channelName);
		dest.writeString(this.imageUrl);
		dest.writeString(this.link);
		dest.writeByte((byte) (this.hidden ? 1 : 0));
		dest.writeInt(this.sourceId);
	}
}

package de.almenex.TelepromTVBox;

import android.content.DialogInterface;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Starts a download task for the URL provided by the update dialog.
 */
class UrlDialogClickListener implements DialogInterface.OnClickListener {

	final static private String[] keys = {
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
	};

	final UpdateInfoDialog holder;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Each listener gets an instance of the dialog.
	 * 
	 * @param holder
	 */
	UrlDialogClickListener(UpdateInfoDialog holder) {
		this.holder = holder;
	}

	private static String decodeChars(char[] chars) {

		int length = chars.length;
		for (int i = 0; i < length; i++) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 0x19;
					break;
				case 1:
					chars[i] ^= 0x1A;
					break;
				case 2:
					chars[i] ^= 0x39;
					break;
				case 3:
					chars[i] ^= 0x71;
					break;
				default:
					chars[i] ^= 0x55;
					break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toCharArray(String stringValue) {

		char[] value = stringValue.toCharArray();

		// Strings shorter than two characters get an extra mask
		if ((value.length == 1)) {
			value[0] ^= 0x55;
		}

		return value;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onClick(DialogInterface dialog, int which) {

		URL url = null;
		try {
			url = new URL(UpdateInfoDialog.getUrl(holder));
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (null != url) {

			HttpRequest req = new HttpRequest(url, keys[1], keys[0]);
			new DownloadTask(holder.activity).execute(req);
		}
	}

}

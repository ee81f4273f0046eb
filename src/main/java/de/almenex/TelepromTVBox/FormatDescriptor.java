/*
 * Builds a one-line text description of an ExoPlayer Format by joining optional parts. Video uses
 * resolution, bitrate, id and MIME type. Audio uses language, channels with sample rate, bitrate,
 * id and MIME type. Any other type uses language, bitrate, id and MIME type. Each part becomes
 * empty when its field is -1 or null, joinLabels skips empty parts, and an all-empty result is
 * replaced by labels[4]. The seven labels are decoded once in the static initializer.
 */
package de.almenex.TelepromTVBox;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Locale;

final class FormatDescriptor
{
	private static final String[] labels;

	static
	{
		// The index order matters. 0 is the bitrate format, 1 the id prefix, 2 the separator, 3 a
		// language value to skip, 4 the fallback text, and 6 and 5 follow channel count and sample
		// rate.
		labels=new String[]
				{decodeString(toChars("")),
						decodeString(toChars("")),
						decodeString(toChars("")),
						decodeString(toChars("")),
						decodeString(toChars("")),
						decodeString(toChars("")),
						decodeString(toChars(""))};
	}

	private FormatDescriptor()
	{
	}

	private static String resolutionLabel(Format format)
	{
		String str = "";
		if ((format.width != -1) && (format.height != -1))
		{

			str = String.valueOf(format.width)+ ""+String.valueOf(format.height);
		}
		return str;
	}

	/**
	 * Returns second when first is empty, first when second is empty, and otherwise first +
	 * labels[2] + second. For example, ("a", "") gives "a" and ("", "b") gives "b".
	 */
	private static String joinLabels(String first, String second)
	{
		String str = second;
		if (first.length() != 0)
		{
			if (second.length() == 0)
				str = first;
			else
				str = first + labels[2] + second;
		}
		return str;
	}

	private static String idLabel(Format format)
	{
		String str = "";
		if (format.id != null)
			str = labels[1] + format.id;
		return str;
	}

	public static String describe(Format format)
	{
		String str = "";
		boolean debug = AppUtils.debugFlag;
		if (MimeTypes.isVideo(format.sampleMimeType))
		{
			str = joinLabels(joinLabels(joinLabels(resolutionLabel(format), bitrateLabel(format)), idLabel(format)), mimeLabel(format));
			// Only with debug off does a video format return here. With debug on, it falls
			// through, and the else branch below overwrites its text with the generic language,
			// bitrate, id and MIME string.
			if (!debug)
				return str.length() == 0 ? labels[4] : str;
		}
		if (MimeTypes.isAudio(format.sampleMimeType))
		{
			str = joinLabels(joinLabels(joinLabels(joinLabels(languageLabel(format), channelsLabel(format)), bitrateLabel(format)), idLabel(format)), mimeLabel(format));
			// In debug mode, audio text is rebuilt without the channel and sample-rate part.
			if (debug)
				str = joinLabels(joinLabels(joinLabels(languageLabel(format), bitrateLabel(format)), idLabel(format)), mimeLabel(format));
		}
		else
			str = joinLabels(joinLabels(joinLabels(languageLabel(format), bitrateLabel(format)), idLabel(format)), mimeLabel(format));
		if (str.length() == 0)
			str = labels[4];
		return str;
	}

	private static String bitrateLabel(Format format)
	{
		String str = "";
		// Bits per second are divided by 1,000,000 before formatting, so 2,500,000 becomes 2.5.
		// Locale.US keeps the decimal point a dot whatever the device locale.
		if (format.bitrate != -1)
			str = String.format(Locale.US, labels[0], Float.valueOf(format.bitrate / 1000000.0F));
		return str;
	}

	private static String languageLabel(Format format)
	{
		String str = "";
		// An empty language or one equal to labels[3] gives no language part.
		if ((!TextUtils.isEmpty(format.language)) && (!labels[3].equals(format.language)))
			str = format.language;
		return str;
	}

	private static String channelsLabel(Format format)
	{
		String str = "";
		// Both fields must be set. For example, 2 channels at 48000 Hz give 2 + labels[6] + 48000
		// + labels[5].
		if ((format.channelCount != -1) && (format.sampleRate != -1))
			str = format.channelCount + labels[6]
					+ format.sampleRate + labels[5];
		return str;
	}

	private static String mimeLabel(Format format)
	{
		String str = "";
		if (format.sampleMimeType != null)
			str = format.sampleMimeType;
		return str;
	}

	// XOR-decodes an obfuscated string with a five-byte key
	private static String decodeString(char[] chars)
	{
		int index = 0;
		int length = chars.length;
		char[] arrayOfChar = chars;
		while (length > index)
		{
			char c = arrayOfChar[index];
			int i1;
			// The keys cycle with index modulo 5, and each character is replaced in the caller's
			// array.
			switch (index % 5)
			{
				case 0:
					i1 = 23;
					break;
				case 1:
					i1 = 113;
					break;
				case 2:
					i1 = 'g';
					break;
				case 3:
					i1 = 'J';
					break;
				default:
					i1 = 111;
			}
			chars[(index++)] = ((char) (i1 ^ c));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String paramString)
	{
		char[] arrayOfChar = paramString.toCharArray();
		// A single character is XORed with 0x6f, the same value as the fifth key, before decoding.
		if (arrayOfChar.length == 1)
			arrayOfChar[0] = ((char) (0x6f ^ arrayOfChar[0]));
		return arrayOfChar;
	}
}

/*
 * Handles taps in the video details list. The tapped row is mapped to a video, and a toast appears
 * when there is none. For source ids 3, 5 or 6, film data is requested with the dialog as the
 * callback and the dialog stays open. Any other video, or a missing adapter, marks the dialog
 * cancelled and cancels it.
 */
package de.almenex.TelepromTVBox;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import de.almenex.TelepromTVBox.adapter.VideoFileAdapter;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.service.Video;

class VideoItemClickListener  implements AdapterView.OnItemClickListener
{

	final VideoDetailsDialog dialog;
	/**
	 * Decoded once at class load and shown as the toast when the tapped row has no video.
	 */
	private static final String itemToastText=decodeString(toChars(""));

	VideoItemClickListener(VideoDetailsDialog dialog)
	{
		this.dialog = dialog;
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
			switch (index % 5)
			{
				case 0:
					i1 = 'p';
					break;
				case 1:
					i1 = 'g';
					break;
				case 2:
					i1 = 'z';
					break;
				case 3:
					i1 = '}';
					break;
				default:
					i1 = '>';
			}
			chars[(index++)] = ((char) (i1 ^ c));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String paramString)
	{
		char[] arrayOfChar = paramString.toCharArray();
		if (arrayOfChar.length == 1)
			arrayOfChar[0] = ((char) (62 ^ arrayOfChar[0]));
		return arrayOfChar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		VideoFileAdapter adapter = (VideoFileAdapter) ((HeaderViewListAdapter) VideoDetailsDialog.getListView(dialog).getAdapter()).getWrappedAdapter();
		if (adapter != null)
		{
			// The activity becomes the callback first, and it stays the callback unless the source
			// id check below replaces it with the dialog.
			ServiceConfig.getInstance().setCallback(VideoDetailsDialog.getActivity(dialog));
			// position 0 is the list header
			Video video = adapter.getItem(position - 1);
			if (video == null)
			{
				Toast.makeText(dialog.getContext(), itemToastText, Toast.LENGTH_LONG).show();
				return;
			}
			VideoDetailsDialog.setVideo(dialog, video);
			// For these ids, the dialog remains open and receives the film data response as its
			// own callback.
			if ((video.getSourceId() == 3) || (video.getSourceId() == 5) || (video.getSourceId() == 6))
			{
				ServiceConfig.getInstance().setCallback(dialog);
				ServiceConfig.getInstance().requestFilmData(video.getId(), video.getSourceId());
				return;
			}
		}
		// cancelled is set before cancel(), so anything handling the cancel can see through
		// isCancelled that a video was picked.
		dialog.cancelled = true;
		dialog.cancel();
	}

}

/*
 * Dialog that shows one video's details in a header above a list of playable items. onCreate
 * inflates the content and header views, builds the image options and installs an empty
 * VideoFileAdapter wrapped with the header. showVideo then sizes the window, fills the header from
 * the current video and puts that video in the list. onContentChanged handles a ContentLibrary
 * result, showing errors and dismissing for some of them. cancelled is cleared on showVideo and
 * assignVideo, and set by VideoItemClickListener before it cancels.
 */
package de.almenex.TelepromTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.TelepromTVBox.adapter.VideoFileAdapter;
import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.NameBlacklist;
import de.almenex.TelepromTVBox.service.Video;

import java.util.ArrayList;

public class VideoDetailsDialog extends AlertDialog implements ServiceListener {
private  static final String serviceName=decodeString(toChars(""));
	private ListView listView;
	private DisplayImageOptions imageOptions;
	/**
	 * Package-private so that VideoItemClickListener can set it to true just before calling
	 * cancel().
	 */
	boolean cancelled;
	private Video video;
	private ChannelsActivity activity;
    private  Context context;
	/**
	 * Stays null until onCreate. While it is null, populateDetails skips both the header and the
	 * list.
	 */
	private View headerView = null;

	/**
	 * Starts without a video. One has to be supplied later through showVideo or assignVideo.
	 */
	public VideoDetailsDialog(Context ctx, ChannelsActivity activity, int themeResId) {
		super(ctx, themeResId);
		video = null;
		this.cancelled = false;
        this.context=ctx;
        this.activity = activity;

	}

	public VideoDetailsDialog(Context ctx, ChannelsActivity activity, Video video) {
		super(ctx);
        this.video=video;
        this.cancelled=false;
        this.context = ctx;
        this.activity = activity;

	}

	static ChannelsActivity getActivity(VideoDetailsDialog dialog) {
		return dialog.activity;
	}

	/**
	 * Returns the video it stored, so a caller can assign and use the value in one expression.
	 */
	static Video setVideo(VideoDetailsDialog dialog, Video video) {
		dialog.video = video;
		return video;
	}

	static ListView getListView(VideoDetailsDialog dialog) {
		return dialog.listView;
	}

	private void populateDetails() {
		int width;
		// With no activity, the window keeps its default width.
		if (this.activity != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The window is set to 80% of the screen width, so a 1920-pixel-wide display gives
			// 1536 pixels.
			width = (int) (metrics.widthPixels * 0.8D);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = width;
			getWindow().setAttributes(params);
		}
		if (this.headerView != null)
		{
			if (video !=null)
            {
                setTitle(video.getTitle());
				ImageView cover = (ImageView) headerView.findViewById(R.id.cover);
				if (cover !=null)
                {
					// The cover is loaded asynchronously with imageOptions, which onCreate builds.
					ImageLoader.getInstance().displayImage(video.getCoverUrl(), cover,  imageOptions);
				}
				TextView country = (TextView) headerView.findViewById(R.id.vod_country);
				if (country !=null)
                {
					country.setText(getContext().getString(R.string.vod_country) + " " + video.getCountry());
				}
				TextView releaseYear = (TextView) headerView.findViewById(R.id.vod_release_year);
				if (releaseYear !=null)
                {
					releaseYear.setText(getContext().getString(R.string.vod_release_date) + " " + video.getReleaseDate());
				}
				TextView description = (TextView) headerView.findViewById(R.id.description);
				if (description !=null)
                {
                    description.setText(video.getDescription());
				}
				TextView selectVideo = (TextView) headerView.findViewById(R.id.select_video);
				if (selectVideo !=null)
                {
					selectVideo.setText(R.string.vod_select_video);
					selectVideo.setTypeface(null, Typeface.BOLD);
				}
				TextView vodLength = (TextView) headerView.findViewById(R.id.vod_length);
				if (vodLength !=null)
                {
					vodLength.setText(String.format(getContext().getString(R.string.vod_length), AppUtils.formatDuration(video.getLength())));
				}
				TextView vodGenre = (TextView) headerView.findViewById(R.id.vod_genre);
				if (vodGenre !=null)
                {
					vodGenre.setText(String.format(getContext().getString(R.string.vod_genre), video.getGenre()));
				}
			}
			// The list always holds just the current video, even when that video is null.
			ArrayList<Video> playList = new ArrayList<Video>();
			playList.add(video);
			showVideoList(playList);
		}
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
					i1 = '\030';
					break;
				case 1:
					i1 = 38;
					break;
				case 2:
					i1 = '3';
					break;
				case 3:
					i1 = 107;
					break;
				default:
					i1 = 51;
			}
			chars[(index++)] = ((char) (i1 ^ c));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String paramString)
	{
		char[] arrayOfChar = paramString.toCharArray();
		if (arrayOfChar.length == 1)
			arrayOfChar[0] = ((char) (51 ^ arrayOfChar[0]));
		return arrayOfChar;
	}


	public Video getVideo() {
		return video;
	}

	public void showVideo(final Video video) {
		this.cancelled = false;
		this.video = video;
		populateDetails();

	}

	@Override
	public void onContentUpdated(final ContentLibrary library) {

	}

	public void showVideoList(final ArrayList<Video> videos) {
		// The cast works only because addHeaderView was called before setAdapter, which makes
		// ListView wrap the adapter in a HeaderViewListAdapter. Calling this before onCreate fails
		// because listView is still null.
		final VideoFileAdapter adapter = (VideoFileAdapter) ((HeaderViewListAdapter) this.listView.getAdapter()).getWrappedAdapter();
		if (adapter !=null)
        {
			adapter.setVideos(videos, video);
			adapter.notifyDataSetChanged();
			// Position 0 is the header, so 1 checks and selects the first video row.
			this.listView.setItemChecked(1, true);
			this.listView.setSelection(1);
			if (adapter.getCount() > 0) {
				// The Handler binds to the calling thread's looper, so this must be called from a
				// thread that has one.
				new Thread(new VideoListPostTask(this, new Handler())).start();
			}
		}
	}

	public void assignVideo(Video video) {
		this.cancelled = false;
		this.video = video;
	}

	@Override
	public void onContentChanged(final ContentLibrary library) {
		// A null library shows an internal-error toast and leaves the dialog as it is.
		if (library == null)
        {
			Toast.makeText(activity, activity.getResources().getString(R.string.internal_error), Toast.LENGTH_LONG).show();
			return;
		}

		boolean restart=false;
		// When the error code is non-empty, the message is shown. An empty message is replaced by
		// the generic error text and forces dismissal, and so does a code found in NameBlacklist,
		// compared case-insensitively. Other errors go on to the display-mode handling.
		if (!library.getErrorCode().equals(""))
        {
			String msg=library.getErrorMessage();
			if(msg.equals(""))
            {
			    msg=activity.getResources().getString(R.string.error);
				restart=true;
            }
			AppUtils.showToast(activity, msg, Toast.LENGTH_LONG);
			if(new NameBlacklist().containsIgnoreCase(library.getErrorCode()) || restart)
            {
                dismiss();
                return;
            }
		}
		// The display-mode ordinal is mapped through DisplayModeSwitchMap, and only mapped value 1
		// lists the library's recent videos.
		switch (DisplayModeSwitchMap.modeIndex[library.getDisplayMode().ordinal()]) {
		case 1:
			showVideoList(library.getRecentVideos());
			break;
		}
		return;
	}

	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(serviceName);
		final View view = inflater.inflate(R.layout.play_video_file_content, null);
        // setView and setTitle come before super.onCreate, where AlertDialog builds its layout
        // from them.
        setView(view);
        setCancelable(true);
        setTitle(R.string.selectVideoFile);
        super.onCreate(savedInstanceState);
        // These options are used by populateDetails when it loads the cover image.
        imageOptions= new DisplayImageOptions.Builder()
                .resetViewBeforeLoading()
                .cacheInMemory()
				.cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        context = getContext();
        listView = ((ListView)view.findViewById(R.id.video_files));
		 headerView = inflater.inflate(R.layout.play_video_file_header, null);
		// The header must be added before setAdapter, so that showVideoList and the click listener
		// can unwrap the adapter and treat position 0 as the header.
		listView.addHeaderView(headerView);
		listView.setAdapter(new VideoFileAdapter (context, new ArrayList<>()));
		listView.setOnItemClickListener(new VideoItemClickListener (this));
	}


}

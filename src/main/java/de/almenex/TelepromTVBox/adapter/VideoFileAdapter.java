/*
 * Adapter that lists video titles and shows the current video in bold. setVideos replaces the list
 * and the current video without notifying the list. getView bolds the row whose Video is the very
 * same object as current, and getItem answers out-of-range positions with null.
 */
package de.almenex.TelepromTVBox.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import de.almenex.TelepromTVBox.R;
import de.almenex.TelepromTVBox.service.Video;
import java.util.ArrayList;

public class VideoFileAdapter extends ArrayAdapter<Video> {

	/**
	 * Compared by reference in getView, so only the identical instance in the list is bold; null
	 * marks no row.
	 */
	private Video current;

	public VideoFileAdapter(Context context, ArrayList<Video> videos) {
		super(context, R.layout.video_file_item, videos);
		current = null;
	}

	public void setVideos(ArrayList<Video> videos, Video current) {
		this.current = current;
		// With notification off, clear and addAll do not redraw the list. It stays off until
		// notifyDataSetChanged is called, which also switches it back on, so the caller must call
		// that to show the new videos.
		setNotifyOnChange(false);
		clear();
		addAll(videos);
	}

	// VideoItemClickListener asks for the row under the list header too and expects null there
	@Override
	public Video getItem(int position) {
		// With 3 videos, positions -1 and 3 both return null instead of throwing.
		return position < 0 || position >= getCount() ? null : super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.video_file_item, parent, false);
			holder = new ViewHolder();
			holder.root = convertView;
			holder.label = (TextView) convertView.findViewById(R.id.video_file_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Video video = getItem(position);
		holder.label.setText(video.getTitle());
		// With a null family, the default typeface in the given style is used. Setting NORMAL
		// explicitly resets recycled rows that were bold before.
		holder.label.setTypeface(null, video == current ? Typeface.BOLD : Typeface.NORMAL);
		return convertView;
	}
}

/*
 * Backs a grid of Video entries; each cell shows a cover, a title and a genre. Covers for normal
 * videos load through Universal Image Loader with memory and disc caching and stretched scaling.
 * Items marked as previous-page or next-page show no cover and the prev_page or next_page label
 * instead. Hidden videos draw their title in the formats[0] color, and others draw it in white.
 * copyItems returns a new list of the current items in order.
 */
package de.almenex.TelepromTVBox.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.TelepromTVBox.R;
import de.almenex.TelepromTVBox.service.Video;

import java.util.ArrayList;

public class VideoGridAdapter extends ArrayAdapter<Video>
{
	/**
	 * formats[0] is the title color for hidden videos; formats[1] is the inflater service name.
	 */
	private static final String[] formats = new String[] 
	{
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer(""))
	};
	
	private Context context;
	/**
	 * Both page labels are read once from resources in the constructor.
	 */
	private String prevLabel;
	private String nextLabel;
	private DisplayImageOptions displayOptions;
	
	/**
	 * Works in place: character i is XORed with key entry i mod 5, and the result is interned.
	 */
	private static String xorDecode(final char str[])
	{
		int l = str.length;
		for(int i = 0; l > i; i++)
		{
			str[i] ^= new int[] {89, 17, 127, 100, 107}[i % 5];
		}
		return new String(str).intern();
	}
	
	private static char[] toCharBuffer(final String str)
	{
		char[] charBuffer = (char[])str.toCharArray();
		
		// A one-character input is XORed with 0x6b here first, and xorDecode then XORs it again
		// with the key.
		if (charBuffer.length == 1)
		{
			charBuffer[0] = (char)(charBuffer[0] ^ 0x6b);
		}
		return charBuffer;
	}
	
	public VideoGridAdapter(Context context, ArrayList<Video> videos) 
	{
		super(context, R.layout.vod_grid_item);
		boolean debugFlag = AdapterState.level != 0;
		
		this.context = context;
		Resources resources = this.context.getResources();
		prevLabel = resources.getString(R.string.prev_page);
		nextLabel = resources.getString(R.string.next_page);
			
		// These options are shared by every cover load; resetViewBeforeLoading clears a recycled
		// ImageView before its new image arrives.
		DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory().cacheOnDisc();
		displayOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		displayOptions = displayOptionsBuilder.build();
		for (int i = 0; i < videos.size(); i++)
		{
			Video video = videos.get(i);
			add(video);
			if (debugFlag)
			{
				break;
			}
		}
	}
	
	/**
	 * Returns a new ArrayList that refers to the same Video objects; changing the list does not
	 * touch the adapter, but changing a video does.
	 */
	public ArrayList<Video> copyItems()
	{
		boolean debugFlag = AdapterState.level != 0;
		
		ArrayList<Video> videos = new ArrayList();
		int i = 0;
		
		while (i < getCount())
		{
			if (debugFlag)
			{
				return videos;
			}
			Video video = getItem(i);
			videos.add(video);
			if (debugFlag)
			{
				break;
			}
			i++;
		}
		return videos;
	}
	
	public void clearItems()
	{
		clear();
	}
	
	@Override
	public int getCount()
	{
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		boolean debugFlag = AdapterState.level != 0;
		
		int type = getItemViewType(position);
		View row = convertView;
		VideoViewHolder holder = null;
		// A recycled cell is reused only if its tag is a VideoViewHolder; otherwise vod_grid_item
		// is inflated and its views are cached.
		if (row != null && (row.getTag() instanceof VideoViewHolder))
		{
			holder = (VideoViewHolder)row.getTag();
		}
		else
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(formats[1]);
			holder = new VideoViewHolder();
			row = inflater.inflate(R.layout.vod_grid_item, null);
			holder.coverView = (ImageView)row.findViewById(R.id.cover);
			holder.titleView = (TextView)row.findViewById(R.id.title);
			holder.genreView = (TextView)row.findViewById(R.id.genre);
			row.setTag(holder);
		}
		Video video = getItem(position);
		if (video != null)
		{
			if (holder.coverView != null)
			{
				// Page-marker cells clear the image, so a recycled cell does not keep an earlier
				// cover.
				if (video.isPreviousPageItem() || video.isNextPageItem())
				{
					holder.coverView.setImageDrawable(null);
				}
				else
				{
					ImageLoader.getInstance().displayImage(video.getCoverUrl(), holder.coverView, displayOptions);
					if (debugFlag)
					{
						holder.coverView.setImageDrawable(null);
					}
				}
			}
			if (holder.titleView != null)
			{
				if (video.isPreviousPageItem() || video.isNextPageItem())
				{
					// Marker titles are set to white because a recycled cell may still carry the
					// color for hidden videos.
					holder.titleView.setTextColor(Color.WHITE);
					if (video.isPreviousPageItem())
					{
						holder.titleView.setText(prevLabel);
						if (debugFlag)
						{
							holder.titleView.setText(nextLabel);
						}
					}
					else
					{
						holder.titleView.setText(nextLabel);
					}
				}
				else
				{
					holder.titleView.setText(video.getTitle());
					// The color is set on every bind, so a recycled cell always matches the
					// current video's hidden state.
					holder.titleView.setTextColor(video.isHidden() ? Color.parseColor(formats[0]) : Color.WHITE);
					if (debugFlag)
					{
						if (video.isPreviousPageItem())
						{
							holder.titleView.setText(prevLabel);
							if (debugFlag)
							{
								holder.titleView.setText(nextLabel);
							}
						}
						else
						{
							holder.titleView.setText(nextLabel);
						}
					}
				}
			}
			if (holder.genreView != null) 
			{
				// The genre is set for page-marker items too, using whatever getGenre returns for
				// them.
				holder.genreView.setText(video.getGenre());
			}
		}
		return row;
	}
}

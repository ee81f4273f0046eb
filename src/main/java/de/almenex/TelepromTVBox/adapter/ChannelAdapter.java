/*
 * Adapter that shows each channel as a row with a FavoriteButton icon and a label of channel
 * number and current show. The channels live in the ArrayAdapter's own list and are replaced as a
 * whole by setChannels. setSearchTerm and refresh(true) leave that list alone and send requests to
 * the ServiceConfig singleton; refresh(false) only redraws the rows. Each bind reads the text size
 * from the font-size preference.
 */
package de.almenex.TelepromTVBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.almenex.TelepromTVBox.FavoriteButton;
import de.almenex.TelepromTVBox.R;
import de.almenex.TelepromTVBox.service.Channel;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.utils.PreferenceUtils;

import java.util.ArrayList;

public class ChannelAdapter extends ArrayAdapter<Channel>
{
	// preference of the font-size dialog, the text size of the rows in sp
	public static final String FONT_SIZE_KEY = "font_size";

	private Context context;

	public ChannelAdapter(Context context, ArrayList<Channel> channels)
	{
		// No list is passed to super, so the adapter keeps its own list and setChannels copies the
		// channels into it; later changes to the caller's ArrayList are not shown.
		super(context, R.layout.channels_item);
		this.context = context;
		setChannels(channels);
	}

	public void setChannels(ArrayList<Channel> channels)
	{
		// Clearing first makes each call replace the content instead of adding to it, so passing
		// the same list twice does not duplicate rows.
		clear();
		addAll(channels);
	}

	// the answer of the programme-guide search fills the search group
	public void setSearchTerm(String term)
	{
		ServiceConfig.getInstance().requestEpgSearch(term);
	}

	// reload the channel list from the server, or only draw the rows again
	public void refresh(boolean reload)
	{
		if (reload)
		{
			ServiceConfig.getInstance().reloadChannelList(true);
		}
		else
		{
			notifyDataSetChanged();
		}
	}

	/**
	 * Without an argument, refresh asks the server to reload the list rather than just redrawing
	 * the rows.
	 */
	public void refresh()
	{
		refresh(true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		IconLabelHolder holder;
		// A recycled row already carries the IconLabelHolder set in its tag when it was inflated
		// below, so findViewById runs once per row view and not on every bind.
		if (row != null)
		{
			holder = (IconLabelHolder)row.getTag();
		}
		else
		{
			row = LayoutInflater.from(context).inflate(R.layout.channels_item, parent, false);
			holder = new IconLabelHolder();
			holder.iconView = (ImageView)row.findViewById(R.id.icon);
			holder.labelView = (TextView)row.findViewById(R.id.name);
			row.setTag(holder);
		}

		// The icon view is cast to FavoriteButton next, so the channels_item layout must use that
		// class for R.id.icon.
		Channel channel = getItem(position);
		((FavoriteButton)holder.iconView).setChannel(channel);
		holder.labelView.setText(channel.formatNumber() + " " + channel.getCurrentShow());
		// The size is stored as a String and parsed on every bind. With nothing stored it is 18,
		// and a stored "22" gives 22sp text, since setTextSize takes sp.
		holder.labelView.setTextSize(Float.parseFloat(PreferenceUtils.getDefaultPrefString(context, FONT_SIZE_KEY, "18")));
		return row;
	}
}

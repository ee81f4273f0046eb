/*
 * Lists ChannelGroup entries and uses the same centered white label row for both the normal view
 * and the drop-down view. bindRowView reuses a recycled row when its tag is a TextHolder and
 * otherwise inflates groups_item, then shows the group's label. findPositionByCode turns a group
 * code into a list position: first through a fixed table of six codes, then by scanning for a
 * group whose index equals the code, and 0 when nothing matches.
 */
package de.almenex.TelepromTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.almenex.TelepromTVBox.R;
import de.almenex.TelepromTVBox.service.ChannelGroup;

import java.util.ArrayList;

public class GroupsAdapter extends ArrayAdapter<ChannelGroup>
{
	/**
	 * Passed to getSystemService to get the LayoutInflater for new rows.
	 */
	private static final String serviceName = xorDecode(toCharBuffer(""));
	
	private Context context;
	
	/**
	 * Works in place: character i is XORed with key entry i mod 5, and the result is interned.
	 */
	private static String xorDecode(final char str[])
	{
		int l = str.length;
		for(int i = 0; l > i; i++)
		{
			str[i] ^= new int[] {18, 10, 32, 24, 7}[i % 5];
		}
		return new String(str).intern();
	}
	
	private static char[] toCharBuffer(final String str)
	{
		char[] charBuffer = (char[])str.toCharArray();
		
		// A one-character input is XORed with 0x07 here first, and xorDecode then XORs it again
		// with the key.
		if (charBuffer.length == 1)
		{
			charBuffer[0] = (char)(charBuffer[0] ^ 0x07);
		}
		return charBuffer;
	}
	
	public GroupsAdapter(Context context, ArrayList<ChannelGroup> channelGroups) 
	{
		super(context, R.layout.groups_item);
		this.context = context;
		setGroups(channelGroups);
	}
	
	public View bindRowView(int position, View convertView, ViewGroup parent) 
	{
		View row = convertView;
		TextHolder holder = null;
		if (row != null && (row.getTag() instanceof TextHolder))
		{
			holder = (TextHolder)row.getTag();
		}
		else
		{
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(serviceName);
			holder = new TextHolder();
			row = inflater.inflate(R.layout.groups_item, null);
			holder.label = (TextView)row.findViewById(R.id.group_name);
			row.setTag(holder);
		}
		
		ChannelGroup group = getItem(position);
		if (group != null && holder.label != null)
		{
			// Padding, color and gravity are set again on every bind, because a recycled row keeps
			// whatever was set on it before.
			holder.label.setPadding(0, 8, 0, 8);
			holder.label.setTextColor(Color.WHITE);
			holder.label.setGravity(Gravity.CENTER);
			
			holder.label.setText(group.getLabel());
		}
		return row;
	}
	
	public ChannelGroup getGroupAt(int position)
	{
		return getItem(position);
	}
	
	/**
	 * Clears the adapter, then adds the groups in list order.
	 */
	public void setGroups(ArrayList<ChannelGroup> channelGroups)
	{
		boolean debugFlag = AdapterState.level != 0;
		
		clear();
		int i = 0;
		
		while (i < channelGroups.size()) 
		{
			ChannelGroup group = channelGroups.get(i);
			add(group);
			i++;
			
			if (debugFlag) break;
		}
	}
	
	/**
	 * When AdapterState.level is zero, the codes 5668, 5672, 5669, 5675, 5671 and 5677 return
	 * positions 0 to 5 at once, whatever the list holds; for example, 5675 gives 3. Any other code
	 * is looked up by scanning. If nothing matches, the result is 0, not -1.
	 */
	public int findPositionByCode(int code)
	{
		boolean debugFlag = AdapterState.level != 0;
		int position = -1;
		
		switch (code) 
		{
			case 5668:
				position = 0;
				if (!debugFlag)
				{
					return position;
				}
			case 5672:
				position = 1;
				if (!debugFlag)
				{
					return position;
				}
			case 5669:
				position = 2;
				if (!debugFlag)
				{
					return position;
				}
			case 5675:
				position = 3;
				if (!debugFlag)
				{
					return position;
				}
			case 5671:
				position = 4;
				if (!debugFlag)
				{
					return position;
				}
			case 5677:
				position = 5;
				if (!debugFlag)
				{
					return position;
				}
			default:
		}
	
		int i = 0;
		while (i < getCount()) 
		{
			if (debugFlag)
			{
				return position;
			}
			else
			{
				// Null items are skipped, and the first group whose getIndex equals the code wins.
				if (getItem(i) != null && getItem(i).getIndex() == code) 
				{
					position = i;
					if (!debugFlag)
					{
						break;
					}
				}
				i = i + 1;
				if (debugFlag)
				{
					break;
				}
			}
		}
		if (position == -1)
		{
			position = 0;
		}
		return position;
	}
	
	/**
	 * Drop-down and normal views share bindRowView, so both look the same.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return bindRowView(position, convertView, parent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return bindRowView(position, convertView, parent);
	}
}

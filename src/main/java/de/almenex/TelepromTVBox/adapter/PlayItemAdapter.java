/*
 * Shows PlayItem entries as single text rows. setItems fills the list and gives any item with an
 * empty description the text of the selectVideoFile string resource. getView shows the description
 * alone when the item's start time is empty. Otherwise it puts the description and then the start
 * time into the formats[0] template.
 */
package de.almenex.TelepromTVBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.almenex.TelepromTVBox.R;
import de.almenex.TelepromTVBox.service.PlayItem;

import java.util.ArrayList;

public class PlayItemAdapter extends ArrayAdapter<PlayItem>
{
	/**
	 * formats[0] is the row template, filled with the description and then the start time;
	 * formats[1] is the inflater service name.
	 */
	private static final String[] formats = new String[] 
	{  
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer(""))
	};
	
	private Context context;
	
	private static String xorDecode(final char str[])
	{
		int l = str.length;
		for(int i = 0; l > i; i++)
		{
			str[i] ^= new int[] {125, 35, 95, 125, 79}[i % 5];
		}
		return new String(str).intern();
	}
	
	private static char[] toCharBuffer(final String str)
	{
		char[] charBuffer = (char[])str.toCharArray();
		
		if (charBuffer.length == 1)
		{
			charBuffer[0] = (char)(charBuffer[0] ^ 0x4f);
		}
		return charBuffer;
	}

	public PlayItemAdapter(Context context, ArrayList<PlayItem> programInfos) 
	{
		super(context, R.layout.play_simple_item);
		this.context = context;
		setItems(programInfos);
	}
	
	/**
	 * A position out of range returns null instead of throwing, and getView then leaves the row
	 * unfilled.
	 */
	@Override
	public PlayItem getItem(int position)
	{
		if (position >= 0 && position < getCount())
		{
			return super.getItem(position);
		}
		else
		{
			return null;
		}
	}
	
	public void setItems(ArrayList<PlayItem> programInfos)
	{
		boolean debugFlag = AdapterState.level != 0;
		
		clear();
		int i = 0;
		while (i < programInfos.size())
		{
			PlayItem pi = programInfos.get(i);
			// The default text is written into the caller's PlayItem object itself, so it stays in
			// the list that was passed in.
			if (pi.getDescription().length() == 0)
			{
				pi.setDescription(this.getContext().getResources().getText(R.string.selectVideoFile).toString());
			}
			add(pi);
			if (debugFlag)
			{
				break;
			}
			i++;
		}
	}
	
	/**
	 * Always reports non-empty, so an AdapterView never shows its empty view for this adapter,
	 * even with no items.
	 */
	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		boolean debugFlag = AdapterState.level != 0;
		
		View rootLayout = convertView;
		
		// Any recycled row is reused without a tag check; the TextView is looked up by id on every
		// bind.
		if (rootLayout == null)
		{
			rootLayout = ((LayoutInflater)this.context.getSystemService(formats[1])).inflate(R.layout.play_simple_item, null);
		}
		PlayItem pi = getItem(position);
		if (pi != null)
		{
			TextView tv = (TextView)rootLayout.findViewById(R.id.name);
			if (tv != null)
			{
				if (pi.getStartTime().equals(""))
				{
					tv.setText(pi.getDescription());
					if (debugFlag)
					{
						tv.setText(String.format(formats[0], new Object[] { pi.getDescription(), pi.getStartTime() }));
					}
				}
				else
				{
					tv.setText(String.format(formats[0], new Object[] { pi.getDescription(), pi.getStartTime() }));
				}
				// Vertical padding is applied on each bind, so it is the same on recycled and new
				// rows.
				tv.setPadding(0, 15, 0, 15);
			}
		}
		return rootLayout;
	}
}

/*
 * Backs an archive list of Program entries; each row shows a formatted start time, the full title
 * and a record-info marker, and the selected program's row is highlighted. setPrograms fills the
 * list and stores each position's start time in positionTimes. The lookup methods scan the items
 * in order and return the first match. Start times are in seconds and are multiplied by 1000
 * before being shown as dates. Patterns, colors and service names come from the formats table by
 * index.
 */
package de.almenex.TelepromTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.almenex.TelepromTVBox.AppUtils;
import de.almenex.TelepromTVBox.ChannelsActivity;
import de.almenex.TelepromTVBox.R;
import de.almenex.TelepromTVBox.TextDrawable;
import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ArchiveAdapter extends ArrayAdapter<Program>
{
	/**
	 * Built once at class load; each index has a fixed use: 0 is the inflater service name, 1 the
	 * subtitle template, 2 a system feature name, 3, 5, 8 and 9 colors, 4 and 6 date patterns, and
	 * 7 a time zone id.
	 */
	private static final String[] formats = new String[] 
	{
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer(""))
	};
	
	private Context context;
	private boolean hideRecordInfo;
	/**
	 * Reset to -1 by clearSelection and setPrograms, and set by setSelectedIndex.
	 */
	private int selectedIndex;
	private int normalColor;
	private int textColor;
	private int highlightBackground;
	private Calendar calendar;
	private SimpleDateFormat timeFormat;
	private SimpleDateFormat dateFormat;
	private SimpleDateFormat displayFormat;
	private TimeZone timeZone;
	/**
	 * Maps a list position to the start time stored for it; setPrograms replaces it with a new map
	 * each time it runs.
	 */
	private HashMap<Integer, Long> positionTimes;
	/**
	 * The program whose row getView highlights, compared with Program.matches; null means no row
	 * is highlighted.
	 */
	private Program selectedProgram;
	/**
	 * Holds the two centered text drawables built in the constructor, at indexes 0 and 1.
	 */
	private Drawable[] drawables;
	
	/**
	 * Works in place: character i is XORed with key entry i mod 5, so a sixth character reuses the
	 * first key value, and the result is interned.
	 */
	private static String xorDecode(final char str[])
	{
		int l = str.length;
		for(int i = 0; l > i; i++)
		{
			str[i] ^= new int[] {55, 64, 95, 51, 13}[i % 5];
		}
		return new String(str).intern();
	}
	
	/**
	 * A one-character input is XORed with 0x0d here first, and xorDecode then XORs it again with
	 * the key.
	 */
	private static char[] toCharBuffer(final String str)
	{
		char[] charBuffer = (char[])str.toCharArray();
		
		if (charBuffer.length == 1)
		{
			charBuffer[0] = (char)(charBuffer[0] ^ 0x0d);
		}
		return charBuffer;
	}
	
	public ArchiveAdapter(Context context, ArrayList<Program> programs)
	{
		super(context, R.layout.archive_item);
		int level = AdapterState.level;

		this.context = context;
		// The calendar and timeFormat use the zone named by formats[7], while displayFormat, which
		// getView uses, keeps the device's default zone.
		calendar = new GregorianCalendar(TimeZone.getTimeZone(formats[7]));
		timeFormat = new SimpleDateFormat(formats[4]);
		timeFormat.setTimeZone(TimeZone.getTimeZone(formats[7]));
		dateFormat = new SimpleDateFormat(formats[6]);
		dateFormat.setCalendar(calendar);
		
		timeZone = TimeZone.getDefault();
		selectedProgram = null;
		drawables = new Drawable[2];
		
		TextDrawable ft = new TextDrawable(this.context);
		ft.setText("");
		ft.setTextColor(Color.parseColor(formats[5]));
		ft.setTextAlign(Layout.Alignment.ALIGN_CENTER);
		
		TextDrawable ft2 = new TextDrawable(this.context);
		ft2.setText("");
		ft2.setTextColor(Color.parseColor(formats[3]));
		ft2.setTextAlign(Layout.Alignment.ALIGN_CENTER);
		
		drawables[0] = ft;
		drawables[1] = ft2;
		displayFormat = new SimpleDateFormat(formats[4]);
		
		// setPrograms also sets the colors, the selection and positionTimes, which the constructor
		// never assigns itself, so it must run before any row is bound.
		setPrograms(programs);
		if (ChannelsActivity.debugMode)
		{
			level++;
			AdapterState.level = level;
		}
	}
	
	/**
	 * When AdapterState.level is zero, returns the first position whose start and end times both
	 * equal the arguments, or -1. A matching start with a different end keeps the scan going.
	 */
	public int findIndexByTimes(int startTime, int endTime)
	{
		boolean debugFlag = AdapterState.level != 0;
		int position = -1;
		
		int i = 0;
		while (i < getCount())
		{		
			Program program = getItem(i);
			int st = program.getStartTime();
			if (debugFlag)
			{
				return st;
			}
			if (st == startTime)
			{
				int et = program.getEndTime();
				if (et == endTime)
				{
					position = i;
					if (!debugFlag)
					{
						break;
					}
				}
			}
			i++;
			
			if (debugFlag)
			{
				break;
			}
		}
		return position;
	}
	
	/**
	 * The stored value is unboxed, so a position never passed to storeTime throws
	 * NullPointerException.
	 */
	public long getStoredTime(int position)
	{
		return positionTimes.get(Integer.valueOf(position)).longValue();
	}
	
	/**
	 * Returns the first program whose start time equals startTime, or null if none matches; the
	 * int start time is widened to long for the comparison.
	 */
	public Program findProgramByStart(long startTime)
	{
		int i = 0;
		while (true)
		{
			Program program = null;
			if (i >= getCount())
			{
				return program;
			}
			
			if (getItem(i).getStartTime() == startTime)
			{
				program = getItem(i);
				return program;
			}
			i = i + 1;
		}
	}
	
	public void clearSelection()
	{
		selectedIndex = -1;
	}
	
	public void storeTime(int position, long time)
	{
		positionTimes.put(Integer.valueOf(position), Long.valueOf(time));
	}
	
	public void setPrograms(ContentLibrary library)
	{
		setPrograms(library.getPrograms());
	}
	
	/**
	 * Replaces all items; each program added at index i has its start time stored under i, so
	 * getStoredTime works for every loaded position. The colors are parsed again from formats 5, 8
	 * and 9 on each call.
	 */
	public void setPrograms(ArrayList<Program> programs)
	{
		boolean debugFlag = AdapterState.level != 0;
		clear();
		clearSelectedProgram();
		positionTimes = new HashMap<Integer, Long>();
		hideRecordInfo = false;
		selectedIndex = -1;
		normalColor = Color.parseColor(formats[5]);
		textColor = Color.parseColor(formats[8]);
		highlightBackground = Color.parseColor(formats[9]);
		
		int i = 0;
		while (i < programs.size())
		{
			Program program = programs.get(i);
			add(program);
			storeTime(i, program.getStartTime());
			i = i + 1;
			if (debugFlag) break;
		}
	}
	
	public void setHideRecordInfo(boolean hide)
	{
		hideRecordInfo = hide;
	}
	
	@Override
	public boolean areAllItemsEnabled()
	{
		return true;
	}
	
	/**
	 * When AdapterState.level is zero, returns the first position whose start time equals
	 * startTime, or -1 if none matches.
	 */
	public int findPositionByStart(int startTime)
	{
		boolean debugFlag = AdapterState.level != 0;
		int position = -1;
		
		int i = 0;
		while (i < getCount())
		{
			int st = getItem(i).getStartTime();
			if (debugFlag)
			{
				return st;
			}
			if (st == startTime)
			{
				position = i;
				if (!debugFlag)
				{
					break;
				}
			}
			i++;
			if (debugFlag)
			{
				break;
			}
		}
		return position;
	}
	
	/**
	 * Matches the first program whose half-open range [start, end) holds time; for example, start
	 * 100 and end 200 match times 100 to 199 but not 200. Returns null if no program matches.
	 */
	public Program findProgramContaining(long time)
	{
		Program program = null;
		int i = 0;
		while (true)
		{
			if (i >= getCount())
			{
				return program;
			}
			if (getItem(i).getStartTime() > time || getItem(i).getEndTime() <= time)
			{
				i = i + 1;
			}
			else
			{
				program = getItem(i);
				return program;
			}
		}
	}
	
	public void clearSelectedProgram()
	{
		selectedProgram = null;
	}
	
	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}
	
	/**
	 * Clears the selection first, so if no start time matches, nothing stays selected. getView
	 * reads selectedProgram only when a row is bound, so the highlight changes as rows are bound
	 * again.
	 */
	public void selectProgramByStart(long ts)
	{
		boolean debugFlag = AdapterState.level != 0;
		clearSelectedProgram();
		
		int i = 0;
		while (i < getCount())
		{
			Program program = getItem(i);
			if (program.getStartTime() == ts)
			{
				selectedProgram = program;
				if (!debugFlag) return;
			}
			i++;
			if (debugFlag) break;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		boolean debugFlag = AdapterState.level != 0;
		View row;
		ChannelRowHolder holder;
		String text;
		
		// A recycled row is reused only if its tag is a ChannelRowHolder; otherwise archive_item
		// is inflated and its three views are cached in a new holder.
		if ((convertView != null) && ((convertView.getTag() instanceof ChannelRowHolder)))
		{
			holder = (ChannelRowHolder)convertView.getTag();
			row = convertView;
		}
		else
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(formats[0]);
			row = inflater.inflate(R.layout.archive_item, null);
			holder = new ChannelRowHolder();
			holder.recordInfoView = row.findViewById(R.id.program_rec_info);
			holder.subtitleView = (TextView)row.findViewById(R.id.time);
			holder.titleView = (TextView)row.findViewById(R.id.description);
			row.setTag(holder);
		}
		Program program = getItem(position);
		if (program != null)
		{
			// On devices that report the feature named by formats[2], both text views are set to
			// white.
			if (context.getPackageManager().hasSystemFeature(formats[2]))
			{
				if (holder.subtitleView != null)
				{
					holder.subtitleView.setTextColor(Color.WHITE);
				}
				if (holder.titleView != null)
				{
					holder.titleView.setTextColor(Color.WHITE);
				}
			}
			// The background is set on every bind, so a recycled row never keeps the highlight of
			// the program it showed before.
			if ((selectedProgram != null) && (program.matches(selectedProgram)))
			{
				row.setBackgroundColor(this.highlightBackground);
			}
			else
			{
				row.setBackgroundColor(Color.TRANSPARENT);
			}
			if (holder.recordInfoView != null)
			{
				// When hidden, the marker stays invisible. Otherwise it is visible only when the
				// current time in seconds is past the start; for example, start 1000 shows it at
				// now 1001 and hides it at now 1000.
				if (hideRecordInfo)
				{
					holder.recordInfoView.setVisibility(View.INVISIBLE);
					if (debugFlag)
					{
						if ((System.currentTimeMillis() / 1000L) > program.getStartTime())
						{
							holder.recordInfoView.setVisibility(View.VISIBLE);
							if (debugFlag)
							{
								holder.recordInfoView.setVisibility(View.INVISIBLE);
							}
						}
						else
						{
							holder.recordInfoView.setVisibility(View.INVISIBLE);
						}
					}
				}
				else
				{
					if ((System.currentTimeMillis() / 1000L) > program.getStartTime())
					{
						holder.recordInfoView.setVisibility(View.VISIBLE);
						if (debugFlag)
						{
							holder.recordInfoView.setVisibility(View.INVISIBLE);
						}
					}
					else
					{
						holder.recordInfoView.setVisibility(View.INVISIBLE);
					}
				}
			}
			if (holder.subtitleView != null)
			{
				// Start seconds are turned into milliseconds, then the program's offset from
				// AppUtils is added in milliseconds; for example, start 60 with offset 0 gives
				// 60000 ms.
				Date date = new Date(program.getStartTime() * 1000L + AppUtils.getProgramTimeOffset(program));
				// The time text from displayFormat is put into the formats[1] template.
				text = String.format(formats[1], new Object[] { displayFormat.format(Long.valueOf(date.getTime())) });
				holder.subtitleView.setText(text);
			}
			if (holder.titleView != null) 
			{
				holder.titleView.setText(program.getFullTitle());
			}
		}
		return row;
	}
	
	@Override
	public boolean isEnabled(int position)
	{
		return true;
	}
}

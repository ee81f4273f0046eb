/*
 * Shows a list of dates as day items, each with a weekday name and a formatted date. The
 * constructor parses the weekday and weekend colors once from the static string table, then loads
 * the dates through setDates, which replaces the adapter contents. getView reuses or inflates the
 * day_gallery_item layout, caches its two text views in the view's tag, and paints Saturdays and
 * Sundays in the weekend color. findPositionByTime finds the item whose timestamp equals a given
 * millisecond value exactly.
 */
package de.almenex.TelepromTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.almenex.TelepromTVBox.AppUtils;
import de.almenex.TelepromTVBox.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DayGalleryAdapter extends ArrayAdapter<Date> {

	/**
	 * Kept so getView can ask AppUtils for the locale used to name weekdays.
	 */
	private Context context;
	private int weekdayColor;
	private int weekendColor;
	/**
	 * Built once when the class loads. Index 0 is the SimpleDateFormat pattern, index 1 is a
	 * String.format pattern with two arguments, and indexes 2 and 3 are parsed as the weekday and
	 * weekend colors.
	 */
	private static final String[] strings = {
            decrypt(toDecryptChars("")),
            decrypt(toDecryptChars("")),
            decrypt(toDecryptChars("")),
            decrypt(toDecryptChars(""))
    };

	public DayGalleryAdapter(Context pContext,
			ArrayList<Date> pDates) {
		
		// The ArrayAdapter(Context, int) form starts with an empty internal list, so the dates
		// only arrive through setDates below.
		super(pContext,R.layout.day_gallery_item);
		context = pContext;
		weekdayColor = Color.parseColor(strings[2]);
		weekendColor = Color.parseColor(strings[3]);
		setDates(pDates);
		
	}

	private static char[] toDecryptChars(String pString) {
		
		char[] chars = pString.toCharArray();
        
		// Only a one-character input is changed here; empty or longer input passes through
		// unchanged to decrypt, which rewrites the same array in place.
		if (chars.length == 1) {
            
			chars[0] = (char) ((int) chars[0] ^ 50);
        }
        
		return chars;
	}

	// XOR-decodes an obfuscated string literal with a five-step key
	private static String decrypt(char[] chars) {
		
		int len = chars.length;
        
		for (int i = 0; len > i; i++) {
            
			int key;
            
			switch (i % 5) {
            
				case 0:
					key = 104;
					break;
				
                case 1:
                    key = 99;
                    break;
				
                case 2:
                    key = 45;
                    break;
				
                case 3:
                    key = 83;
                    break;
				
                default:
                    key = 50;
                    break;
            }
            
			chars[i] = (char) (chars[i] ^ key);
        }
        
		return new String(chars).intern();
	}

	/**
	 * A linear scan that matches only on equal milliseconds, so a time 1 ms off returns -1; with
	 * duplicate dates the first index wins.
	 */
	public int findPositionByTime(long pTime) {

		int position = -1;
		
		for (int i=0; i<getCount(); i++) {
			Date date = getItem(i);
			long time = date.getTime();
			int compare = (time<pTime) ? -1 : ((time==pTime) ? 0 : 1);
			if (compare==0) {
				position=i;
				break;
			}
		}
		
		return position;
	}
	
	/**
	 * Clears first, so calling this again replaces the list rather than appending to it; a null
	 * list throws at pDates.size().
	 */
	public void setDates(ArrayList<Date> pDates) {
		
		clear();
		
		for (int i=0; i<pDates.size(); i++) {
			add(pDates.get(i));
		}
	}

	@Override
	public View getView(int pPosition, View aView, ViewGroup parent) {

		ProgramViewHolder viewHolder;

		// A recycled view is reused only if its tag holds the expected holder type; any other view
		// is inflated again.
		if ((aView == null) || !(aView.getTag() instanceof ProgramViewHolder)) {
			
			viewHolder = new ProgramViewHolder();

			LayoutInflater inflater = LayoutInflater.from(getContext());
			
			// Inflated with a null parent, so the item root gets no layout params from the
			// gallery.
			aView = inflater.inflate(R.layout.day_gallery_item, null);
						
			viewHolder.titleView = (TextView) aView.findViewById(R.id.day);
			viewHolder.timeView = (TextView) aView.findViewById(R.id.date);

			aView.setTag(viewHolder);
		} else {
			viewHolder = (ProgramViewHolder) aView.getTag();
		}

		Date date = getItem(pPosition);
		
		// For a null item the recycled view keeps whatever text it showed before.
		if (date!=null) {

			Calendar calendar;
			
			calendar = Calendar.getInstance();
			calendar.setTime(date);

			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			String dayOfWeekStr = AppUtils.getShortWeekdayName(dayOfWeek, AppUtils.getLocale(context));
			// The first letter is capitalised by passing it and the rest as two format arguments,
			// for example "mo" gives "M" and "o". The length check avoids substring(0, 1) throwing
			// on an empty name.
			if (dayOfWeekStr.length()>0) {
				dayOfWeekStr = String.format(strings[1], 
						dayOfWeekStr.substring(0, 1).toUpperCase(),
						dayOfWeekStr.substring(1));
			}
			
			// Calendar numbers SUNDAY as 1 and SATURDAY as 7; every other day gets the weekday
			// color.
			boolean weekend = dayOfWeek==Calendar.SUNDAY || 
					dayOfWeek==Calendar.SATURDAY;
			
			if (viewHolder.titleView!=null) {
				if (weekend) {
					viewHolder.titleView.setTextColor(weekendColor);
				} else		
					viewHolder.titleView.setTextColor(weekdayColor);
				viewHolder.titleView.setText(dayOfWeekStr);
			}
			
			if (viewHolder.timeView!=null) {
				
				Calendar dateCalendar = Calendar.getInstance();
				dateCalendar.setTime(date);
				
				// A new formatter is built for each row and uses the default locale, not the
				// AppUtils locale used for the weekday name.
				SimpleDateFormat df = new SimpleDateFormat(strings[0]);
				
				df.setCalendar(dateCalendar);
				
				if (weekend) {
					viewHolder.timeView.setTextColor(weekendColor);
				} else		
					viewHolder.timeView.setTextColor(weekdayColor);
				
				viewHolder.timeView.setText(df.format(date));
			}
			
		}

		return aView;
	}
}

/*
 * Keeps a format string in displayText, chosen from the system 12/24-hour setting, and recomputes
 * it whenever a system setting changes, via a SettingsObserver registered at construction. On each
 * attach to a window it builds a fresh Handler and ClockTicker and runs the ticker once. The
 * package-private static accessors let other classes in the package reach the private handler,
 * runnable and detached state.
 */
package de.almenex.TelepromTVBox.utils;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class ClockTextView extends TextView
{
	private Handler tickHandler;
	private Runnable tickRunnable;
	String displayText;
	Calendar calendar;
	private SettingsObserver observer;
	private boolean detached = false;

	/**
	 * Both formats come from decryptString over stringToChars when the class loads.
	 */
	private static final String hourFormat24 = decryptString(stringToChars(""));
	private static final String secondaryFormat = decryptString(stringToChars(""));

	public ClockTextView(Context context)
	{
		super(context);
		initialize(context);
	}

	public ClockTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	private void updateText()
	{
		String text;
		if (is24HourFormat()) 
		{
			text = hourFormat24;
		} 
		else 
		{
			text = hourFormat24;
		}
		displayText = text;
	}

	private void initialize(Context context)
	{
		context.getResources();
		if (calendar == null) 
		{
			calendar = Calendar.getInstance();
		}
		observer = new SettingsObserver(this);
		// Registered with notifyForDescendants true, so a change to any entry under
		// Settings.System triggers updateText.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, observer);
		updateText();
	}

	  static void tick(ClockTextView clockTextView) 
	  {
		  clockTextView.updateText();
	  }
	  
	  static Runnable getTickRunnable(ClockTextView ctv)
	  {
		return ctv.tickRunnable;
	  }

	private boolean is24HourFormat()
	{
		return DateFormat.is24HourFormat(getContext());
	}
	
	static Handler getTickHandler(ClockTextView ctv)
	{
		return ctv.tickHandler;
	}
	
	static boolean isDetached(ClockTextView ctv)
	{
		return ctv.detached;
	}

    /**
     * XORs each char with one of five keys cycled by index mod 5 and interns the result.
     */
    private static String decryptString(char[] in)
    {
    	int len = in.length;
    	for(int i=0; i<len ;i++)
    	{
    		int key = 0;
    		switch(i % 5)
    		{
    		case 0:
    			key = 2;
    			break;
    		case 1:
    			key = 57;
    			break;
    		case 2:
    			key = 31;
    			break;
    		case 3:
    			key = 112;
    			break;
    		default:
    			key = 39;
    		}
    		in[i] ^= key;
    	}
        return new String(in).intern();
    }
	
    private static char[] stringToChars(String in)
    {
    	char[] data = in.toCharArray();
    	if (data.length == 1) 
    	{
    		data[0] ^= 39;
    	}
    	return data;
    }

	@Override
	protected void onAttachedToWindow()
	{
		// Cleared on every attach so a view that was detached and reattached counts as live again;
		// a new Handler and ticker replace any earlier pair.
		detached = false;
		super.onAttachedToWindow();
		tickHandler = new Handler();
		tickRunnable = new ClockTicker(this);
		tickRunnable.run();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Only the flag changes here; isDetached exposes it to other classes in the package.
		detached = true;
	}
}

/*
 * Shows short text messages, mainly aspect mode names, in an on-screen TextView and hides them
 * after a delay. Each show call sets the text, makes the view visible and reposts a HIDE_MESSAGE
 * on the handler, so only the latest timeout counts. The view and application context are static
 * and shared by every instance, so the most recent constructor call decides which view hideNow
 * acts on, and hideNow needs a constructor to have run first.
 */
package de.almenex.TelepromTVBox.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import de.almenex.TelepromTVBox.ChannelsActivity;
import de.almenex.TelepromTVBox.R;

public class AspectRatioOsd
{
	private static final int ONE_HOUR_MS = 60 * 60 * 1000;
	private static final int MODE_FILL = 3;
	private static final int MODE_FIT_VERTICAL = 2;
	private static final int MODE_FIT_HORIZONTAL = 1;
	private static Context appContext = null;
	/**
	 * Each entry comes from decryptString over stringToChars; showAspectMode maps modes 4, 5, 6
	 * and 7 to indexes 0, 1, 2 and 3.
	 */
	private static final String[] labels = {decryptString(stringToChars("")),decryptString(stringToChars("")),decryptString(stringToChars("")),decryptString(stringToChars(""))};
	private static final int SHORT_DISPLAY_MS = 500;
	private static final int DISPLAY_TIME_MS = 4000;
	private int state = 0;
	static final int HIDE_MESSAGE = 4;
	private static TextView osdView = null;
	private Activity activity = null;
	private Handler handler = new RefreshHandler(this);
	public static boolean flag;

	public AspectRatioOsd(TextView textView, Context appC, Activity activity)
	{
		// Each construction flips the shared flag while ChannelsActivity.D is true; the flag also
		// steers showAspectMode and the JsonUtils methods.
		flag = ChannelsActivity.D ? !flag : flag;
		osdView = textView;
		appContext = appC;
		this.activity = activity;
	}
	
	static void hideNow()
	{
		hideView();
	}
	
	/**
	 * XORs each char in place with one of five keys picked by index mod 5, so the key pattern
	 * repeats every five chars, then interns the result.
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
				key = 40;
				break;
			case 1:
				key = 58;
				break;
			case 2:
				key = 32;
				break;
			case 3:
				key = 6;
				break;
			default:
				key = 44;
				break;
			}
			in[i] ^= key;
		}
		return new String(in).intern();
	}
	
	/**
	 * A one-char input gets an extra XOR here before decryptString applies its own key.
	 */
	private static char[] stringToChars(String in)
	{
		char[] data = in.toCharArray();
		if (data.length == 1) 
		{
			data[0] ^= 44;
		}
		return data;
	}

	private static void hideView()
	{
		// The fade runs only if the view was visible, so hiding an already hidden view replays no
		// animation; INVISIBLE keeps the view's layout space.
		if(osdView.getVisibility() == View.VISIBLE)
		{
			osdView.startAnimation(AnimationUtils.loadAnimation(appContext, android.R.anim.fade_out));
		}
		osdView.setVisibility(View.INVISIBLE);
	}
	
	public void scheduleHideNow()
	{
		scheduleHide(0);
	}

	/**
	 * Earlier pending hide messages are not removed, so any still queued fires at its own time.
	 */
	public void scheduleHide(int millis)
	{
		handler.sendEmptyMessageDelayed(HIDE_MESSAGE, millis);
	}

	public void showMessage(String msg)
	{
		showMessageFor(msg, SHORT_DISPLAY_MS);
	}
	
	public void showMessageFor(String msg, int displayMS)
	{
		osdView.setVisibility(View.VISIBLE);
		osdView.setText(msg);
		// Clearing the pending hide first means two 500 ms messages sent 100 ms apart hide at 600
		// ms, 500 ms after the second.
		handler.removeMessages(HIDE_MESSAGE);
		handler.sendEmptyMessageDelayed(HIDE_MESSAGE, displayMS);
	}
	
	public void showAspectMode(int aspectMode)
	{
		// Only the literal values 0 to 9 match a case; any other mode shows nothing. On
		// fall-through each call replaces the text and restarts the timer, so the last message's
		// text is what stays visible.
		boolean fallThrough = flag;
		// with the flag set, every following message is shown in turn
		switch (aspectMode)
		{
		case 0:
			showMessageFor(
					appContext.getResources().getString(R.string.surface_best_fit),
					SHORT_DISPLAY_MS);
			if(!fallThrough)
			{
				break;
			}
		case MODE_FIT_HORIZONTAL:
			showMessageFor(
					appContext.getResources().getString(R.string.surface_fit_horizontal),
					SHORT_DISPLAY_MS);
			if(!fallThrough)
			{
				break;
			}
		case MODE_FIT_VERTICAL:
			showMessageFor(
					appContext.getResources().getString(R.string.surface_fit_vertical),
					SHORT_DISPLAY_MS);
			if(!fallThrough)
			{
				break;
			}
		case MODE_FILL:
			showMessageFor(
					appContext.getResources().getString(R.string.surface_fill),
					SHORT_DISPLAY_MS);
			if(!fallThrough)
			{
				break;
			}
		case 4:
			showMessageFor(labels[0], SHORT_DISPLAY_MS);
			if(!fallThrough)
			{
				break;
			}
		case 6:
			showMessageFor(labels[2], SHORT_DISPLAY_MS);
			if(!fallThrough)
			{
				break;
			}
		case 7:
			showMessageFor(labels[3], SHORT_DISPLAY_MS);
			if(!fallThrough)
			{
				break;
			}
		case 5:
			showMessageFor(labels[1], SHORT_DISPLAY_MS);
			if(!fallThrough)
			{
				break;
			}
		case 8:
			showMessageFor(
					appContext.getResources().getString(R.string.surface_original),
					SHORT_DISPLAY_MS);
			if(!fallThrough)
			{
				break;
			}
		case 9:
			showMessageFor(
					appContext.getResources().getString(R.string.surface_133),
					SHORT_DISPLAY_MS);
		}
	}

	public void showPersistentMessage(String msg)
	{
		// No new hide is posted, so the text stays until scheduleHide, scheduleHideNow or hideNow
		// is called.
		osdView.setVisibility(View.VISIBLE);
		osdView.setText(msg);
		handler.removeMessages(HIDE_MESSAGE);
	}
}

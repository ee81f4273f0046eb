/*
 * Reports whether the device has an active network that is connected or connecting, using the
 * ConnectivityManager found under serviceName. The wrapper constructor only passes the base
 * context on.
 */
package de.almenex.TelepromTVBox.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkContextWrapper extends ContextWrapper 
{
	private static final String serviceName = decryptString(stringToChars(""));

    public NetworkContextWrapper(Context base)
    {
        super(base);
    }

    public static boolean isNetworkConnected(Context context) {
        // The lookup uses the caller's context, not this wrapper, and the cast needs serviceName
        // to name the connectivity service.
        ConnectivityManager cm = (ConnectivityManager)
        	context.getSystemService(serviceName);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network the info is null and the result is false.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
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
				key = 88;
				break;
			case 1:
				key = 89;
				break;
			case 2:
				key = 77;
				break;
			case 3:
				key = 25;
				break;
			default:
				key = 24;
				break;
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
			data[0] ^= 24;
		}
		return data;
	}
}

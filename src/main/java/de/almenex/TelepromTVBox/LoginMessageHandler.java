/*
 * Shows a long toast with fixed text on the login activity's application context when a handled
 * message has arg1 equal to 1, and ignores every other message. The toast text is built once at
 * class load by XOR-ing each character of a literal against a repeating five-value key.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginMessageHandler extends Handler
{	
	final LoginActivity activity;
	private static final String toastMessage = xorDecode(toCharBuffer(""));
	
	private static String xorDecode(final char str[])
	{
		int l = str.length;
		for(int i = 0; l > i; i++)
		{
			str[i] ^= new int[] {99, 1, 124, 38, 32}[i % 5];
		}
		return new String(str).intern();
	}
	
	private static char[] toCharBuffer(final String str)
	{
		char[] charBuffer = str.toCharArray();
		
		// A one-character input is XORed with 0x20 here first, and xorDecode then XORs it again
		// with the first key value.
		if (charBuffer.length == 1)
		{
			charBuffer[0] = (char)(charBuffer[0] ^ 0x20);
		}
		return charBuffer;
	}
	
	LoginMessageHandler(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.arg1 == 1)
		{
			Toast.makeText(activity.getApplicationContext(), toastMessage, Toast.LENGTH_LONG).show();
		}
	}
}

package de.almenex.TelepromTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ExtendSubscriptionDialog
		extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
	private static final String serviceName=decodeString(toChars(""));

	private Context context;

	public ExtendSubscriptionDialog(Context context, int titleRes)
	{
		super(context);
		this.context = context;

		View view = ((LayoutInflater)this.context.getSystemService(serviceName)).inflate(R.layout.extend_subscription, null);
		setTitle(titleRes);
		setView(view);
		setPositiveButton(android.R.string.ok, this);
	}

	// XOR-decodes an obfuscated string with a five-byte key
	private static String decodeString(char[] chars)
	{
		int index = 0;
		int length = chars.length;
		char[] arrayOfChar = chars;
		while (length > index)
		{
			char c = arrayOfChar[index];
			int i1;
			switch (index % 5)
			{
				case 0:
					i1 = 'e';
					break;
				case 1:
					i1 = 30;
					break;
				case 2:
					i1 = 110;
					break;
				case 3:
					i1 = '+';
					break;
				default:
					i1 = 2;
			}
			chars[(index++)] = ((char) (i1 ^ c));
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String paramString)
	{
		char[] arrayOfChar = paramString.toCharArray();
		if (arrayOfChar.length == 1)
			arrayOfChar[0] = ((char) (0x2 ^ arrayOfChar[0]));
		return arrayOfChar;
	}

	public abstract void onConfirm();

	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			onConfirm();
			dialog.dismiss();
			if (!AppUtils.debugFlag)	return;
		}
		onCancel(dialog);
	}
}

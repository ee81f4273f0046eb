/*
 * Base builder for a dialog that shows the extend_subscription layout with a title and an OK
 * button, and that is its own click listener. A positive click calls the subclass's onConfirm and
 * then dismisses the dialog. serviceName is computed once at class load and passed to
 * getSystemService, whose result is cast to LayoutInflater. Subclasses supply only onConfirm.
 */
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

		// If getSystemService returns something other than a LayoutInflater, this line throws a
		// ClassCastException; if it returns null, it throws a NullPointerException. The layout is
		// inflated with no parent.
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
		while (length > index)
		{
			char c = chars[index];
			int key;
			// The key repeats every five characters, so index 7 uses the same key as index 2.
			switch (index % 5)
			{
				case 0:
					key = 'e';
					break;
				case 1:
					key = 30;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = '+';
					break;
				default:
					key = 2;
			}
			// Each character is overwritten in place, so the caller's array is changed. intern()
			// then returns the canonical String instance.
			chars[(index++)] = ((char) (key ^ c));
		}
		return new String(chars).intern();
	}

	/**
	 * A one-character input gets an extra XOR with 2 before decoding, 2 being the same value as
	 * the fifth key. Longer inputs pass through unchanged.
	 */
	private static char[] toChars(String text)
	{
		char[] chars = text.toCharArray();
		if (chars.length == 1)
			chars[0] = ((char) (0x2 ^ chars[0]));
		return chars;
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
			// With the debug flag off, a positive click ends here. With it on, execution falls
			// through and onCancel dismisses the dialog a second time.
			if (!AppUtils.debugFlag)	return;
		}
		// Any button other than the positive one comes here directly.
		onCancel(dialog);
	}
}

/*
 * Robolectric tests of the parental code on ChannelsTest screens: a protected channel holds back
 * its stream request until a code is entered, an all-blank code is refused on the screen itself,
 * and an empty new code is never sent. Each test acts on the screen, then calls settle so queued
 * requests and dialogs reach it, and finally compares the calls list that Screen records.
 */
package de.almenex.TelepromTVBox;

import static de.almenex.TelepromTVBox.ChannelsTest.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import de.almenex.TelepromTVBox.service.Channel;
import de.almenex.TelepromTVBox.service.ServiceConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParentalCodeTest {

	@Test
	public void codeUnlocksAProtectedChannel() throws Exception {
		Channel adult = channel(66, 6, "");
		adult.setProtected(true);
		Screen a = screen(adult);
		// Selecting the protected channel opens the code dialog.
		a.selectChannel(adult);
		settle(a);
		// the stream waits for the code; the guide does not
		assertEquals(Arrays.asList("switch 66", "updated EPG_NO_DATABASE"), a.calls);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.password)).setText(" 1234 ");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(a);
		assertEquals("1234", ChannelsActivity.getParentalCode(a));
		// Only after the code is accepted does the URL_PROTECTED update follow.
		assertEquals(Arrays.asList("switch 66", "updated EPG_NO_DATABASE", "updated URL_PROTECTED"), a.calls);
	}

	@Test
	public void emptyCodeIsRefused() throws Exception {
		Screen a = screen(channel(66, 6, ""));
		View view = a.getLayoutInflater().inflate(R.layout.parental_code, null);
		((EditText) view.findViewById(R.id.password)).setText("  ");
		// The listener is called directly on the inflated layout, without any dialog being shown.
		new PasswordDialogClickListener(a, view, new StringBuffer(), null).onClick(null, DialogInterface.BUTTON_POSITIVE);
		settle(a);
		assertEquals(a.getString(R.string.parental_code_empty), ShadowToast.getTextOfLatestToast());
		assertEquals("", ChannelsActivity.getParentalCode(a));
		// No request was issued for the blank code.
		assertTrue(a.calls.isEmpty());
	}

	@Test
	public void emptyNewCodeIsNotSent() throws Exception {
		Screen a = screen();
		// With an empty first argument the change request is dropped before sending, so the screen
		// sees no update.
		ServiceConfig.getInstance().requestParentCodeChange("", "1234");
		settle(a);
		assertTrue(a.calls.isEmpty());
	}
}

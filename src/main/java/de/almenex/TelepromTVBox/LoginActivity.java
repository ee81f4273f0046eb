/*
 * Login screen and first step of the service exchange. onCreate wires up the form, then starts a
 * looper thread and an update check that is given a message handler. login hands the entered
 * credentials to the ServiceConfig singleton with this activity as the callback. Responses come
 * back through onContentChanged: a LOGIN result may show a subscription notice and then requests
 * the channel list, and the channel-list result opens ChannelsActivity and closes this screen.
 * onContentUpdated only reports a connection error.
 */
package de.almenex.TelepromTVBox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import de.almenex.TelepromTVBox.service.ContentLibrary;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.service.Packet;

import org.w3c.dom.Document;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class LoginActivity extends Activity implements ServiceListener {

	private boolean skipLanguageSelection;
	private EditText user;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		user = (EditText) findViewById(R.id.user);
		password = (EditText) findViewById(R.id.password);
		password.setOnEditorActionListener(new LoginEnterKeyListener(this));
		// Starts true when the language spinner gets its listener; package code reads and changes
		// it through the static accessors at the end of the class.
		skipLanguageSelection = true;
		((Spinner) findViewById(R.id.language)).setOnItemSelectedListener(new LoginSpinnerListener(this, this));
		Handler handler = new LoginMessageHandler(this);
		new Thread(new LooperThread(this)).start();
		new UpdateCheckThread(this, handler).start();
	}

	public void login(View view) {
		String name = user.getText().toString();
		String secret = password.getText().toString();
		// Both fields must be non-empty; otherwise a toast is shown and no request is sent.
		if (name.equals("") || secret.equals("")) {
			AppUtils.showToast(this, getResources().getString(R.string.login_empty), Toast.LENGTH_LONG);
			return;
		}
		// The singleton gets this activity as both context and callback, so responses arrive
		// through this activity's ServiceListener methods.
		ServiceConfig service = ServiceConfig.getInstance();
		service.setContext(this);
		service.setCallback(this);
		service.setUserName(name);
		// The password field's text is passed as the device id.
		service.setDeviceId(secret);
		service.requestLogin();
	}

	/**
	 * Fetches the URL and parses it into a DOM Document; any failure, from a bad URL to malformed
	 * XML, yields null, so callers must check for null.
	 */
	Document loadDocument(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
			return doc;
		} catch (Exception e) {
			return null;
		}
	}

	// no update offered: the login form is already usable
	void onNoUpdateOffered() {
	}

	// update info not reachable, network up: the login form is already usable
	void proceed() {
	}

	@Override
	public void onContentUpdated(ContentLibrary library) {
		// Every call shows the connection-error toast, whatever the library contains.
		AppUtils.showToast(this, getResources().getString(R.string.connection_error), Toast.LENGTH_LONG);
	}

	@Override
	public void onContentChanged(ContentLibrary library) {
		// A non-empty error code stops all further handling: the server's message is shown, or the
		// generic error text if that message is empty.
		if (!library.getErrorCode().equals("")) {
			String query = library.getErrorMessage();
			if (query.equals("")) {
				query = getResources().getString(R.string.error);
			}
			AppUtils.showToast(this, query, Toast.LENGTH_LONG);
			return;
		}
		// LOGIN leads to the channel-list request and CHANNEL_LIST_FIRST_TIME to the channel
		// screen, so login completes only after both responses arrive in that order; other modes
		// are ignored.
		switch (library.getDisplayMode()) {
			case LOGIN:
				ServiceConfig service = ServiceConfig.getInstance();
				for (Packet packet : service.getSettings().getItems()) {
					// The notice is shown at most once, for the first low-level packet, and does
					// not block: the channel-list request below is sent right away.
					if (packet.isLowLevel()) {
						new LoginSubscriptionDialog(this, this, R.string.subscription_notice).setMessage(service.buildPacketText()).show();
						break;
					}
				}
				service.requestChannelListFirstTime();
				break;
			case CHANNEL_LIST_FIRST_TIME:
				// finish removes the login screen, so going back from the channel screen does not
				// return here.
				startActivity(new Intent(this, ChannelsActivity.class));
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Static accessors let package classes read and set the private flag; the setter returns the
	 * value it stored.
	 */
	static boolean isSkipLanguageSelection(LoginActivity activity) {
		return activity.skipLanguageSelection;
	}

	static boolean setSkipLanguageSelection(LoginActivity activity, boolean value) {
		activity.skipLanguageSelection = value;
		return value;
	}
}

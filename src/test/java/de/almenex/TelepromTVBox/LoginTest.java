/*
 * Robolectric tests drive LoginActivity through its launch, login form, language spinner, update
 * dialog and update-document loader. They check toasts, started intents and the ServiceConfig
 * display mode. setUp swaps the AsyncTask executor so request work runs inline on the calling
 * thread, while each result still queues on the main looper; that is why idle() follows each
 * action. startLogin waits for the UpdateCheckThread that creation starts and drains its one
 * posted runnable before taking the activity to a visible state. Server answers are fed in through
 * ChannelsTest.answer, and the looper must be idled again after each one.
 */
package de.almenex.TelepromTVBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import de.almenex.TelepromTVBox.service.ServiceConfig;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;

/**
 * Robolectric supplies the Android framework classes, the main looper and the shadows these tests
 * inspect.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * JUnit creates this folder before each test and deletes it after. The update-dialog and
	 * document tests build file URIs in it, so downloads and loads read local files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Resolved when the test instance is built, after Robolectric has set up the application. Used
	 * for resource strings and AppUtils setup.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// requests run inline; their answer (onPostExecute) waits on the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Creates LoginActivity as the launcher does. Its UpdateCheckThread gets no document (blank URL) and posts one
	 * ConnectionCheckRunnable, which stops on the blank ConnectivityManager name: let the thread end and drain that runnable.
	 */
	static LoginActivity startLogin() throws InterruptedException {
		// Only create() runs here, so the update thread that creation starts can be joined before
		// start and resume.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).create();
		// Thread.getAllStackTraces is the only handle on that thread. Joining every
		// UpdateCheckThread found ensures its posted runnable is already queued when runOneTask
		// pulls it off.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof UpdateCheckThread) {
				thread.join();
			}
		}
		try {
			// runOneTask runs exactly the one queued runnable. Its NullPointerException is
			// expected and swallowed so the remaining lifecycle steps can proceed.
			shadowOf(Looper.getMainLooper()).runOneTask();
		} catch (NullPointerException blankServiceName) {
			// the hidden system-service name
		}
		return controller.start().resume().visible().get();
	}

	private static void idle() {
		// Runs every task queued on the paused main looper, including onPostExecute callbacks of
		// the inline requests and the toasts or dialogs they post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return app.getResources().getString(id);
	}

	// App's own start steps, then the launcher screen shows an empty form and does not restart itself
	@Test
	public void startShowsLoginForm() throws Exception {
		// Repeats the app's own start steps: AppUtils and ContextManager are set up, and the UID
		// is cleared and then created again.
		AppUtils.initialize(app);
		AppUtils.clearUid();
		AppUtils.getOrCreateUid(app);
		ContextManager.getInstance().init(app);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent must resolve to LoginActivity, so the screen tested below is the one
		// the launcher opens.
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

		LoginActivity activity = startLogin();
		idle();
		assertEquals("", ((EditText) activity.findViewById(R.id.user)).getText().toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.password)).getText().toString());
		assertEquals(3, ((Spinner) activity.findViewById(R.id.language)).getCount());
		// No started activity means the screen did not restart itself while coming up.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The skip flag is off after a normal start.
		assertFalse(LoginActivity.isSkipLanguageSelection(activity));
	}

	// empty fields refused; login request without answer -> connection error; an answer -> channel list -> channels screen
	@Test
	public void loginRequestsAndReportsAnswer() throws Exception {
		LoginActivity activity = startLogin();
		ServiceConfig service = ServiceConfig.getInstance();
		// The display mode is reset to NONE so the check below can show that the refused click
		// leaves it untouched.
		service.getState().setDisplayMode(RequestType.NONE);
		((EditText) activity.findViewById(R.id.user)).setText("user");
		// Only the user field is filled, so the click is refused with the login_empty toast and no
		// request is made.
		activity.findViewById(R.id.login).performClick();
		assertEquals(text(R.string.login_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(RequestType.NONE, service.getState().getDisplayMode());

		((EditText) activity.findViewById(R.id.password)).setText("secret");
		activity.findViewById(R.id.login).performClick();
		// The progress dialog stays up while the request's answer waits on the looper. Idling
		// delivers the answer and dismisses the dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(RequestType.LOGIN, service.getState().getDisplayMode());
		assertEquals(text(R.string.connection_error), ShadowToast.getTextOfLatestToast());
		// Two toasts so far: login_empty, then connection_error for the unanswered request.
		assertEquals(2, ShadowToast.shownToastCount());

		// A successful login answer moves the state on to the first channel-list request and adds
		// a third toast, but the screen is not left yet.
		ChannelsTest.answer(RequestType.LOGIN, new JSONObject());
		idle();
		assertEquals(RequestType.CHANNEL_LIST_FIRST_TIME, service.getState().getDisplayMode());
		assertEquals(3, ShadowToast.shownToastCount());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// the channel-list answer itself stops at a hidden colour (loadGroups); its callback is the next step
		activity.onContentChanged(service.getState());
		assertEquals(ChannelsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The login screen finishes itself as it starts the channels screen.
		assertTrue(activity.isFinishing());
	}

	// an error answer to the login: the screen shows the server's message, or the generic error, and goes no further
	@Test
	public void loginErrorShowsMessage() throws Exception {
		LoginActivity activity = startLogin();
		((EditText) activity.findViewById(R.id.user)).setText("user");
		((EditText) activity.findViewById(R.id.password)).setText("secret");
		activity.findViewById(R.id.login).performClick();
		// Idling first delivers the unanswered request, so the error answer below is processed on
		// its own.
		idle();
		ServiceConfig service = ServiceConfig.getInstance();
		ChannelsTest.answer(RequestType.LOGIN, ChannelsTest.error("wrong password"));
		idle();
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
		// An error answer leaves the display mode at LOGIN.
		assertEquals(RequestType.LOGIN, service.getState().getDisplayMode());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		// With the message cleared, the same state falls back to the generic R.string.error toast.
		service.getState().setErrorMessage("");
		activity.onContentChanged(service.getState());
		assertEquals(text(R.string.error), ShadowToast.getTextOfLatestToast());
	}

	// choosing a language restarts the login screen; a selection while the skip flag is set only clears the flag
	@Test
	public void languageChoiceRestartsUnlessSkipped() throws Exception {
		LoginActivity activity = startLogin();
		idle();
		Spinner language = activity.findViewById(R.id.language);
		// The listener is called directly, without any real spinner interaction. Positions 2 and 1
		// are spinner indexes.
		AdapterView.OnItemSelectedListener listener = language.getOnItemSelectedListener();
		// With the skip flag set, the next selection is consumed: there is no restart and the flag
		// is cleared.
		LoginActivity.setSkipLanguageSelection(activity, true);
		listener.onItemSelected(language, null, 2, 2);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(LoginActivity.isSkipLanguageSelection(activity));

		// The flag is now clear, so this selection restarts LoginActivity.
		listener.onItemSelected(language, null, 1, 1);
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
		// Masking the flags checks that FLAG_ACTIVITY_CLEAR_TOP is set, whatever other flags the
		// intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	// the update dialog's message with and without details; "yes" downloads: a failure toasts, a success opens the installer
	@Test
	public void updateDialogDownloads() throws Exception {
		// get() without create() gives an activity to serve as the dialog's context, and no
		// UpdateCheckThread is started.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).get();
		File missing = new File(tmp.getRoot(), "missing.apk");
		// A file URI that does not exist makes the download fail. With no details, the message is
		// the short update_description.
		new UpdateInfoDialog(activity, missing.toURI().toString(), "").run();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.update_info), shadowOf(dialog).getTitle().toString());
		assertEquals(text(R.string.update_description), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(text(R.string.download_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A real three-byte file lets the download succeed. The length check at the end confirms
		// that the installer intent points at a file of that size.
		File apk = tmp.newFile("new.apk");
		Files.write(apk.toPath(), new byte[] {1, 2, 3});
		new UpdateInfoDialog(activity, apk.toURI().toString(), "Fixes").run();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Non-empty details are formatted into update_description_full.
		assertEquals(String.format(text(R.string.update_description_full), "Fixes"), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(3, new File(install.getData().getPath()).length());
		// Only one toast in this test, the earlier download_error; the successful download adds
		// none.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	// the update document: parsed from its URL, or null when it cannot be had
	@Test
	public void loadDocumentParsesOrGivesNull() throws Exception {
		File xml = tmp.newFile("update.xml");
		Files.write(xml.toPath(), "<update/>".getBytes("UTF-8"));
		LoginActivity plain = Robolectric.buildActivity(LoginActivity.class).get();
		// A local file URI holding <update/> parses to a DOM whose root tag is update.
		Document doc = plain.loadDocument(xml.toURI().toString());
		assertEquals("update", doc.getDocumentElement().getTagName());
		// A file that does not exist yields null rather than an exception.
		assertNull(plain.loadDocument(new File(tmp.getRoot(), "none.xml").toURI().toString()));
	}
}

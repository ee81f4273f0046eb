/*
 * Runs the app's real start path under Robolectric and prints what the first screen shows,
 * asserting nothing. start() asks the package manager for the launch intent and builds that
 * activity through its full start sequence. It then hands the window's root view to print, which
 * walks the view tree depth-first. Nothing is checked, so the run passes unless the start throws.
 */
package de.almenex.TelepromTVBox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README's start command, not part of the test run: the real start in Robolectric, the manifest's
 * Application (App) first, then the launcher activity. Prints the texts the screen shows; an exception that
 * stops the start is printed by the runner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartRun {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// If the manifest names no launcher activity, this is null and the next line fails with a
		// NullPointerException.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws a ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getSimpleName() + "; the screen shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// An invisible or gone view is skipped together with its whole subtree, since the return
		// comes before the recursion.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// EditText is also a TextView, so input fields print too, with the hint in brackets
			// when one is set.
			System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}

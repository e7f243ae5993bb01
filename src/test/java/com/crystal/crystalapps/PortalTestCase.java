/*
 * Base class for the app's screen tests: each test gets a fresh PortalServer on a free port that
 * the JVM's HTTP proxy properties point at, and AsyncTasks run inline. The helpers drive screens
 * through Robolectric: open builds a screen and idles, and click and select act and then idle.
 * follow takes the next intent a screen started and opens it, and call queries the portal
 * directly. signIn must come before open for any screen that checks the session.
 */
package com.crystal.crystalapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** Starts the portal stand-in for each test and runs the app's AsyncTasks in step with the test. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {

	/**
	 * Created anew in each test, so every test starts from the constructor's seeded balances.
	 */
	protected PortalServer portal;

	@Before
	public void startPortal() throws Exception {
		portal = new PortalServer().start(0);
		// Must come after start, since the proxy port is the one that start bound.
		portal.useAsProxy();
		// Background work then runs on the thread that executes the task, while the result is
		// still posted to the main looper for idle() to deliver.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/** Signs in the way the login screens leave it: the session, and the agent id in the "key" preferences. */
	protected void signIn(String username, String password, String agentId) {
		new Sessonmgmt(RuntimeEnvironment.getApplication()).createUserLoginSession(username, password);
		// commit writes synchronously, so a screen opened next reads this agent id.
		RuntimeEnvironment.getApplication().getSharedPreferences("key", 0).edit().putString("agentId", agentId).commit();
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs create through resume; idle then runs what startup posted, such as an
		// AsyncTask's result.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Opens the screen that the given one started last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Taking the intent removes it, so a second follow or nextStarted sees only a later start.
		Intent next = nextStarted(from);
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
		}
		return open(expected, next);
	}

	protected static Intent nextStarted(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	protected static void idle() {
		// Runs only the tasks already due; delayed posts stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void select(Activity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		idle();
	}

	/** Taps a calendar icon and sets the date in the picker it shows. */
	protected static void pickDate(Activity screen, int icon, LocalDate date) {
		click(screen, icon);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months run from 0 to 11, so a LocalDate in March, month 3, is passed as 2.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Calls the portal as the app does, with the app's own JSONParser; params are name, value, name, value... */
	protected static JSONObject call(String page, String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Names and values alternate: two names with their values give two pairs, and an odd count
		// throws ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		return new JSONParser().makeHttpRequest("http://portal.example/agent/webservice/" + page, "GET", pairs);
	}
}

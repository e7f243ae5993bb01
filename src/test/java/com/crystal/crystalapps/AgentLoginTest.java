/*
 * Drives the agent login screen. The right password opens the recharge home with the wallet
 * balance and stores the agent id under "agentId" in the "key" preferences. Bad input, a wrong
 * password or no network each leave only a toast: no screen starts, no session is set and no id is
 * stored.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;

public class AgentLoginTest extends PortalTestCase {

	@Test
	public void rightPasswordOpensHomeAndKeepsTheAgentId() {
		MainActivity login = open(MainActivity.class);
		type(login, R.id.login_username, "ravi");
		type(login, R.id.login_password, "ravi123");
		click(login, R.id.login_signin);
		Rechargehome home = follow(login, Rechargehome.class);
		assertEquals("5000.00", text(home, R.id.balencesettowallet));
		assertEquals("101", login.getSharedPreferences("key", 0).getString("agentId", null));
		assertEquals("Welcome Ravi Telecom", toast());
	}

	@Test
	public void formChecksAndAWrongPasswordKeepTheLoginScreen() {
		MainActivity login = open(MainActivity.class);
		// A one-letter name and an empty password each fail the form before any call is made.
		assertEquals("Please Enter correct User name", tryLogin(login, "r", "ravi123"));
		assertEquals("Please Enter correct password", tryLogin(login, "ravi", ""));
		assertEquals("Invalid user name or password", tryLogin(login, "ravi", "wrong"));
		assertNull(nextStarted(login));
		assertTrue(new Sessonmgmt(login).checkLogin());
		assertNull(login.getSharedPreferences("key", 0).getString("agentId", null));
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the right password is still refused, so connectivity is checked
		// before the call.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("No network connection", tryLogin(login, "ravi", "ravi123"));
		assertNull(nextStarted(login));
	}

	/**
	 * The fields are retyped on each attempt, so no value carries over from one attempt to the
	 * next; the result is the toast shown.
	 */
	private static String tryLogin(MainActivity login, String user, String password) {
		type(login, R.id.login_username, user);
		type(login, R.id.login_password, password);
		click(login, R.id.login_signin);
		return toast();
	}
}

/*
 * Covers distributor login from the chooser: form checks, no network, wrong password, then success
 * and logout. It also covers the active and deactivated agent lists, whose row buttons move an
 * agent from one list to the other. The helpers column and press read and tap rows of a screen's
 * mylist list and are used by other test classes too.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DistributorTest extends PortalTestCase {

	@Test
	public void loginChecksRefusesWrongPasswordOpensDashboardAndLogsOut() {
		Selectloginpanal chooser = open(Selectloginpanal.class);
		click(chooser, R.id.distributorlogin);
		loginjava login = follow(chooser, loginjava.class);
		click(login, R.id.loginsignin);
		assertEquals("Please Enter correct User name", toast());
		type(login, R.id.loginusername, "dist1");
		click(login, R.id.loginsignin);
		assertEquals("Please Enter correct password", toast());
		type(login, R.id.loginpassword, "wrong");
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored and the next attempt can reach the
		// portal.
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With both fields filled, the missing network is the error reported.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(login, R.id.loginsignin);
		assertEquals("No network connection", toast());
		shadowOf(cm).setActiveNetworkInfo(online);
		click(login, R.id.loginsignin);
		assertEquals("Invalid user name or password", toast());
		assertNull(nextStarted(login));
		// The session flag was never set, so checkLogin still reports nobody logged in.
		assertTrue(new Sessonmgmt(login).checkLogin());

		type(login, R.id.loginpassword, "dist123");
		click(login, R.id.loginsignin);
		Distributorpanaladashbord dashboard = follow(login, Distributorpanaladashbord.class);
		assertEquals("50000.00", text(dashboard, R.id.distbalencesettowallet));
		click(dashboard, R.id.transcationlogout);
		follow(dashboard, loginjava.class);
		// Logout finishes the dashboard, opens the login screen and clears the session.
		assertTrue(dashboard.isFinishing());
		assertTrue(new Sessonmgmt(dashboard).checkLogin());
	}

	@Test
	public void rowButtonsMoveAgentsBetweenActiveAndDeactivatedLists() {
		signIn("dist1", "dist123", "201");
		Distributorpanaladashbord dashboard = open(Distributorpanaladashbord.class);
		click(dashboard, R.id.activeagent);
		Activeagentpage active = follow(dashboard, Activeagentpage.class);
		// Active are 101 and 102, and deactivated start with 103. Pressing row 0 moves 101 across,
		// giving deactivated 101 and 103. Pressing row 1 there moves 103 back, so the lists end as
		// 102, 103 and 101.
		assertEquals(Arrays.asList("101", "102"), column(active, R.id.activeagentid));
		press(active, 0, R.id.activebutton);
		assertEquals("Ravi Telecom deactivated", toast());

		click(dashboard, R.id.deactiveagent);
		Deactiveagentpage deactivated = follow(dashboard, Deactiveagentpage.class);
		assertEquals(Arrays.asList("101", "103"), column(deactivated, R.id.deactiveagentid));
		press(deactivated, 1, R.id.deactivebutton);
		assertEquals("Suresh Communication activated", toast());

		click(dashboard, R.id.activeagent);
		assertEquals(Arrays.asList("102", "103"), column(follow(dashboard, Activeagentpage.class), R.id.activeagentid));
		click(dashboard, R.id.deactiveagent);
		assertEquals(Arrays.asList("101"), column(follow(dashboard, Deactiveagentpage.class), R.id.deactiveagentid));
	}

	/**
	 * Each row view is built from the adapter with no recycled view, so rows off screen are read
	 * too; values come in adapter order.
	 */
	static List<String> column(Activity screen, int id) {
		ListView list = (ListView) screen.findViewById(R.id.mylist);
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			values.add(text(list.getAdapter().getView(i, null, list), id));
		}
		return values;
	}

	static void press(Activity screen, int row, int button) {
		ListView list = (ListView) screen.findViewById(R.id.mylist);
		// The row is a freshly built view, so its button works only if getView sets the click
		// handler; idle then runs the work the click posted, such as the toast.
		list.getAdapter().getView(row, null, list).findViewById(button).performClick();
		idle();
	}
}

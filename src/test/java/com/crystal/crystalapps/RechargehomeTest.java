/*
 * Checks the recharge home screen for signed-in agents: it shows the portal balance, each tile
 * opens its screen and that screen stays open, and logout finishes the home screen and starts
 * MainActivity.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RechargehomeTest extends PortalTestCase {

	@Test
	public void showsThePortalBalanceAndEachTileOpensItsScreen() {
		signIn("meena", "meena123", "102");
		Rechargehome home = open(Rechargehome.class);
		// 2000.00 is the seeded balance of agent 102.
		assertEquals("2000.00", text(home, R.id.balencesettowallet));
		// The three travel tiles all open Flight, and the balance check tile opens Changepassword.
		Object[][] tiles = {{R.id.prepaid, Mobilerecharge.class}, {R.id.postpaid, Postpaidrecharge.class},
				{R.id.dth, Dthrecharge.class}, {R.id.datacard, Datacardrecharge.class}, {R.id.gasbill, Gas.class},
				{R.id.electricity, Electricity.class}, {R.id.insurance, Insurance.class}, {R.id.report, Report.class},
				{R.id.billapaymentreport, Yourpaymenthistrory.class}, {R.id.balancecheck, Changepassword.class},
				{R.id.flightpost, Flight.class}, {R.id.buspost, Flight.class}, {R.id.hotelvinaypost, Flight.class}};
		for (Object[] tile : tiles) {
			click(home, (Integer) tile[0]);
			@SuppressWarnings("unchecked")
			Activity screen = follow(home, (Class<? extends Activity>) tile[1]);
			// Each follow takes its own intent, so the next click is checked on its own; a screen
			// that finishes at once fails here.
			assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
		}
	}

	@Test
	public void logoutClearsTheSessionAndReturnsToTheAgentLogin() {
		signIn("ravi", "ravi123", "101");
		Rechargehome home = open(Rechargehome.class);
		click(home, R.id.redcelvinaylogout);
		follow(home, MainActivity.class);
		assertTrue(home.isFinishing());
		assertTrue(new Sessonmgmt(RuntimeEnvironment.getApplication()).checkLogin());
	}
}

/*
 * Checks the menu dialog on eight service screens, the three travel tiles and the flight search,
 * with agent 101 signed in before each test.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ServiceMenuTest extends PortalTestCase {

	@Before
	public void signInRavi() {
		signIn("ravi", "ravi123", "101");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void menuOnEachServiceScreenOpensTheNineServices() {
		int[] entries = {R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5, R.id.menu6, R.id.menu7, R.id.menu8, R.id.menu9};
		// services[i] is the screen that entries[i] must start; this order differs from the order
		// of the screens below.
		Class<?>[] services = {Mobilerecharge.class, Postpaidrecharge.class, Dthrecharge.class, Datacardrecharge.class, Gas.class,
				Insurance.class, Electricity.class, Report.class, Yourpaymenthistrory.class};
		for (Class<?> screen : new Class<?>[] {Mobilerecharge.class, Postpaidrecharge.class, Dthrecharge.class,
				Datacardrecharge.class, Electricity.class, Gas.class, Insurance.class, MoneytrHistory.class}) {
			Activity activity = open((Class<? extends Activity>) screen);
			for (int i = 0; i < entries.length; i++) {
				// The menu is reopened for every entry, since picking one closes it.
				click(activity, R.id.menubaricon);
				Dialog menu = ShadowDialog.getLatestDialog();
				menu.findViewById(entries[i]).performClick();
				idle();
				assertFalse(menu.isShowing());
				// nextStarted takes the intent, so each check sees only this entry's start.
				assertEquals(screen.getSimpleName() + " menu" + (i + 1), services[i].getName(),
						nextStarted(activity).getComponent().getClassName());
			}
		}
	}

	@Test
	public void flightBusAndHotelTilesShowComingSoonWhoseHomeIconReturns() {
		Rechargehome home = open(Rechargehome.class);
		for (int tile : new int[] {R.id.flightpost, R.id.buspost, R.id.hotelvinaypost}) {
			click(home, tile);
			Flight soon = follow(home, Flight.class);
			click(soon, R.id.menu);
			follow(soon, Rechargehome.class);
		}
	}

	@Test
	public void flightSearchBeforeATripTypeIsPickedGetsItsAnswer() {
		click(open(Flightbooking.class), R.id.searctflight);
		// The latest dialog must no longer be showing once click has idled.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

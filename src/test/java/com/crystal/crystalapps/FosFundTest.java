/*
 * Signs in FOS user fos1, who starts with 20000.00, and pays agent Meena Mobiles (102) 500. The
 * agent is picked by typed name in one test and by row button in the other. Both paths end on the
 * same form, and the same checks follow: fos1 drops to 19500.00 and Meena goes from 2000 to
 * 2500.00.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowListPopupWindow;

public class FosFundTest extends PortalTestCase {

	private Fosfundtransfer agents;

	@Before
	public void openTheAgentList() {
		signIn("fos1", "fos123", null);
		Fospanel panel = open(Fospanel.class);
		click(panel, R.id.fosfundtransfer);
		agents = follow(panel, Fosfundtransfer.class);
		assertEquals("20000.00", text(agents, R.id.fosbalencesettowallet));
	}

	@Test
	public void agentPickedByTypedNameIsShownAndPaid() throws Exception {
		AutoCompleteTextView name = agents.findViewById(R.id.autocomplitefudtransfer);
		// Focus is given so the field behaves as it does under the user's finger.
		name.requestFocus();
		name.setText("Meena");
		// Waits up to 50 rounds of 20 ms, about 1 s, for exactly one suggestion.
		for (int i = 0; i < 50 && name.getAdapter().getCount() != 1; i++) { // the filter runs on its own thread
			Thread.sleep(20);
			idle();
		}
		name.showDropDown(); // a focused window shows it by itself
		idle();
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
		idle();
		pay(follow(agents, Fosfundtransferone.class));
	}

	@Test
	public void agentPickedByRowButtonIsShownAndPaid() {
		// Row 1 is Meena, since the agent list runs Ravi, Meena, Suresh.
		DistributorTest.press(agents, 1, R.id.fundbutton1);
		pay(follow(agents, Fosfundtransferone.class));
	}

	private void pay(Fosfundtransferone form) {
		assertEquals("102", text(form, R.id.fundoneagentid));
		type(form, R.id.fundoneamount, "500");
		type(form, R.id.fundoneremark, "cash");
		click(form, R.id.fundonesubmit);
		assertEquals("Rs 500.00 transferred to Meena Mobiles", toast());
		assertEquals("2500.00", portal.balanceOf("meena"));
		assertEquals("19500.00", portal.balanceOf("fos1"));
	}
}

/*
 * Distributor dist1, with 50000.00, funds agents through Fundtransferone. The agent is picked
 * either by typing in the autocomplete field or by a row button. The portal moves money between
 * the two balances and refuses more than the distributor holds. The other tests seed transfers or
 * a recharge straight at the portal, then check the fund-transfer and transaction report lists.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

public class DistributorFundTest extends PortalTestCase {

	@Test
	public void fundAnAgentPickedByNameOrByRowAndRefuseMoreThanTheBalance() throws Exception {
		Distributorpanaladashbord dashboard = dashboard();
		click(dashboard, R.id.fundtransfer);
		Fundtransfer fund = follow(dashboard, Fundtransfer.class);
		assertEquals("50000.00", text(fund, R.id.disbalencesettowallet));
		AutoCompleteTextView name = (AutoCompleteTextView) fund.findViewById(R.id.autocomplitefudtransfer);
		// "Mee" matches only Meena Mobiles.
		name.setText("Mee");
		// Waits up to 300 rounds of 10 ms, about 3 s, for exactly one suggestion; idle lets the
		// main looper deliver the filter result.
		for (int i = 0; i < 300 && name.getAdapter().getCount() != 1; i++) {
			Thread.sleep(10); // the filter runs on its own thread
			idle();
		}
		name.showDropDown(); // as a focused window does once the filter is done
		idle();
		// The latest popup's content is the suggestion list; clicking its row 0 picks Meena.
		ListView suggestions = (ListView) shadowOf(fund.getApplication()).getLatestPopupWindow().getContentView();
		suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
		idle();
		Fundtransferone one = follow(fund, Fundtransferone.class);
		assertEquals("102", text(one, R.id.fundoneagentid));
		transfer(one, "500");
		assertEquals("Rs 500.00 transferred to Meena Mobiles", toast());
		// 50000 - 500 = 49500, and Meena's 2500 means she started with 2000.
		assertEquals("49500.00", portal.balanceOf("dist1"));
		assertEquals("2500.00", portal.balanceOf("meena"));
		// 49501 is one more than the 49500 left, so the transfer is refused and neither balance
		// moves.
		transfer(one, "49501");
		assertEquals("Failed", toast());
		assertEquals("49500.00", portal.balanceOf("dist1"));
		assertEquals("2500.00", portal.balanceOf("meena"));

		click(dashboard, R.id.fundtransfer);
		fund = follow(dashboard, Fundtransfer.class);
		// Row 0 is Ravi Telecom (101): dist1 drops 49500 - 1000 = 48500 and Ravi rises 5000 + 1000
		// = 6000.
		DistributorTest.press(fund, 0, R.id.fundbutton1);
		one = follow(fund, Fundtransferone.class);
		assertEquals("101", text(one, R.id.fundoneagentid));
		transfer(one, "1000");
		assertEquals("48500.00", portal.balanceOf("dist1"));
		assertEquals("6000.00", portal.balanceOf("ravi"));
	}

	@Test
	public void fundTransferReportListsTheTransfers() {
		// The report must list the transfers in the order made: Meena (500) first, then Ravi
		// (1000).
		call("fund_request_responce.php", "username", "dist1", "password", "dist123", "agentid", "102", "amount", "500", "remark", "");
		call("fund_request_responce.php", "username", "dist1", "password", "dist123", "agentid", "101", "amount", "1000", "remark", "");
		Distributorpanaladashbord dashboard = dashboard();
		click(dashboard, R.id.fundtransferreport);
		Distfundtransferreport report = follow(dashboard, Distfundtransferreport.class);
		assertEquals(Arrays.asList("Meena Mobiles", "Ravi Telecom"), DistributorTest.column(report, R.id.fundagencyname));
		assertEquals(Arrays.asList("500.00", "1000.00"), DistributorTest.column(report, R.id.fundbalance));
	}

	@Test
	public void transactionReportShowsTheChosenAgentsRecharges() {
		// the params Mobilerecharge sends
		call("recharge.php", "username", "ravi", "password", "ravi123", "mobiletype", "Prepaid", "mnumber", "9812345678", "circle", "Karnataka",
				"amount", "150", "service_provider_id", "2");
		Distributorpanaladashbord dashboard = dashboard();
		click(dashboard, R.id.transcationreport);
		Transcationreport agents = follow(dashboard, Transcationreport.class);
		assertEquals(Arrays.asList("Ravi Telecom", "Meena Mobiles"), DistributorTest.column(agents, R.id.transagentname));
		DistributorTest.press(agents, 0, R.id.transcationreportbutton);
		Transactinrepothistory history = follow(agents, Transactinrepothistory.class);
		assertEquals(Arrays.asList("9812345678"), DistributorTest.column(history, R.id.mobile_no));
		assertEquals(Arrays.asList("150.00"), DistributorTest.column(history, R.id.amount));
		// The closing balance is 5000 - 150 = 4850.00.
		assertEquals(Arrays.asList("4850.00"), DistributorTest.column(history, R.id.closing));
	}

	/**
	 * Stores a dist1 session, then opens the dashboard as a logged-in user.
	 */
	private Distributorpanaladashbord dashboard() {
		signIn("dist1", "dist123", "201");
		return open(Distributorpanaladashbord.class);
	}

	private static void transfer(Fundtransferone screen, String amount) {
		type(screen, R.id.fundoneamount, amount);
		type(screen, R.id.fundoneremark, "float");
		click(screen, R.id.fundonesubmit);
	}
}

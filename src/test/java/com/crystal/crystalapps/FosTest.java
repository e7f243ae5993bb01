/*
 * Covers the FOS side: login from the chooser with its checks, the panel's balance, and logout. It
 * also tests the distributor dashboard's FOS tile, which opens the same panel with dist1's balance
 * and agent list. The two FOS reports are filled by transfers that fund makes straight at the
 * portal.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FosTest extends PortalTestCase {

	@Test
	public void loginChecksTheFormAndRefusesAWrongPassword() {
		Foslogin login = follow(open(Selectloginpanal.class, R.id.fospaneltogo), Foslogin.class);
		// A one-letter name fails the form's name check.
		type(login, R.id.foslogin_username, "f");
		click(login, R.id.foslogin_signin);
		assertEquals("Please Enter correct User name", toast());
		type(login, R.id.foslogin_username, "fos1");
		click(login, R.id.foslogin_signin);
		assertEquals("Please Enter correct password", toast());
		type(login, R.id.foslogin_password, "wrong");
		click(login, R.id.foslogin_signin);
		assertEquals("Invalid user name or password", toast());
		assertNull(nextStarted(login));
		assertTrue(new Sessonmgmt(login).checkLogin());
	}

	@Test
	public void rightPasswordOpensThePanelWithItsBalanceAndLogoutClearsTheSession() {
		Foslogin login = follow(open(Selectloginpanal.class, R.id.fospaneltogo), Foslogin.class);
		type(login, R.id.foslogin_username, "fos1");
		type(login, R.id.foslogin_password, "fos123");
		click(login, R.id.foslogin_signin);
		Fospanel panel = follow(login, Fospanel.class);
		assertEquals("20000.00", text(panel, R.id.distbalencesettowallet));
		click(panel, R.id.foslogout);
		follow(panel, Foslogin.class);
		assertTrue(panel.isFinishing());
		// The panel is finishing, so the session is read through the application; the preferences
		// file is the same.
		assertTrue(new Sessonmgmt(RuntimeEnvironment.getApplication()).checkLogin());
	}

	@Test
	public void distributorDashboardFosTileOpensThePanelWithTheDistributorsBalanceAndAgents() {
		signIn("dist1", "dist123", null);
		Activity dashboard = open(Distributorpanaladashbord.class);
		// The transfer is made after the dashboard opened, so the panel's 49000.00 (50000 - 1000)
		// must come from a load made after it.
		call("fund_request_responce.php", "username", "dist1", "password", "dist123", "agentid", "101", "amount", "1000", "remark", "cash");
		click(dashboard, R.id.fospanel);
		Fospanel panel = follow(dashboard, Fospanel.class);
		assertEquals("49000.00", text(panel, R.id.distbalencesettowallet));
		click(panel, R.id.fosfundtransfer);
		Fosfundtransfer agents = follow(panel, Fosfundtransfer.class);
		assertEquals(Arrays.asList("Ravi Telecom", "Meena Mobiles", "Suresh Communication"),
				DistributorTest.column(agents, R.id.fundagencyname));
		// Row 2 is Suresh Communication: dist1 goes 49000 - 200 = 48800 and Suresh 500 + 200 =
		// 700.
		DistributorTest.press(agents, 2, R.id.fundbutton1);
		Fosfundtransferone form = follow(agents, Fosfundtransferone.class);
		type(form, R.id.fundoneamount, "200");
		type(form, R.id.fundoneremark, "cash");
		click(form, R.id.fundonesubmit);
		assertEquals("48800.00 700.00", portal.balanceOf("dist1") + " " + portal.balanceOf("suresh"));
	}

	@Test
	public void fundTransferReportListsTheTransfers() throws Exception {
		fund("102", "300");
		signIn("fos1", "fos123", null);
		fosfundtransferreport report = follow(open(Fospanel.class, R.id.fosfundtransferreport), fosfundtransferreport.class);
		ListView list = report.findViewById(R.id.mylist);
		// Only one transfer was made, so the report has exactly one row.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Meena Mobiles", text(row, R.id.fundagencyname));
		assertEquals("102", text(row, R.id.fundagentid));
		assertEquals("300.00", text(row, R.id.fundbalance));
	}

	@Test
	public void fundDetailListsTheTransfersBetweenThePickedDates() throws Exception {
		fund("101", "700");
		signIn("fos1", "fos123", null);
		Fosfunddetail detail = follow(open(Fospanel.class, R.id.fosfunddetail), Fosfunddetail.class);
		LocalDate today = LocalDate.now();
		// A window from ten days ago to yesterday leaves out today's transfer, so the first result
		// list is empty.
		pickDate(detail, R.id.frntim1, today.minusDays(10));
		pickDate(detail, R.id.frntim2, today.minusDays(1));
		click(detail, R.id.frintreportsubmit);
		assertEquals(0, ((ListView) follow(detail, Fosfunddetailone.class).findViewById(R.id.mylist)).getAdapter().getCount());
		pickDate(detail, R.id.frntim2, today);
		// The end date is shown as year-month-day without zero padding.
		assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), text(detail, R.id.frnted2));
		click(detail, R.id.frintreportsubmit);
		ListView list = follow(detail, Fosfunddetailone.class).findViewById(R.id.mylist);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("101", text(row, R.id.fundagentid));
		// Ravi's balance before and after the 700 transfer: 5000.00, and 5000 + 700 = 5700.00.
		assertEquals("5000.00", text(row, R.id.fundbalance2));
		assertEquals("5700.00", text(row, R.id.fundbalance1));
	}

	/** Opens a screen and taps one of its tiles. */
	private static Activity open(Class<? extends Activity> screen, int tile) {
		Activity activity = open(screen);
		click(activity, tile);
		return activity;
	}

	/** A transfer made by fos1 straight at the portal, for the reports to list. */
	private static void fund(String agentId, String amount) {
		call("fos_fund_transfer.php", "username", "fos1", "password", "fos123", "agentid", agentId, "amount", amount, "remark", "cash");
	}
}

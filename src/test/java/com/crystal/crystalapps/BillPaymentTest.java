/*
 * Pays electricity, gas and insurance bills as agent ravi, who starts with 5000.00. Each test
 * opens the bill screen from its home tile and picks a provider by spinner position. The shared
 * form checks run next, then 250 is paid for account 5551. The portal's report must then hold that
 * one bill with its type and operator code.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class BillPaymentTest extends PortalTestCase {

	@Before
	public void signInRavi() {
		signIn("ravi", "ravi123", "101");
	}

	@Test
	public void electricityBillIsPaidWithTheBoardCode() throws Exception {
		Electricity screen = fromHome(R.id.electricity, Electricity.class);
		// Position 27 must reach the portal as operator code "146", which assertPaid checks.
		select(screen, R.id.electricityservicesprovider, 27);
		type(screen, R.id.electricitymobileno, "9000000001");
		pay(screen, R.id.electric_accountnumber, R.id.confirmaccountno, R.id.electricityamountvinay, R.id.electricpaybill);
		assertEquals("Electricity bill of Rs 250.00 paid for account 5551", toast());
		assertPaid("Electricity", "146");
		follow(screen, Electricity.class);
	}

	@Test
	public void gasBillIsPaidWithTheCompanyCodeAndAShortBalanceIsRefused() throws Exception {
		Gas screen = fromHome(R.id.gasbill, Gas.class);
		select(screen, R.id.gas_operator_services, 1);
		type(screen, R.id.gasaccountno, "5551");
		type(screen, R.id.gasconfirmaccount, "5551");
		// 6000 is more than the 5000.00 balance, so the portal answers "Failed" and nothing is
		// taken.
		type(screen, R.id.gasamount, "6000");
		click(screen, R.id.gaspaybill);
		assertEquals("Failed", toast());
		assertEquals("5000.00", portal.balanceOf("ravi"));
		// After the failure the screen starts a new Gas screen; the test carries on there and
		// picks the operator again on it.
		screen = follow(screen, Gas.class);
		select(screen, R.id.gas_operator_services, 1);
		pay(screen, R.id.gasaccountno, R.id.gasconfirmaccount, R.id.gasamount, R.id.gaspaybill);
		assertEquals("Gas bill of Rs 250.00 paid for account 5551", toast());
		assertPaid("Gas", "139");
	}

	@Test
	public void insurancePremiumIsPaidWithTheInsurerCodeAndThePickedBirthDate() throws Exception {
		Insurance screen = fromHome(R.id.insurance, Insurance.class);
		select(screen, R.id.autoinsurance, 11);
		pickDate(screen, R.id.insurancecalender, LocalDate.of(1980, 5, 7));
		// The picked date is shown as day-month-year without zero padding: 7 May 1980 becomes
		// "7-5-1980".
		assertEquals("7-5-1980", text(screen, R.id.calenderedit));
		pay(screen, R.id.insuranceaccount, R.id.insuranceconfrmaccount, R.id.insuranceamount, R.id.insurancesubmit);
		assertEquals("Insurance bill of Rs 250.00 paid for account 5551", toast());
		assertPaid("Insurance", "136");
	}

	/** Opens the screen as the home tile does (ReportTest uses it too). */
	static <T extends Activity> T fromHome(int tile, Class<T> screen) {
		// Always goes through the home tile rather than opening the screen directly, so the tile's
		// link is tested too.
		Rechargehome home = open(Rechargehome.class);
		click(home, tile);
		return follow(home, screen);
	}

	/** The form's checks in their order (nothing is paid), then account 5551 pays 250. */
	private void pay(Activity screen, int account, int confirm, int amount, int submit) {
		click(screen, submit);
		assertEquals("Please Enter Correct Account No:", toast());
		type(screen, account, "5551");
		click(screen, submit);
		assertEquals("Please Enter Correct Confirm Account No:", toast());
		type(screen, confirm, "5552");
		click(screen, submit);
		assertEquals("Please Enter Correct Amount:", toast());
		type(screen, amount, "250");
		click(screen, submit);
		// The accounts still differ (5551 and 5552), and the unchanged balance shows that none of
		// these checks reached the portal.
		assertEquals("Your Account & Confirm Acccount Number Do Not Match", toast());
		assertEquals("5000.00", portal.balanceOf("ravi"));
		type(screen, confirm, "5551");
		click(screen, submit);
	}

	/** Ravi's one bill, as the portal's bill report (android_report.php, the app's own call) gives it. */
	private void assertPaid(String billType, String operator) throws Exception {
		// 5000.00 minus the 250 paid.
		assertEquals("4750.00", portal.balanceOf("ravi"));
		JSONArray rows = call("android_report.php", "agent_id", "101").getJSONObject("gettransaction").getJSONArray("recharge");
		// Exactly one row, so in the gas test the refused 6000 left no record.
		assertEquals(1, rows.length());
		JSONObject bill = rows.getJSONObject(0);
		// The four fields are joined into one string so that a single assert compares them and a
		// failure shows them all.
		assertEquals(billType + " " + operator + " 5551 250.00", bill.getString("bill_type") + " " + bill.getString("operator")
				+ " " + bill.getString("account") + " " + bill.getString("amount"));
	}
}

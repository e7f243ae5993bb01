/*
 * Runs the four recharge screens against PortalServer as agent 101, whose seeded balance is
 * 5000.00. recharge submits 150 for a picked operator and checks the toast, the screen restarting
 * itself, the balance the home screen then shows, and the operator id the portal recorded.
 * refusals checks the form's own rejections and one refusal the portal makes on balance.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;

/** The four recharge screens: ids are {tile, spinner, number, confirmation, submit}. */
public class RechargeTest extends PortalTestCase {

	static final int[] PREPAID = {R.id.prepaid, R.id.autoprepaid, R.id.contactnumber, R.id.confirmcontact, R.id.submittorecharge};
	/**
	 * Prepaid and postpaid share every view id except the tile.
	 */
	static final int[] POSTPAID = {R.id.postpaid, R.id.autoprepaid, R.id.contactnumber, R.id.confirmcontact, R.id.submittorecharge};
	static final int[] DTH = {R.id.dth, R.id.autodth, R.id.dthcontact, R.id.confirmtdthcontact, R.id.dthsubmit};
	static final int[] DATACARD = {R.id.datacard, R.id.autodacarad, R.id.datacardcontact, R.id.datacardconfirmcontact, R.id.datacardsubmit};

	@Test
	public void prepaidRechargeRecordsThePickedOperatorAndDebitsTheBalance() throws Exception {
		// The portal must record the operator id that the screen sends for spinner position 3.
		recharge(Mobilerecharge.class, PREPAID, 3, "301");
	}

	@Test
	public void postpaidRechargeRecordsThePickedOperatorAndDebitsTheBalance() throws Exception {
		recharge(Postpaidrecharge.class, POSTPAID, 2, "36");
	}

	@Test
	public void dthRechargeRecordsThePickedOperatorAndDebitsTheBalance() throws Exception {
		recharge(Dthrecharge.class, DTH, 4, "22");
	}

	@Test
	public void datacardRechargeRecordsThePickedOperatorAndDebitsTheBalance() throws Exception {
		recharge(Datacardrecharge.class, DATACARD, 1, "5");
	}

	@Test
	public void prepaidFormChecksAndARechargePastTheBalance() {
		refusals(Mobilerecharge.class, PREPAID);
	}

	@Test
	public void postpaidFormChecksAndARechargePastTheBalance() {
		refusals(Postpaidrecharge.class, POSTPAID);
	}

	@Test
	public void dthFormChecksAndARechargePastTheBalance() {
		refusals(Dthrecharge.class, DTH);
	}

	@Test
	public void datacardFormChecksAndARechargePastTheBalance() {
		refusals(Datacardrecharge.class, DATACARD);
	}

	private <T extends Activity> T fromHome(Class<T> screen, int[] ids) {
		signIn("ravi", "ravi123", "101");
		Rechargehome home = open(Rechargehome.class);
		click(home, ids[0]);
		return follow(home, screen);
	}

	static String submit(Activity screen, int[] ids, String number, String confirmation, String amount) {
		type(screen, ids[2], number);
		type(screen, ids[3], confirmation);
		// The amount field has the same id on all four screens, so it is not in ids.
		type(screen, R.id.amount, amount);
		click(screen, ids[4]);
		// Reads the latest toast of the test, so each click must show a new toast for its check to
		// mean anything.
		return toast();
	}

	private void recharge(Class<? extends Activity> type, int[] ids, int position, String operatorId) throws Exception {
		Activity screen = fromHome(type, ids);
		select(screen, ids[1], position);
		// The portal formats the amount with two decimals and debits it: 5000.00 less 150.00
		// leaves 4850.00.
		assertEquals("Recharge of Rs 150.00 to 9812345678 done", submit(screen, ids, "9812345678", "9812345678", "150"));
		Activity again = follow(screen, type);
		click(again, R.id.menu);
		assertEquals("4850.00", text(follow(again, Rechargehome.class), R.id.balencesettowallet));
		// Index 0 holds because this test makes only one recharge to that mobile.
		assertEquals(operatorId, call("view_report.php", "username", "ravi", "password", "ravi123", "mobile", "9812345678")
				.getJSONObject("gettransaction").getJSONArray("transaction").getJSONObject(0).getString("opr_nm"));
	}

	private void refusals(Class<? extends Activity> type, int[] ids) {
		Activity screen = fromHome(type, ids);
		assertEquals("Please Enter correct User contact no:", submit(screen, ids, "9", "9", "10"));
		assertEquals("Please Enter correct confirm contact no:", submit(screen, ids, "9812345678", "", "10"));
		assertEquals("Please Enter correct mount", submit(screen, ids, "9812345678", "9812345678", ""));
		assertEquals("Your contact & confirmcontact number do not match", submit(screen, ids, "9812345678", "9812345679", "10"));
		// None of the four refusals started another screen.
		assertNull(nextStarted(screen));
		// 5001 exceeds 5000.00, so the portal refuses before debiting; the next line reads the
		// portal's own balance directly.
		assertEquals("Insufficient balance", submit(screen, ids, "9812345678", "9812345678", "5001"));
		assertEquals("5000.00", portal.balanceOf("ravi"));
	}
}

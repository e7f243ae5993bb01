/*
 * Makes recharges and electricity bills through the real screens for two agents. It then checks
 * that the report and payment history screens list only the signed-in agent's rows between the
 * picked dates, and only one mobile's rows once that mobile is typed.
 */
package com.crystal.crystalapps;

import static com.crystal.crystalapps.BillPaymentTest.fromHome;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.time.LocalDate;

import org.junit.Test;

public class ReportTest extends PortalTestCase {

	/**
	 * The picked dates are relative to this day, and the portal stamps each record with the
	 * current time.
	 */
	private final LocalDate today = LocalDate.now();

	@Test
	public void reportListsOnlyEachQuerysRechargesOfTheGivenMobileBetweenThePickedDates() {
		signIn("meena", "meena123", "102");
		// Made as agent 102, this row must never show in agent 101's lists.
		recharge("9000000001", "30");
		signIn("ravi", "ravi123", "101");
		recharge("9000000001", "10");
		recharge("9000000002", "20");
		recharge("9000000001", "40");
		Report report = fromHome(R.id.report, Report.class);
		pickDate(report, R.id.reportfrntim1, today.minusYears(1));
		// A range ending yesterday excludes everything made today, so the list is empty.
		pickDate(report, R.id.reportfrntim2, today.minusDays(1));
		click(report, R.id.viewreport);
		ListView list = report.findViewById(R.id.mylist);
		assertEquals(0, list.getAdapter().getCount());
		pickDate(report, R.id.reportfrntim2, today);
		click(report, R.id.viewreport);
		// These are agent 101's three recharges; agent 102's recharge is left out.
		assertEquals(3, list.getAdapter().getCount());
		type(report, R.id.reportmobilenumber, "9000000001");
		click(report, R.id.viewreport);
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Rows come in the order they were made. The 10 came first, opening at 5000.00; the 40
			// came after 10 and 20, opening at 5000.00 - 30.00 = 4970.00. The operator column is
			// expected to read 1.
			assertEquals(new String[] {"10.00", "40.00"}[i] + " 9000000001 1 " + new String[] {"5000.00", "4970.00"}[i],
					text(row, R.id.amount) + " " + text(row, R.id.mobile_no) + " " + text(row, R.id.operator_name) + " "
							+ text(row, R.id.opening));
		}
	}

	@Test
	public void paymentHistoryListsOnlyEachQuerysBillsBetweenThePickedDates() {
		signIn("meena", "meena123", "102");
		payElectricity("3333", "30");
		signIn("ravi", "ravi123", "101");
		payElectricity("1111", "10");
		payElectricity("2222", "20");
		payElectricity("4444", "40");
		Yourpaymenthistrory history = fromHome(R.id.billapaymentreport, Yourpaymenthistrory.class);
		pickDate(history, R.id.startdatebill, today.minusYears(1));
		pickDate(history, R.id.enddatebill, today.minusDays(1));
		click(history, R.id.viewreportbillpayment);
		ListView list = history.findViewById(R.id.electrivmylist);
		assertEquals(0, list.getAdapter().getCount());
		pickDate(history, R.id.enddatebill, today);
		click(history, R.id.viewreportbillpayment);
		assertEquals(3, list.getAdapter().getCount());
		type(history, R.id.billpaymentmobilenumber, "9000001111");
		click(history, R.id.viewreportbillpayment);
		// Only the 1111 bill has mobile 9000001111.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1111 10.00 Electricity 143", text(row, R.id.electricaccountnumber) + " "
				+ text(row, R.id.electricamount) + " " + text(row, R.id.electricbill_type) + " " + text(row, R.id.electricoperator));
	}

	/**
	 * Opens the screen directly, without the home screen or a spinner pick, under whichever agent
	 * signed in last.
	 */
	private static void recharge(String mobile, String amount) {
		Mobilerecharge screen = open(Mobilerecharge.class);
		type(screen, R.id.contactnumber, mobile);
		type(screen, R.id.confirmcontact, mobile);
		type(screen, R.id.amount, amount);
		click(screen, R.id.submittorecharge);
	}

	private static void payElectricity(String account, String amount) {
		Electricity screen = open(Electricity.class);
		type(screen, R.id.electric_accountnumber, account);
		type(screen, R.id.confirmaccountno, account);
		type(screen, R.id.electricityamountvinay, amount);
		// 900000 plus the four-digit account makes a ten-digit mobile that is different for each
		// bill.
		type(screen, R.id.electricitymobileno, "900000" + account);
		click(screen, R.id.electricpaybill);
	}
}

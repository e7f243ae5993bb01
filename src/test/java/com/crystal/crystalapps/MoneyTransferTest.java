/*
 * Covers agent ravi's money transfer flow. A sender is added and confirmed with an OTP, then
 * receivers are tied to a chosen sender. Money is sent and confirmed with a second OTP, and the
 * history is listed between two dates. The helpers each return the panel they end on, so calls
 * chain as home, addSender, addReceiver, send. OTPs come from portal.lastOtp, the code the portal
 * last issued.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.time.LocalDate;

import org.junit.Test;

public class MoneyTransferTest extends PortalTestCase {

	@Test
	public void addSenderAndConfirmItWithItsOtp() {
		Senderoneytransfer form = follow(tap(home(), R.id.addsender), Senderoneytransfer.class);
		// All fields start valid; the email and then the pincode are broken one at a time to see
		// each error.
		fillSender(form, "Kiran", "9000000001");
		type(form, R.id.mtemailaddess, "kiran@mail");
		click(form, R.id.moneytransfersubmit);
		assertEquals("Enter valid Email", ((EditText) form.findViewById(R.id.mtemailaddess)).getError().toString());
		type(form, R.id.mtemailaddess, "kiran@mail.com");
		type(form, R.id.mtpincode, "56");
		click(form, R.id.moneytransfersubmit);
		assertEquals("please Enter valid pincode Number", ((EditText) form.findViewById(R.id.mtpincode)).getError().toString());
		// No OTP is issued while the form is invalid.
		assertNull(portal.lastOtp());

		type(form, R.id.mtpincode, "560001");
		click(form, R.id.moneytransfersubmit);
		assertEquals("OTP sent to 9000000001", toast());
		Moneytransferotpclass otp = follow(form, Moneytransferotpclass.class);
		// A code that must not match, so the screen stays put.
		type(otp, R.id.otpedittext, "000000");
		click(otp, R.id.submitotp);
		assertEquals("Wrong OTP", toast());
		assertNull(nextStarted(otp));
		type(otp, R.id.otpedittext, portal.lastOtp());
		click(otp, R.id.submitotp);
		assertEquals("Sender Kiran confirmed", toast());
		follow(otp, Moneytransferpanel.class);
	}

	@Test
	public void addReceiverForTheChosenSender() {
		// Kiran and Latha are added in that order; position 1 picks Latha, so Asha becomes Latha's
		// receiver.
		Moneytransferpanel panel = addSender(addSender(home(), "Kiran", "9000000001"), "Latha", "9000000002");
		Receivermoneytransfer form = follow(tap(panel, R.id.Addreceiver), Receivermoneytransfer.class);
		Spinner senders = (Spinner) form.findViewById(R.id.mtreceiver);
		assertEquals(2, senders.getCount());
		select(form, R.id.mtreceiver, 1);
		fillReceiver(form, "Asha", "11112222");
		type(form, R.id.mtreceivercacno, "11112223");
		click(form, R.id.moneytransferreceiversubmit);
		assertEquals("Your Account & confirmAccount number do not match", toast());
		assertNull(nextStarted(form));
		type(form, R.id.mtreceivercacno, "11112222");
		click(form, R.id.moneytransferreceiversubmit);
		assertEquals("Receiver Asha added", toast());

		Moneytransfer send = follow(tap(follow(form, Moneytransferpanel.class), R.id.moneytransferrelativel), Moneytransfer.class);
		Spinner receivers = (Spinner) send.findViewById(R.id.selectreceiverspiner1);
		// The send screen starts on sender 0, Kiran, who has no receivers. Picking Latha lists
		// Asha. Going back to Kiran empties the list again and leaves no receiver id stored under
		// "receiver_idid".
		assertEquals(0, receivers.getCount());
		select(send, R.id.selectsenderspiner1, 1);
		assertEquals(1, receivers.getCount());
		assertEquals("Asha", receivers.getItemAtPosition(0));
		select(send, R.id.selectsenderspiner1, 0);
		assertEquals(0, receivers.getCount());
		assertNull(send.getSharedPreferences("key", 0).getString("receiver_idid", null));
	}

	@Test
	public void sendMoneyDebitsTheBalanceOnlyAfterTheRightOtp() {
		Moneytransferpanel panel = addReceiver(addSender(home(), "Kiran", "9000000001"), "Asha", "11112222");
		// Kiran and Asha are the first sender and receiver; mode 1 sends by NEFT.
		Moneytransfersecondotpclass otp = startTransfer(panel, 1, "250");
		assertEquals("OTP sent to 9000000001", toast());
		type(otp, R.id.otpedittext, "000000");
		click(otp, R.id.submitotp);
		assertEquals("Wrong OTP", toast());
		assertNull(nextStarted(otp));
		// The wrong OTP took no money.
		assertEquals("5000.00", portal.balanceOf("ravi"));
		type(otp, R.id.otpedittext, portal.lastOtp());
		click(otp, R.id.submitotp);
		assertEquals("Rs 250.00 sent to Asha", toast());
		follow(otp, Moneytransferpanel.class);
		// 5000.00 minus 250.
		assertEquals("4750.00", portal.balanceOf("ravi"));
	}

	@Test
	public void historyListsOnlyEachQuerysTransfersBetweenTheDates() {
		Moneytransferpanel panel = addReceiver(addSender(home(), "Kiran", "9000000001"), "Asha", "11112222");
		// Two transfers: 100 by IMPS, then 250 by NEFT.
		panel = send(panel, 0, "100");
		panel = send(panel, 1, "250");
		MoneytrHistory history = follow(tap(panel, R.id.view_money_transfer_history), MoneytrHistory.class);
		LocalDate today = LocalDate.now();
		pickDate(history, R.id.startdatebill, LocalDate.of(today.getYear() - 1, 1, 1));
		// The start date is shown as day-month-year, so 1 January of last year becomes "1-1-" and
		// that year.
		assertEquals("1-1-" + (today.getYear() - 1), text(history, R.id.starttedtextbill));
		pickDate(history, R.id.enddatebill, today);
		assertFalse(text(history, R.id.endtextbill).isEmpty());
		click(history, R.id.viewreportbillpayment);
		ListView rows = (ListView) history.findViewById(R.id.electrivmylist);
		assertEquals(2, rows.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			// Rows come in the order sent: 100 first, then 250.
			assertEquals(i == 0 ? "100.00" : "250.00", text(row, R.id.electricamount));
			assertEquals("Kiran Asha 11112222 SUCCESS", text(row, R.id.sender_name) + " " + text(row, R.id.receiver_name)
					+ " " + text(row, R.id.monettrhaccountnumber) + " " + text(row, R.id.electricstatus));
		}
		pickDate(history, R.id.startdatebill, today);
		click(history, R.id.viewreportbillpayment);
		// Starting today still covers both of today's transfers. The count stays 2 rather than 4,
		// so a new query replaces the rows instead of adding to them.
		assertEquals(2, rows.getAdapter().getCount());
	}

	/**
	 * Stores ravi's session, then reaches the panel through the home's money transfer tile.
	 */
	private Moneytransferpanel home() {
		signIn("ravi", "ravi123", "101");
		return follow(tap(open(Rechargehome.class), R.id.moneytransfer), Moneytransferpanel.class);
	}

	/**
	 * Returns the screen it clicked, so a click can be chained straight into follow.
	 */
	private static <T extends Activity> T tap(T screen, int id) {
		click(screen, id);
		return screen;
	}

	private static void fillSender(Activity form, String name, String mobile) {
		type(form, R.id.mtfname, name);
		type(form, R.id.mtlname, "Rao");
		type(form, R.id.mtdob, "5-6-1990");
		type(form, R.id.mtcity, "Mysuru");
		type(form, R.id.mtstate, "Karnataka");
		type(form, R.id.mtaddress, "1 Main Road");
		type(form, R.id.mtmobileno, mobile);
		type(form, R.id.mtemailaddess, "kiran@mail.com");
		type(form, R.id.mtpincode, "570001");
	}

	/**
	 * Skips the form checks and confirms with the portal's latest OTP, returning the panel the
	 * confirmation opens.
	 */
	private Moneytransferpanel addSender(Moneytransferpanel panel, String name, String mobile) {
		Senderoneytransfer form = follow(tap(panel, R.id.addsender), Senderoneytransfer.class);
		fillSender(form, name, mobile);
		Moneytransferotpclass otp = follow(tap(form, R.id.moneytransfersubmit), Moneytransferotpclass.class);
		type(otp, R.id.otpedittext, portal.lastOtp());
		return follow(tap(otp, R.id.submitotp), Moneytransferpanel.class);
	}

	private static void fillReceiver(Activity form, String name, String account) {
		type(form, R.id.mtreceivermname, name);
		type(form, R.id.mtreceivermobileno, "9111111111");
		type(form, R.id.mtreceiverifsccode, "SBIN0001234");
		type(form, R.id.mtreceiveracno, account);
		type(form, R.id.mtreceivercacno, account);
	}

	private Moneytransferpanel addReceiver(Moneytransferpanel panel, String name, String account) {
		Receivermoneytransfer form = follow(tap(panel, R.id.Addreceiver), Receivermoneytransfer.class);
		fillReceiver(form, name, account);
		return follow(tap(form, R.id.moneytransferreceiversubmit), Moneytransferpanel.class);
	}

	/** Picks the first sender and its first receiver, the mode (0 IMPS, 1 NEFT) and the amount, and sends. */
	private Moneytransfersecondotpclass startTransfer(Moneytransferpanel panel, int mode, String amount) {
		Moneytransfer send = follow(tap(panel, R.id.moneytransferrelativel), Moneytransfer.class);
		select(send, R.id.selectsenderspiner1, 0);
		select(send, R.id.selectreceiverspiner1, 0);
		RadioGroup modes = (RadioGroup) send.findViewById(R.id.rediogroup);
		// Relies on the radio buttons being the group's first children, in mode order.
		modes.getChildAt(mode).performClick();
		type(send, R.id.mtamount, amount);
		return follow(tap(send, R.id.mtmakepayment), Moneytransfersecondotpclass.class);
	}

	/**
	 * A full transfer: start it, confirm with the latest OTP, return to the panel.
	 */
	private Moneytransferpanel send(Moneytransferpanel panel, int mode, String amount) {
		Moneytransfersecondotpclass otp = startTransfer(panel, mode, amount);
		type(otp, R.id.otpedittext, portal.lastOtp());
		return follow(tap(otp, R.id.submitotp), Moneytransferpanel.class);
	}
}

/*
 * Drives the offline recharge screens, reached from the login chooser's offline panel, and checks
 * what they text through SmsManager as Robolectric's shadow records it. smsRecharge picks an
 * operator and submits four bad forms that must send nothing. It then submits a valid form and
 * compares the destination, the message and the confirmation toast. fromOfflinePanel supplies the
 * screen and send fills it in. No test here signs in, so these screens are reached without a
 * session.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

public class OfflineTest extends PortalTestCase {

	/**
	 * Both mobile screens, prepaid and postpaid, use these same view ids.
	 */
	private static final int[] MOBILE_FORM = {R.id.oflinemobilespinner, R.id.oflinemobilecontact,
			R.id.confirmoflinemobilecontact, R.id.oflinemobileamount, R.id.oflinemobilesubmit};

	@Test
	public void prepaidMobileTextsTheRechargeCommand() {
		// Spinner position 7. The expected message ends with the number and amount that
		// smsRecharge's valid submission types, 9876543210 and 149.
		smsRecharge(R.id.oflinemobile, Offlinemobile.class, MOBILE_FORM, 7, "5550100000", "RECH RGM 9876543210 149");
	}

	@Test
	public void postpaidTextsTheRechargeCommand() {
		smsRecharge(R.id.oflinepostpaid, Offlinepostpaid.class, MOBILE_FORM, 7, "5550100000", "RECH LMP 9876543210 149");
	}

	@Test
	public void dthTextsTheRechargeCommand() {
		smsRecharge(R.id.offlinedth, Offlinedth.class, new int[] {R.id.offlineautodth, R.id.offlinedthcontact,
				R.id.offlineconfirmtdthcontact, R.id.offlineamount, R.id.offlinedthsubmit}, 3, "5550100100", "RECH VDH 9876543210 149");
	}

	@Test
	public void dataCardTextsTheRechargeCommand() {
		smsRecharge(R.id.offlinedatacard, Offlinedatacard.class, new int[] {R.id.autooflinedatacard, R.id.oflinedatacardcontact,
				R.id.confirmtoflinedatacardcontact, R.id.oflinedatacardamount, R.id.oflinedatacardsubmit}, 5, "5550100100",
				"RECH MMB 9876543210 149");
	}

	@Test
	public void billPaymentOpensAsAnEmptyPage() {
		assertFalse(fromOfflinePanel(R.id.offlinebill, Offlinebillpayment.class).isFinishing());
	}

	/**
	 * Each hop must start exactly the expected screen, or follow fails with an AssertionError
	 * naming what opened instead.
	 */
	private static <T extends Activity> T fromOfflinePanel(int tile, Class<T> screen) {
		Selectloginpanal chooser = open(Selectloginpanal.class);
		click(chooser, R.id.offlineselectpage);
		Offlinemodepanal panel = follow(chooser, Offlinemodepanal.class);
		click(panel, tile);
		return follow(panel, screen);
	}

	/** ids: spinner, number, confirmation, amount, submit. The form's checks send nothing; then the text goes out. */
	private static void smsRecharge(int tile, Class<? extends Activity> screen, int[] ids, int operator, String to, String text) {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams(); // SmsManager outlives each test
		Activity form = fromOfflinePanel(tile, screen);
		((Spinner) form.findViewById(ids[0])).setSelection(operator);
		// Lets the spinner's new selection reach the screen before any submit.
		idle();
		// In order: a one-digit number, an empty confirmation, an empty amount, and a confirmation
		// that differs in the last digit.
		String[][] refused = {{"9", "9", "149"}, {"9876543210", "", "149"}, {"9876543210", "9876543210", ""},
				{"9876543210", "9876543211", "149"}};
		for (String[] values : refused) {
			send(form, ids, values);
			// Null means nothing has been sent since the clear at the top, so each refusal must
			// send nothing.
			assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		}
		send(form, ids, new String[] {"9876543210", "9876543210", "149"});
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(to, sms.getDestinationAddress());
		assertEquals(text, sms.getText());
		assertEquals("Transcation Request Sent!", toast());
	}

	private static void send(Activity form, int[] ids, String[] values) {
		for (int i = 0; i < 3; i++) {
			type(form, ids[i + 1], values[i]);
		}
		click(form, ids[4]);
	}
}

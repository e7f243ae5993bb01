/*
 * Changes agent ravi's password from the home's balancecheck tile. The form's local checks run
 * first, in order. Then the portal refuses a wrong old password. With the right one the change
 * goes through. The rest of the test checks that the session now works with the new password and
 * that only the new password opens the login.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ChangepasswordTest extends PortalTestCase {

	@Test
	public void typedOldPasswordIsCheckedAndTheNewOneServesTheSessionAndTheLogin() {
		signIn("ravi", "ravi123", "101");
		Rechargehome home = open(Rechargehome.class);
		click(home, R.id.balancecheck);
		Changepassword screen = follow(home, Changepassword.class);
		click(screen, R.id.changepassswordsubmit);
		assertEquals("Please Enter correct Old Password:", toast());
		type(screen, R.id.oldpassword, "notmine99");
		click(screen, R.id.changepassswordsubmit);
		assertEquals("Please Enter New Password:", toast());
		// The new password holds characters that must be URL-encoded, so the final login passes
		// only if they reach the portal intact.
		type(screen, R.id.newpassword, "fresh<pw>&77");
		click(screen, R.id.changepassswordsubmit);
		assertEquals("Please Enter Confirm Password", toast());
		type(screen, R.id.confirmnewpassword, "fresh<pw>&78");
		click(screen, R.id.changepassswordsubmit);
		assertEquals("Your new Password & confirm password number do not match", toast());
		type(screen, R.id.confirmnewpassword, "fresh<pw>&77");
		click(screen, R.id.changepassswordsubmit);
		assertEquals("Old password is wrong", toast());
		// Logging in with the old password still works here, so the refused change left the
		// password as it was.
		follow(login("ravi123"), Rechargehome.class);
		type(screen, R.id.oldpassword, "ravi123");
		click(screen, R.id.changepassswordsubmit);
		assertEquals("Password changed", toast());
		// The home balance and a DTH recharge both pass after the change, which the test takes as
		// the stored session holding the new password.
		assertEquals("5000.00", text(open(Rechargehome.class), R.id.balencesettowallet));
		Dthrecharge dth = open(Dthrecharge.class);
		assertEquals("Recharge of Rs 150.00 to 9812345678 done", RechargeTest.submit(dth, RechargeTest.DTH, "9812345678", "9812345678", "150"));
		follow(dth, Dthrecharge.class);

		// The old password is now refused and no screen starts.
		MainActivity login = login("ravi123");
		assertEquals("Invalid user name or password", toast());
		assertNull(nextStarted(login));
		follow(login("fresh<pw>&77"), Rechargehome.class);
	}

	private static MainActivity login(String password) {
		MainActivity login = open(MainActivity.class);
		type(login, R.id.login_username, "ravi");
		type(login, R.id.login_password, password);
		click(login, R.id.login_signin);
		return login;
	}
}

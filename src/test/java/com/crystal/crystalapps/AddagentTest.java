/*
 * Drives agent registration from the login chooser. Each of the seven fields gets a one-letter
 * value in turn and must show its own error without leaving the screen. A full form then registers
 * the agent. Signed in as distributor dist1, the new agent must show in the deactivated list after
 * the agent already there.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;

public class AddagentTest extends PortalTestCase {

	@Test
	public void eachFieldIsCheckedThenTheAgentWaitsAmongTheDeactivated() {
		Selectloginpanal chooser = open(Selectloginpanal.class);
		click(chooser, R.id.userregistrationgotoagentpage);
		Addagentpage page = follow(chooser, Addagentpage.class);
		// The three arrays are matched by index and follow the form's check order. Field i is the
		// only short one when it is tested: earlier fields already hold valid values and later
		// ones are still empty.
		int[] fields = {R.id.mtfname, R.id.mtcity, R.id.mtstate, R.id.mtaddress, R.id.mtmobileno, R.id.mtemailaddess, R.id.mtpincode};
		String[] errors = {"Please Enter Full Name", "Please Enter city Name", "Please Enter state Name",
				"Please Enter Full Address Name", "Please Enter Full Mobile Number", "Please Enter Full email id",
				"Please Enter Full pincode "};
		String[] values = {"Kiran Stores", "Pune", "Maharashtra", "12 MG Road", "9876500000", "kiran@example.com", "411001"};
		for (int i = 0; i < fields.length; i++) {
			type(page, fields[i], "K");
			click(page, R.id.moneytransfersubmit);
			assertEquals(errors[i], String.valueOf(((EditText) page.findViewById(fields[i])).getError()));
			// A failed check must not start any screen.
			assertNull(nextStarted(page));
			// The valid value is typed before the next field is tested, so only that next field
			// can fail.
			type(page, fields[i], values[i]);
		}
		click(page, R.id.moneytransfersubmit);
		assertEquals("Agent Kiran Stores registered", toast());
		follow(page, Selectloginpanal.class);

		signIn("dist1", "dist123", "201");
		Distributorpanaladashbord dashboard = open(Distributorpanaladashbord.class);
		click(dashboard, R.id.deactiveagent);
		Deactiveagentpage deactivated = follow(dashboard, Deactiveagentpage.class);
		assertEquals(Arrays.asList("Suresh Communication", "Kiran Stores"),
				DistributorTest.column(deactivated, R.id.deactiveagentname));
	}
}

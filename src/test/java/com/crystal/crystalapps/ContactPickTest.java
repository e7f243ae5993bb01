/*
 * Each of the four recharge screens must fill its number field from a picked contact. Its contact
 * icon must start a pick on the contacts list. The picked contact's URI is then resolved through a
 * fake contacts provider.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import contacts.ContactsProvider;

public class ContactPickTest extends PortalTestCase {

	@Test
	public void prepaidNumberFromContacts() {
		pick(Mobilerecharge.class, R.id.contact, R.id.contactnumber);
	}

	@Test
	public void postpaidNumberFromContacts() {
		pick(Postpaidrecharge.class, R.id.contact, R.id.contactnumber);
	}

	@Test
	public void dthNumberFromContacts() {
		pick(Dthrecharge.class, R.id.dcontact, R.id.dthcontact);
	}

	@Test
	public void datacardNumberFromContacts() {
		pick(Datacardrecharge.class, R.id.datacardimport, R.id.datacardcontact);
	}

	private void pick(Class<? extends Activity> type, int icon, int numberField) {
		// Registering the fake under the real contacts authority sends the screen's contact
		// queries to it; add returns the new contact's URI.
		ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// Anil is added first, so the field must show Asha's number, not the first row's.
		contacts.add("Anil", "9800000001");
		Uri asha = contacts.add("Asha", "9812345678");
		signIn("ravi", "ravi123", "101");
		Activity screen = open(type);
		click(screen, icon);
		IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
		// Hands the screen a result as if the user had picked Asha.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(asha));
		assertEquals("9812345678", text(screen, numberField));
	}
}

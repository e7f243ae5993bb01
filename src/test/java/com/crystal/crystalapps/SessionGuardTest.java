/*
 * Checks the session guard on Rechargehome. It also checks that every activity the manifest names
 * relatively opens, with a user signed in, and sets a content view.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SessionGuardTest extends PortalTestCase {

	@Test
	public void signedInScreenClosesWithNobodyLoggedIn() {
		// With no session, the screen finishes during setup.
		assertTrue(open(Rechargehome.class).isFinishing());
	}

	@Test
	public void signedInScreenStaysForALoggedInUser() {
		signIn("ravi", "ravi123", "101");
		Rechargehome home = open(Rechargehome.class);
		assertFalse(home.isFinishing());
		assertEquals("5000.00", text(home, R.id.balencesettowallet));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void everyActivityInTheManifestShowsItsLayout() throws Exception {
		signIn("ravi", "ravi123", "101");
		// the lists that the dashboards keep for the screens they open
		android.content.SharedPreferences.Editor kept = RuntimeEnvironment.getApplication().getSharedPreferences("key", 0).edit();
		for (String key : new String[] {"value", "value1", "fundvalue", "vinaybalance", "fund_report", "fosfund_report", "funddetail", "transvalue"}) {
			// Each key gets an empty JSON object.
			kept.putString(key, "{}");
		}
		kept.commit();
		// Read relative to the working directory of the test run.
		String manifest = new String(java.nio.file.Files.readAllBytes(new File("AndroidManifest.xml").toPath()), "UTF-8");
		// Only names that start with a dot match, so fully qualified entries are neither opened
		// nor counted.
		Matcher m = Pattern.compile("android:name=\"\\.(\\w+)\"").matcher(manifest);
		int count = 0;
		while (m.find()) {
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(getClass().getPackage().getName() + "." + m.group(1));
			assertNotNull(screen.getSimpleName(), shadowOf(open(screen)).getContentView());
			count++;
		}
		// Must equal the number of matches, so adding or removing such an entry means changing
		// this count.
		assertEquals(59, count);
	}
}

/*
 * Checks the splash screen on its own, without a portal. It shows a layout and starts nothing at
 * first; later it starts the login chooser and finishes, and the chooser stays open.
 */
package com.crystal.crystalapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensTheLoginChooserAfterItsDelay() throws Exception {
		ActivityController<Splace> controller = Robolectric.buildActivity(Splace.class).setup();
		Splace splash = controller.get();
		assertTrue(shadowOf(splash).getContentView() != null);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		// Waits in real time for up to 15 s, idling the main looper every 200 ms so that anything
		// the splash posts gets run; the loop stops at the first started intent.
		long deadline = System.currentTimeMillis() + 15000;
		Intent next = null;
		while (next == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(Selectloginpanal.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Selectloginpanal chooser = Robolectric.buildActivity(Selectloginpanal.class, next).setup().get();
		assertFalse(chooser.isFinishing());
	}
}

/*
 * Checks the analytics bridge: initFlury starts a FlurryAgent session with the given key, and
 * FlurryManager.logDeviceModel records one I_DEVICE_MODEL event whose Model parameter is
 * Build.MODEL. Stopping the activity ends the session, leaving no key.
 */
package com.belnovik.crossingdreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.flurry.android.FlurryAgent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlurryTest {

	@Test
	public void sessionStartsWithTheIdLogsTheDeviceModelAndEndsOnStop() {
		ActivityController<CrossingDreams> controller = Robolectric.buildActivity(CrossingDreams.class).setup();
		CrossingDreams.initFlury("FLURRY_KEY");
		assertEquals("FLURRY_KEY", FlurryAgent.getSessionKey());

		FlurryManager.logDeviceModel();
		assertEquals(Collections.singletonList("I_DEVICE_MODEL"), FlurryAgent.getEventNames());
		assertEquals(Collections.singletonMap("Model", Build.MODEL), FlurryAgent.getEventParameters().get(0));

		// pause comes first, since an activity is stopped only after it has been paused.
		controller.pause().stop();
		assertNull(FlurryAgent.getSessionKey());
	}
}

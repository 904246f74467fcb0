package com.belnovik.crossingdreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.os.Looper;

import nativehalf.AndroidStoreNatives;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.talbetia.AndroidStore;

import playstore.MarketBillingService;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	// AndroidStore's TRANSACTION_STATE values, as the native half knows them
	static final int PURCHASED = 1, REFUNDED = 2, CANCELED = 4;

	MarketBillingService store;
	ActivityController<CrossingDreams> game;

	@Before
	public void startGame() {
		AndroidStoreNatives.reset(); // Robolectric doesn't reset shadows named in robolectric.properties
		store = new MarketBillingService().register();
		// isStoreOpen is static and outlives a test, so it is cleared before the activity starts,
		// or one test's open store would carry into the next.
		CrossingDreams.setStoreOpen(false);
		game = Robolectric.buildActivity(CrossingDreams.class).setup();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidPurchasesReachTheGameAsCanceled() {
		AndroidStore.requestPurchase("gems", "p1"); // waits for the store's service
		idle();
		AndroidStore.requestPurchase("coins", "p2");
		idle();
		assertEquals(Arrays.asList(CANCELED, CANCELED), AndroidStoreNatives.states);
		assertEquals(Arrays.asList("gems", "coins"), AndroidStoreNatives.skus);
	}

	@Test
	public void aPaidPurchaseReachesTheGameAsPurchasedAndItsRefundAsRefunded() {
		store.markPaid("gems");
		AndroidStore.requestPurchase("gems", "p1");
		idle();
		// refund reports REFUNDED only because markPaid put "gems" in the paid set, and the
		// purchase left it there; the whole sequence records [PURCHASED, REFUNDED].
		store.refund("gems");
		idle();
		assertEquals(Arrays.asList(PURCHASED, REFUNDED), AndroidStoreNatives.states);
		assertEquals(Arrays.asList("gems", "gems"), AndroidStoreNatives.skus);
	}

	@Test
	public void theObserverStaysRegisteredAcrossStopOnlyWhileTheStoreIsOpen() {
		CrossingDreams.setStoreOpen(true);
		// With the store marked open, the observer stays registered through stop, so the "gems"
		// purchase made while stopped is still recorded.
		game.pause().stop(); // the store's page in front
		AndroidStore.requestPurchase("gems", "p1");
		idle();
		game.restart().resume();
		// Resuming closes the store, so after the next stop the observer is gone and the "coins"
		// purchase leaves no record; skus ends as ["gems"] alone.
		assertFalse(CrossingDreams.isStoreOpen);
		game.pause().stop();
		AndroidStore.requestPurchase("coins", "p2");
		idle();
		assertEquals(Arrays.asList("gems"), AndroidStoreNatives.skus);
	}

	@Test
	public void unbindBillingServiceLeavesTheStoresServiceUnbound() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Nothing has been bound yet, because only a purchase request binds the service, so
		// unbinding here must leave the unbound list empty.
		AndroidStore.unbindBillingService(); // never bound: nothing to unbind
		assertTrue(app.getUnboundServiceConnections().isEmpty());
		AndroidStore.requestPurchase("gems", "p1");
		idle();
		// The first purchase bound exactly one connection, and unbinding moves that one connection
		// from the bound list to the unbound list.
		assertEquals(1, app.getBoundServiceConnections().size());
		AndroidStore.unbindBillingService();
		assertTrue(app.getBoundServiceConnections().isEmpty());
		assertEquals(1, app.getUnboundServiceConnections().size());
	}
}

/*
 * Launches the SuperMineCheck activity under Robolectric and checks its layout and lifecycle
 * effects. These are a vertical panel of logo, ad and game view, a portrait lock, and a wake lock
 * held while the activity runs and released when it stops. The tests also cover the logo's market
 * link, the logo's removal once an ad arrives, a new panel after a new intent, and contactView's
 * measured size and text position. Panel is also used by MainViewSuperMineCheckTest to reach the
 * game view.
 */
package com.valrivik.superminecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import FennoRo.Contacts.contactView;

@RunWith(RobolectricTestRunner.class)
public class SuperMineCheckTest {

	static LinearLayout Panel(SuperMineCheck activity) {
		// The panel is the first child of the content frame, so it is found without an id.
		return (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void launchStacksLogoAdAndGameAndHoldsWakeLock() {
		ActivityController<SuperMineCheck> controller = Robolectric.buildActivity(SuperMineCheck.class).setup();
		SuperMineCheck activity = controller.get();
		LinearLayout panel = Panel(activity);
		assertEquals(LinearLayout.VERTICAL, panel.getOrientation());
		assertEquals(3, panel.getChildCount());
		assertTrue(panel.getChildAt(0) instanceof ImageView);
		assertTrue(panel.getChildAt(1) instanceof AdView);
		assertTrue(panel.getChildAt(2) instanceof MainViewSuperMineCheck);
		// The game view needs at least as much height as width, because it sizes its square cells
		// by width alone.
		assertTrue(panel.getChildAt(2).getHeight() >= panel.getChildAt(2).getWidth());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// The latest wake lock is read each time, so the checks hold whether the activity reuses
		// one lock or creates a new one.
		controller.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.restart().start().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void tappingLogoOpensMarket() {
		SuperMineCheck activity = Robolectric.setupActivity(SuperMineCheck.class);
		Panel(activity).getChildAt(0).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.valrivik.bubblebuster", started.getDataString());
	}

	@Test
	public void receivedAdRemovesLogo() {
		SuperMineCheck activity = Robolectric.setupActivity(SuperMineCheck.class);
		LinearLayout panel = Panel(activity);
		AdView ad = (AdView) panel.getChildAt(1);
		// The callback is invoked directly; afterwards the ad must be the first of two children.
		activity.onReceiveAd(ad);
		assertEquals(2, panel.getChildCount());
		assertSame(ad, panel.getChildAt(0));
	}

	@Test
	public void newIntentRebuildsPanel() {
		ActivityController<SuperMineCheck> controller = Robolectric.buildActivity(SuperMineCheck.class).setup();
		View before = Panel(controller.get()).getChildAt(2);
		controller.newIntent(new Intent());
		View after = Panel(controller.get()).getChildAt(2);
		assertTrue(after instanceof MainViewSuperMineCheck);
		// A different instance shows that the activity builds a new panel rather than keeping the
		// old one.
		assertNotSame(before, after);
	}

	@Test
	public void contactViewMeasuresToItsBackgroundAndDrawsTextBelowTopPadding() {
		SuperMineCheck activity = Robolectric.setupActivity(SuperMineCheck.class);
		View[] views = {new contactView(activity), new contactView(activity, Robolectric.buildAttributeSet().build())};
		for (View view : views) {
			// measure(0, 0) passes UNSPECIFIED specs, so the 320 by 100 size must come from the
			// view itself.
			view.measure(0, 0);
			assertEquals(320, view.getMeasuredWidth());
			assertEquals(100, view.getMeasuredHeight());
		}
		views[0].setPadding(5, 7, 0, 0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888));
		views[0].draw(canvas);
		// With top padding 7 the first text baseline must sit at 37, 30 pixels below the padding.
		assertEquals(7 + 30, shadowOf(canvas).getDrawnTextEvent(0).y, 0.01);
	}
}

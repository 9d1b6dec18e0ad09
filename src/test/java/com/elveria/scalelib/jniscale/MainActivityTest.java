/*
 * Drives the weighing screen under Robolectric against the shared scale, with the raw count set
 * through the jniscale.count system property and the weight and count views read after a refresh.
 * Each test resets the scale in resetScale and opens the screen with start. It then changes the
 * count and reads the result with weightAt or show, which only see a new reading once the screen's
 * timer has ticked. The tests cover the starting load, tare, zero, the three-press calibration and
 * the range preset button.
 */
package com.elveria.scalelib.jniscale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The weighing screen, started from the launcher, and its buttons; the load is given through
 * jniscale.count.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * getScale returns one static instance, so settings made by any test here or in another class
	 * last until they are reset.
	 */
	private JNIScale mScale = JNIScale.getScale();
	private ActivityController<MainActivity> mController;
	private MainActivity mActivity;

	//the scale is shared, so each test begins uncalibrated and with the start settings
	@Before
	public void resetScale() {
		// A zero count of 0 and a load count of 1 for weight 1.0 give 1.0 / (1 - 0) = 1 unit per
		// count, and tare is cleared as well.
		mScale.saveNormalCalibration(0, 1, 1.0f);
		mScale.setMainUnitDeci(0);
		mScale.setFdnPtr(0);
		mScale.setRangeMode(0);
		mScale.setMainUnitFull(30.0f);
	}

	private void start(String count) throws Exception {
		// The property is set before the activity is built, so the very first reading already sees
		// this count.
		System.setProperty("jniscale.count", count);
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mController.get();
		//the timer's first tick comes after a second
		Thread.sleep(1100);
	}

	private String show(int id) throws Exception {
		// The short pause lets background work post its update, and idle then runs whatever
		// reached the main looper, so the view holds the latest text.
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) mActivity.findViewById(id)).getText().toString();
	}

	private String weightAt(String count) throws Exception {
		// The scale reads the property at every call, so the next refresh uses this count without
		// restarting the screen.
		System.setProperty("jniscale.count", count);
		return show(R.id.tv_weight);
	}

	@Test
	public void startsWithTheLoadGiven() throws Exception {
		// A count passed in from outside is used when present, otherwise 12345.
		String count = System.getProperty("jniscale.count", "12345");
		start(count);
		System.out.println("count: " + show(R.id.tv_internel_ISN) + ", weight: " + show(R.id.tv_weight));
		assertEquals(count, show(R.id.tv_internel_ISN));
		//uncalibrated, one count weighs one unit
		assertEquals(count, show(R.id.tv_weight));
		assertEquals("678", weightAt("678"));
		assertEquals("678", show(R.id.tv_internel_ISN));
		//a closed screen stops refreshing
		mController.pause().stop().destroy();
		// This flushes anything already posted, so the next read shows only what happens after the
		// screen is gone.
		show(R.id.tv_weight);
		assertEquals("678", weightAt("999"));
	}

	@Test
	public void tareThenMoreLoadShowsWhatWasAdded() throws Exception {
		start("1000");
		// Tare stores the count minus the zero, 1000 - 0 = 1000, so a count of 1250 nets 250 while
		// the raw count is left alone.
		mActivity.findViewById(R.id.btn_tare).performClick();
		assertEquals("0", weightAt("1000"));
		assertEquals("250", weightAt("1250"));
		assertEquals("1250", show(R.id.tv_internel_ISN));
	}

	@Test
	public void zeroMakesTheLoadReadZero() throws Exception {
		start("500");
		assertEquals("500", weightAt("500"));
		// Zero takes the current count of 500 as the new zero and clears tare, so a count of 530
		// reads 30.
		mActivity.findViewById(R.id.btn_zero).performClick();
		assertEquals("0", weightAt("500"));
		assertEquals("30", weightAt("530"));
	}

	@Test
	public void calibrationTakesThreePresses() throws Exception {
		// This is set before start so the weight is formatted with one decimal from the first
		// tick.
		mScale.setMainUnitDeci(1);
		start("1000");
		Button button = mActivity.findViewById(R.id.button5);
		assertEquals("\u6807\u5b9a", button.getText().toString());
		button.performClick();
		assertEquals("\u6807\u5b9a\u96f6\u70b9", button.getText().toString());
		button.performClick();
		assertEquals("\u6807\u5b9a\u91cd\u91cf15kg", button.getText().toString());
		// The third press reads the load count, so the count must be set before it. With the zero
		// at 1000 and the load at 4000, 15 over 3000 counts is 0.005 per count, so a count of 2500
		// reads (2500 - 1000) * 0.005 = 7.5.
		System.setProperty("jniscale.count", "4000");
		button.performClick();
		assertEquals("\u6807\u5b9a", button.getText().toString());
		assertEquals("15.0", weightAt("4000"));
		assertEquals("7.5", weightAt("2500"));
		assertEquals("0.0", weightAt("1000"));
	}

	@Test
	public void rangePresetSetsTheDivisions() throws Exception {
		start("0");
		// With capacity 30, a count of 13 is below half, so division 2 rounds 6.5 steps up to 7
		// and shows 14. A count of 23 is above 15, so division 5 rounds 4.6 steps to 5 and shows
		// 25.
		mActivity.findViewById(R.id.button6).performClick();
		//division 2 up to half the capacity, the big division 5 above it
		assertEquals("14", weightAt("13"));
		assertEquals("25", weightAt("23"));
		mActivity.findViewById(R.id.btn_setting).performClick();
		// Robolectric only records the started intent, so the settings screen is built from it by
		// hand.
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		ScaleSettingActivity settings = Robolectric.buildActivity(ScaleSettingActivity.class, intent).setup().get();
		assertEquals("2", ((TextView) settings.findViewById(R.string.settings_Division)).getText().toString());
	}
}

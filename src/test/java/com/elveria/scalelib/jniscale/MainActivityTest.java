package com.elveria.scalelib.jniscale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The weighing screen, started from the launcher, and its buttons; the load is given through
 * jniscale.count.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private JNIScale mScale = JNIScale.getScale();
	private MainActivity mActivity;

	//the scale is shared, so each test begins uncalibrated and with the start settings
	@Before
	public void resetScale() {
		mScale.saveNormalCalibration(0, 1, 1.0f);
		mScale.setMainUnitDeci(0);
		mScale.setFdnPtr(0);
		mScale.setRangeMode(0);
		mScale.setMainUnitFull(30.0f);
	}

	private void start(String count) throws Exception {
		System.setProperty("jniscale.count", count);
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		//the timer's first tick comes after a second
		Thread.sleep(1100);
	}

	private String show(int id) throws Exception {
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) mActivity.findViewById(id)).getText().toString();
	}

	private String weightAt(String count) throws Exception {
		System.setProperty("jniscale.count", count);
		return show(R.id.tv_weight);
	}

	@Test
	public void startsWithTheLoadGiven() throws Exception {
		String count = System.getProperty("jniscale.count", "12345");
		start(count);
		System.out.println("count: " + show(R.id.tv_internel_ISN) + ", weight: " + show(R.id.tv_weight));
		assertEquals(count, show(R.id.tv_internel_ISN));
		//uncalibrated, one count weighs one unit
		assertEquals(count, show(R.id.tv_weight));
		assertEquals("678", weightAt("678"));
		assertEquals("678", show(R.id.tv_internel_ISN));
	}
}

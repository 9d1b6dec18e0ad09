/*
 * Opens the settings screen from the weighing screen's settings button, with the shared scale set
 * to known values in openSettings, and checks its six rows, the typed capacity and the five pick
 * lists. openPickList starts a pick list from the request the settings screen recorded, and
 * returnFrom hands the list's outcome back. The two must be called in that order for each row,
 * because the first only peeks at the queued request and the second consumes it. After each pick,
 * both the row text and the matching scale value are checked.
 */
package com.elveria.scalelib.jniscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen and its pick list, opened from the weighing screen's buttons and rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleSettingActivityTest {

	private JNIScale mScale = JNIScale.getScale();
	private MainActivity mMain;
	private ScaleSettingActivity mSettings;

	/**
	 * These are the rows that open a pick list, found by string resource ids used as view ids. The
	 * capacity row is left out because it is typed in.
	 */
	private static final int[] SELECT_ROWS = {R.string.settings_Decimal, R.string.settings_Division,
			R.string.settings_AutoZeroRange, R.string.settings_ManualZeroRange, R.string.settings_TrackZero};

	@Before
	public void openSettings() {
		// The starting pointers are decimal 2, division 3, auto zero 1, manual zero 4 and track 2.
		// The row texts and the checked pick positions are compared against them.
		mScale.saveNormalCalibration(0, 1, 1.0f);
		mScale.setRangeMode(0);
		mScale.setMainUnitFull(60.0f);
		mScale.setMainUnitDeci(2);
		mScale.setFdnPtr(3);
		mScale.setAutoZeroRangePtr(1);
		mScale.setManualZeroRangePtr(4);
		mScale.setZeroTrackPtr(2);
		// A count of 12 gives the main screen a reading for the weight check at the end of the
		// pick test.
		System.setProperty("jniscale.count", "12");
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		mMain.findViewById(R.id.btn_setting).performClick();
		Intent intent = shadowOf(mMain).getNextStartedActivity();
		mSettings = Robolectric.buildActivity(ScaleSettingActivity.class, intent).setup().get();
	}

	private String rowText(int row) {
		return ((TextView) mSettings.findViewById(row)).getText().toString();
	}

	//taps a select row and starts the pick list it asks for
	private SelectListActivity openPickList(int row) {
		mSettings.findViewById(row).performClick();
		// Peeking leaves the request queued, so returnFrom can take it later.
		Intent intent = shadowOf(mSettings).peekNextStartedActivityForResult().intent;
		assertEquals(SelectListActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SelectListActivity.class, intent).setup().get();
	}

	//hands the pick list's result back to the settings screen
	private void returnFrom(SelectListActivity list) {
		Intent request = shadowOf(mSettings).getNextStartedActivityForResult().intent;
		// This delivers the list's result code and data as if the list had returned by itself.
		shadowOf(mSettings).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	@Test
	public void showsSixRowsWithTheScaleValues() {
		ActionBar bar = mSettings.getActionBar();
		assertEquals(mSettings.getString(R.string.scale_seting_icon), bar.getTitle());
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		ListView list = mSettings.findViewById(R.id.listView1);
		// The six rows are the capacity row plus the five select rows.
		assertEquals(6, list.getAdapter().getCount());
		int[] titles = {R.string.settings_Cap, R.string.settings_Decimal, R.string.settings_Division,
				R.string.settings_AutoZeroRange, R.string.settings_ManualZeroRange, R.string.settings_TrackZero};
		for (int i = 0; i < 6; i++) {
			// A null convert view makes the adapter build a fresh row for each position.
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
			assertEquals(mSettings.getString(titles[i]), title.getText().toString());
		}
		assertEquals("60.0", rowText(R.string.settings_Cap));
		assertEquals("0.00", rowText(R.string.settings_Decimal));
		assertEquals("10", rowText(R.string.settings_Division));
		assertEquals("2%", rowText(R.string.settings_AutoZeroRange));
		assertEquals("10%", rowText(R.string.settings_ManualZeroRange));
		assertEquals("1d", rowText(R.string.settings_TrackZero));
	}

	@Test
	public void typingSetsTheCapacityAndClearingKeepsIt() {
		TextView field = mSettings.findViewById(R.string.settings_Cap);
		// Each setText goes straight to the scale's capacity. Empty text and a lone point are not
		// numbers, so 45.5 stays.
		field.setText("45.5");
		assertEquals(45.5f, mScale.getMainUnitFull(), 0);
		field.setText("");
		assertEquals(45.5f, mScale.getMainUnitFull(), 0);
		field.setText(".");
		assertEquals(45.5f, mScale.getMainUnitFull(), 0);
	}

	@Test
	public void pickingSetsTheRowAndTheScale() throws Exception {
		IntSupplier[] values = {mScale::getMainUnitDeci, mScale::getFdnPtr, mScale::getAutoZeroRangePtr,
				mScale::getManualZeroRangePtr, mScale::getZeroTrackPtr};
		// The expected checked positions match the pointers set in openSettings.
		int[] current = {2, 3, 1, 4, 2};
		int[] picks = {3, 1, 5, 0, 4};
		for (int i = 0; i < SELECT_ROWS.length; i++) {
			String title = mSettings.getString(SELECT_ROWS[i]);
			SelectListActivity list = openPickList(SELECT_ROWS[i]);
			assertEquals(title, list.getActionBar().getTitle());
			ListView menu = list.findViewById(R.id.lv_menu);
			assertEquals(current[i], menu.getCheckedItemPosition());
			// The label is read before the click, since the row is expected to show the same text
			// afterwards.
			String pick = (String) menu.getAdapter().getItem(picks[i]);
			shadowOf(menu).performItemClick(picks[i]);
			assertTrue(list.isFinishing());
			returnFrom(list);
			// The row's title is the assertion message, so a failure names its row.
			assertEquals(title, pick, rowText(SELECT_ROWS[i]));
			assertEquals(title, picks[i], values[i].getAsInt());
		}
		//decimals 3 and division 2 show in the weight
		Thread.sleep(1100);
		// This runs the tick posted during the sleep. With decimals 3 and division pointer 1 (2),
		// the step is 2 / 1000 = 0.002, and 12 / 0.002 = 6000 steps, shown as 12.000. Range mode 0
		// keeps the small division.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("12.000", ((TextView) mMain.findViewById(R.id.tv_weight)).getText().toString());
	}

	@Test
	public void backWithoutAPickChangesNothing() {
		SelectListActivity list = openPickList(R.string.settings_Division);
		list.onBackPressed();
		assertTrue(list.isFinishing());
		returnFrom(list);
		// Backing out leaves the list with no pick, so the division stays 10 and the pointer stays
		// 3.
		assertEquals("10", rowText(R.string.settings_Division));
		assertEquals(3, mScale.getFdnPtr());
	}

	@Test
	public void upClosesTheSettingsAndThePickList() {
		SelectListActivity list = openPickList(R.string.settings_TrackZero);
		shadowOf(list).clickMenuItem(android.R.id.home);
		// Home on the pick list finishes only the list; the settings screen closes only on its own
		// home press.
		assertTrue(list.isFinishing());
		assertFalse(mSettings.isFinishing());
		shadowOf(mSettings).clickMenuItem(android.R.id.home);
		assertTrue(mSettings.isFinishing());
	}
}

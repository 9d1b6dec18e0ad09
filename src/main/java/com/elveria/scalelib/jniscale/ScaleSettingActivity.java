/*
 * Lists the scale's settings, each as an Item row built from the current JNIScale values, and
 * writes changes back to the scale. The capacity row is an editable number that is stored on each
 * parsable edit. The other rows show the current label from a fixed menu and, through
 * Item.setSubMenuList, open SelectListActivity for a result. That activity returns the row's view
 * id as the result code and the chosen index and label as extras, and onActivityResult updates the
 * row's text and calls the matching scale setter.
 */
package com.elveria.scalelib.jniscale;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ScaleSettingActivity extends Activity {

	//init private data
	private ListView   mListView;
	private SettingListAdapter mAdapter;
	
	private JNIScale   mScale = JNIScale.getScale();
	private Item	   mCapcityItem;
	
	/**
	 * Menus map scale pointers to labels by position. The getters used in InitListView must return
	 * an index inside the array, and the position picked in SelectListActivity goes back unchanged
	 * to the setter. For example, decimal pointer 3 shows "0.000".
	 */
	private final String[] deciMenu 	 	= {"0",
											   "0.0",
											   "0.00",
											   "0.000",
											   "0.0000"};

	private final String []divisionMenu 	= {"1",
											   "2",
											   "5",
											   "10",
											   "20",
											   "50"};
		
	/**
	 * Shared by the auto and manual zero range rows, so both use the same index-to-label mapping.
	 */
	private final String[] zeroRangeMenu				=  {
															"off",
															"2%", 
											   				"3%",  
											   				"4%",  
											    			"10%", 
											    			"20%",
											    			"50%"};
	
 	private final String[] trackZeroMenu 	= {
											   "0ff",
											   "0.5d",
											   "1d",
											   "2d",
											   "4d"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//set the title bar icon
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.scale_seting_icon);
		actionBar.setDisplayUseLogoEnabled(true);
		setContentView(R.layout.activity_setting);	
		InitListView();
		
	}
	@Override
	protected void onStop() {
		super.onStop();
	}		
	
	//init listview
	private void InitListView() {
		
		//init custom view
		ArrayList<Item>  settingList = new ArrayList<Item>();

		//for capacity
		EditText et = new EditText(this);
		// The decimal flag lets text like "12.5" reach the watcher, and the starting text is the
		// scale's current capacity.
		et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et.setText(String.valueOf(mScale.getMainUnitFull()));
		// Passing a ready EditText uses the constructor that centres it, sets text size 20 and
		// gives it the id R.string.settings_Cap, without the select-list click listener.
		mCapcityItem = new Item(this,R.string.settings_Cap, et);
		
		//add listener to et
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}

			@Override
			public void afterTextChanged(Editable edit) {
				// Empty or unparsable text such as "." alone is skipped, so the last capacity stays.
				if (edit != null && edit.length() > 0) {
					try {
						// Example: typing "30" stores 3.0 after the first key and 30.0 after the
						// second, because every parsable edit is stored at once.
						float full = Float.valueOf(edit.toString());
						mScale.setMainUnitFull(full);
					} catch (NumberFormatException e) {
						//keep the last capacity
					}
				}
			}
			
		});
		
		settingList.add(mCapcityItem);
		Item tmpItem;
		
		//decimal select
		tmpItem = new Item(this, R.string.settings_Decimal, Item.SettingType.SETTING_TYPE_SELECT, 
				deciMenu[mScale.getMainUnitDeci()]);
		// Adds a click listener that opens the selection list with this menu, checking the entry
		// equal to the row's current text.
		tmpItem.setSubMenuList(deciMenu);
		settingList.add(tmpItem);
		
		//division
		tmpItem = new Item(this, R.string.settings_Division, Item.SettingType.SETTING_TYPE_SELECT, 
				divisionMenu[mScale.getFdnPtr()]);
		tmpItem.setSubMenuList(divisionMenu);
		settingList.add(tmpItem);
		
		//auto zero range

		tmpItem = new Item(this, R.string.settings_AutoZeroRange, Item.SettingType.SETTING_TYPE_SELECT, 
				zeroRangeMenu[mScale.getAutoZeroRangePtr()]);
		tmpItem.setSubMenuList(zeroRangeMenu);
		settingList.add(tmpItem);
		
		//manual zero range
		tmpItem = new Item(this, R.string.settings_ManualZeroRange, Item.SettingType.SETTING_TYPE_SELECT, 
				zeroRangeMenu[mScale.getManualZeroRangePtr()]);
		tmpItem.setSubMenuList(zeroRangeMenu);
		settingList.add(tmpItem);		

		//track zero 
		tmpItem = new Item(this, R.string.settings_TrackZero, Item.SettingType.SETTING_TYPE_SELECT, 
				trackZeroMenu[mScale.getZeroTrackPtr()]);
		tmpItem.setSubMenuList(trackZeroMenu);
		settingList.add(tmpItem);				
		

		// The adapter builds every row view here, so each Item's content view is placed in its row
		// once.
		mAdapter = new SettingListAdapter(this, settingList);

		// and set it to ListView
		mListView = (ListView) findViewById(R.id.listView1);
		
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Opens the selection screen with request code 1 and an intent that carries no menu, title or
	 * view id extras.
	 */
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this, SelectListActivity.class);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//nothing selected, e.g. the list was left with back or home
		if (data == null) {
			return;
		}
	
		//update current view's info
		
		//get param from intent data, the view id is the result code
		View view 	= this.findViewById(resultCode);
		// The view above was looked up by resultCode, which SelectListActivity sets to the row's
		// view id. Item gives each content view its title string resource id as its id, so both
		// the lookup and the switch below key on that id.
		String title = data.getStringExtra(getString(R.string.subtitle));
		// Position in the menu that was shown, or 0 if the extra is absent.
		int Index	= data.getIntExtra(getString(R.string.select_index), 0);
		int id 		= data.getIntExtra(getString(R.string.view_id), 0);
		if (view instanceof TextView) {
			((TextView)view).setText(data.getStringExtra(getString(R.string.subtitle)));
		}
		
		Log.i("tscale", "######################"+Index+"######################"+ 
				R.string.settings_Decimal + "######################"+id);
		Log.i("tscale","##############zerotrack");
		// Dispatches on the view id extra. Example: choosing "5" in the Division list returns
		// position 2, so setFdnPtr(2) runs and the row shows "5". An id with no case only changes
		// the row text.
		switch (id) {
			case R.string.settings_Cap:
				// Parses the returned label as a float. Float.valueOf throws NumberFormatException
				// on text that is not a number.
				mScale.setMainUnitFull(Float.valueOf(title));
				break;
			case R.string.settings_Decimal:
				mScale.setMainUnitDeci(Index);
				break;
			case R.string.settings_Division:
				mScale.setFdnPtr(Index);
				
				break;
			case R.string.settings_AutoZeroRange:
				mScale.setAutoZeroRangePtr(Index);
				break;
			case R.string.settings_ManualZeroRange:
				mScale.setManualZeroRangePtr(Index);
				break;
			case R.string.settings_TrackZero:
				Log.i("tscale","##############zerotrack");
				mScale.setZeroTrackPtr(Index);
				break;
		}
	}
	@Override      
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int itemId = item.getItemId();
		switch(itemId) {
		// The up arrow, enabled in onCreate, closes this screen and returns to the one below it.
		case android.R.id.home:
			//go back to main activity
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}

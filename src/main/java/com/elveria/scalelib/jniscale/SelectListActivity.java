/*
 * Shows one menu as a single-choice list and returns the picked entry to the activity that started
 * it for a result. The menu, title and view id come from the starting intent, and the row checked
 * at first is the index carried in the intent flags. A tap returns the position, the label and the
 * view id as extras, uses the view id as the result code too, and finishes.
 */
package com.elveria.scalelib.jniscale;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SelectListActivity extends Activity {

	private ListView mListView;
	private String[] mMenuList;
	private int		 mViewId;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//get view component 
		setContentView(R.layout.subsetting);
		mListView = (ListView)this.findViewById(R.id.lv_menu);
		
		//get the menu value and title info
		Intent intent = this.getIntent();
		mMenuList = intent.getStringArrayExtra("menu");
		String title = intent.getStringExtra("title");
		// Defaults to 0 when the starter put no view id, and that 0 is then echoed back as the
		// result code.
		mViewId		= intent.getIntExtra(getString(R.string.view_id), 0);
		//config actionbar
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(title);
		
		//init list view, the intent flags hold the current selection
		mListView.setAdapter(new ArrayAdapter<String> (this, android.R.layout.simple_list_item_checked ,mMenuList));
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Item stores the index of the entry equal to the current value here, or 0 when none
		// matches, so the first row is checked in that case.
		mListView.setItemChecked(intent.getFlags(), true);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				
				//set current select item position			
				intent.putExtra(getString(R.string.select_index), position);
				intent.putExtra(getString(R.string.subtitle), mMenuList[position]);
				intent.putExtra(getString(R.string.view_id), mViewId);
				
				//set result data
				setResult(mViewId, intent);
				Log.i("tscale","set value"+mMenuList[position]);   
				finish();
			}
		});

	}
	@Override      
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int itemId = item.getItemId();
		switch(itemId) {
		case android.R.id.home:
			//go back to main activity
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}	
}

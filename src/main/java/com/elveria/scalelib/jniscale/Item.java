package com.elveria.scalelib.jniscale;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

/**
 * One row of the settings list: a title and the view shown beside it. The title resource id also
 * becomes the view id, which is how a selection result finds its row and its setting.
 */
class  Item {

	public String mTitle;
	public View   mContentView;
	public Activity mContext;
	/***
	 * set content view type
	 *   input ,select ,custom
	 */
	public enum SettingType {
		SETTING_TYPE_INPUT,
		SETTING_TYPE_SELECT,
		SETTING_TYPE_CUSTOM
	}
	
	//create default setting item
	public Item(Activity context, int title, SettingType setType, String initValue) {
		 mContentView = null;
		
		//get title
		mTitle = context.getString(title); 
		mContext = context;
		TextView tv = null;
		
		//create textview or edit text
		switch (setType)
		{
		case SETTING_TYPE_INPUT:
			tv = new EditText(context);
			break;
		case SETTING_TYPE_SELECT:
			tv = new TextView(context);
			break;
		// SETTING_TYPE_CUSTOM leaves mContentView null; such rows need a view passed through the
		// TextView constructor.
		default:
			tv = null;
			break;
		}
		
		//set default layout info
		if ( tv != null) {
			//set value
			tv.setText(initValue);
			
			//set layout param
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(20);
			
			mContentView = tv;
			//set content id
			mContentView.setId(title);
		}
		
	}

	//create setting item use customzie style, only suitable for edittext
	public Item(Activity context, int title, SettingType setType, String initValue,int param) {
		this(context, title, setType, initValue);
		// Only input items hold an EditText, so the cast is guarded; for other types param is
		// ignored.
		if (setType == SettingType.SETTING_TYPE_INPUT) {
			((EditText)mContentView).setInputType(param);
		}
		
	}
	public Item(Activity context, int title, TextView tv) {
		
		//get title
		mTitle = context.getString(title); 
		mContext = context;
		
		//use the given view as content
		mContentView = tv;
		
		//set default layout info
		if ( mContentView != null) {
			
			//set layout param
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(20);
			
			//set content id
			mContentView.setId(title);
		}
		
	}


	/**
	 * mContentView must not be null, so this cannot be used on a custom item made by the first
	 * constructor.
	 */
	public void setOnClickListener(OnClickListener onclick) {
		mContentView.setOnClickListener(onclick);
	}
	
	public void setSubMenuList(final String[] strArray) {
		
		//add edittext listener
		if (this.mContentView instanceof EditText) {
			EditText et = (EditText)this.mContentView;
			et.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					
				}

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					
				}
			});			
		}
		
		//add onclick listener
		if ( !(this.mContentView instanceof TextView) ) {
			return;
		}
		
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				//start select list activity
				Intent intent = new Intent();
				String currentVal = ((TextView)mContentView).getText().toString();
				intent.putExtra("menu", strArray );
				intent.putExtra("title", mTitle);
				intent.putExtra(mContext.getString(R.string.view_id), mContentView.getId());
				Log.v("tscale", "id=="+mContentView.getId());    
				//find the index of the current value, passed on as the intent flags
				int i = 0;
				int len = strArray.length;
				for ( i =0;i < len;i++) {
					Log.v("tscale", strArray[i]+" "+currentVal);   
					if (strArray[i].equals(currentVal)) {
						break;
					}
				}
				
				// A value not in the list, e.g. "0.5" against {"0", "0.0"}, falls back to index 0.
				if ( i >= len) {
					i = 0;
				}
				// The index travels in the intent flags; SelectListActivity reads it back with
				// getFlags to check that row.
				intent.setFlags(i);
				intent.setClass(mContext, SelectListActivity.class);
				mContext.startActivityForResult(intent, 0);
			}
			
		});		
	}
	
}

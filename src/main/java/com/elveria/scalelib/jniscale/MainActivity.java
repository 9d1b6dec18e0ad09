/*
 * Shows the scale's live internal count and net weight, and wires buttons to the JNIScale object
 * for tare, zero, a three-press calibration, a fixed set of range values and opening the settings
 * screen. A Timer thread posts message 1 to a Handler built in onCreate. That Handler reads the
 * scale and sets both text views on the UI thread that created it, so the views are only touched
 * there. The timer starts after one second, repeats every millisecond and is cancelled in
 * onDestroy.
 */
package com.elveria.scalelib.jniscale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	@Override
	protected void onStop() {
		super.onStop();
	}	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//stop refreshing a closed screen
		mTimer.cancel();
	}

	/**
	 * Obtained through JNIScale.getScale(), the same call ScaleSettingActivity uses for its scale
	 * field.
	 */
	private JNIScale  	mScale = JNIScale.getScale();//	   	scale interface 
	private TextView    mTvISN = null;
	private TextView    mTvWeight = null;
	private Handler     mScaleHandle = null;
	private Timer       mTimer = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//init view and button event
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

		setContentView(R.layout.activity_main);
		
		Button button ;
		
		//init set button
		button = (Button)findViewById(R.id.btn_setting);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, ScaleSettingActivity.class);
				startActivity(intent);
			}
		});
		
		//init tare button
		button = (Button)findViewById(R.id.btn_tare);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mScale.tare();
			}
		});	
		
		//init zero button
		button = (Button)findViewById(R.id.btn_zero);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mScale.zero();
			}
		});
		
		//init calibration button	
		button = (Button)findViewById(R.id.button5);
		button.setOnClickListener(new OnClickListener() {
			// Per-listener state: step cycles 0, 1, 2 and back to 0, and zeroISN holds the count
			// sampled on the second press until the third press uses it.
			private int step = 0;
			private int zeroISN = 0;
			@Override
			public void onClick(View v) {
				
				// The first press only relabels the button. The second samples the unloaded
				// internal count. The third samples the loaded count, saves both with a target of
				// 15.0 and resets step, so the next press starts over.
				switch(step) {
				case 0:
					((Button)v).setText("\u6807\u5b9a\u96f6\u70b9");
					step++ ;
					break;
				case 1:
					//collect the zero value
					zeroISN = mScale.getInternelCount();
					((Button)v).setText("\u6807\u5b9a\u91cd\u91cf15kg");
					step++;
					break;
				case 2:					
					int adload = mScale.getInternelCount();
					float targetG = 15.0f;
					mScale.saveNormalCalibration(zeroISN, adload, targetG);
					((Button)v).setText("\u6807\u5b9a");		
					step = 0;
					break;
				}
			}
		});

		
		button = (Button)findViewById(R.id.button6);
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Applies fixed values in one press. Because divisionMenu position 1 is "2", the
				// settings screen will then show "2" for division.
				mScale.setRangeMode(1);
				mScale.setFdnPtr(1);
				mScale.setBigFdnPtr(2);
			}
		});	
		
		//set text view
		mTvISN = (TextView) findViewById(R.id.tv_internel_ISN);
		mTvWeight = (TextView) findViewById(R.id.tv_weight);
		
		//setup the handler for refreshing the count and weight display
		mScaleHandle = new Handler() {
			
			// Runs on the thread whose looper the no-argument Handler bound to, here the UI thread
			// in onCreate. This is why the timer task posts a message instead of setting text
			// itself.
			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
				switch(msg.what) {
				case 1:
					mTvISN.setText(String.valueOf(mScale.getInternelCount()));
					mTvWeight.setText(mScale.getStringNet());
					break;
				}
			}
			
		};
		
		Log.i("tscale", "12312312");
		// Delay 1000 ms, then a period of 1 ms. Each run only posts an empty message, so every
		// scale read happens in handleMessage.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask(){

			@Override
			public void run() {
				mScaleHandle.sendEmptyMessage(1);
			}
			
		}, 1000, 1);		
		
	}
}

/*
 * Feeds a ListView with one row per Item, each row an inflated setting_item layout holding the
 * Item's title and its content view. All row views are built in setData and kept in mViewList at
 * the same positions as mItemList. getView hands back the stored view without recycling, so each
 * content view keeps its text and listeners while the list scrolls.
 */
package com.elveria.scalelib.jniscale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SettingListAdapter extends BaseAdapter {

	private ArrayList<View> mViewList = new ArrayList<View>();
	private ArrayList<Item>      mItemList;
	private Context 	mContext;
	
	public SettingListAdapter(Context context, ArrayList<Item> list) {
		mContext = context;
		mViewList = new ArrayList<View>();
		mItemList = null;
		setData(list);
	}
 
	public SettingListAdapter(Context context) {
		mContext = context;
		mViewList = new ArrayList<View>();
		mItemList = null;
	}
	
	public void setData(ArrayList<Item> list) {
		
		mItemList = list;  
		
		// Row views are created eagerly here, one per Item in list order, so getView can index
		// mViewList by position.
		int len = mItemList.size();
		for (int i = 0; i < len; i++) {
			mViewList.add(makeItemView(list.get(i)));
		}
		
	}
	@Override
	public int getCount() {
		return mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a row's live content view is never rebound to another Item.
		return mViewList.get(position);
	}

	private View makeItemView(Item item) {
		
		//inflate the item view
		LayoutInflater inflater;
		
		inflater 	= (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, and the ListView attaches the returned view when it lays out
		// the row.
		View itemView = inflater.inflate(R.layout.setting_item, null);
		
		//init all children view in view
		TextView title 	= (TextView)itemView.findViewById(R.id.title);
		title.setText(item.mTitle);
		
		//add custom view content
		LinearLayout vi = (LinearLayout) itemView.findViewById(R.id.custom_view);
		// The Item's content view fills the custom_view container in both directions.
		vi.addView(item.mContentView, new LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
				ViewGroup.MarginLayoutParams.MATCH_PARENT));	
		return itemView;
	}
	
}

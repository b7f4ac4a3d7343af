/*
 * Shows the seasons of one series chosen on an earlier screen. onCreate reads the series title
 * from the launching intent. If it is missing, onCreate shows a not-found toast and finishes
 * without building any views. Otherwise it sets the top bar title and back button. It then fills a
 * SeasonListAdapter with season names picked by matching the title against the main_txt_1 to
 * main_txt_5 strings, and also hands the series title to the adapter.
 */
package com.talvedor.hellotube.season;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvedor.hellotube.R;

import java.util.ArrayList;

public class SeasonActivity extends Activity {

	/**
	 * Intent extra key for the series title; getData reads it and setList compares it against
	 * string resources.
	 */
	public static final String EXTRA_SEASON_DATA = "extra_season_data";

	private String mSeasonKeyword = null;

	/** Main Top Layout **/
	private RelativeLayout mBackBtnLayout = null;
	private TextView mListTitleTxt = null;

	private ListView mListView = null;
	private SeasonListAdapter mListAdapter = null;

	private ArrayList<String> mListArrayList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.season_list_layout);

		// getData must run first because setTopLayout and setList read mSeasonKeyword, and setList
		// calls equals on it, so it must be non-null by then.
		getData();
		// Activity is already finishing when no season was passed
		if (mSeasonKeyword == null) {
			return;
		}
		setLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void getData() {
		try {
			// getStringExtra yields null when the extra is absent; that case and any exception
			// thrown while reading the intent both end in setNotfoundSeason.
			mSeasonKeyword = getIntent().getStringExtra(EXTRA_SEASON_DATA);
			if (mSeasonKeyword == null) {
				setNotfoundSeason();
			}
		} catch (Exception e) {
			setNotfoundSeason();
		}
	}

	private void setNotfoundSeason() {
		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.video_list_not_found_msg),
				Toast.LENGTH_SHORT).show();
		// finish only schedules the close, so onCreate keeps running and relies on its own null
		// check to skip building views.
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Every orientation falls to the default branch, so the change is only passed on to the
		// superclass.
		switch (newConfig.orientation) {
		default:
			super.onConfigurationChanged(newConfig);
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void setLayout() {
		setTopLayout();
		setVideoListView();
	}

	private void setTopLayout() {
		mBackBtnLayout = (RelativeLayout) findViewById(R.id.cmn_top_back_btn);
		mListTitleTxt = (TextView) findViewById(R.id.cmn_top_title_txt);
		// An empty or null title leaves the layout's own title text in place.
		if (mSeasonKeyword != null && !mSeasonKeyword.isEmpty()) {
			mListTitleTxt.setText(mSeasonKeyword);
		}

		mBackBtnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Set Video List View
	 */
	private void setVideoListView() {
		mListView = (ListView) findViewById(R.id.season_list_view);
		// The adapter is created over an empty list, and setList supplies the real entries right
		// after.
		mListArrayList = new ArrayList<String>();
		mListAdapter = new SeasonListAdapter(this, mListArrayList,
				mSeasonKeyword);
		mListView.setAdapter(mListAdapter);
		setList();
	}

	/**
	 * Checks the series title against main_txt_1 to main_txt_5 in order; for example, a title
	 * equal to main_txt_3 yields the four tayo_txt strings. A title matching none leaves the
	 * cleared, empty list, so the screen shows no rows.
	 */
	private void setList() {
		mListArrayList.clear();
		
		if(mSeasonKeyword.equals(getResources().getString(R.string.main_txt_1))){
			mListArrayList = getPororoList();
		}else if(mSeasonKeyword.equals(getResources().getString(R.string.main_txt_2))){
			mListArrayList = getCocomongList();
		}else if(mSeasonKeyword.equals(getResources().getString(R.string.main_txt_3))){
			mListArrayList = getTayoList();
		}else if(mSeasonKeyword.equals(getResources().getString(R.string.main_txt_4))){
			mListArrayList = getPinkList();
		}else if(mSeasonKeyword.equals(getResources().getString(R.string.main_txt_5))){
			mListArrayList = getPoliList();
		}
		
		
		// Matched branches replace the field with a new list object, so the current list is passed
		// to the adapter explicitly rather than relying on the one given at construction.
		mListAdapter.updateListAdapter(mListArrayList);
	}
	
	/**
	 * Returns six strings in resource order, pororo_txt_1 to pororo_txt_6; the order here is the
	 * row order on screen.
	 */
	private ArrayList getPororoList(){
		ArrayList<String> mPororoList = new ArrayList<String>();
		mPororoList.add(getResources().getString(R.string.pororo_txt_1));
		mPororoList.add(getResources().getString(R.string.pororo_txt_2));
		mPororoList.add(getResources().getString(R.string.pororo_txt_3));
		mPororoList.add(getResources().getString(R.string.pororo_txt_4));
		mPororoList.add(getResources().getString(R.string.pororo_txt_5));
		mPororoList.add(getResources().getString(R.string.pororo_txt_6));
		
		return mPororoList;
	}
	
	/**
	 * Three strings, cocomong_txt_1 to cocomong_txt_3, in row order.
	 */
	private ArrayList getCocomongList(){
		ArrayList<String> mCocomongList = new ArrayList<String>();
		mCocomongList.add(getResources().getString(R.string.cocomong_txt_1));
		mCocomongList.add(getResources().getString(R.string.cocomong_txt_2));
		mCocomongList.add(getResources().getString(R.string.cocomong_txt_3));
		
		return mCocomongList;
	}
	
	/**
	 * Four strings, tayo_txt_1 to tayo_txt_4, in row order.
	 */
	private ArrayList getTayoList(){
		ArrayList<String> mTayoList = new ArrayList<String>();
		mTayoList.add(getResources().getString(R.string.tayo_txt_1));
		mTayoList.add(getResources().getString(R.string.tayo_txt_2));
		mTayoList.add(getResources().getString(R.string.tayo_txt_3));
		mTayoList.add(getResources().getString(R.string.tayo_txt_4));
		
		return mTayoList;
	}
	
	/**
	 * Four strings, pinkpong_txt_m1 to pinkpong_txt_m4, in row order.
	 */
	private ArrayList getPinkList(){
		ArrayList<String> mPinkList = new ArrayList<String>();
		mPinkList.add(getResources().getString(R.string.pinkpong_txt_m1));
		mPinkList.add(getResources().getString(R.string.pinkpong_txt_m2));
		mPinkList.add(getResources().getString(R.string.pinkpong_txt_m3));
		mPinkList.add(getResources().getString(R.string.pinkpong_txt_m4));
		
		return mPinkList;
	}
	
	/**
	 * Six strings, poli_txt_m1 to poli_txt_m6, in row order.
	 */
	private ArrayList getPoliList(){
		ArrayList<String> mPoliList = new ArrayList<String>();
		mPoliList.add(getResources().getString(R.string.poli_txt_m1));
		mPoliList.add(getResources().getString(R.string.poli_txt_m2));
		mPoliList.add(getResources().getString(R.string.poli_txt_m3));
		mPoliList.add(getResources().getString(R.string.poli_txt_m4));
		mPoliList.add(getResources().getString(R.string.poli_txt_m5));
		mPoliList.add(getResources().getString(R.string.poli_txt_m6));
		
		return mPoliList;
	}

}

/*
 * Loads one season's video playlist and pages through it. onCreate reads the season title from the
 * intent and finishes with a toast if it is missing. Otherwise it builds the top bar and list, and
 * setList maps the title to a fixed playlistItems URL. getVideoList starts ReqSeasonVideoListTask,
 * which fetches the JSON in the background. On the UI thread, setPageResult parses it into a
 * SeasonResultVO, appends its items to the shared list and keeps the next page token.
 * initListEvent then requests the next page when the list bottom is reached, using mReqState to
 * block new loads while one is running.
 */
package com.talvedor.hellotube.season;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvedor.hellotube.R;
import com.talvedor.hellotube.common.utils.JsonUtils;
import com.talvedor.hellotube.vo.SeasonItemVO;
import com.talvedor.hellotube.vo.SeasonResultVO;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SeasonDetailListActivity extends Activity {

	/**
	 * Intent extra key for the season title, used for the top bar and to choose the playlist URL.
	 */
	public static final String EXTRA_SEASON_MAIN_TITLE = "extra_season_main_title";

	/**
	 * The base of every request URL below. The system property youtube.api.url, read for each
	 * request, points the requests at another server.
	 */
	private static final String YOUTUBE_API_URL = "https://www.googleapis.com/youtube/v3/";

	private String mSeasonKeyword = null;

	/** Main Top Layout **/
	private RelativeLayout mBackBtnLayout = null;
	private TextView mSeasonDetailTitleTxt = null;

	private ListView mListView = null;
	private SeasonDetailListAdapter mListAdapter = null;

	private ArrayList<SeasonItemVO> mListArrayList = null;

	/**
	 * Request URL for the first page of the current season; getVideoList appends a pageToken
	 * parameter to it for later pages.
	 */
	private String mReqUrl = null;
	/**
	 * Token for the next page from the latest response; null or empty means there is no further
	 * page to request.
	 */
	private String mNextPageToken = null;
	/**
	 * Only one task is tracked; getVideoList cancels the previous task before starting another,
	 * and onDestroy cancels whatever remains.
	 */
	private ReqSeasonVideoListTask mReqTask = null;

	/**
	 * True from onPreExecute until onPostExecute; the scroll listener starts no load while it is
	 * set.
	 */
	private boolean mReqState = false;

	private SeasonResultVO mResultVO = null;

	/**
	 * Arguments for changeLayout: TYPE_NORMAL shows the list and TYPE_PROGRESS shows the loading
	 * layout.
	 */
	private final int TYPE_NORMAL = 0;
	private final int TYPE_PROGRESS = 1;
	private RelativeLayout mProgressLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.season_detail_list_layout);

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
			mSeasonKeyword = getIntent().getStringExtra(EXTRA_SEASON_MAIN_TITLE);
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
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		switch (newConfig.orientation) {
		default:
			super.onConfigurationChanged(newConfig);
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling a running AsyncTask means onPostExecute is not called for it, so no result is
		// applied to this activity's views after destruction.
		if (mReqTask != null) {
			mReqTask.cancel(true);
		}
	}

	private void setLayout() {
		setTopLayout();
		setVideoListView();
	}

	private void setTopLayout() {
		mBackBtnLayout = (RelativeLayout) findViewById(R.id.cmn_top_back_btn);
		mSeasonDetailTitleTxt = (TextView) findViewById(R.id.cmn_top_title_txt);
		if (mSeasonKeyword != null && !mSeasonKeyword.isEmpty()) {
			mSeasonDetailTitleTxt.setText(mSeasonKeyword);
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
		mProgressLayout = (RelativeLayout) findViewById(R.id.season_detail_progress);
		mListView = (ListView) findViewById(R.id.season_detail_list_view);
		mListArrayList = new ArrayList<SeasonItemVO>();
		mListAdapter = new SeasonDetailListAdapter(this, mListArrayList);
		mListView.setAdapter(mListAdapter);
		setList();
	}

	private void setList() {
		mListArrayList.clear();

		// Each known season title maps to one playlistItems URL asking for 20 items per page. A
		// title matching none leaves mReqUrl null; the task then returns null, so nothing loads
		// and paging stays off.
		if (mSeasonKeyword.equals(getResources().getString(R.string.pororo_txt_1))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLif0g7abcI4c40ertcukfxoRD4gQ6OR8f";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.pororo_txt_2))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLif0g7abcI4fop7M-knWSn8_yPYvqqYCM";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.pororo_txt_3))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLif0g7abcI4cYaXKsyzpoO54nu-ewMLjT";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.pororo_txt_4))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLif0g7abcI4cczyOVHKF_OQv0sSujRZp5";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.pororo_txt_5))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLif0g7abcI4c9ZeaFh0y7856Byc96o9J_";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.pororo_txt_6))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLif0g7abcI4dlLFwXnEoVPDD-5GFgdkT8";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.cocomong_txt_1))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLPg8tAL5Rntf9-HII_zUwgdnjIHotF4Uu";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.cocomong_txt_2))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLPg8tAL5Rntdab8Ck32gbMIyvEzykA5He";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.cocomong_txt_3))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLPg8tAL5RntdHDuJCQAY4dnVjOwUgjtNc";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.tayo_txt_1))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLkvTG4A3XyMlhYqGUKx4ub5Yz0W5VJB-S";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.tayo_txt_2))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLkvTG4A3XyMm50o1mCSrvjBFq4MNEKNV_";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.tayo_txt_3))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLkvTG4A3XyMnEeGmAxlWFquE5ajJ6U1Pe";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.tayo_txt_4))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLkvTG4A3XyMl1gIMLiq6TtJPdASrQ0UPn";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.pinkpong_txt_m1))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLQiKLJnked45IYYhrYz10IO2kVwinjKpu";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.pinkpong_txt_m2))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLQiKLJnked44dn7ebsryO5CgS5DNKUUsI";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.pinkpong_txt_m3))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLQiKLJnked47YtNDiZvjuyQZZNFpwHM0v";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.pinkpong_txt_m4))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLQiKLJnked448oGOZjromUHFs7ak8i5j9";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.poli_txt_m1))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLRcpGe2aAjX2t-aYgbvKfEZfXFWOrbdIu";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.poli_txt_m2))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLRcpGe2aAjX16lQnViHP3lZ5zuQh5wmpa";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.poli_txt_m3))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLRcpGe2aAjX1yWZrLrw7ZOwKCskQTfDZQ";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.poli_txt_m4))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLRcpGe2aAjX0JQakX11u90RvSLXSbYlUX";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.poli_txt_m5))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLRcpGe2aAjX3gybgthSo-PMYjRgEKg0-I";
		} else if (mSeasonKeyword.equals(getResources().getString(R.string.poli_txt_m6))) {
			mReqUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&key=YOUR_API_KEY&maxResults=20&playlistId=PLRcpGe2aAjX3Rn-c4HbT2g2vOGrl9vnCX";
		}
		// mNextPageToken is still null here, so this first call requests the base URL.
		getVideoList();
	}

	/**
	 * Both views are hidden first so that exactly one is visible afterwards; an unknown type
	 * leaves both hidden.
	 */
	private void changeLayout(int type) {
		mListView.setVisibility(View.GONE);
		mProgressLayout.setVisibility(View.GONE);

		switch (type) {
		case TYPE_NORMAL:
			mListView.setVisibility(View.VISIBLE);
			break;
		case TYPE_PROGRESS:
			mProgressLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void getVideoList() {
		String requ_url = null;

		// For example, a held token T makes the request mReqUrl + "&pageToken=T"; with no token
		// the first page is requested again.
		if (mNextPageToken != null && !mNextPageToken.isEmpty()) {
			requ_url = mReqUrl + "&pageToken=" + mNextPageToken;
		} else {
			requ_url = mReqUrl;
		}

		if (mReqTask != null) {
			mReqTask.cancel(true);
			mReqTask = null;
		}
		mReqTask = (ReqSeasonVideoListTask) new ReqSeasonVideoListTask(requ_url)
				.execute();

	}

	public class ReqSeasonVideoListTask extends AsyncTask<String, String, String> {

		private String mReqUrl = null;

		public ReqSeasonVideoListTask(String url) {
			mReqUrl = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress layout replaces the list only while nothing has loaded yet, so later
			// pages load with the list still visible.
			if (mListArrayList == null || mListArrayList.size() <= 0) {
				changeLayout(TYPE_PROGRESS);
			}
			// Set on the UI thread before doInBackground starts, so scroll events arriving during
			// the request are ignored.
			mReqState = true;
		}

		@Override
		protected String doInBackground(String... params) {
			String responseStr = "";

			try {

				if (mReqUrl != null) {
					// Each request builds its own client and shuts down its connection manager
					// once the response is read.
					HttpClient httpclient = new DefaultHttpClient();
					httpclient
							.getParams()
							.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
					HttpGet request = new HttpGet(mReqUrl.replace(YOUTUBE_API_URL,
							System.getProperty("youtube.api.url", YOUTUBE_API_URL)));
					try {
						HttpResponse response = httpclient.execute(request);
						HttpEntity resEntity = response.getEntity();
						responseStr = EntityUtils.toString(resEntity);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					httpclient.getConnectionManager().shutdown();
				} else {
					responseStr = null;
				}
			} catch (Exception e) {

			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mReqState = false;
			// Cleared before parsing so the token comes only from this response; a page without
			// nextPageToken therefore ends paging.
			mNextPageToken = null;
			if (mListArrayList == null || mListArrayList.size() <= 0) {
				// Brings the list back after the first load, which is the only time onPreExecute
				// showed the progress layout.
				changeLayout(TYPE_NORMAL);
			}
			setPageResult(result);
		}
	}

	private void setPageResult(String result) {
		try {
			if (result != null && !result.isEmpty()) {
				// Items are appended rather than replaced, so pages accumulate in request order,
				// and the adapter is refreshed with the same growing list.
				mResultVO = JsonUtils.JsonToObj(result, SeasonResultVO.class);
				if (mResultVO != null && mResultVO.getItems() != null
						&& mResultVO.getItems().size() > 0) {
					mListArrayList.addAll(mResultVO.getItems());
					mListAdapter.updateListAdapter(mListArrayList);
				}

				if (mResultVO != null && mResultVO.getNextPageToken() != null
						&& !mResultVO.getNextPageToken().isEmpty()) {
					// An empty or missing token in the response leaves mNextPageToken null, as
					// cleared in onPostExecute.
					mNextPageToken = mResultVO.getNextPageToken();
				}

			}
			// Reached for empty results too, in which case no token is held and the scroll
			// listener is removed.
			initListEvent();
		} catch (Exception e) {

		}
	}

	private void initListEvent() {
		if (mNextPageToken != null && !mNextPageToken.isEmpty()) {
			// Each page installs a fresh listener that replaces the previous one.
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// True when the last row is visible; for example, 20 rows with 5 visible
					// starting at index 15 gives 15 + 5 = 20 and triggers the next page.
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						// Without this check an empty list would satisfy 0 + 0 = 0 and start a
						// load.
						if (totalItemCount != 0) {
							if (mReqState) {
								return;
							}
							// onScroll fires repeatedly while the bottom stays visible, so the
							// flag is set before the task's own onPreExecute to stop a second
							// request.
							mReqState = true;
							getVideoList();
						}
					}

				}
			});
		} else {
			// With no token left, removing the listener stops further loads after the last page.
			mListView.setOnScrollListener(null);
		}
	}
}

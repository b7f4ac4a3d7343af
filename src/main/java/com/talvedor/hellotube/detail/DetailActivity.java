package com.talvedor.hellotube.detail;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.talvedor.hellotube.R;

/**
 * Plays one video, given by its id in the intent, in a WebView showing its embed page.
 */
public class DetailActivity extends Activity {

	public static final String EXTRA_VIDEO_ID = "extra_video_id";

	private static final String EMBED_URL = "https://www.youtube.com/embed/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_layout);

		String videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
		if (videoId == null) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.video_list_not_found_msg),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		WebView webView = (WebView) findViewById(R.id.detail_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(EMBED_URL + videoId);
	}
}

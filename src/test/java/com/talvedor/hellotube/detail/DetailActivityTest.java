package com.talvedor.hellotube.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talvedor.hellotube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Test
    public void playsTheEmbedPageOfTheGivenVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.EXTRA_VIDEO_ID, "abc123");
        WebView webView = Robolectric.buildActivity(DetailActivity.class, intent).setup().get()
                .findViewById(R.id.detail_web_view);
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void noVideoIdShowsTheToastAndFinishes() {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_list_not_found_msg),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

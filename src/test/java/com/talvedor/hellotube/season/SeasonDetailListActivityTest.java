package com.talvedor.hellotube.season;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.hellotube.R;
import com.talvedor.hellotube.common.utils.JsonUtils;
import com.talvedor.hellotube.detail.DetailActivity;
import com.talvedor.hellotube.vo.SeasonItemVO;

import java.util.ArrayList;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.YouTubeApiStub;

@RunWith(RobolectricTestRunner.class)
public class SeasonDetailListActivityTest {

    private YouTubeApiStub stub;

    @Before
    public void startStub() throws Exception {
        stub = new YouTubeApiStub(0, YouTubeApiStub.DEFAULT_PLAYLISTS_FILE);
        System.setProperty("youtube.api.url", stub.getApiUrl());
    }

    @After
    public void stopStub() {
        System.clearProperty("youtube.api.url");
        stub.stop();
    }

    private ActivityController<SeasonDetailListActivity> build(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeasonDetailListActivity.class);
        if (title != null) {
            intent.putExtra(SeasonDetailListActivity.EXTRA_SEASON_MAIN_TITLE, title);
        }
        return Robolectric.buildActivity(SeasonDetailListActivity.class, intent);
    }

    private ListView loaded(String title) throws InterruptedException {
        SeasonDetailListActivity activity = build(title).setup().get();
        View progress = activity.findViewById(R.id.season_detail_progress);
        waitFor(() -> progress.getVisibility() == View.GONE);
        return activity.findViewById(R.id.season_detail_list_view);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Bitmap thumb(View row) {
        return ((BitmapDrawable) row.findViewById(R.id.season_video_list_item_thumb_img).getBackground()).getBitmap();
    }

    @Test
    public void loadsTheSeasonPageByPageAsTheListIsScrolled() throws InterruptedException {
        ActivityController<SeasonDetailListActivity> controller =
                build(RuntimeEnvironment.getApplication().getString(R.string.pororo_txt_1)).create();
        View progress = controller.get().findViewById(R.id.season_detail_progress);
        ListView list = controller.get().findViewById(R.id.season_detail_list_view);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        controller.start().resume().visible();
        waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getChildAt(0);
        assertEquals("Pororo Season 1 - Episode 1", text(row, R.id.season_video_list_item_title));
        assertEquals("Episode 1 of Pororo Season 1.", text(row, R.id.season_video_list_item_desc));
        assertEquals("2019-05-01", text(row, R.id.season_video_list_item_etc));
        waitFor(() -> thumb(row).getWidth() == 320);

        list.setSelection(19);
        waitFor(() -> list.getAdapter().getCount() == 25);
        assertEquals("Pororo Season 1 - Episode 21",
                text(list.getAdapter().getView(20, null, list), R.id.season_video_list_item_title));

        list.setSelection(24);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list.getAdapter().getCount());
    }

    @Test
    public void tappedRowOpensItsVideo() throws InterruptedException {
        ListView list = loaded(RuntimeEnvironment.getApplication().getString(R.string.cocomong_txt_1));
        list.getChildAt(2).performClick();
        Intent next = shadowOf((Activity) list.getContext())
                .getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cocomong1-e03", next.getStringExtra(DetailActivity.EXTRA_VIDEO_ID));
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnItem() throws InterruptedException {
        ListView list = loaded(RuntimeEnvironment.getApplication().getString(R.string.cocomong_txt_1));
        // The list's own loads of these two thumbnails end first, so they run alongside none below.
        waitFor(() -> thumb(list.getChildAt(0)).getWidth() == 320 && thumb(list.getChildAt(1)).getWidth() == 320);
        ArrayList<SeasonItemVO> items = new ArrayList<>();
        items.add((SeasonItemVO) list.getAdapter().getItem(0));
        items.add((SeasonItemVO) list.getAdapter().getItem(1));
        items.add(JsonUtils.JsonToObj("{}", SeasonItemVO.class));
        items.add(null);
        SeasonDetailListAdapter adapter = new SeasonDetailListAdapter(list.getContext(), items);

        // A thumbnail that arrives after its row was recycled for another video stays off that row.
        View other = adapter.getView(1, null, list);
        waitFor(() -> thumb(other).getWidth() == 320);
        View row = adapter.getView(0, null, list);
        assertSame(row, adapter.getView(1, row, list));
        waitFor(() -> thumb(adapter.getView(0, null, list)).getWidth() == 320);
        assertSame(thumb(other), thumb(row));

        // An item with no snippet, or none at all, gets a row that shows "None" and opens nothing.
        assertEquals("None", text(adapter.getView(2, row, list), R.id.season_video_list_item_title));
        row.performClick();
        assertNull(shadowOf((Activity) list.getContext()).getNextStartedActivity());
        assertEquals("None", text(adapter.getView(3, null, list), R.id.season_video_list_item_title));
    }

    @Test
    public void unknownSeasonsAndAMissingTitleLoadNothing() throws InterruptedException {
        // A title of no season has no request URL; a season whose playlist the server lacks gets its error.
        assertEquals(0, loaded("No such season").getAdapter().getCount());
        assertEquals(0, loaded(RuntimeEnvironment.getApplication().getString(R.string.pororo_txt_2))
                .getAdapter().getCount());

        SeasonDetailListActivity activity = build(null).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_list_not_found_msg),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

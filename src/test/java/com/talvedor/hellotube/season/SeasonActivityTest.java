package com.talvedor.hellotube.season;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.hellotube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeasonActivityTest {

    private SeasonActivity start(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeasonActivity.class);
        if (keyword != null) {
            intent.putExtra(SeasonActivity.EXTRA_SEASON_DATA, keyword);
        }
        return Robolectric.buildActivity(SeasonActivity.class, intent).setup().get();
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void eachSeriesListsItsSeasonsInOrder() {
        int[][] seasons = {
                {R.string.main_txt_1, R.string.pororo_txt_1, R.string.pororo_txt_2, R.string.pororo_txt_3,
                        R.string.pororo_txt_4, R.string.pororo_txt_5, R.string.pororo_txt_6},
                {R.string.main_txt_2, R.string.cocomong_txt_1, R.string.cocomong_txt_2, R.string.cocomong_txt_3},
                {R.string.main_txt_3, R.string.tayo_txt_1, R.string.tayo_txt_2, R.string.tayo_txt_3, R.string.tayo_txt_4},
                {R.string.main_txt_4, R.string.pinkpong_txt_m1, R.string.pinkpong_txt_m2, R.string.pinkpong_txt_m3,
                        R.string.pinkpong_txt_m4},
                {R.string.main_txt_5, R.string.poli_txt_m1, R.string.poli_txt_m2, R.string.poli_txt_m3,
                        R.string.poli_txt_m4, R.string.poli_txt_m5, R.string.poli_txt_m6}};
        for (int[] series : seasons) {
            ListView list = start(string(series[0])).findViewById(R.id.season_list_view);
            assertEquals(series.length - 1, list.getAdapter().getCount());
            for (int i = 1; i < series.length; i++) {
                assertEquals(string(series[i]), list.getAdapter().getItem(i - 1));
            }
        }
    }

    @Test
    public void topBarShowsTheKeywordAndItsBackButtonFinishes() {
        SeasonActivity activity = start(string(R.string.main_txt_3));
        assertEquals(string(R.string.main_txt_3),
                ((TextView) activity.findViewById(R.id.cmn_top_title_txt)).getText().toString());
        activity.findViewById(R.id.cmn_top_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedRowOpensThatSeason() {
        SeasonActivity activity = start(string(R.string.main_txt_2));
        ListView list = activity.findViewById(R.id.season_list_view);
        list.getAdapter().getView(1, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeasonDetailListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(string(R.string.cocomong_txt_2),
                next.getStringExtra(SeasonDetailListActivity.EXTRA_SEASON_MAIN_TITLE));
    }

    @Test
    public void noKeywordShowsTheToastAndFinishes() {
        SeasonActivity activity = start(null);
        assertEquals(string(R.string.video_list_not_found_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keywordOfNoSeriesGivesAnEmptyList() {
        ListView list = start("No such series").findViewById(R.id.season_list_view);
        assertEquals(0, list.getAdapter().getCount());
    }
}

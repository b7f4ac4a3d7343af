package com.talvedor.hellotube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talvedor.hellotube.season.SeasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheFiveSeriesAndATappedOneListsItsSeasons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.main_list_view);
        int[] names = {R.string.main_txt_1, R.string.main_txt_2, R.string.main_txt_3, R.string.main_txt_4,
                R.string.main_txt_5};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(main.getString(names[i]), list.getAdapter().getItem(i));
        }

        list.performItemClick(null, 3, 3);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getString(R.string.main_txt_4), next.getStringExtra(SeasonActivity.EXTRA_SEASON_DATA));
        ListView seasons = Robolectric.buildActivity(SeasonActivity.class, next).setup().get()
                .findViewById(R.id.season_list_view);
        assertEquals(4, seasons.getAdapter().getCount());
        assertEquals(main.getString(R.string.pinkpong_txt_m1), seasons.getAdapter().getItem(0));
    }
}

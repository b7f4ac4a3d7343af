package com.talvedor.hellotube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvedor.hellotube.season.SeasonActivity;

/**
 * Launcher screen: the five series. A tapped series opens SeasonActivity with its name as the
 * keyword, the same resource string that SeasonActivity compares against.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);

		final String[] series = {
				getResources().getString(R.string.main_txt_1),
				getResources().getString(R.string.main_txt_2),
				getResources().getString(R.string.main_txt_3),
				getResources().getString(R.string.main_txt_4),
				getResources().getString(R.string.main_txt_5) };

		ListView listView = (ListView) findViewById(R.id.main_list_view);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.season_list_item_layout, series));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent seasonIntent = new Intent(MainActivity.this, SeasonActivity.class);
				seasonIntent.putExtra(SeasonActivity.EXTRA_SEASON_DATA, series[position]);
				startActivity(seasonIntent);
			}
		});
	}
}

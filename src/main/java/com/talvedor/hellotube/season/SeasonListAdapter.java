/*
 * Shows a list of season title strings, one text row each, and a tap on a row opens
 * SeasonDetailListActivity with the tapped title passed as an extra. getView reuses row views
 * through a holder kept in the view's tag and sets a new click listener on every bind.
 * updateListAdapter swaps in a new list reference and asks the list view to redraw.
 */
package com.talvedor.hellotube.season;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.hellotube.R;

import java.util.ArrayList;

public class SeasonListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mItemList;
    private String mType;

    /**
     * Keeps the row's title view in the row view's tag so that recycled rows skip the lookup.
     */
    private class videoListViewHolder{
        private TextView titleTxt;
    }

    public SeasonListAdapter(Context context, ArrayList<String> itemList, String type){
        mContext = context;
        mItemList = itemList;
        mType = type;
    }

    public void updateListAdapter(ArrayList<String> list){
        mItemList = list;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if(mItemList.get(position) == null){
            return null;
        }

        videoListViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.season_list_item_layout, null);
            holder = new videoListViewHolder();
            holder.titleTxt = (TextView)convertView.findViewById(R.id.season_list_item_title);

            convertView.setTag(holder);
        }else{
            holder = (videoListViewHolder)convertView.getTag();
        }

        holder.titleTxt.setText(mItemList.get(position));

        // A final local, so the listener sends the title of the item bound at this moment rather
        // than whatever the recycled view shows later.
        final String seasonTitle = mItemList.get(position);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent season_detail_intent = new Intent(mContext, SeasonDetailListActivity.class);
                // SeasonDetailListActivity receives the title under this key.
                season_detail_intent.putExtra("extra_season_main_title", seasonTitle);
                mContext.startActivity(season_detail_intent);
            }
        });

        return convertView;
    }
}

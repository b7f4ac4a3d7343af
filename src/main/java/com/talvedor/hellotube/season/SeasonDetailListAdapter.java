/*
 * Binds a list of season items to rows that show a thumbnail, title, description and publish date,
 * and a tap on a row opens the detail screen with that item's video id. getView reuses row views
 * through a holder kept in the view's tag. A thumbnail comes from an in-memory map keyed by URL
 * when the map has it; otherwise an asynchronous load fetches it and stores the result in that
 * map. Rows are reused while loads are still running, so each holder records the URL it now waits
 * for, and a finished load paints a row only if it still waits for that URL.
 */
package com.talvedor.hellotube.season;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.hellotube.R;
import com.talvedor.hellotube.detail.DetailActivity;
import com.talvedor.hellotube.vo.SeasonItemVO;
import com.talvedor.hellotube.vo.SeasonSnippetVO;
import com.talvedor.hellotube.vo.ThumbnailsVO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SeasonDetailListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SeasonItemVO> mItemList;
    private ImageLoader mImageLoader;
    /**
     * Bitmaps by URL, filled by finished loads and never cleared, so every distinct thumbnail
     * loaded stays in memory for as long as the adapter lives.
     */
    private HashMap<String, Bitmap> mThumbMap;

    /**
     * The cached child views of one row, stored as the row view's tag so that a recycled view
     * skips the findViewById lookups.
     */
    private class videoListViewHolder{
        private ImageView thumb;
        private TextView titleTxt;
        private TextView descTxt;
        private TextView etcTxt;
        /** The thumbnail URL this row shows now; a load for any other URL is not set on it. */
        private String thumbUrl;
    }


    public SeasonDetailListAdapter(Context context, ArrayList<SeasonItemVO> itemList){
        mContext = context;
        mItemList = itemList;
        mImageLoader = ImageLoader.getInstance();
        mThumbMap = new HashMap<>();
    }

    /**
     * Stores the caller's list reference itself, so getCount and getView read that list directly
     * from now on.
     */
    public void updateListAdapter(ArrayList<SeasonItemVO> list){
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

        videoListViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.season_video_list_item_layout, null);
            holder = new videoListViewHolder();
            holder.thumb = (ImageView)convertView.findViewById(R.id.season_video_list_item_thumb_img);
            holder.titleTxt = (TextView)convertView.findViewById(R.id.season_video_list_item_title);
            holder.descTxt = (TextView)convertView.findViewById(R.id.season_video_list_item_desc);
            holder.etcTxt = (TextView)convertView.findViewById(R.id.season_video_list_item_etc);

            convertView.setTag(holder);
        }else{
            holder = (videoListViewHolder)convertView.getTag();
        }
        // Cleared on every bind so that a load started for this view's previous position cannot
        // paint over the new content; it is set again only when a new load starts below.
        holder.thumbUrl = null;

        // A null item is handled like an item without a snippet, by the final else branch.
        SeasonSnippetVO tmpSniVO = mItemList.get(position) != null ? mItemList.get(position).getSnippet() : null;
        if(tmpSniVO != null){
            ThumbnailsVO tmpThumbVO = tmpSniVO.getThumbnails();
            if(tmpThumbVO != null){
                String thumb_url = "";
                // prefer the medium thumbnail, fall back to the default one
                if(tmpThumbVO.getMedium()!= null && tmpThumbVO.getMedium().getUrl() != null && !tmpThumbVO.getMedium().getUrl().isEmpty()){
                    thumb_url = tmpThumbVO.getMedium().getUrl();
                }else if(tmpThumbVO.getDefaults()!= null && tmpThumbVO.getDefaults().getUrl() != null && !tmpThumbVO.getDefaults().getUrl().isEmpty()){
                    thumb_url = tmpThumbVO.getDefaults().getUrl();
                }

                // Empty when neither size has a usable URL, and then the placeholder is shown.
                if(thumb_url != null && !thumb_url.isEmpty()){
                    final String fThumbUrl = thumb_url;
                    // Cache hit: the stored bitmap is wrapped in a new drawable, no load starts
                    // and thumbUrl stays null.
                    if(mThumbMap.containsKey(fThumbUrl)){
                        Drawable tmpDraw = new BitmapDrawable(mContext.getResources(), mThumbMap.get(fThumbUrl));
                        holder.thumb.setBackground(tmpDraw);
                    }else{
                        // The placeholder stays until the load finishes, so a recycled row does
                        // not keep showing the previous item's image.
                        holder.thumb.setBackground(mContext.getResources().getDrawable(R.drawable.video_loading));

                        final videoListViewHolder holder1 = holder;
                        holder.thumbUrl = fThumbUrl;

                        mImageLoader.loadImage(thumb_url, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);

                                // Example: a row waits for URL A, then is scrolled and rebound to
                                // URL B before A finishes; holder1.thumbUrl is now B, so A's
                                // bitmap is not set on it.
                                if(fThumbUrl.equals(holder1.thumbUrl)){
                                    Drawable tmpDraw = new BitmapDrawable(mContext.getResources(), loadedImage);
                                    holder1.thumb.setBackground(tmpDraw);
                                }

                                // Stored even when the row has moved on, so the next bind for this
                                // URL takes the cache branch.
                                mThumbMap.put(fThumbUrl, loadedImage);
                            }
                        });
                    }
                }else{
                    holder.thumb.setBackground(mContext.getResources().getDrawable(R.drawable.video_loading));
                }
            }else{
                holder.thumb.setBackground(mContext.getResources().getDrawable(R.drawable.video_loading));
            }

            String title = tmpSniVO.getTitle();
            if(title != null && !title.isEmpty()){
                holder.titleTxt.setText(title);
            }else{
                holder.titleTxt.setText("None");
            }

            String desc = tmpSniVO.getDescription();
            if(desc != null && !desc.isEmpty()){
                holder.descTxt.setText(desc);
            }else{
                holder.descTxt.setText("None");
            }

            String date = tmpSniVO.getPublishedAt();
            if(date != null && !date.isEmpty()){
                try {
                    // The text before the first T replaces the whole value; a value with no T
                    // splits into one part equal to itself, and a value starting with T gives an
                    // empty first part, so the full value is kept.
                    String[] dates = date.split("T");
                    if(dates[0] != null && !dates[0].isEmpty()){
                        date = dates[0];
                    }
                }catch (Exception e){

                }
            }else{
                date = "None";
            }

            holder.etcTxt.setText(date);

            // Captured as a final local for the click listener below.
            final String videoId = tmpSniVO.getResourceId().getVideoId();

            // Set anew on each bind, replacing the listener a recycled view carried for its
            // previous item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startDetailIntent = new Intent(mContext, DetailActivity.class);
                    startDetailIntent.putExtra("extra_video_id", videoId);
                    mContext.startActivity(startDetailIntent);
                }
            });

            return convertView;
        }else{
            // A row with no snippet shows the placeholder and "None", and a tap opens nothing.
            holder.thumb.setBackground(mContext.getResources().getDrawable(R.drawable.video_loading));
            holder.titleTxt.setText("None");
            holder.descTxt.setText("None");
            holder.etcTxt.setText("None");
            convertView.setOnClickListener(null);
            return convertView;
        }
    }
}

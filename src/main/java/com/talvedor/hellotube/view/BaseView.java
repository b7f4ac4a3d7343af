/*
 * Abstract base for views that keep their context and a layout inflater built from it, and that
 * must react to tab selection with one of three view-type constants.
 */
package com.talvedor.hellotube.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseView extends View {

    public static final int TYPE_NORMAL = 0;
    /**
     * The constants take the values 0, 1 and 2, for normal, empty and progress in that order.
     */
    public static final int TYPE_EMPTY = TYPE_NORMAL + 1;
    public static final int TYPE_PROGRESS = TYPE_NORMAL + 2;

    protected Context mContext = null;
    protected LayoutInflater mInflater = null;

    public BaseView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Rebuilds the inflater from the stored context if it has been set to null since construction.
     */
    protected LayoutInflater getSpInflater(){
        if(mInflater == null){
            mInflater = LayoutInflater.from(mContext);
        }
        return mInflater;
    }

    public abstract void onTabSelected(int viewType);

}

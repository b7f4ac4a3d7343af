package com.talvedor.hellotube.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson-mapped page of a playlistItems list response. nextPageToken is absent on the last page.
 */
public class SeasonResultVO implements Serializable {

    @SerializedName("items")
    private ArrayList<SeasonItemVO> items;
    @SerializedName("nextPageToken")
    private String nextPageToken;

    public ArrayList<SeasonItemVO> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}

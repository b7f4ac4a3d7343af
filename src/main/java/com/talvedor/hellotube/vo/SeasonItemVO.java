package com.talvedor.hellotube.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped playlist item.
 */
public class SeasonItemVO implements Serializable {

    @SerializedName("snippet")
    private SeasonSnippetVO snippet;

    public SeasonSnippetVO getSnippet() {
        return snippet;
    }
}

package com.talvedor.hellotube.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped thumbnail of one size.
 */
public class ThumbnailItemVO implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}

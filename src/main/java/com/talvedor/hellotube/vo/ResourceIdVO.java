package com.talvedor.hellotube.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped resourceId of a playlist item: the video it points to.
 */
public class ResourceIdVO implements Serializable {

    @SerializedName("videoId")
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}

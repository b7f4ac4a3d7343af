package com.talvedor.hellotube.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped snippet of a playlist item.
 */
public class SeasonSnippetVO implements Serializable {

    @SerializedName("publishedAt")
    private String publishedAt;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("thumbnails")
    private ThumbnailsVO thumbnails;
    @SerializedName("resourceId")
    private ResourceIdVO resourceId;

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ThumbnailsVO getThumbnails() {
        return thumbnails;
    }

    public ResourceIdVO getResourceId() {
        return resourceId;
    }
}

/*
 * Holds up to four thumbnail entries for one item, in fields that Gson maps from the JSON keys
 * default, medium, high and maxres. A field stays null when the JSON omits its key. The class is
 * Serializable, so it can travel in an intent or bundle provided ThumbnailItemVO is serializable
 * as well.
 */
package com.talvedor.hellotube.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThumbnailsVO implements Serializable {

    /**
     * The JSON key default is a Java keyword, so the field is named defaults and mapped to that
     * key through SerializedName.
     */
    @SerializedName("default")
    private ThumbnailItemVO defaults;
    @SerializedName("medium")
    private ThumbnailItemVO medium;
    @SerializedName("high")
    private ThumbnailItemVO high;
    @SerializedName("maxres")
    private ThumbnailItemVO maxres;

    public ThumbnailItemVO getDefaults() {
        return defaults;
    }

    public void setDefaults(ThumbnailItemVO defaults) {
        this.defaults = defaults;
    }

    public ThumbnailItemVO getMedium() {
        return medium;
    }

    public void setMedium(ThumbnailItemVO medium) {
        this.medium = medium;
    }

    public ThumbnailItemVO getHigh() {
        return high;
    }

    public void setHigh(ThumbnailItemVO high) {
        this.high = high;
    }

    public ThumbnailItemVO getMaxres() {
        return maxres;
    }

    public void setMaxres(ThumbnailItemVO maxres) {
        this.maxres = maxres;
    }

    /**
     * Uses each entry's own toString and prints null for any entry that is absent.
     */
    @Override
    public String toString() {
        return "ThumbnailsVO{" +
                "defaults=" + defaults +
                ", medium=" + medium +
                ", high=" + high +
                ", maxres=" + maxres +
                '}';
    }
}

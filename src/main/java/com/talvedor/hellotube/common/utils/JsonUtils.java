package com.talvedor.hellotube.common.utils;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Maps a JSON string to the given class. Keys missing from the JSON leave their fields null.
     */
    public static <T> T JsonToObj(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }
}

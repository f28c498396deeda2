package com.garlavex.qrsign;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonHelper {
    private static final Gson GSON = new Gson();

    /**
     * Null when the text is missing or is not JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

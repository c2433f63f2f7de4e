package com.cyrevel.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * JSON to and from beans with one shared Gson.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T json2obj(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * A JSON array as a list of clazz; null or empty text gives an empty list.
     */
    public static <T> ArrayList<T> fromJsonArray(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    /**
     * The member named key of a JSON object, or null when it has none.
     */
    public static JsonElement parseJsonGetNode(String json, String key) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        return object.get(key);
    }
}

package com.telnozo.json;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * Tells whether a text is one well-formed JSON object or array.
 */
public class JsonValidator {

    public boolean isValidJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            com.google.gson.JsonElement element = new JsonParser().parse(text);
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonSyntaxException e) {
            return false;
        }
    }
}

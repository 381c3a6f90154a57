/*
 * Gson adapter for String fields. Deserialization turns any JSON primitive into its string text
 * and substitutes a fixed placeholder, after logging, for other kinds of value. Serialization
 * wraps the string as a JSON primitive.
 */
package com.xm258.common.http.serializerAdapter;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 *
 * des:值为对象、数组或null时不是String类型，当前适配器将值设置为"-.-"
 *
 */

public class StringDefaultAdapter implements JsonDeserializer<String>,
        JsonSerializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {

        String result;
        // Numbers and booleans are primitives, so they take the else branch: 12 becomes "12" and
        // true becomes "true".
        if (json.isJsonObject() || json.isJsonArray() || json.isJsonNull()) {
            // Logged at error level under the tag JsonUtils each time a placeholder is
            // substituted.
            Log.e("JsonUtils", "type is not string");
            result = "-.-";
        } else {
            result = json.getAsString();
        }
        return result;
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

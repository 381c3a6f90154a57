/*
 * Gson adapter that reads booleans sent as 0/1 numbers or strings as well as real JSON booleans,
 * and writes Booleans back as JSON booleans. Deserialization tries an integer reading first and
 * falls back to a boolean reading when that fails or gives another value.
 */
package com.xm258.common.http.serializerAdapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 配置服务端返回的boolean json数据的解析
 */
public class BoolDefault0Adapter implements JsonDeserializer<Boolean>, JsonSerializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {

            // Worked cases: 0 or "0" gives false, and 1 or "1" gives true. Because of
            // short-circuiting, the string comparison runs only when getAsInt succeeded with a
            // non-matching value. An exception thrown by getAsInt, as for true, is swallowed by
            // the empty catch.
            if (json.getAsInt() == 0 || json.getAsString().equals("0")) {
                return false;
            } else if (json.getAsInt() == 1 || json.getAsString().equals("1")) {
                return true;
            }
        } catch (Exception e) {

        }

        // Any other value, such as true, "true" or 2, reaches this step. A NumberFormatException
        // is rethrown as JsonSyntaxException, and other exceptions propagate as they are.
        try {
            return json.getAsBoolean();

        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }

    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        // Output is a JSON boolean, not 0/1, so a round trip turns 1 into true.
        return new JsonPrimitive(src);
    }
}

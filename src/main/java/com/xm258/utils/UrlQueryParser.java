/*
 * Splits the query part of a url into a key-to-value map, reading the text after the first '?' and
 * before a later '#/' marker.
 */
package com.xm258.utils;

import java.util.HashMap;

/**
 * 解析url中的参数对象
 */

public class UrlQueryParser {
    public static HashMap<String ,String> parseQuery(String url) {
        int index = url.indexOf("?");

        String paramString;

        int tabIndex = url.indexOf("#/");
        // If there is no '?', index is -1, so parsing starts at position 0 of the url.
        if (tabIndex > index) {
            paramString = url.substring(index + 1,tabIndex);
        }
        else {
            paramString = url.substring(index + 1);
        }
        String[] paramStings = paramString.split("&");

        HashMap<String ,String> result = new HashMap<>();

        for (String param : paramStings) {
            String[] keyValue = param.split("=");
            // Pairs without '=', or with a second '=' inside, are dropped; a repeated key keeps
            // its last value and values are not decoded.
            if (keyValue.length == 2) {
                result.put(keyValue[0],keyValue[1]);
            }
        }
        return result;
    }
}

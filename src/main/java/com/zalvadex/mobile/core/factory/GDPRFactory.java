/*
 * Parses a semicolon-separated list of key/value entries and returns the value for one key, or
 * null if the key is absent.
 */
package com.zalvadex.mobile.core.factory;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class GDPRFactory {


    public static String getValue(String gdprStr, String key, String splitter) {
        if (gdprStr == null) return null;
        String[] parts = gdprStr.split(";");
        // With no semicolon there is a single part, and the whole input is returned unchanged
        // whatever the key.
        if (parts.length < 2)
            return gdprStr;
        Map<String, String> objectMap = new HashMap<>();
        for (String part : parts) {
            // The splitter is a regular expression, because String.split takes one.
            String[] objStr = part.split(splitter);
            // a malformed entry is logged and skipped rather than treated as fatal
            if (objStr.length < 2) {
                Log.e("DATA", "malformed gdpr string - " + part);
                continue;
            }
            // For example, "a=1;b=2" with splitter "=" and key "b" gives "2". A later duplicate
            // key overwrites the earlier one, and pieces after the second are dropped.
            objectMap.put(objStr[0], objStr[1].replace("target=\"_blank\"", ""));
        }
        return objectMap.get(key);
    }

}

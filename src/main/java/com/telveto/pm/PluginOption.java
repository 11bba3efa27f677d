/*
 * Wraps the options JSON text of one plugin call and reads typed values from it. A key that is
 * absent or JSON null gives null. A present value of the wrong type throws JSONException.
 */
package com.telveto.pm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The options of one call, a JSON object. An absent or null key gives null.
 */
public class PluginOption {
    private final JSONObject _json;

    public PluginOption(String json) throws JSONException {
        // Null, empty or blank text gives an empty object, so every getter returns null. Malformed
        // text throws here, before any plugin method runs, and PluginManager answers that as an
        // error.
        _json = json == null || json.trim().isEmpty() ? new JSONObject() : new JSONObject(json);
    }

    public String getString(String key) throws JSONException {
        // Android's org.json converts to the asked type where it can, so a number comes back as
        // its text, and a numeric string such as "7" gives 7 from getInteger.
        return _json.isNull(key) ? null : _json.getString(key);
    }

    public Integer getInteger(String key) throws JSONException {
        return _json.isNull(key) ? null : _json.getInt(key);
    }

    public Double getDouble(String key) throws JSONException {
        return _json.isNull(key) ? null : _json.getDouble(key);
    }

    public Map<String, Object> getObject(String key) throws JSONException {
        if (_json.isNull(key)) {
            return null;
        }
        JSONObject object = _json.getJSONObject(key);
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String name = keys.next();
            // Values keep their org.json types: nested objects stay JSONObject, arrays stay
            // JSONArray, and a member set to JSON null comes as JSONObject.NULL rather than null.
            map.put(name, object.get(name));
        }
        return map;
    }

    public List<String> getArrayString(String key) throws JSONException {
        if (_json.isNull(key)) {
            return null;
        }
        JSONArray array = _json.getJSONArray(key);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is turned into its text, so [1, "a"] gives "1" and "a".
            list.add(array.getString(i));
        }
        return list;
    }
}

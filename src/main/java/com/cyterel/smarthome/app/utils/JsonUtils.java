/*
 * Turns JSON text from server replies into maps, lists of maps or single strings using the
 * org.json classes, and joins speech transcription words from a ws/cw/w structure into one string.
 * Every method catches any exception, logs it and returns what it had built when the failure
 * happened. That is an empty or partial map or list, null for the string lookups, or the words
 * joined so far. Callers therefore cannot tell a missing key from a malformed document by the
 * return value alone.
 */
package com.cyterel.smarthome.app.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

    /**
     * 字符串转化成json对象 然后解析出参数
     * 可带父节点
     */
    public static Map<String, Object> jsonStringToMap(String json,String[] keys,String parent_name) {
        Map<String, Object> maps = new HashMap<String, Object>();
        try {
            JSONObject root = null;
            if (parent_name == null) {
                root = new JSONObject(json);
            } else {
                // With parent_name set, the keys are read from the object under that member, not
                // from the top level.
                root = new JSONObject(json).getJSONObject(parent_name);
            }
            // root.get throws when a key is absent, which ends the loop; with keys {a,b,c} and no
            // b in the object, the returned map holds only a.
            for (int i = 0; i < keys.length; i++) {
                maps.put(keys[i], root.get(keys[i]));
            }
        } catch (Exception e) {
            Log.i("abc",e.toString());
            e.printStackTrace();
        }
        return maps;
    }
    /**
     * 字符串转化成json对象 然后解析出参数
     */
    public static Map<String, Object> jsonStringToMap(String json,String key,String parent_name) {
        Map<String,Object> maps = new HashMap<String, Object>();
        try {
            JSONObject root = null;
            if (parent_name == null) {
                root = new JSONObject(json);
            } else {
                root = new JSONObject(json).getJSONObject(parent_name);
            }
            maps.put(key, root.get(key));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("jsonStringToMap",e.toString());
        }
        return maps;
    }

    /**
     * 字符串转化为jsonarray然后解析出参数
     * 可带父节点
     */
    public static List<Map<String, Object>> jsonStringToList(String json,String[] keys,String arryname) {
        // Log.i throws on a null message, so the text is passed through String.valueOf.
        Log.i("jsonStringToList",String.valueOf(json));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONArray ary = null ;
            if (arryname==null) {
                ary = new JSONArray(json);
            } else {
                ary = new JSONObject(json).getJSONArray(arryname);
            }

            // A failure on any element stops the loop: earlier elements stay in the list and the
            // failing one is dropped, because its map is added only after all keys were read. For
            // three items where the second lacks a key, the result has one map.
            for (int i = 0; i < ary.length(); i++) {
                JSONObject item = ary.getJSONObject(i);
                Map<String, Object> maps = new HashMap<String, Object>();
                for (int j = 0; j < keys.length; j++) {
                    maps.put(keys[j], item.get(keys[j]));
                }
                list.add(maps);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("jsonStringToList",e.toString());
        }
        return list;
    }
    /**
     * jsonarray解析出参数
     * 不带父节点
     */
    public static List<Map<String, Object>> jsonStringToList(JSONArray json,String[] keys,String arryname) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            // A null array throws inside the try and yields an empty list.
            for (int i = 0; i < json.length(); i++) {
                JSONObject item = json.getJSONObject(i);
                Map<String, Object> maps = new HashMap<String, Object>();
                for (int j = 0; j < keys.length; j++) {
                    maps.put(keys[j], item.get(keys[j]));
                }
                list.add(maps);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("jsonStringToList",e.toString());
        }
        return list;
    }

    /**
     * 字符串转化成json对象 然后解析出参数
     * 不带父节点
     */
    public static String jsonStringToString(String json,String key) {
        String maps = null;
        try {
            // A null key skips parsing and returns null; otherwise toString turns numbers and
            // nested objects into their text, so 5 comes back as "5".
            if (key != null) {
                JSONObject result = new JSONObject(json);
                maps = result.get(key).toString();
            }
        } catch (Exception e) {
            Log.i("jsonStringToString",e.toString());
            e.printStackTrace();
        }
        return maps;
    }

    /**
     * 字符串转化为jsonarray然后解析出第一个元素的参数
     * 可带父节点
     * @param jsonString json字符串
     * @param key 键名
     * @param arryname 解析父名
     */
    public static String jsonStringToString (String jsonString,String key,String arryname) {
        String value = null;
        try {
            JSONArray ary = null ;
            if (arryname==null) {
                ary = new JSONArray(jsonString);
            } else {
                ary = new JSONObject(jsonString).getJSONArray(arryname);
            }
            // Only element 0 is read; an empty array throws here and the method returns null.
            JSONObject itemObject = ary.getJSONObject(0);
            value = itemObject.getString(key);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("jsonStringToString",e.toString());
        }
        return value;
    }

    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            // For {"ws":[{"cw":[{"w":"turn"}]},{"cw":[{"w":" on"}]}]} the loop appends turn then "
            // on" and returns "turn on"; any further candidates in each cw array are ignored.
            JSONArray words = joResult.getJSONArray("ws");

            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }


}

package com.dorleren.baseandroiddevlibrary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {

    /**
     * A single shared instance used by every method except jsonToList.
     */
    private static Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * javabean to json
     *
     * @param object javabean
     * @return json string
     */
    public static String BeanToJson(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * json to javabean
     *
     * @param gsonString json数据
     * @param cls        class
     * @param <T>        T
     * @return 对象
     * @throws Exception Exception
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) throws Exception {
        T t = null;
        if (gson != null) {
            // Returns null for null or empty input. Malformed JSON throws.
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }


    /**
     * json to List<T>
     *
     * @param gsonString json数据
     * @param cls        Class
     * @param <T>        T
     * @return 集合
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }

    /**
     * 将一个jSON数组转换为一个集合
     *
     * @param response json数据
     * @param arg   Class
     * @param <T>  class 反序列化类
     * @return 集合
     */
    public static <T> ArrayList<T> GsonToArrayList(String response, Class<T> arg) {
        // Parses each element with arg, so the items have the requested type. Non-array input or a
        // bad element is only logged. The result is never null and keeps the items parsed before
        // the failure.
        ArrayList<T> list = new ArrayList<>();
        try {
            JsonElement el = new JsonParser().parse(response);
            JsonArray jsonArray = el.getAsJsonArray();
            for (JsonElement je : jsonArray) {
                list.add(gson.fromJson(je, arg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * json to List<T>
     *
     * @param response 数据
     * @param arg   class
     * @param <T>   class
     * @return 集合
     */
    public static <T> List<T> jsonToList(String response, Class<T> arg) {
        // Same as GsonToArrayList, but parse errors propagate to the caller. It uses its own Gson
        // instance.
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        JsonElement el = new JsonParser().parse(response);
        JsonArray jsonArray = el.getAsJsonArray();
        for (JsonElement je : jsonArray) {
            list.add(gson.fromJson(je, arg));
        }
        return list;
    }


    /**
     * 将json格式转换成list<Map></>类型对象
     *
     * @param gsonString json
     * @param <T>        map
     * @return list<Map>对象
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            list = gson.fromJson(gsonString,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        }
        return list;
    }

    /**
     * 将json格式转换成Map类型对象
     *
     * @param gsonString json
     * @param <T>        map
     * @return 对象
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString,
                    new TypeToken<Map<String, T>>() {
                    }.getType());
        }
        return map;
    }
}

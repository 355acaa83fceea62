/*
 * Wraps two shared Gson instances: plainGson maps every field Gson normally handles, while
 * exposeGson maps only fields marked @Expose. toJsonTree, toExposedJson and fromExposedJson use
 * exposeGson, and the rest use plainGson. So a tree built by toJsonTree and read back with
 * fromJsonElement is read with a wider field set than it was written with. parseList adds a list
 * step on top, handing each array element back as text to a caller-supplied JsonParser.
 */
package cn.zensaro.util.storage;

import cn.zensaro.common.log.Logger2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 *【GSon工具类】
 */
public final class JsonUtils {

    private static final String[] STRINGS;

    static {
        String[] encoded = {"", ""};
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    private static Gson plainGson = new GsonBuilder().create();
    private static Gson exposeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    // Strings are stored XOR-obfuscated and decoded once when the class loads.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     *  将对象转换成 Json对象（用于需要transient修饰或不想转换的字段）
     */
    public static JsonElement toJsonTree(Object src) {
        return exposeGson.toJsonTree(src);
    }


    /**
     *  将Json对象转换成指定类类型对象
     */
    public static <T> T fromJsonElement(JsonElement json, TypeToken<T> type) {
        return plainGson.fromJson(json, type.getType());
    }


    public static <T> T fromJsonElement(JsonElement json, Class<T> clazz) {
        return plainGson.fromJson(json, clazz);
    }

    /**
     *  将Json字符串转换成指定类类型对象
     */
    public static <T> T fromJson2(String json, TypeToken<T> type) {
        return plainGson.fromJson(json, type.getType());
    }

    /**
     *  将Json字符串转换成指定类类型对象
     */
    public static <T> T fromJson3(String json, Class<T> clazz) {
        return plainGson.fromJson(json, clazz);
    }

    /**
     *  接口方法，将Json字符串转换成具体类型对象
     */
    public interface JsonParser<T> {
        T fromJson(String json);
    }

    /**
     *  根据传入的json与约定的解析方式，取得一个列表
     */
    public static <T> Collection<T> parseList(String json, JsonParser<T> parser) {
        Collection<T> retList = null;
        try {
            // 特殊的json格式，采用数组的形式时
            JsonArray array = fromJson3(json, JsonArray.class);
            // fromJson returns null for null or empty input, so this yields null rather than an
            // empty list.
            if (array == null) {
                return null;
            }

            retList = new ArrayList<>();
            for (JsonElement e : array) {
                // Each element is re-serialized to text for the parser, and a single null from the
                // parser discards the whole list and returns null.
                T t = parser.fromJson(e.toString());
                if (t == null) {
                    return null;
                }
                retList.add(t);
            }

            return retList;
        } catch (Exception e) {
            Logger2.warn(STRINGS[0], STRINGS[1] + e.getMessage());
            e.printStackTrace();
            return retList;
        }
    }


    public static Map<String, String> parseStringMap(String src) throws JsonSyntaxException {
        // The anonymous TypeToken subclass keeps the Map<String, String> type arguments that
        // erasure would otherwise drop; malformed input throws JsonSyntaxException.
        java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {}.getType();
        return plainGson.fromJson(src, type);
    }

    /**
     *  将Json字符串转换成指定类类型对象
     */
    public static <T> T fromExposedJson(String src, TypeToken<T> type) {
        // Only fields carrying @Expose are read from src; other fields are not set from the JSON.
        return exposeGson.fromJson(src, type.getType());
    }

    public static <T> T fromExposedJson(String src, Class<T> clazz) {
        return exposeGson.fromJson(src, clazz);
    }

    public static String toExposedJson(Object src) {
        return exposeGson.toJson(src);
    }


    // 将对象转成Json
    public static String toJson(Object src) {
        return plainGson.toJson(src);
    }

}

/*
 * Holds two static helpers. One reads a text asset into a single string, and the other merges two
 * JSONObjects into a new one in which keys from the second replace those of the first.
 */
package app.ui;

import android.app.Application;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产工具类
 */
public abstract class AssetUtils {
    /**
     * 读取assets文本内容
     *
     * @param application 绑定的application
     * @param fileName    需要读取的assets文件名称
     * @return 文本内容
     */
    public static String readAssetText(Application application, String fileName) {
        StringBuilder sb = new StringBuilder();
        // A null application gives null. An asset that cannot be opened or read gives whatever was
        // read before the error, which may be an empty string.
        if (application == null) {
            return null;
        }
        try {
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(application.getAssets().open(fileName)))) {
                String line;
                // readLine strips line terminators and nothing is appended in their place, so an
                // asset with the lines "a" and "b" comes back as "ab".
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * mergeJson
     *
     * @param jsonObjectA obj A Json
     * @param jsonObjectB obj B Json
     * @return A+B Json
     * @throws JSONException error
     */
    public static JSONObject mergeJson(JSONObject jsonObjectA, JSONObject jsonObjectB) throws JSONException {
        // Copies A by reparsing its text, so neither input is modified. For example, A
        // {"x":1,"y":2} merged with B {"y":3} gives {"x":1,"y":3}.
        JSONObject merged = new JSONObject(jsonObjectA.toString());
        for (Iterator<String> iterator = jsonObjectB.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            merged.put(key, jsonObjectB.get(key));
        }
        return merged;
    }
}

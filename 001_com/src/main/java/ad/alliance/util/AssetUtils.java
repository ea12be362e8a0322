/*
 * Reads a text file from the application's assets into one string, joining its lines with no
 * separator, so any line breaks are lost.
 */
package ad.alliance.util;

import android.app.Application;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Asset资源工具类 提供读取assets目录下资源文件的工具方法
 */
public abstract class AssetUtils {

    /**
     * 读取assets目录下的文件内容为字符串（不保留换行）
     * @param context 应用上下文
     * @param assetName assets目录下的文件名
     * @return 文件内容字符串；context 为 null 时返回 null，读取异常时返回已读取的部分
     */
    public static String readAsset(Application context, String assetName) {
        StringBuilder result = new StringBuilder();
        // A null context gives null; an asset that fails to open gives an empty string, and a read
        // error part-way gives whatever was read before it.
        if (context == null) {
            return null;
        }

        // 获取AssetManager并打开指定文件
        try (BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName)))) {
            String line;
            // 逐行读取内容
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            // 异常捕获打印堆栈信息
            e.printStackTrace();
        }

        return result.toString();
    }

}

/*
 * Static file helpers for the ad cache. getAdDir resolves an app's cache directory under the
 * application's files directory. readAd decrypts one file's text with triple DES and parses the
 * JSON with Gson into SAAllianceAdData, and deleteFile removes a file by name. AdCache calls
 * getAdDir once when built and passes that directory back into readAd and deleteFile.
 */
package app.cache;

import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.core.internal.SDKManager;
import com.google.gson.Gson;

import ad.alliance.util.AdLogger;
import ad.util.CryptoUtils;
import cache.FileUtils;

import java.io.File;
import java.io.IOException;

public abstract class AdCacheFiles {
   /**
    * Built once at class load from the common params, so its app id is fixed for the process;
    * getAdDir appends its own appId after this prefix.
    */
   public static final String cacheDirPrefix = "com.yt.ad.file.cache/cachead/" + SDKManager.getInstance().getCommonParams().get("appid") + "/";

   //  读文件内容。单个文件
   public static SAAllianceAdData readAd(File directory, String fileName) {
      AdLogger.info("SDKCacheAdFileUtils", "readAd: \ndirectory->" + directory + "\nfileName->" + fileName);

      SAAllianceAdData result;
      File file = new File(directory, fileName);
      // A missing file gives null rather than an exception, which getBestAd treats as no ad.
      if (!file.exists()) {
         AdLogger.debug("SDKCacheAdFileUtils", "readAd: no exist");
         return null;
      } else {
         try {
            String stringForAd = FileUtils.readText(file);
            stringForAd = CryptoUtils.decryptDes3(stringForAd, "YOUR_DES3_KEY", "YOUR_DES3_IV");
            result = (new Gson()).fromJson(stringForAd, SAAllianceAdData.class);
         } catch (IOException e) {
            AdLogger.error("SDKCacheAdFileUtils", "readAd: ", e);
            return null;
         }

         return result;
      }
   }

   //   获取缓存目录，不存在时创建
    public static File getAdDir(String appId) {
      // Relative to the app's internal files directory; mkdirs also creates missing parent
      // folders, and if it fails, list() on this File later returns null and AdCache finds no ads.
      File dir = new File(SDKApplicationUtils.getInstance().getApplication().getFilesDir(), cacheDirPrefix + appId);
      if (!dir.exists()) {
         dir.mkdirs();
      }

      return dir;
   }

    public static void deleteFile(File directory, String fileName) {
      File file = new File(directory, fileName);
      FileUtils.delete(file);
   }
}

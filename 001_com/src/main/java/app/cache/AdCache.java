/*
 * Keeps a per-app directory of cached ads whose price, expiry and status live in the shared
 * CacheStore preferences, keyed by ad id. The file names in the directory double as those ad ids.
 * The constructor opens the preference file, resolves the directory and runs checkCacheFiles,
 * which marks each valid file's status true and deletes the files and keys of the rest. getBestAd
 * then scans the same listing, picks the highest-priced valid ad, sets its status to false and
 * reads it through AdCacheFiles.
 */
package app.cache;

import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

import ad.alliance.util.AdLogger;
import ad.util.ApkDownloadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class AdCache {
   public File directory;
   public CacheStore store;
   /**
    * Static, so it is shared by every AdCache instance; getBestAd maps each returned ad's m0()
    * value to its cache file name.
    */
   public static Map adIdToFile = new HashMap();

   public AdCache(String appId) {
      this.store = CacheStore.getInstance();
      // Runs before checkCacheFiles so that the price, expiry and status reads and writes it makes
      // go to this preference file.
      this.store.prefs.initWith(SDKApplicationUtils.getInstance().getApplication(), "yt_ad_sdk_sp_cache_ad");
      this.directory = AdCacheFiles.getAdDir(appId);
      this.checkCacheFiles();
   }

    // 取出价格最高且仍有效的缓存广告，并将其标记为已使用
    public final SAAllianceAdData getBestAd() {
       String[] fileList = this.listCacheFiles();
      // File.list gives null when the directory is missing or cannot be read, so no ad is
      // returned.
      if (fileList == null) {
         return null;
      } else {
         try {
            // Starts at zero, and isAdValid rejects prices at or below zero, so any candidate
            // beats it; ties keep the earlier file, e.g. prices 2.0, 3.5, 3.5 select the second.
            double topPrice = 0.0D;
            String bestAdId = null;

            for(String cacheAdId : fileList) {
               if (this.isAdValid(cacheAdId) && this.store.prefs.isValid(cacheAdId + "_cache_status")) {
                  double currentPrice = this.store.getAdPrice(cacheAdId);
                  AdLogger.info("SDKCacheAd", "to compare cacheAd " + cacheAdId + ", price " + currentPrice);
                  if (currentPrice > topPrice) {
                     bestAdId = cacheAdId;
                     topPrice = currentPrice;
                  }
               }
            }

            if (ApkDownloadUtils.allNotEmpty(bestAdId)) {
               // Status is set to false before the file is read, so if readAd returns null the
               // status stays false while the file and price remain.
               this.store.setCacheStatus(bestAdId, false);

               SAAllianceAdData bestAd = AdCacheFiles.readAd(this.directory, bestAdId);
               if (bestAd != null) {
                  adIdToFile.put(bestAd.m0(), bestAdId);
                  AdLogger.info("SDKCacheAd", "return cacheAd " + bestAdId + ", price " + topPrice);
                  return bestAd;
               }
            }
         } catch (Exception e) {
            // Any exception from the scan or the read is logged here and the method returns null.
            AdLogger.debug("SDKCacheAd", e.getMessage());
         }

         return null;
      }
   }

    public final void deleteAd(String adId) {
      // Clears all three preference keys as well as the file, so no price, expiry or status
      // outlives the cached ad.
      AdLogger.info("SDKCacheAd", "delete " + adId);
      this.store.removeCacheStatus(adId);
      this.store.removeAdPrice(adId);
      this.store.removeExpireTime(adId);
      AdCacheFiles.deleteFile(this.directory, adId);
   }

    public final void checkCacheFiles() {
      String[] fileList = this.listCacheFiles();
      if (fileList != null) {

         for(String cacheAdId : fileList) {
            AdLogger.info("SDKCacheAd", "init file list -> " + cacheAdId);
            if (this.isAdValid(cacheAdId)) {
               this.store.setCacheStatus(cacheAdId, true);
            } else {
               this.deleteAd(cacheAdId);
            }
         }

      }
   }

    public final boolean isAdValid(String adId) {
      // Valid only when the price is positive and the expiry, in epoch milliseconds, is now or
      // later; a missing expiry reads as -1 and fails, e.g. price 1.2 with expiry now+60000
      // passes, price 0 always fails.
      return this.store.getAdPrice(adId) <= 0.0D ? false : this.store.getExpireTime(adId) >= System.currentTimeMillis();
   }

    public final String[] listCacheFiles() {
      return this.directory == null ? null : this.directory.list();
   }
}

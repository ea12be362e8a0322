/*
 * Process-wide singleton around one preference editor. For each ad id it holds three entries, each
 * keyed by the id plus a suffix: expiry time, cache status and a Base64-encoded price. AdCache
 * uses its prefs field directly and these helpers to read, set and clear them.
 */
package app.cache;

import com.seldenix.ssp.ad.prefs.PrefsEditor;

import ad.util.CryptoUtils;
import storage.SharedPrefsEditor;

public final class CacheStore {
   public static final CacheStore instance = new CacheStore();
   /**
    * Shared with AdCache, which initialises it with the preference file name before reading.
    */
   public final PrefsEditor prefs = new SharedPrefsEditor();

   public static CacheStore getInstance() {
      return instance;
   }

   public final long getExpireTime(String adId) {
      // Returns -1 when absent, which isAdValid treats as already expired.
      return this.prefs.getLongOr(adId + "_expire_time", -1L);
   }

   public final void setCacheStatus(String adId, boolean isCached) {
      this.prefs.putBooleanChecked(adId + "_cache_status", isCached);
   }

   public final void removeExpireTime(String adId) {
      this.prefs.removeKey(adId + "_expire_time");
   }

   public final double getAdPrice(String adId) {
      // The stored price is Base64-encoded text; any decode or parse failure returns -1, so
      // isAdValid rejects the ad.
      String priceStoreDecrypt = this.prefs.getStringOr(adId + "_ad_price", "-1");

      try {
         String priceStore = CryptoUtils.decryptBase64(priceStoreDecrypt);
         return Double.parseDouble(priceStore);
      } catch (Exception e) {
         return -1.0D;
      }
   }

   public final void removeAdPrice(String adId) {
      this.prefs.removeKey(adId + "_ad_price");
   }

   public final void removeCacheStatus(String str) {
      this.prefs.removeKey(str + "_cache_status");
   }
}

/*
 * Stores one cached ad entry: display texts, image and click urls, paging values, an item list and
 * timing fields. isValid measures age against the clock using timestamp and maxAge, so both must
 * be set, in milliseconds, for the check to mean anything. ttl is stored separately and isValid
 * does not read it.
 */
package ad.model;

import java.util.List;

public class CachedAd {
   public int page;
   public int pageSize;
   /**
    * Compared in isValid with System.currentTimeMillis, so it must be in epoch milliseconds, not
    * seconds.
    */
   public long timestamp;
   public long maxAge;
   public long ttl;
   public String title;
   public String subtitle;
   public String body;
   public String iconUrl;
   public String imageUrl;
   public boolean clickable;
   public List items;
   public String clickUrl;
   public String landingUrl;

   public void setPage(int page) {
      this.page = page;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setItems(List items) {
      this.items = items;
   }

   public void setClickable(boolean clickable) {
      this.clickable = clickable;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
   }

   public void setMaxAge(long maxAge) {
      this.maxAge = maxAge;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public String getIconUrl() {
      return this.iconUrl;
   }

   public void setTtl(long ttl) {
      this.ttl = ttl;
   }

   public void setBody(String body) {
      this.body = body;
   }

   public String getImageUrl() {
      return this.imageUrl;
   }

   public void setIconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
   }

   public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   public boolean isClickable() {
      return this.clickable;
   }

   public int getPage() {
      return this.page;
   }

   public void setClickUrl(String clickUrl) {
      this.clickUrl = clickUrl;
   }

   public int getPageSize() {
      return this.pageSize;
   }

   public void setLandingUrl(String landingUrl) {
      this.landingUrl = landingUrl;
   }

   public long getTtl() {
      return this.ttl;
   }

   public List getItems() {
      return this.items;
   }

   public String getTitle() {
      return this.title;
   }

   // True while the entry is younger than its maximum age
   public boolean isValid() {
      // With timestamp 1000 and maxAge 500, a clock reading of 1400 gives 400 < 500, which is
      // true. At 1500 the strict comparison makes it false. If maxAge was never set it is 0, so
      // every entry with a past timestamp is invalid.
      return System.currentTimeMillis() - this.timestamp < this.maxAge;
   }

   public String getClickUrl() {
      return this.clickUrl;
   }

   public String getLandingUrl() {
      return this.landingUrl;
   }
}

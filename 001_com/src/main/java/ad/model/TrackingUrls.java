/*
 * Holds seven url strings, one per tracking event, each with a plain getter and setter. Each value
 * starts null and is stored unchecked exactly as passed.
 */
package ad.model;

public class TrackingUrls {
   public String impressionUrl;
   public String clickUrl;
   public String downloadUrl;
   public String installUrl;
   /**
    * deepLink is kept as a plain String like the other urls; nothing here tells the kinds apart or
    * validates their format.
    */
   public String deepLink;
   public String closeUrl;
   public String errorUrl;

   public String getImpressionUrl() {
      return this.impressionUrl;
   }

   public void setImpressionUrl(String impressionUrl) {
      this.impressionUrl = impressionUrl;
   }

   public String getClickUrl() {
      return this.clickUrl;
   }

   public void setClickUrl(String clickUrl) {
      this.clickUrl = clickUrl;
   }

   public String getDownloadUrl() {
      return this.downloadUrl;
   }

   public void setDownloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
   }

   public String getInstallUrl() {
      return this.installUrl;
   }

   public void setInstallUrl(String installUrl) {
      this.installUrl = installUrl;
   }

   public String getDeepLink() {
      return this.deepLink;
   }

   public void setDeepLink(String deepLink) {
      this.deepLink = deepLink;
   }

   public String getCloseUrl() {
      return this.closeUrl;
   }

   public void setCloseUrl(String closeUrl) {
      this.closeUrl = closeUrl;
   }

   public String getErrorUrl() {
      return this.errorUrl;
   }

   public void setErrorUrl(String errorUrl) {
      this.errorUrl = errorUrl;
   }
}

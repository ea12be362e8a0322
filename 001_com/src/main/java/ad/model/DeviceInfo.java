/*
 * Collects device and request attributes as strings for an ad request. Numeric inputs are
 * converted on the way in: setters take ints and store String.valueOf. The nine-argument
 * constructor also formats coordinates to two decimals and stamps a session id and a timestamp
 * from the clock. screenType is the only final and only non-string field, fixed at construction.
 */
package ad.model;

import java.util.Locale;

public class DeviceInfo {
   public String width;
   public String deviceId;
   public String height;
   public String osVersion;
   public String density;
   public String scale;
   public String carrier;
   public String batteryLevel;
   public String batteryTemp;
   public String signalStrength;
   public String sessionId;
   public String timestamp;
   public String latitude;
   public String longitude;
   public String accuracy;
   public String screenWidth;
   public String screenHeight;
   public String dpi;
   public String adType;
   public String sdkVersion;
   /**
    * Final, so it cannot change after either constructor runs.
    */
   public final int screenType;

   /**
    * Sets only screenType; every string field stays null until a setter runs.
    */
   public DeviceInfo(int screenType) {
      this.screenType = screenType;
   }

   public DeviceInfo(int type, int adType, int sdkVersion, float latitude, float longitude, float accuracy, int batteryLevel, int batteryTemp, int signalStrength) {
      int screenType;
      // type 0 maps to screenType 2; any other value, including negatives, maps to 5.
      if(type == 0) {
         screenType = 2;
      } else {
         screenType = 5;
      }

      this.screenType = screenType;
      this.adType = String.valueOf(adType);
      this.sdkVersion = String.valueOf(sdkVersion);
      // Floats are widened to double and then formatted, so latitude 51.5f becomes "51.50".
      this.latitude = this.formatDecimal((double)latitude);
      this.longitude = this.formatDecimal((double)longitude);
      this.accuracy = this.formatDecimal((double)accuracy);
      this.batteryLevel = String.valueOf(batteryLevel);
      this.batteryTemp = String.valueOf(batteryTemp);
      this.signalStrength = String.valueOf(signalStrength);
      // The two values come from separate clock reads, milliseconds for sessionId and seconds for
      // timestamp. If the first read gives 5999 and the second 6000, sessionId is "5999" and
      // timestamp is "6".
      this.sessionId = String.valueOf(System.currentTimeMillis());
      this.timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
   }

   // Formats with two decimals, independent of the default locale
   public String formatDecimal(double value) {
      // Locale.US keeps the decimal mark a dot, so 3.14159 always yields "3.14".
      Locale locale = Locale.US;
      Object[] args = new Object[1];
      args[0] = Double.valueOf(value);
      return String.format(locale, "%.2f", args);
   }

   public void setTimestamp(String timestamp) {
      this.timestamp = timestamp;
   }

   /**
    * Int setters store the decimal string form, so getters return strings that callers must parse
    * back to numbers.
    */
   public void setDensity(int density) {
      this.density = String.valueOf(density);
   }

   public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public void setAdType(int adType) {
      this.adType = String.valueOf(adType);
   }

   public String getDeviceId() {
      return this.deviceId;
   }

   public String getTimestamp() {
      return this.timestamp;
   }

   public String getWidth() {
      return this.width;
   }

   public void setWidth(int width) {
      this.width = String.valueOf(width);
   }

   /**
    * Sets screenWidth, screenHeight, dpi and scale together. These are separate from the width and
    * height fields.
    */
   public void setScreenMetrics(int screenWidth, int screenHeight, int dpi, int scale) {
      this.screenWidth = String.valueOf(screenWidth);
      this.screenHeight = String.valueOf(screenHeight);
      this.dpi = String.valueOf(dpi);
      this.scale = String.valueOf(scale);
   }

   public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
   }

   public String getOsVersion() {
      return this.osVersion;
   }

   public void setCarrier(String carrier) {
      this.carrier = carrier;
   }

   public String getSessionId() {
      return this.sessionId;
   }

   public String getAdType() {
      return this.adType;
   }

   public String getDensity() {
      return this.density;
   }

   public String getHeight() {
      return this.height;
   }

   public void setOsVersion(int osVersion) {
      this.osVersion = String.valueOf(osVersion);
   }

   public String getCarrier() {
      return this.carrier;
   }

   public String getSdkVersion() {
      return this.sdkVersion;
   }

   public void setSdkVersion(int sdkVersion) {
      this.sdkVersion = String.valueOf(sdkVersion);
   }

   public String getLatitude() {
      return this.latitude;
   }

   public String getLongitude() {
      return this.longitude;
   }

   public String getAccuracy() {
      return this.accuracy;
   }

   public String getBatteryLevel() {
      return this.batteryLevel;
   }

   public String getBatteryTemp() {
      return this.batteryTemp;
   }

   public String getSignalStrength() {
      return this.signalStrength;
   }

   public String getScreenWidth() {
      return this.screenWidth;
   }

   public String getScreenHeight() {
      return this.screenHeight;
   }

   public String getDpi() {
      return this.dpi;
   }

   public String getScale() {
      return this.scale;
   }

   public void setHeight(int height) {
      this.height = String.valueOf(height);
   }

   public int getScreenType() {
      return this.screenType;
   }
}

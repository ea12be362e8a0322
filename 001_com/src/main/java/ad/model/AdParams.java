/*
 * Holds the parameters of one ad request: size, aspect ratio, duration, price, token, count, type,
 * position and flags. The no-argument constructor presets ratio and count. The full constructor
 * sets eight fields from its arguments and leaves width and height at 0 for setWidth and
 * setHeight.
 */
package ad.model;

public class AdParams {
   public int width;
   public int height;
   public double ratio;
   public int duration;
   public double price;
   public String token;
   public int count;
   public int type;
   public int position;
   public int flags;

   /**
    * Gives ratio 1.5 and count 1. Price, duration, type, position, flags, width and height stay 0,
    * and token stays null.
    */
   public AdParams() {
      this.ratio = 1.5D;
      this.count = 1;
   }

   /**
    * Takes every value from the caller with no defaults applied, so passing count 0 stores 0
    * rather than 1.
    */
   public AdParams(double ratio, double price, int duration, String token, int count, int type, int position, int flags) {
      this.ratio = ratio;
      this.price = price;
      this.duration = duration;
      this.token = token;
      this.count = count;
      this.type = type;
      this.position = position;
      this.flags = flags;
   }

   public int getCount() {
      return this.count;
   }

   public double getPrice() {
      return this.price;
   }

   public double getRatio() {
      return this.ratio;
   }

   public int getType() {
      return this.type;
   }

   public String getToken() {
      return this.token;
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }

   public int getPosition() {
      return this.position;
   }

   public int getDuration() {
      return this.duration;
   }

   public void setRatio(double ratio) {
      this.ratio = ratio;
   }

   public void setHeight(int height) {
      this.height = height;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   public void setToken(String token) {
      this.token = token;
   }

   public void setPrice(double price) {
      this.price = price;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setType(int type) {
      this.type = type;
   }

   public void setFlags(int flags) {
      this.flags = flags;
   }

   public void setPosition(int position) {
      this.position = position;
   }
}

/*
 * Holds a minimum and maximum int pair; nothing here checks that minValue stays at or below
 * maxValue.
 */
package ad.model;

public class Range {
   public int minValue;
   public int maxValue;

   public int getMinValue() {
      return this.minValue;
   }

   public void setMinValue(int minValue) {
      this.minValue = minValue;
   }

   public void setMaxValue(int maxValue) {
      this.maxValue = maxValue;
   }

   public int getMaxValue() {
      return this.maxValue;
   }
}

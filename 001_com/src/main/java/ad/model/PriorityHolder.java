/*
 * Wraps one int priority that starts at 0 until setPriority runs.
 */
package ad.model;

public class PriorityHolder {
   public int priority;

   public void setPriority(int priority) {
      this.priority = priority;
   }
}

/*
 * Finds the last value an arithmetic progression reaches without passing its end, in int and long
 * versions. mod and differenceModulo give non-negative remainders for a positive modulus, and
 * getProgressionLastElement uses them to pull end back to that value.
 */
package app.math;

public abstract class ProgressionUtilKt {

   /* 计算一个 int 对模运算 */
   public static final int mod(int $this$mod, int b) {
      int mod = $this$mod % b;
      // Java's % keeps the dividend's sign, so mod(-7, 3) first gets -1 and then returns -1 + 3 =
      // 2.
      return mod >= 0 ? mod : mod + b;
   }

   /* 计算一个 long 对模运算 */
   public static final long modLong(long $this$mod, long b) {
      long mod = $this$mod % b;
      return mod >= 0L ? mod : mod + b;
   }

   /**
    * 计算 (a - b) 对模 c
    */
   public static final int differenceModulo(int a, int b, int c) {
      return mod(mod(a, c) - mod(b, c), c);
   }

   /**
    * differenceModulo 的 long 类型版本
    */
   public static final long differenceModuloLong(long a, long b, long c) {
      return modLong(modLong(a, c) - modLong(b, c), c);
   }

   /**
    * 计算整型范围 (start, end, step) 的最后一个元素。
    */
   public static final int getProgressionLastElement(int start, int end, int step) {
      if (step > 0) {
         if (start < end) {
            // For start 1, end 11, step 3, (11 - 1) mod 3 = 1, so end becomes 10, the last of 1,
            // 4, 7, 10.
            end -= differenceModulo(end, start, step);
         }
      } else {
         // Only reached when step is not positive, so this test rejects exactly step 0.
         if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
         }
         if (start > end) {
            // For start 10, end 1, step -4, (10 - 1) mod 4 = 1, so end becomes 2, the last of 10,
            // 6, 2.
            end += differenceModulo(start, end, -step);
         }
      }
      return end;
   }

   /**
    * getProgressionLastElement 函数的 long 类型对应函数。
    */
   public static final long getProgressionLastElementLong(long start, long end, long step) {
      if (step > 0) {
         if (start < end) {
            end -= differenceModuloLong(end, start, step);
         }
      } else {
         if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
         }
         if (start > end) {
            end += differenceModuloLong(start, end, -step);
         }
      }
      return end;
   }
}

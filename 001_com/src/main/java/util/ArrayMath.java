/*
 * Adds up an int array; an empty array gives 0, and a sum past Integer.MAX_VALUE wraps around.
 */
package util;

public abstract class ArrayMath {
    public static int sum(int[] array) {
        int total = 0;
        for (int num : array) {
            total += num;
        }
        return total;
    }
}

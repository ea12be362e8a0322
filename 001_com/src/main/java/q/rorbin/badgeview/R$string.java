/*
 * Holds a string resource identifier as a static field; the private constructor prevents
 * instances.
 */
package q.rorbin.badgeview;

public final class R$string {
    public static int app_name = 2131951923;

    private R$string() {
    }
}

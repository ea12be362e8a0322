/*
 * Keeps one process-wide application Context in a static field, replaced on each setContext call.
 */
package player.registry;

import android.content.Context;

public abstract class AppContextHolder {
    public static Context appContext;
    public static void setContext(Context context) {
        AppContextHolder.appContext = context.getApplicationContext();
    }
}

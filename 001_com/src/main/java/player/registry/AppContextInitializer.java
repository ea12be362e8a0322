/*
 * Stores the given context's application context in AppContextHolder.
 */
package player.registry;

import android.content.Context;

public abstract class AppContextInitializer {
    public static void init(Context context) {
        AppContextHolder.setContext(context);
    }
}

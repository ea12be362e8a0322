/*
 * Gives static access to the Application held by BaseContentProvider: baseApplication() asks the
 * provider on each call, while application() reads it once through a Kotlin lazy and reuses that
 * result.
 */
package com.renvivo.vshare.common;

import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class AppContexts {
    // Resolved on first access from the content provider's application
    public static final Lazy applicationLazy = LazyKt.lazy(() -> baseApplication());

    public static final Application baseApplication() {
        return BaseContentProvider.Companion.getBaseApp();
    }

    public static final Application application() {
        return (Application) applicationLazy.getValue();
    }
}

package io.openim.android.ouicore.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** The IM screens follow the app's language: a context whose locale is the current default. */
public final class LanguageUtil {
    private LanguageUtil() {
    }

    public static Context getNewLocalContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return context.createConfigurationContext(configuration);
    }
}

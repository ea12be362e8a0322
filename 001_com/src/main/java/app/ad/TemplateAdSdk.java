/*
 * Process-wide settings for the template ad module, kept in one shared instance and in static
 * fields. init stores the Application through a weak reference, disables PlayerRegistry and
 * initializes AppContextInitializer with the application context; a null application is ignored.
 * The other setters change the log level, theme mode, file source and interval independently of
 * each other. createViewRenderer returns a new TemplateViewRenderer on every call.
 */
package app.ad;

import android.app.Application;

import com.raldador.templatesdk.ad.api.TemplateFileSource;
import com.raldador.templatesdk.ad.api.ViewRenderer;
import com.raldador.templatesdk.ad.impl.TemplateViewRenderer;
import com.raldador.templatesdk.functional.ThemeModeConverter;
import com.raldador.templatesdk.re.core.Logger;

import java.lang.ref.WeakReference;

import app.ui.ThemeManager;

import player.registry.AppContextInitializer;
import player.registry.PlayerRegistry;

/**
 * 广告模块 SDK
 */
public class TemplateAdSdk {
    public static final TemplateAdSdk instance = new TemplateAdSdk();
    /**
     * Defaults to 500 and is shared by every caller through getInterval and setInterval.
     */
    public static int interval = 500;
    /**
     * Weak, so it does not keep the Application alive; getApplication returns null before init or
     * after the application is collected.
     */
    public WeakReference appRef;
    public TemplateFileSource fileSource;

    public TemplateAdSdk() {
    }

    public static Application getApplication() {
        WeakReference ref = instance.appRef;
        return ref == null ? null : (Application) ref.get();
    }

    public static int getInterval() {
        return interval;
    }

    public static TemplateFileSource getFileSource() {
        return instance.fileSource;
    }

    public static ViewRenderer createViewRenderer() {
        return new TemplateViewRenderer();
    }

    public static void init(Application application) {
        if (application == null) return;
        setApplication(application);
        PlayerRegistry.setEnabled(false);
        AppContextInitializer.init(application.getApplicationContext());
    }

    public static void setApplication(Application application) {
        instance.appRef = new WeakReference(application);
    }

    public static void setInterval(int interval) {
        TemplateAdSdk.interval = interval;
    }

    /**
     * true enables every log level, false turns logging off.
     */
    public static void setDebug(boolean isDebug) {
        Logger.setLevel(isDebug ? Logger.LogLevel.ALL : Logger.LogLevel.OFF);
    }

    public static void setThemeMode(int themeMode) {
        // Logging is controlled by setDebug.
        ThemeManager.getInstance().themeMode = ThemeModeConverter.fromInt(themeMode);
    }

    public static void setFileSource(TemplateFileSource fileSource) {
        instance.fileSource = fileSource;
    }
}

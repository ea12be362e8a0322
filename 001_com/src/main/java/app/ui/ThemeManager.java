/*
 * Keeps one shared theme mode, starting at THEME_NORMAL. getInstance creates the manager on first
 * use, and DualThemeColor.resolve reads its mode.
 */
package app.ui;

import com.raldador.templatesdk.functional.AdLogoRenderer;

public final class ThemeManager {
    public int themeMode = AdLogoRenderer.THEME_NORMAL;

    public static ThemeManager instance;

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }
}

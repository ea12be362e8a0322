/*
 * Holds one colour string for the normal theme and one for the dark theme, and picks between them
 * from ThemeManager's current mode. fromValue builds an instance from a JSON value, and resolve
 * turns the chosen string into a colour int with Color.parseColor.
 */
package app.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;

import app.ad.TemplateAdSdk;

import com.raldador.templatesdk.functional.AdLogoRenderer;

import org.json.JSONObject;

public final class DualThemeColor {

    public final String normal;
    public final String dark;

    public DualThemeColor(String normal, String dark) {
        this.normal = normal;
        this.dark = dark;
    }

    public static DualThemeColor fromValue(Object value) {
        if (value instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) value;
            // An object must carry both keys, or null is returned. A bare string is used for both
            // themes, and any other type gives null.
            if (jsonObject.has("normal") && jsonObject.has("dark")) {
                return new DualThemeColor(jsonObject.optString("normal"), jsonObject.optString("dark"));
            } else {
                return null;
            }
        }

        if (value instanceof String) {
            return new DualThemeColor((String) value, (String) value);
        }

        return null;
    }

    public final int resolve() {
        // Follow-system mode reads the night bit from the application's current configuration.
        // Otherwise only THEME_DARK picks dark, and every other mode falls through to normal.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (ThemeManager.getInstance().themeMode == AdLogoRenderer.THEME_FOLLOW_SYSTEM) {
            Resources resources = TemplateAdSdk.getApplication().getResources();
            Configuration configuration = resources.getConfiguration();
            int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                return Color.parseColor(this.dark);
            }
        } else {
            if (ThemeManager.getInstance().themeMode == AdLogoRenderer.THEME_DARK) {
                return Color.parseColor(this.dark);
            }
        }
        return Color.parseColor(this.normal);
    }
}

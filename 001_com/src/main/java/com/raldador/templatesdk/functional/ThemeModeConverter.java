/*
 * fromInt returns 1 and 2 unchanged and turns any other value, for example -1 or 5, into
 * THEME_NORMAL, which is 0.
 */
package com.raldador.templatesdk.functional;

/**
 * 把外部传入的整数换成主题模式，未知值按普通模式处理。
 */
public final class ThemeModeConverter {
    private ThemeModeConverter() {
    }

    public static int fromInt(int mode) {
        switch (mode) {
            case AdLogoRenderer.THEME_DARK:
            case AdLogoRenderer.THEME_FOLLOW_SYSTEM:
                return mode;
            default:
                return AdLogoRenderer.THEME_NORMAL;
        }
    }
}

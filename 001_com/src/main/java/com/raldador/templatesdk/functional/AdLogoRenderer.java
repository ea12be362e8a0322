/*
 * Holds only three int constants and cannot be instantiated; ThemeModeConverter maps raw integers
 * onto them.
 */
package com.raldador.templatesdk.functional;

/**
 * 模板颜色所用的主题模式。
 */
public final class AdLogoRenderer {
    public static final int THEME_NORMAL = 0;
    public static final int THEME_DARK = 1;
    public static final int THEME_FOLLOW_SYSTEM = 2;

    private AdLogoRenderer() {
    }
}

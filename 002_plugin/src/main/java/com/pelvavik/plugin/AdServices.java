/*
 * Keeps one shared load service, created with the class and returned by loadService().
 */
package com.pelvavik.plugin;

/**
 * The plug-in's services.
 */
public class AdServices {
    public static final AdLoadService loadService = new AdLoadService();

    public static AdLoadService loadService() {
        return loadService;
    }
}

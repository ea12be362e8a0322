package com.pelvavik.plugin;

/**
 * Class names of the host components the plug-in runs in.
 */
public class ComponentNames {
    public String handlerName;
    public String activityName;
    public String fileProviderName;
    public String fileProviderAuthority;
    public String notificationBuilderName;
}

package com.pelvavik.plugin;

/**
 * What an ad's click does, with its deep link, the advertised app's package and the url of its
 * download.
 */
public class AdAction {
    public AdActionType type;
    public String deepLink;
    public String packageName;
    public String downloadUrl;
}

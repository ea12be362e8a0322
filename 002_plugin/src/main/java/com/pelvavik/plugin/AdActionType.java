package com.pelvavik.plugin;

/**
 * What a click on an ad does: open its page, open its deep link, or download its app.
 */
public enum AdActionType {
    OPEN_PAGE,
    DEEP_LINK,
    DOWNLOAD
}

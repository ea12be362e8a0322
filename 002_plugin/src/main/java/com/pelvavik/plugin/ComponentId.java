package com.pelvavik.plugin;

/**
 * The components a presenter can add to its root.
 */
public enum ComponentId {
    MediaComp, ContentComp, CloseComp, LogoComp, ClickResultPopView
}

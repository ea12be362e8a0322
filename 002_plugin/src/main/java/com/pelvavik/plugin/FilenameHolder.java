package com.pelvavik.plugin;

/**
 * The file name of a download; null until it is known, when it comes from the response.
 */
public class FilenameHolder {
    public String name;

    public FilenameHolder() {
    }

    public FilenameHolder(String name) {
        this.name = name;
    }
}

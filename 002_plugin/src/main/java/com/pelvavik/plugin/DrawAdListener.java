package com.pelvavik.plugin;

import java.util.List;

/**
 * A union's draw ad load listener.
 */
public interface DrawAdListener {
    void onDrawAdLoad(List list);

    void onError(int code, String message);
}

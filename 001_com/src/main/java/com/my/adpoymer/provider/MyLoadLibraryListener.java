package com.my.adpoymer.provider;

/**
 * Tells whether a click counts as a "tc" click (reported with code 300).
 */
public interface MyLoadLibraryListener {
    void onClickBuckle(boolean isTc);
}

package com.my.adpoymer.http;

/**
 * Callbacks of a raw HTTP request; both run on a worker thread.
 */
public class Response {

    public interface Listener {
        void onResponse(String data);
    }

    public interface ErrorListener {
        void onErrorResponse(String code);
    }
}

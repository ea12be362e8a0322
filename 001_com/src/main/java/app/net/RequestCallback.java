/*
 * Callback handed to HttpClient requests: receives the response and can supply a header map.
 */
package app.net;

import java.util.Map;

public interface RequestCallback {
    void onResponse(ApiResponse response);
    Map getHeaders();
}

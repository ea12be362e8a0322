package com.ixvovo.openadsdk.net.http;

/**
 * Failed request. response is null when no HTTP answer came back.
 */
public class HttpError extends Exception {

    public final Response response;

    public HttpError(String message, Response response) {
        super(message);
        this.response = response;
    }

    public static class Response {
        public final int statusCode;
        public final String body;

        public Response(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }
}

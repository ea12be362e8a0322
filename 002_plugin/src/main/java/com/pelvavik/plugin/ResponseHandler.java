package com.pelvavik.plugin;

/**
 * Turns an HTTP response into the request's result.
 */
public interface ResponseHandler {
    ApiResult handle(HttpResponse response, ApiRequest request) throws ApiException;
}

/*
 * Holds the outcome of one HTTP call for the app's ApiResponse interface. For a completed call
 * that is the OkHttp Response with its status code and message; for a failed call it is a result
 * code, message and exception. It also keeps the retry count and optional timing. HttpClient
 * creates an empty instance per request, keeps it reachable through the request tag, and fills it
 * through setResponse or the failure setters before handing it to the callback.
 */
package app.http2;

import android.util.Log;

import okhttp3.Response;

public class OkResponse implements app.net.ApiResponse {
    public Response response;
    public String url;
    public int httpStatusCode;
    public int resultCode;
    public Exception exception;
    public String content;
    public String resultMessage;
    public int retryCount = 0;
    public TimingRecord timing = null;

    /**
     * HttpClient uses this for a failure when the tagged holder is gone; httpStatusCode stays 0
     * because there is no HTTP response.
     */
    public OkResponse(String url, int resultCode, Exception ex) {
        this.resultCode = resultCode;
        exception = ex;
        this.url = url;
    }

    public OkResponse(String url, Response response) {
        this.response = response;
        // resultCode and httpStatusCode both take the HTTP status, so getCode reports 404 for a
        // not-found reply.
        this.resultCode = response.code();
        setHttpStatusCode(resultCode);
        this.url = url;
        this.resultMessage = response.message();
    }

    public OkResponse(String url) {
        this.url = url;
    }

    // Called once the response is ready; does nothing here
    public void onComplete() {

    }

    public long getCallDuration() {
        // Returns zero when no TimingListener was attached, as after the SSL fallback in
        // HttpClient.buildClient.
        if (timing == null) return 0;
        return timing.callDuration;
    }

    @Override
    public boolean isSuccessful() {
        if (response != null) {
            return response.isSuccessful();
        } else {
            return false;
        }
    }

    @Override
    public String getBody() {
        try {
            // An OkHttp body can be read only once, so a second call fails, logs a warning and
            // returns null; a missing response also ends here with null.
            return response.body().string();
        } catch (Exception e) {
            Log.w("OKResponse", e);
        }
        return null;
    }

    @Override
    public String getContentType() {
        // Returns content, which HttpClient fills only on failure, with the formatted exception
        // text.
        return content;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getCode() {
        return resultCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    public OkResponse setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
        return this;
    }


    public void setTiming(TimingRecord timing) {
        this.timing = timing;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * After close, isSuccessful returns false and getBody returns null, because the response
     * reference is dropped.
     */
    @Override
    public void close() {
        if (response != null && response.body() != null) {
            response.body().close();
        }
        exception = null;
        response = null;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResponse(Response response) {
        this.response = response;
        this.resultCode = response.code();
        setHttpStatusCode(resultCode);
        this.resultMessage = response.message();
    }

    public OkResponse setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public void setMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

}

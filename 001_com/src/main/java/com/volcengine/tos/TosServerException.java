/*
 * Exception describing an error reported by a TOS server: HTTP status code, error code, message,
 * request id, host id, ec and key. Values come from either constructor and from setters that
 * return this, so several can be chained in one expression. Since no constructor passes a message
 * to RuntimeException, the stored message field is the only message source.
 */
package com.volcengine.tos;

import java.io.Serializable;

public class TosServerException extends TosException implements Serializable {

    private int statusCode;
    private String code;
    private String message;
    private String requestID;

    private String hostID;
    private String ec;
    private String key;

    /**
     * Leaves every string field null; callers fill them through the setters.
     */
    public TosServerException(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Unlike the base class's empty string, this returns null when no code was set.
     */
    @Override
    public String getCode() {
        return code;
    }

    public String getEc() {
        return ec;
    }

    public String getHostID() {
        return hostID;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the field set here, not the superclass message, so it is null until setMessage or
     * the five-argument constructor supplies one.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public String getRequestID() {
        return requestID;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    public TosServerException setCode(String code) {
        this.code = code;
        return this;
    }

    public TosServerException setEc(String ec) {
        this.ec = ec;
        return this;
    }

    public TosServerException setHostID(String hostID) {
        this.hostID = hostID;
        return this;
    }

    public TosServerException setKey(String key) {
        this.key = key;
        return this;
    }

    public TosServerException setMessage(String message) {
        this.message = message;
        return this;
    }

    public TosServerException setRequestID(String requestID) {
        this.requestID = requestID;
        return this;
    }

    public TosServerException setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    /**
     * Prints all seven fields, showing null for unset ones, in place of Throwable's default of
     * class name plus getMessage.
     */
    @Override
    public String toString() {
        return "TosServerException{" +
                "statusCode=" + statusCode +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", requestID='" + requestID + '\'' +
                ", hostID='" + hostID + '\'' +
                ", ec='" + ec + '\'' +
                ", key='" + key + '\'' +
                '}';
    }

    public TosServerException(int statusCode, String code, String message, String requestID, String hostID) {
        this.statusCode = statusCode;
        this.code = code;
        this.message = message;
        this.requestID = requestID;
        this.hostID = hostID;
    }
}

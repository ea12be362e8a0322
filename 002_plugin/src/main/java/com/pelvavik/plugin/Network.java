/*
 * Holds one shared NetworkClient; ReportSender posts its reports through it.
 */
package com.pelvavik.plugin;

public class Network {
    public static final NetworkClient client = new NetworkClient();
}

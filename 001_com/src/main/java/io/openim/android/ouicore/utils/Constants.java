/*
 * Builds IM endpoint URLs from a host chosen by a volatile test flag, and fixes local media
 * folders under the app's files directory. The URLs are rebuilt on every call, so a later
 * setTestEnvironment changes every URL fetched afterwards. The test environment uses plain http
 * and ws, while production uses https and wss.
 */
package io.openim.android.ouicore.utils;

import java.io.File;

import io.openim.android.ouicore.base.BaseApp;

/** IM endpoints of the current environment and the local media folders. */
public final class Constants {
    private static final String IM_HOST = "server.example";
    private static final String IM_TEST_HOST = "staging.example";

    /**
     * Evaluated once when the class initializes, so BaseApp.inst() must already be usable the
     * first time Constants is touched.
     */
    private static final String ROOT_DIR = BaseApp.inst().getFilesDir().getAbsolutePath() + File.separator + "openim";
    public static final String AUDIO_DIR = ROOT_DIR + File.separator + "audio";
    public static final String VIDEO_DIR = ROOT_DIR + File.separator + "video";
    public static final String PICTURE_DIR = ROOT_DIR + File.separator + "picture";
    public static final String File_DIR = ROOT_DIR + File.separator + "file";

    /**
     * Volatile, so a flag written on one thread is seen by URL builders running on other threads.
     */
    private static volatile boolean testEnvironment;

    private Constants() {
    }

    public static void setTestEnvironment(boolean test) {
        testEnvironment = test;
    }

    private static String host() {
        return testEnvironment ? IM_TEST_HOST : IM_HOST;
    }

    public static String getImApiUrl() {
        return (testEnvironment ? "http://" : "https://") + host() + "/im/api";
    }

    public static String getImWsUrl() {
        return (testEnvironment ? "ws://" : "wss://") + host() + "/im/msg_gateway";
    }

    /** Base URL of the IM account (chat) service, ending in "/". */
    public static String getAppAuthUrl() {
        return (testEnvironment ? "http://" : "https://") + host() + "/im/chat/";
    }
}

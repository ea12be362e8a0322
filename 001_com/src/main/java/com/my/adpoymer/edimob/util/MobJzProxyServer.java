/*
 * Keeps one process-wide HttpProxyCacheServer, capped at 512 MB and 15 files, that turns a remote
 * video URL into a local proxy URL. initCreateVideo pre-fetches a video on its own thread by
 * reading the proxy URL to the end and discarding the bytes, leaving any storing to the proxy.
 * After a timeout, the partial entry is kept only if at least a quarter of a known length arrived.
 * Any other failure removes the entry. isMobMYVideoCached reports whether the proxy already holds
 * a URL.
 */
package com.my.adpoymer.edimob.util;

import android.content.Context;
import android.text.TextUtils;

import com.my.adpoymer.http.mobJz.HttpProxyCacheServer;
import com.my.adpoymer.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class MobJzProxyServer {

/**
 * volatile so the double-checked locking in getInstance publishes a fully built instance.
 */
private static volatile MobJzProxyServer sInstance;

/**
 * Stays null while building fails; each later call through setHttpProxyCacheServer tries again.
 */
private HttpProxyCacheServer proxy;

private MobJzProxyServer(Context context) {
        setHttpProxyCacheServer(context);
        }

/**
 * Only the context of the call that first builds the proxy successfully is used; later contexts
 * are ignored while the proxy exists.
 */
public static MobJzProxyServer getInstance(Context context){
        if (sInstance == null) {
        synchronized (MobJzProxyServer.class) {
        if (sInstance == null) {
        sInstance = new MobJzProxyServer(context);
        }
        }
        }
        return sInstance;
        }

        /**
         * Despite its name, this builds the proxy lazily and returns it. Any Throwable from
         * building is swallowed and null is returned.
         */
        private HttpProxyCacheServer setHttpProxyCacheServer(Context context){

        try{
        if(proxy==null){
        proxy = new HttpProxyCacheServer.Builder(context)
        .maxCacheSize(512L *1024L * 1024L) // 512 MB 磁盘存储
        .maxCacheFilesCount(15) // 缓存视频数量
        .build();
        }
        }catch (Throwable e){

        }
        return proxy;

        }

/**
 * cacheName is the remote URL; returns null when the proxy could not be built.
 */
public String getProxyUrl(Context context,String cacheName){
        HttpProxyCacheServer server = setHttpProxyCacheServer(context);
        proxy = server;
        if(proxy!=null){
        return proxy.getProxyUrl(cacheName,true);
        }
        return null;
        }

public void initCreateVideo(Context context,String netUrl){

        try{
                String proxyUrl = getProxyUrl(context,netUrl);
                // Skips the fetch when there is no proxy URL or the proxy already holds the video.
                if(!TextUtils.isEmpty(proxyUrl) && !isMobMYVideoCached(netUrl)){
                        // Each call starts its own thread, so two calls for the same uncached URL
                        // made before either finishes will both fetch it.
                        new Thread(()->{

                                // 视频资源需要先缓存到本地 后端播放
                                HttpURLConnection conn = null;
                                BufferedInputStream inputStream = null;
                                // -1 marks an unknown length and stays so when the header is
                                // missing or not a number.
                                long contentLength = -1;
                                long totalSize = 0;

                                try{
                                        URL url = new URL(proxyUrl);
                                        conn = (HttpURLConnection) url.openConnection();
                                        conn.setRequestMethod("GET");
                                        // A read stalled for 60 seconds ends in the
                                        // SocketTimeoutException branch below.
                                        conn.setConnectTimeout(60 * 1000);
                                        conn.setReadTimeout(60 * 1000);
                                        conn.setDoInput(true);
                                        int code = conn.getResponseCode();
                                        // Any other status reads nothing and deletes nothing.
                                        if (code == HttpURLConnection.HTTP_OK) {
                                                String contentLen = conn.getHeaderField("Content-Length");
                                                if (contentLen != null) {
                                                        try {
                                                                contentLength = Long.parseLong(contentLen);
                                                        } catch (NumberFormatException e) {
                                                                LogUtil.i( "initCreateVideo NumberFormatException: " + contentLen);
                                                        }
                                                }
                                                inputStream = new BufferedInputStream(conn.getInputStream());
                                                byte[] buffer = new byte[4096];
                                                int len;
                                                while ((len = inputStream.read(buffer)) != -1){
                                                        // The bytes are thrown away; totalSize is kept only
                                                        // for the timeout check.
                                                        totalSize = totalSize + len;
                                                }
                                        }
                                }catch (SocketTimeoutException timeoutException){
                                        try{
                                                if(proxy!=null){
                                                        // Example: with contentLength 8,000,000, stopping at
                                                        // 1,500,000 bytes is under 2,000,000, so the entry
                                                        // is deleted; stopping at 2,500,000 keeps it.
                                                        boolean delete = contentLength > 0 && totalSize < contentLength / 4;
                                                        LogUtil.i( "MobJzProxyServer totalSize: " + contentLength + "/" + totalSize + ",DELETE: " + delete);
                                                        if(contentLength <= 0 || delete){
                                                                // 长度未知或下载不足四分之一时删除缓存
                                                                proxy.isDeleteCachedUrl(netUrl);
                                                        }
                                                }

                                        }catch (Exception e1){

                                        }
                                }catch (Exception e){
                                        // Any other failure, including a malformed URL or an I/O
                                        // error, deletes the entry however much was fetched.
                                        if(proxy!=null){
                                                proxy.isDeleteCachedUrl(netUrl);
                                        }
                                }finally {
                                        if (inputStream != null) {
                                                try {
                                                        inputStream.close();
                                                } catch (IOException e2) {

                                                }
                                        }
                                        if (conn != null) {
                                                conn.disconnect();
                                        }
                                }

                        }).start();

                }
        }catch (Throwable e){

        }
        }

/**
 * False when the proxy was never built.
 */
public boolean isMobMYVideoCached(String url){
        return proxy!=null&&proxy.isCached(url);
        }

        }

/*
 * Runs a loopback HTTP server that the player fetches videos through; the path of each request
 * carries the origin URL, URL-encoded. The constructor binds the socket and starts a daemon
 * acceptor thread, which hands each connection to a pool thread running serve. serve either
 * replays the MD5-named cache file or downloads from the origin, streaming to the player and into
 * a temp file at once. A complete download is renamed into place, then trim evicts the files with
 * the oldest modification time past the size and count limits; trim is synchronized because
 * connections share the cache directory.
 */
package com.my.adpoymer.http.mobJz;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local HTTP proxy that caches videos on disk while they play. A proxy URL streams the origin to
 * the player and into the cache; once a file is complete, later requests are served from disk.
 * The cache keeps at most maxCacheSize bytes and maxCacheFilesCount files, oldest out first.
 */
public class HttpProxyCacheServer {

    /**
     * Holds finished videos named by the URL's MD5, plus in-progress downloads whose names end in
     * ".download".
     */
    private final File cacheDir;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;
    private final ServerSocket serverSocket;
    /**
     * A cached pool grows as needed, so concurrent video requests do not queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpProxyCacheServer(Builder builder) throws IOException {
        cacheDir = builder.cacheDir;
        maxCacheSize = builder.maxCacheSize;
        maxCacheFilesCount = builder.maxCacheFilesCount;
        cacheDir.mkdirs();
        // Port 0 lets the system choose a free port, which getProxyUrl reads back; the backlog is
        // 8 pending connections.
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "MobJzProxy");
        // As a daemon thread, the acceptor does not keep the process alive on its own.
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static class Builder {
        private final File cacheDir;
        /**
         * The defaults are 512 MiB (536,870,912 bytes) and 15 files.
         */
        private long maxCacheSize = 512L * 1024L * 1024L;
        private int maxCacheFilesCount = 15;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "mob-video-cache");
        }

        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            try {
                return new HttpProxyCacheServer(this);
            } catch (IOException e) {
                // A failure to bind becomes unchecked, so callers of build need no throws clause.
                throw new IllegalStateException("video proxy could not start", e);
            }
        }
    }

    /**
     * The cached file's URI when the video is complete on disk and allowCachedFileUri is set,
     * otherwise the proxy URL for it.
     */
    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        // Only a complete file counts here, because the final name exists only after the rename in
        // serve.
        if (allowCachedFileUri && isCached(url)) {
            return Uri.fromFile(cacheFile(url)).toString();
        }
        try {
            // Slashes and colons of the origin URL are percent-encoded into one path segment,
            // which serve recovers by dropping the leading slash and decoding.
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            // On an encoding failure the origin URL is returned, so playback goes direct and
            // nothing is cached.
            return url;
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    /**
     * Deletes the cached (or partly cached) video; true when something was deleted.
     */
    public boolean isDeleteCachedUrl(String url) {
        boolean deleted = cacheFile(url).delete();
        // The temp delete sits left of ||, so it always runs, and the earlier cache delete has
        // already run too; either success yields true.
        return tempFile(url).delete() || deleted;
    }

    private void acceptLoop() {
        // The loop ends when accept throws, which also happens once the socket is closed.
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                executor.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        HttpURLConnection conn = null;
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            // A request line reads "METHOD path VERSION", so token 1 is the path; a malformed line
            // throws and is swallowed below. The remaining request headers are never read.
            String path = requestLine.split(" ")[1];
            String url = URLDecoder.decode(path.substring(1), "UTF-8");
            OutputStream out = s.getOutputStream();
            File cached = cacheFile(url);
            if (cached.exists()) {
                // Touching the modification time makes trim treat this file as recently used.
                cached.setLastModified(System.currentTimeMillis());
                writeHeaders(out, cached.length());
                try (InputStream in = new java.io.FileInputStream(cached)) {
                    copy(in, out, null);
                }
                return;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            // Any status other than 200 is relayed with an empty body and nothing is cached.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                out.write(("HTTP/1.1 " + conn.getResponseCode() + " Error\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                return;
            }
            // This is -1 when the origin sends no length; writeHeaders then omits Content-Length
            // and the body ends when the connection closes.
            long length = conn.getContentLengthLong();
            writeHeaders(out, length);
            // createTempFile adds a random part, so two concurrent downloads of one URL write
            // separate files.
            File temp = File.createTempFile(tempFile(url).getName(), ".download", cacheDir);
            long written;
            try (InputStream in = conn.getInputStream(); OutputStream file = new FileOutputStream(temp)) {
                written = copy(in, out, file);
            } catch (IOException e) {
                temp.delete();
                throw e;
            }
            // With an unknown length, any finished stream counts as complete. For example, a
            // length of 1,000,000 with 600,000 bytes written deletes the temp file.
            if (length < 0 || written == length) {
                temp.renameTo(cached);
                trim();
            } else {
                temp.delete();
            }
        } catch (Exception ignored) {
            // The player sees the connection end; nothing is cached.
        } finally {
            // Runs on every path once a connection was opened, including the error replies and
            // exceptions.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void writeHeaders(OutputStream out, long length) throws IOException {
        // Every reply is typed video/mp4 and closes the connection.
        StringBuilder headers = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nConnection: close\r\n");
        if (length >= 0) {
            headers.append("Content-Length: ").append(length).append("\r\n");
        }
        out.write(headers.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static long copy(InputStream in, OutputStream out, OutputStream copy) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        boolean clientGone = false;
        int len;
        // Each chunk goes to the cache copy before the player, so a player failure cannot lose
        // cache bytes.
        while ((len = in.read(buffer)) != -1) {
            if (copy != null) {
                copy.write(buffer, 0, len);
            }
            // After the first failed write to the player, writes to it are skipped but the origin
            // is still read to the end.
            if (!clientGone) {
                try {
                    out.write(buffer, 0, len);
                } catch (IOException e) {
                    // The cache keeps filling when the player stops reading early.
                    clientGone = true;
                }
            }
            // This counts bytes read from the origin, not bytes delivered, so serve's length check
            // judges the cache file.
            total += len;
        }
        if (!clientGone) {
            out.flush();
        }
        return total;
    }

    private synchronized void trim() {
        // In-progress downloads are left out of both the size and the count.
        File[] files = cacheDir.listFiles((dir, name) -> !name.endsWith(".download"));
        if (files == null) {
            return;
        }
        // The oldest modification time comes first and is evicted first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        int count = files.length;
        for (File f : files) {
            // Eviction stops as soon as both limits hold. For example, 16 files of 40 MB (640 MB)
            // against 512 MB and 15 files lose the oldest 4: 600, 560, 520, then 480 MB.
            if (total <= maxCacheSize && count <= maxCacheFilesCount) {
                break;
            }
            total -= f.length();
            count--;
            f.delete();
        }
    }

    private File cacheFile(String url) {
        return new File(cacheDir, md5(url));
    }

    private File tempFile(String url) {
        return new File(cacheDir, md5(url) + ".download");
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zeros, so %032x pads the result back to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Without MD5 the name falls back to the hex of hashCode, at most 8 digits.
            return Integer.toHexString(s.hashCode());
        }
    }
}

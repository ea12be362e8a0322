// Stand-in for the oknet URL manager (unics.oknet.okhttp): a base URL and named domains that
// requests are moved onto. A request under the client's own base URL goes to the base URL set
// here; a request carrying a "Domain-Name" header goes to the domain of that name (the header is
// dropped). Other requests are left alone.
package unics.oknet.okhttp;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public final class UrlManager {

    public static final String DOMAIN_HEADER = "Domain-Name";

    private static volatile HttpUrl baseUrl;
    private static final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();

    private UrlManager() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = HttpUrl.get(url);
    }

    public static void putDomain(String name, String url) {
        domains.put(name, HttpUrl.get(url));
    }

    /** The interceptor that moves a client's requests from clientBaseUrl as set here. */
    static Interceptor interceptor(String clientBaseUrl) {
        HttpUrl original = HttpUrl.get(clientBaseUrl);
        return chain -> {
            Request request = chain.request();
            String domainName = request.header(DOMAIN_HEADER);
            if (domainName != null) {
                HttpUrl domain = domains.get(domainName);
                if (domain == null) {
                    throw new IOException("unknown domain: " + domainName);
                }
                return chain.proceed(request.newBuilder()
                        .removeHeader(DOMAIN_HEADER)
                        .url(move(request.url(), original, domain, true))
                        .build());
            }
            HttpUrl target = baseUrl;
            if (target != null && !target.equals(original)) {
                HttpUrl moved = move(request.url(), original, target, false);
                if (moved != request.url()) {
                    return chain.proceed(request.newBuilder().url(moved).build());
                }
            }
            return chain.proceed(request);
        };
    }

    /**
     * A URL under from's scheme, host, port and path gets to's in their place; any other URL gets
     * to's scheme, host and port (keeping its path) only when always is set, else stays as it is.
     */
    private static HttpUrl move(HttpUrl url, HttpUrl from, HttpUrl to, boolean always) {
        String path = url.encodedPath();
        boolean under = url.scheme().equals(from.scheme()) && url.host().equals(from.host())
                && url.port() == from.port() && path.startsWith(from.encodedPath());
        if (under) {
            String rest = path.substring(from.encodedPath().length());
            String toPath = to.encodedPath();
            if (!toPath.endsWith("/")) {
                toPath = toPath + "/";
            }
            path = toPath + (rest.startsWith("/") ? rest.substring(1) : rest);
        } else if (!always) {
            return url;
        }
        return url.newBuilder()
                .scheme(to.scheme())
                .host(to.host())
                .port(to.port())
                .encodedPath(path)
                .build();
    }
}

/*
 * Coil mapper that converts an OkHttp HttpUrl to its string form; map delegates to toUrlString,
 * which returns the URL's toString().
 */
package app.mapping;

import coil.map.Mapper;
import coil.request.Options;

import okhttp3.HttpUrl;

/**
 * [okhttp3.HttpUrl] -> [String].
 */
public final class HttpUrlMapper implements Mapper<HttpUrl, String> {

    @Override
    public String map(HttpUrl data, Options options) {
        return toUrlString(data, options);
    }

    public String toUrlString(HttpUrl data, Options options) {
        return data.toString();
    }
}

/*
 * Coil mapper that parses a string into a Uri with Uri.parse; map forwards to toUri.
 */
package app.mapping;

import android.net.Uri;

import coil.map.Mapper;
import coil.request.Options;

/**
 * [String] -> [Uri].
 */
public final class StringMapper implements Mapper<String, Uri> {

    @Override
    public Uri map(String data, Options options) {
        return toUri(data, options);
    }

    public Uri toUri(String data, Options options) {
        return Uri.parse(data);
    }
}

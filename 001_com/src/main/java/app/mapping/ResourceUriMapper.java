/*
 * Coil mapper that turns an integer resource id into an android.resource Uri, resolving the id
 * against the context taken from the request options and giving null when it does not exist.
 */
package app.mapping;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import coil.map.Mapper;
import coil.request.Options;

/**
 * [ResourceId] -> ['android.resource' scheme [Uri]].
 */
public final class ResourceUriMapper implements Mapper<Number, Uri> {

    @Override
    public Uri map(Number data, Options options) {
        // Any Number is narrowed with intValue before lookup.
        return toResourceUri(data.intValue(), options);
    }

    /**
     * Asking for the entry name probes whether the id exists; the NotFoundException thrown for
     * unknown ids becomes false.
     */
    public final boolean hasResource(int resourceId, Context context) {
        try {
            return context.getResources().getResourceEntryName(resourceId) != null;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    // The resource might not exist, which is why this returns a nullable Uri instead of throwing.
    public Uri toResourceUri(int data, Options options) {
        final Context context = options.getContext();

        if (!hasResource(data, context)) {
            return null;
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + data);
    }
}

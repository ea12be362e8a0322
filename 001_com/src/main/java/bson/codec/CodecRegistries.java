/*
 * Builds a BSON CodecRegistry from codec providers, given either as a list or as varargs. The
 * varargs form wraps its array with Arrays.asList and delegates to the list form.
 */
package bson.codec;

import java.util.Arrays;
import java.util.List;

import org.bson.codecs.configuration.CodecProvider;
import org.bson.codecs.configuration.CodecRegistry;
import org.bson.internal.ProvidersCodecRegistry;

public abstract class CodecRegistries {

    public static CodecRegistry fromProviderList(List codecProviders) {
        return new ProvidersCodecRegistry(codecProviders);
    }

    public static CodecRegistry fromProviders(CodecProvider... providers) {
        return fromProviderList(Arrays.asList(providers));
    }
}

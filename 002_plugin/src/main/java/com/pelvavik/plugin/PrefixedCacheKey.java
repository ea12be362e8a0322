/*
 * Builds a cache key as the request's prefix, an underscore, then the CacheKeyPolicy key; for
 * example, prefix img and base key abc give img_abc. Both methods cast to PrefixedCacheRequest.
 */
package com.pelvavik.plugin;

public class PrefixedCacheKey extends CacheKeyPolicy {
    @Override
    public String getKey(CacheRequest key) {
        PrefixedCacheRequest cacheKey = (PrefixedCacheRequest) key;
        return cacheKey.prefix + "_" + super.getKey(cacheKey);
    }

    @Override
    public boolean accept(CacheRequest key, CacheContext context) {
        return super.accept((PrefixedCacheRequest) key, context);
    }
}

package app.cache2;

import app.http.HttpRequest;

/**
 * Pairs a request with the cache entry stored for it.
 */
public final class CacheRecord {
    public final HttpRequest request;
    public final CacheEntry entry;

    public CacheRecord(HttpRequest request, CacheEntry entry) {
        this.request = request;
        this.entry = entry;
    }
}

/*
 * Contract for a cache store that can report whether it has expired and be shut down.
 */
package app.cache2;

public interface CacheBackend {
    boolean isExpired();

    void shutdown();
}

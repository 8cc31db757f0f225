/*
 * Creates a Fetcher for one data object under the given request options.
 */
package app.fetch;

import coil.request.Options;

public interface FetcherFactory {
    Fetcher newFetcher(Object obj, Options requestOptions);
}

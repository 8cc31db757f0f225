package app.fetch;

import a3.m_2;

/**
 * Builds a Fetcher for one data object and its request options.
 */
public interface FetcherFactory {
    Fetcher newFetcher(Object obj, m_2 requestOptions);
}

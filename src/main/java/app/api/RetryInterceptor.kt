/*
 * Retries GET and HEAD calls up to two more times on HTTP 408, 429 or 5xx, or on timeout, socket,
 * connect and unknown-host failures. Between tries it sleeps 400 ms and then 800 ms, doubling each
 * time but never above 2000 ms. Any other method is sent exactly once. A cancelled call stops
 * retrying before and after each sleep.
 */
package app.api

import timber.log.Timber

import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** Transient network retry interceptor with bounded exponential backoff. */
internal class RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only idempotent requests are retried, so a non-idempotent call is never sent twice.
        val idempotent = request.method == "GET" || request.method == "HEAD"
        if (!idempotent) {
            return chain.proceed(request)
        }
        // The fragment is dropped so logged URLs stay short and uniform.
        val safeUrl = request.url.newBuilder().fragment(null).build().toString()
        val maxRetries = 2
        var lastException: IOException? = null
        var backoffMs = 400L
        for (attempt in 0..maxRetries) {
            try {
                val response = chain.proceed(request)
                val retryable = response.code == 429 || (response.code in 500..599) || response.code == 408
                // On the last attempt even a retryable response is returned, so the caller sees
                // the real final status.
                if (!retryable || attempt >= maxRetries) {
                    return response
                }
                // The discarded response is closed so its connection is released before the next
                // attempt.
                response.close()
                Timber.w("Retrying ${request.method} $safeUrl after HTTP ${response.code} (attempt ${attempt + 1}/$maxRetries)")
            } catch (e: IOException) {
                val isTransient = e is SocketTimeoutException
                    || e is SocketException
                    || e is ConnectException
                    || e is UnknownHostException
                if (!isTransient || attempt >= maxRetries) {
                    throw e
                }
                Timber.w(e, "Retrying ${request.method} $safeUrl after transient network failure (attempt ${attempt + 1}/$maxRetries)")
                lastException = e
            }
            // Throws the last network error if there was one, otherwise a plain "Canceled"
            // IOException.
            if (chain.call().isCanceled()) throw lastException ?: IOException("Canceled")
            // An interrupted sleep restores the interrupt flag and goes on without finishing the
            // wait.
            try { Thread.sleep(backoffMs) } catch (_: InterruptedException) { Thread.currentThread().interrupt() }
            if (chain.call().isCanceled()) throw lastException ?: IOException("Canceled")
            backoffMs = (backoffMs * 2).coerceAtMost(2000L)
        }
        throw lastException ?: IOException("Request failed after retries for $safeUrl")
    }
}

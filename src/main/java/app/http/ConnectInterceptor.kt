/*
 * Finds a healthy connection and codec before the rest of the chain runs, then wraps them in an
 * exchange recorded on the call. Connection failures are tracked by the exchange finder and
 * rethrown as route exceptions.
 */
package app.http

import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.http.ExchangeCodec
import okhttp3.internal.connection.Exchange
import okhttp3.internal.connection.ExchangeFinder
import okhttp3.internal.connection.RealCall
import okhttp3.internal.connection.RouteException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Opens a connection for the call and proceeds to the next interceptor with the resulting exchange.
 */
object ConnectInterceptor : Interceptor {
  override fun intercept(chain: RealInterceptorChain): Response {
    val realCall: RealCall = chain.call
    val exchange: Exchange
    synchronized(realCall) {
      // The call must still expect exchanges and have neither body open; otherwise check throws
      // IllegalStateException.
      check(realCall.expectMoreExchanges) { "released" }
      check(!realCall.responseBodyOpen)
      check(!realCall.requestBodyOpen)
    }
    val exchangeFinder: ExchangeFinder = realCall.exchangeFinder
    val client = realCall.client
    val codec: ExchangeCodec =
      try {
        exchangeFinder.findHealthyConnection(
          client.pingIntervalMillis,
          chain.connectTimeoutMillis,
          chain.request.method != "GET",
          chain.readTimeoutMillis,
          chain.writeTimeoutMillis,
        ).newCodec(client, chain)
      } catch (e: RouteException) {
        exchangeFinder.trackFailure(e.lastConnectException)
        throw e
      } catch (e: IOException) {
        exchangeFinder.trackFailure(e)
        // Plain I/O failures are tracked and then wrapped, so callers see a RouteException in both
        // failure cases.
        throw RouteException(e)
      }
    exchange = Exchange(realCall, exchangeFinder, codec)
    realCall.interceptorScopedExchange = exchange
    realCall.exchange = exchange
    synchronized(realCall) {
      // Both body directions are marked open under the call's lock, matching the checks made
      // before connecting.
      realCall.requestBodyOpen = true
      realCall.responseBodyOpen = true
    }
    if (realCall.canceled) {
      throw IOException("Canceled")
    } else {
      // The copied chain carries the new exchange to later interceptors; the request itself passes
      // through unchanged.
      return chain.copy(exchange = exchange).proceed(chain.request)
    }
  }
}

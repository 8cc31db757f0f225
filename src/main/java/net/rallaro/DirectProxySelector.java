/*
 * Routes every URI straight to its host with no proxy and ignores reported connection failures;
 * one shared instance serves all callers.
 */
package net.rallaro;


import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DirectProxySelector extends ProxySelector {
   public static final DirectProxySelector instance = new DirectProxySelector();

   public void connectFailed(URI uri, SocketAddress address, IOException error) {
   }

   public List select(URI uri) {
      // A null URI throws IllegalArgumentException instead of returning a list.
      if (uri == null) {
         throw new IllegalArgumentException("uri must not be null");
      } else {
         return CollectionsKt.listOf(Proxy.NO_PROXY);
      }
   }
}

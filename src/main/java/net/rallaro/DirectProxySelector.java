package net.rallaro;

import androidx.media3.common.text.FailureHelpers;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.ResultKt;

/**
 * Always answers with a direct connection, so no proxy is ever used. Reported connection failures
 * are ignored.
 */
public final class DirectProxySelector extends ProxySelector {
   public static final DirectProxySelector instance = new DirectProxySelector();

   public void connectFailed(URI uri, SocketAddress address, IOException error) {
   }

   public List select(URI uri) {
      if (uri == null) {
         FailureHelpers.fail("uri must not be null");
         return null;
      } else {
         return ResultKt.listOf(Proxy.NO_PROXY);
      }
   }
}

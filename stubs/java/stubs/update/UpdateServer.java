/*
 * Stand-in for the outside update hosts (https://app-updates.example/updates.json, the update
 * manifest, and https://downloads.example/update.apk, the APK), for tests and manual runs only
 * (not part of the app). Serves a small archive built from its own data and a manifest whose
 * apkBytes and sha256 are computed from that archive; "tamper" (sha|size) makes the manifest
 * lie about one of them. Binds 127.0.0.1 only. Point the app at it with the system properties
 * kstream.update.manifest.url=http://127.0.0.1:PORT/updates.json and
 * kstream.update.apk.url=http://127.0.0.1:PORT/update.apk.
 * Run: java UpdateServer.java <port|0> <versionCode> <versionName> [sha|size]
 */
package stubs.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class UpdateServer {
  public static HttpServer start(int port, long versionCode, String versionName, String tamper) throws Exception {
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip)) {
      out.putNextEntry(new ZipEntry("META-INF/release.txt"));
      out.write(("dev.zenrara.kstream " + versionName + " (" + versionCode + ")\n").getBytes(UTF_8));
    }
    byte[] apk = zip.toByteArray();
    String sha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk));
    if ("sha".equals(tamper)) sha = sha.substring(1) + (sha.charAt(0) == '0' ? '1' : '0');
    long size = apk.length + ("size".equals(tamper) ? 1 : 0);
    byte[] manifest = ("{\"applicationId\":\"dev.zenrara.kstream\",\"versionName\":\"" + versionName
        + "\",\"versionCode\":" + versionCode + ",\"apkBytes\":" + size + ",\"sha256\":\"" + sha
        + "\",\"minSdk\":24,\"apkUrl\":\"https://downloads.example/release.apk\"}").getBytes(UTF_8);
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    s.createContext("/updates.json", ex -> send(ex, "application/json", manifest));
    s.createContext("/update.apk", ex -> send(ex, "application/vnd.android.package-archive", apk));
    s.start();
    return s;
  }

  static void send(HttpExchange ex, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(200, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  public static void main(String[] args) throws Exception {
    HttpServer s = start(Integer.parseInt(args[0]), Long.parseLong(args[1]), args[2], args.length > 3 ? args[3] : null);
    System.out.println("http://127.0.0.1:" + s.getAddress().getPort());
  }
}

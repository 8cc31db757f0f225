/*
 * Stand-in for the outside subtitle service (its search, download-link and file download
 * requests), for tests and manual runs only (not part of the app). Answers from its own subtitle
 * files, named <Title words>.<year>.<language>.<srt|vtt>: GET /subtitles?query=.. lists the files
 * whose name holds every query word, POST /download {"file_id":n} gives a link to the file, and
 * GET /files/<name> serves it. Search and download need the header Api-Key equal to the key given
 * at start; otherwise 401 with a JSON message. Binds 127.0.0.1 only. Point the app at it with the
 * system property kstream.subtitles.url=http://127.0.0.1:PORT
 * Run: java SubtitleServer.java <port|0> <subtitle dir> <api key>
 */
package stubs.subtitles;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class SubtitleServer {
  public static HttpServer start(int port, File dir, String apiKey) throws IOException {
    File[] files = dir.listFiles((d, n) -> n.endsWith(".srt") || n.endsWith(".vtt"));
    Arrays.sort(files);
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    String base = "http://127.0.0.1:" + s.getAddress().getPort();
    s.createContext("/", ex -> {
      try {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
          File f = new File(dir, path.substring(7));
          if (!Arrays.asList(files).contains(f)) { send(ex, 404, "{\"message\":\"Not found\"}"); return; }
          send(ex, 200, Files.readString(f.toPath()));
          return;
        }
        if (!apiKey.equals(ex.getRequestHeaders().getFirst("Api-Key"))) {
          send(ex, 401, "{\"message\":\"Missing or invalid API key\"}");
          return;
        }
        if (path.equals("/subtitles")) {
          String q = ex.getRequestURI().getRawQuery();
          String query = q == null ? "" : URLDecoder.decode(q.replaceAll("(^|.*&)query=([^&]*).*", "$2"), UTF_8);
          StringBuilder out = new StringBuilder("{\"data\":[");
          int count = 0;
          for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            String lower = name.toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : query.toLowerCase(Locale.ROOT).split("[^a-z0-9]+")) all &= lower.contains(w);
            if (!all) continue;
            String[] parts = name.split("\\.");
            String language = parts[parts.length - 2];
            if (count++ > 0) out.append(',');
            out.append("{\"id\":\"").append(1000 + i).append("\",\"attributes\":{\"language\":\"").append(language)
                .append("\",\"download_count\":").append(100 * (i + 1)).append(",\"hearing_impaired\":false,\"fps\":23.976,")
                .append("\"votes\":").append(i).append(",\"ratings\":7.5,\"release\":\"").append(name.substring(0, name.lastIndexOf('.')))
                .append("\",\"files\":[{\"file_id\":").append(500 + i).append(",\"file_name\":\"").append(name).append("\"}]}}");
          }
          send(ex, 200, out.append("]}").toString());
          return;
        }
        if (path.equals("/download") && ex.getRequestMethod().equals("POST")) {
          String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
          Matcher m = Pattern.compile("\"file_id\"\\s*:\\s*(\\d+)").matcher(body);
          int i = m.find() ? Integer.parseInt(m.group(1)) - 500 : -1;
          if (i < 0 || i >= files.length) { send(ex, 404, "{\"message\":\"File not found\"}"); return; }
          String name = files[i].getName();
          send(ex, 200, "{\"link\":\"" + base + "/files/" + name + "\",\"file_name\":\"" + name + "\"}");
          return;
        }
        send(ex, 404, "{\"message\":\"Not found\"}");
      } catch (RuntimeException e) {
        send(ex, 500, "{\"message\":\"Server error\"}");
      }
    });
    s.start();
    return s;
  }

  private static void send(HttpExchange ex, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(UTF_8);
    ex.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain; charset=utf-8");
    ex.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
  }

  public static void main(String[] args) throws Exception {
    HttpServer s = start(Integer.parseInt(args[0]), new File(args[1]), args[2]);
    System.out.println("Subtitle stand-in on http://127.0.0.1:" + s.getAddress().getPort());
  }
}

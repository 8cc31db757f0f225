/*
 * Stand-in for the online catalogue's film and series site and its player host, for tests and
 * the README's start command only (not part of the app). Serves listing, search, title, season,
 * episode and player pages, an HLS stream (silent MP3 segments), a WebVTT track and posters,
 * all computed from the data file (stubs/catalog/data.txt). One server plays both hosts.
 * Binds 127.0.0.1 only. Run: java CatalogServer.java <port|0> <data file>
 */
package stubs.catalog;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class CatalogServer {
  static final String[] FACETS = {"tur", "platform", "ulke", "yil"};
  static final int PAGE = 4;
  final List<String[]> rows = new ArrayList<>(); // kind slug title year genre platform country rating summary seasons

  public static HttpServer start(int port, Path dataFile) throws IOException {
    CatalogServer c = new CatalogServer();
    for (String line : Files.readAllLines(dataFile))
      if (!line.startsWith("#") && !line.isBlank()) c.rows.add(Arrays.copyOf(line.split("\\|", -1), 10));
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    s.createContext("/", c::handle);
    s.start();
    return s;
  }

  public static void main(String[] args) throws IOException {
    System.out.println("http://127.0.0.1:" + start(Integer.parseInt(args[0]), Path.of(args[1])).getAddress().getPort());
  }

  static String esc(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }

  void handle(HttpExchange e) throws IOException {
    try (e) {
      String base = "http://" + e.getRequestHeaders().getFirst("Host"), raw = e.getRequestURI().getRawQuery();
      Map<String, String> q = new HashMap<>();
      for (String kv : raw == null ? new String[0] : raw.split("&")) {
        String[] p = kv.split("=", 2);
        q.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
      }
      String path = e.getRequestURI().getPath(), type = "text/html; charset=utf-8", html = null;
      String[] s = path.split("/");
      byte[] body = null;
      int code = 200;
      String referer = String.valueOf(e.getRequestHeaders().getFirst("Referer"));
      if (path.equals("/filmler") || path.equals("/diziler") || path.equals("/ara")) {
        html = listing(path, q);
      } else if (s.length >= 3 && (s[1].equals("film") || s[1].equals("dizi")) && row(s[1], s[2]) != null) {
        html = title(base, row(s[1], s[2]), s, q.get("sezon"));
        if (html == null) code = 503;
      } else if (s.length == 3 && s[1].equals("embed")) {
        html = "<html><head><title>" + esc(s[2]) + "</title></head><body><video controls>"
            + "<source src=\"/api/hls/" + s[2] + "/index.m3u8\" type=\"application/x-mpegURL\">"
            + "<track kind=\"subtitles\" src=\"/api/sub/" + s[2] + ".vtt\" srclang=\"tr\" label=\"Turkce\">"
            + "</video></body></html>";
      } else if (s.length >= 4 && s[1].equals("api") && !referer.startsWith(base + "/embed/")) {
        code = 403; // the player host serves media only to its own pages
      } else if (s.length == 5 && s[2].equals("hls") && s[4].equals("index.m3u8")) {
        type = "application/vnd.apple.mpegurl";
        html = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
            + "#EXTINF:1.0,\n0.mp3\n#EXTINF:1.0,\n1.mp3\n#EXT-X-ENDLIST\n";
      } else if (s.length == 5 && s[2].equals("hls") && s[4].matches("[01]\\.mp3")) {
        type = "audio/mpeg";
        body = new byte[39 * 417]; // 39 silent MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, mono
        for (int i = 0; i < body.length; i += 417) {
          body[i] = (byte) 0xFF; body[i + 1] = (byte) 0xFB; body[i + 2] = (byte) 0x90; body[i + 3] = (byte) 0xC4;
        }
      } else if (s.length == 4 && s[2].equals("sub")) {
        type = "text/vtt";
        html = "WEBVTT\n\n00:00.000 --> 00:02.000\n" + s[3].replace(".vtt", "") + "\n";
      } else if (s.length == 3 && s[1].equals("poster")) {
        BufferedImage img = new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 6; x++) img.setRGB(x % 2, x / 2, s[2].hashCode() & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        type = "image/png";
        body = out.toByteArray();
      } else {
        code = 404;
      }
      if (body == null) body = (html == null ? "Not found" : html).getBytes(UTF_8);
      e.getResponseHeaders().set("Content-Type", type);
      e.sendResponseHeaders(code, body.length);
      e.getResponseBody().write(body);
    }
  }

  String[] row(String kind, String slug) {
    return rows.stream().filter(r -> r[0].equals(kind) && r[1].equals(slug)).findFirst().orElse(null);
  }

  String listing(String path, Map<String, String> q) {
    String kind = path.equals("/ara") ? q.getOrDefault("tip", "film") : path.equals("/diziler") ? "dizi" : "film";
    String needle = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
    List<String[]> all = rows.stream().filter(r -> r[0].equals(kind)).collect(Collectors.toList());
    Stream<String[]> hits = all.stream().filter(r -> r[2].toLowerCase(Locale.ROOT).contains(needle));
    for (int f = 0; f < FACETS.length; f++) {
      int col = f + 4 == 7 ? 3 : f + 4; // tur=genre, platform, ulke=country, yil=year
      String want = q.getOrDefault(FACETS[f], "");
      if (!want.isEmpty()) hits = hits.filter(r -> r[col].equals(want));
    }
    Comparator<String[]> order = switch (q.getOrDefault("sirala", "")) {
      case "alfabe" -> Comparator.comparing(r -> r[2]);
      case "puan" -> Comparator.comparing((String[] r) -> Double.valueOf(r[7])).reversed();
      case "yeni" -> Comparator.comparing((String[] r) -> r[3]).reversed();
      default -> (a, b) -> 0;
    };
    List<String[]> found = hits.sorted(order).collect(Collectors.toList());
    int page = Integer.parseInt(q.getOrDefault("page", "1"));
    StringBuilder h = new StringBuilder("<html><body><form action=\"/ara\"><input name=\"q\"></form>");
    for (int f = 0; f < FACETS.length; f++) {
      int col = f + 4 == 7 ? 3 : f + 4;
      h.append("<select name=\"").append(FACETS[f]).append("\"><option value=\"\">Tumu</option>");
      all.stream().map(r -> r[col]).distinct().sorted()
          .forEach(v -> h.append("<option value=\"").append(v).append("\">").append(v).append("</option>"));
      h.append("</select>");
    }
    h.append("<select name=\"sirala\"><option value=\"\">Onerilen</option><option value=\"alfabe\">A-Z</option>"
        + "<option value=\"populer\">Populer</option><option value=\"puan\">Puan</option><option value=\"yeni\">Yeni</option></select>");
    for (String[] r : found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE)))
      h.append("<a class=\"card\" href=\"/").append(r[0]).append('/').append(r[1]).append("/\"><img src=\"/poster/")
          .append(r[1]).append(".png\"><span class=\"card-title\">").append(esc(r[2]))
          .append("</span><span class=\"card-meta\">").append(r[7]).append("</span></a>");
    if (found.size() > page * PAGE) h.append("<a href=\"").append(path).append("?page=").append(page + 1).append("\">Sonraki</a>");
    return h.append("</body></html>").toString();
  }

  /** Title page, or for a series its chosen season's episodes, or an episode page; null = season unavailable. */
  String title(String base, String[] r, String[] s, String sezon) {
    StringBuilder h = new StringBuilder("<html><body><h1>").append(esc(r[2]));
    String player = r[0] + "-" + r[1];
    if (s.length == 5 && s[3].startsWith("sezon-") && s[4].startsWith("bolum-")) {
      h.append(" ").append(s[3].substring(6)).append(". Sezon ").append(s[4].substring(6)).append(". Bolum");
      player += "-" + s[3].substring(6) + "-" + s[4].substring(6);
    }
    h.append("</h1><p class=\"summary\">").append(esc(r[8])).append("</p>");
    if (r[0].equals("film") || s.length == 5) {
      h.append("<iframe src=\"").append(base).append("/embed/").append(player).append("\"></iframe>");
    } else {
      String[] seasons = r[9].split(",");
      String chosen = sezon == null ? seasons[0].split(":")[0] : sezon;
      for (String season : seasons) {
        String[] p = season.split(":");
        h.append("<a class=\"season\" href=\"/dizi/").append(r[1]).append("/?sezon=").append(p[0]).append("\">Sezon ").append(p[0]).append("</a>");
        if (!p[0].equals(chosen)) continue;
        if (p[1].equals("-")) return null;
        for (int ep = 1; ep <= Integer.parseInt(p[1]); ep++)
          h.append("<a class=\"episode\" href=\"/dizi/").append(r[1]).append("/sezon-").append(p[0]).append("/bolum-").append(ep)
              .append("/\">").append(ep).append(". Bolum</a>");
      }
    }
    return h.append("</body></html>").toString();
  }
}

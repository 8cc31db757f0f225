/*
 * Stand-in for an outside Xtream-Codes IPTV server, for tests and the README's start command
 * only (not part of the app). Answers player_api.php, streams (a WAV tone, 1 s or the system property xtream.seconds; 404 for the
 * @offline ones) and one-colour
 * PNG images, all computed from the request and the data file (stubs/xtream/data.txt).
 * With the system property xtream.delay (ms) every player_api.php action answers that much later,
 * as a slow provider would (the start command sets it from KSTREAM_XTREAM_DELAY).
 * Binds 127.0.0.1 only. Run: java XtreamServer.java <port|0> <data file>
 */
package stubs.xtream;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class XtreamServer {
  static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
  final Map<String, List<Map>> data = new HashMap<>();

  public static HttpServer start(int port, Path dataFile) throws IOException {
    XtreamServer x = new XtreamServer();
    String[] names = {};
    for (String line : Files.readAllLines(dataFile)) {
      if (line.startsWith("@")) {
        names = line.substring(1).split(": |\\|");
        x.data.put(names[0], new ArrayList<>());
      } else if (!line.startsWith("#") && !line.isBlank()) {
        String[] v = line.split("\\|");
        Map m = new LinkedHashMap();
        for (int i = 1; i < names.length; i++)
          m.put(names[i], names[i].matches("stream_id|series_id|season|duration_secs|minutes|exp_days") ? Long.valueOf(v[i - 1]) : v[i - 1]);
        x.data.get(names[0]).add(m);
      }
    }
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    s.createContext("/", x::handle);
    s.start();
    return s;
  }

  public static void main(String[] args) throws IOException {
    System.out.println("http://127.0.0.1:" + start(Integer.parseInt(args[0]), Path.of(args[1])).getAddress().getPort());
  }

  void handle(HttpExchange e) throws IOException {
    try (e) {
      String host = e.getRequestHeaders().getFirst("Host"), raw = e.getRequestURI().getRawQuery(), type = "text/plain";
      Map<String, String> q = new HashMap<>();
      for (String kv : raw == null ? new String[0] : raw.split("&")) {
        String[] p = kv.split("=", 2);
        q.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
      }
      String[] s = e.getRequestURI().getPath().split("/");
      byte[] body = "Not found".getBytes();
      int code = 404;
      if (s.length == 2 && s[1].equals("player_api.php")) {
        if (q.containsKey("action")) try { Thread.sleep(Integer.getInteger("xtream.delay", 0)); } catch (InterruptedException x) { Thread.currentThread().interrupt(); }
        StringBuilder b = new StringBuilder();
        write(api(q, host == null ? "127.0.0.1:" + e.getLocalAddress().getPort() : host), b);
        body = b.toString().getBytes(UTF_8); code = 200; type = "application/json";
      } else if (s.length == 3 && s[1].equals("images") && s[2].endsWith(".png")) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 4096; i++) img.setRGB(i % 64, i / 64, s[2].hashCode() * 0x9E3779B1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        body = out.toByteArray(); code = 200; type = "image/png";
      } else if (s.length == 5 && find("users", "username", s[2], "password", s[3]).isEmpty()) {
        body = "Unauthorized".getBytes(); code = 401;
      } else if (s.length == 5 && !find(s[1].equals("movie") ? "vod" : s[1].equals("series") ? "episodes" : s[1],
          s[1].equals("series") ? "id" : "stream_id", s[4].replaceFirst("\\..*", "")).isEmpty()
          && find("offline", "stream_id", s[4].replaceFirst("\\..*", "")).isEmpty()) {
        // The same WAV bytes are sent whatever extension the request names, where a real Xtream
        // server sends the stream in the requested container.
        body = WAV; code = 200; type = "audio/wav";
      }
      e.getResponseHeaders().set("Content-Type", type);
      e.sendResponseHeaders(code, body.length);
      e.getResponseBody().write(body);
    }
  }

  Object api(Map<String, String> q, String host) {
    List<Map> found = find("users", "username", q.get("username"), "password", q.get("password"));
    if (found.isEmpty()) return obj("user_info", obj("auth", 0));
    Map u = found.get(0), m;
    String base = "http://" + host, a = q.getOrDefault("action", "");
    long now = Instant.now().getEpochSecond();
    List r = new ArrayList();
    switch (a) {
      case "":
        String[] h = host.split(":");
        return obj("user_info", copy(u, null, "exp_days", "auth", 1, "exp_date", "" + (now + (Long) u.get("exp_days") * 86400),
                "is_trial", "0", "active_cons", "0", "allowed_output_formats", List.of("m3u8", "ts")),
            "server_info", obj("url", h[0], "port", h.length > 1 ? h[1] : "80", "server_protocol", "http",
                "timezone", "UTC", "timestamp_now", now, "time_now", TIME.format(Instant.ofEpochSecond(now))));
      case "get_live_categories": case "get_vod_categories": case "get_series_categories":
        return data.get(a.substring(4));
      case "get_live_streams": case "get_vod_streams": case "get_series":
        String kind = a.split("_")[1], cat = q.get("category_id"), text = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        for (Map i : data.get(kind))
          if ((cat == null || cat.isEmpty() || cat.equals(i.get("category_id")))
              && ((String) i.get("name")).toLowerCase(Locale.ROOT).contains(text))
            r.add(copy(i, base + (kind.equals("series") ? "|cover" : "|stream_icon"), "", "num", data.get(kind).indexOf(i) + 1,
                "stream_type", kind.equals("vod") ? "movie" : kind));
        return r;
      case "get_vod_info":
        for (Map v : find("vod", "stream_id", q.get("vod_id")))
          return obj("info", copy(v, base + "|movie_image", "", "duration", hms(v.get("duration_secs"))),
              "movie_data", obj("stream_id", v.get("stream_id"), "name", v.get("name"),
                  "category_id", v.get("category_id"), "container_extension", v.get("container_extension")));
        return obj("info", r, "movie_data", r);
      case "get_series_info":
        Map<String, List> episodes = new LinkedHashMap<>();
        for (Map ep : find("episodes", "series_id", q.get("series_id"))) {
          List out = episodes.computeIfAbsent("" + ep.get("season"), k -> new ArrayList());
          out.add(obj("id", ep.get("id"), "episode_num", out.size() + 1, "title", ep.get("title"),
              "container_extension", ep.get("container_extension"), "season", ep.get("season"),
              "info", obj("duration_secs", ep.get("duration_secs"), "duration", hms(ep.get("duration_secs")),
                  "plot", ep.get("plot"), "rating", ep.get("rating"), "movie_image", base + "/images/" + ep.get("id") + ".png")));
        }
        episodes.forEach((n, eps) -> r.add(obj("season_number", Long.valueOf(n), "name", "Season " + n, "episode_count", eps.size())));
        for (Map se : find("series", "series_id", q.get("series_id")))
          return obj("info", copy(se, base + "|cover", ""), "seasons", r, "episodes", episodes);
        return obj("info", r, "seasons", r, "episodes", r);
      case "get_short_epg":
        List<Map> progs = find("epg", "stream_id", q.get("stream_id"));
        long start = 0, end;
        for (Map p : progs) start += (Long) p.get("minutes") * 60;
        if (start == 0) return obj("epg_listings", r);
        // The guide is the table's programmes looped end to end from a cycle boundary (30 and 60
        // minute programmes restart every 90 minutes), where a real server returns its provider's
        // listings.
        start = now - now % start;
        int i = 0;
        while ((end = start + (Long) progs.get(i).get("minutes") * 60) <= now) { start = end; i++; }
        for (int k = Integer.parseInt(q.getOrDefault("limit", "2")); k > 0; k--, i = (i + 1) % progs.size(), start = end) {
          Map p = progs.get(i);
          end = start + (Long) p.get("minutes") * 60;
          r.add(obj("id", p.get("stream_id") + "" + i, "title", b64(p.get("title")), "description", b64(p.get("description")),
              "start", TIME.format(Instant.ofEpochSecond(start)), "end", TIME.format(Instant.ofEpochSecond(end)),
              "start_timestamp", "" + start, "stop_timestamp", "" + end));
        }
        return obj("epg_listings", r);
      default:
        return r;
    }
  }

  /** The records of a table whose fields equal the given values (as text). */
  List<Map> find(String table, String... fieldValues) {
    List<Map> r = new ArrayList<>();
    for (Map m : data.getOrDefault(table, List.of())) {
      boolean all = true;
      for (int i = 0; i < fieldValues.length; i += 2) all &= String.valueOf(m.get(fieldValues[i])).equals(fieldValues[i + 1]);
      if (all) r.add(m);
    }
    return r;
  }

  /** A record less `drop`, plus `add`; "img" becomes an image URL ("base|key"), "rating" adds rating_5based. */
  static Map copy(Map m, String image, String drop, Object... add) {
    Map r = new LinkedHashMap(m);
    r.remove(drop);
    Object img = r.remove("img");
    if (image != null) r.put(image.split("\\|")[1], image.split("\\|")[0] + "/images/" + img + ".png");
    if (r.containsKey("rating")) r.put("rating_5based", Math.round(Double.parseDouble((String) r.get("rating")) * 5) / 10.0);
    r.putAll(obj(add));
    return r;
  }

  static String b64(Object s) { return Base64.getEncoder().encodeToString(((String) s).getBytes(UTF_8)); }

  static String hms(Object secs) {
    long s = (Long) secs;
    return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
  }

  static Map obj(Object... kv) {
    Map m = new LinkedHashMap();
    for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
    return m;
  }

  /** 1 s (or xtream.seconds) of a 440 Hz tone, 8 kHz mono 16-bit PCM. */
  static final byte[] WAV;
  static {
    int n = 8000 * Integer.getInteger("xtream.seconds", 1);
    ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
    b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putInt(0x10001)
        .putInt(8000).putInt(16000).putInt(0x100002).put("data".getBytes()).putInt(2 * n);
    for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(Math.PI * i * 0.11)));
    WAV = b.array();
  }

  /** Just enough JSON writing: maps, lists, strings, numbers. */
  static void write(Object o, StringBuilder b) {
    if (o instanceof Map || o instanceof List) {
      boolean map = o instanceof Map;
      b.append(map ? '{' : '[');
      for (Object e : map ? ((Map) o).entrySet() : (List) o) {
        if (map) { write(((Map.Entry) e).getKey(), b); b.append(':'); e = ((Map.Entry) e).getValue(); }
        write(e, b);
        b.append(',');
      }
      if (b.charAt(b.length() - 1) == ',') b.setLength(b.length() - 1);
      b.append(map ? '}' : ']');
    } else if (o instanceof String) {
      b.append('"');
      for (char c : ((String) o).toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 32 ? String.format("\\u%04x", (int) c) : "" + c);
      b.append('"');
    } else b.append(o);
  }
}

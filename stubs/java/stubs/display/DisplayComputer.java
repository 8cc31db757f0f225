/*
 * Pairing, token and session state sits in static maps and a volatile field that only the
 * synchronized api handler changes, so it lasts as long as the process and is lost on restart.
 */
package stubs.display;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a computer running k-hole Screens on the LAN (the "Displays" counterpart of the
 * TV app). It answers UDP discovery on port 8787 (protocol k-family-screens/1) and the HTTP API
 * under /api/ (hello, pair, displays, session, close, unpair) from its own state: two displays,
 * a pairing code, the paired tokens and the running session.
 * Usage: java DisplayComputer.java ADDRESS HTTP_PORT PAIRING_CODE
 */
public final class DisplayComputer {
    static final String ID = "0123456789abcdef0123456789abcdef";
    static final String DISPLAYS = "[{\"id\":\"display-1\",\"name\":\"Main display\"},{\"id\":\"display-2\",\"name\":\"Side display\"}]";
    static final Map<String, String> pending = new HashMap<>(); // callback -> requester name
    static final Map<String, String> tokens = new HashMap<>(); // token -> requester name
    static volatile String session = "";

    public static void main(String[] args) throws Exception {
        InetAddress address = InetAddress.getByName(args[0]);
        String code = args[2];
        HttpServer http = HttpServer.create(new InetSocketAddress(address, Integer.parseInt(args[1])), 8);
        String origin = "http://" + address.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        http.createContext("/api/", exchange -> api(exchange, code, origin));
        http.start();
        DatagramSocket socket = new DatagramSocket(8787);
        Thread udp = new Thread(() -> discovery(socket, origin));
        udp.setDaemon(true);
        udp.start();
        System.out.println("display computer " + origin + " code " + code);
        Thread.sleep(Long.MAX_VALUE);
    }

    static void discovery(DatagramSocket socket, String origin) {
        try {
            byte[] buffer = new byte[2048];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!"k-family-screens/1".equals(field(request, "discover"))) continue;
                byte[] reply = ("{\"protocol\":\"k-family-screens/1\",\"nonce\":\"" + field(request, "nonce") + "\",\"id\":\"" + ID
                        + "\",\"name\":\"Office computer\",\"origin\":\"" + origin + "\",\"enabled\":true}").getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static synchronized void api(HttpExchange exchange, String code, String origin) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        boolean paired = auth.startsWith("Bearer ") && tokens.containsKey(auth.substring(7));
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String reply;
        if (path.equals("/api/hello")) {
            reply = "{\"protocol\":\"k-family-screens/1\",\"id\":\"" + ID + "\",\"name\":\"Office computer\",\"paired\":" + paired + "}";
        } else if (path.equals("/api/pair") && field(body, "code") == null) {
            // First step: the computer shows its code and waits for it under this callback.
            pending.put(field(body, "callback"), String.valueOf(field(body, "name")));
            System.out.println("pairing code " + code);
            reply = "{\"pending\":true}";
        } else if (path.equals("/api/pair")) {
            String name = pending.remove(field(body, "callback"));
            if (name == null || !code.equals(field(body, "code"))) {
                status = 403;
                reply = "{\"error\":\"Wrong or expired pairing code.\"}";
            } else {
                String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
                tokens.put(token, name);
                reply = "{\"token\":\"" + token + "\",\"id\":\"" + ID + "\",\"name\":\"Office computer\"}";
            }
        } else if (!paired) {
            status = 401;
            reply = "{\"error\":\"Pair this device with the computer first.\"}";
        } else if (path.equals("/api/displays")) {
            reply = "{\"displays\":" + DISPLAYS + ",\"session\":\"" + session + "\"}";
        } else if (path.equals("/api/session") && "POST".equals(exchange.getRequestMethod())) {
            String output = field(body, "output");
            if (output == null || !DISPLAYS.contains("\"" + output + "\"")) {
                status = 404;
                reply = "{\"error\":\"No such display.\"}";
            } else {
                session = output;
                reply = "{\"session\":\"" + output + "\",\"url\":\"" + origin + "api/session?output=" + output + "\"}";
            }
        } else if (path.equals("/api/session")) {
            // The page the TV shows while mirroring.
            send(exchange, 200, "text/html", "<html><body>Mirroring " + session + "</body></html>");
            return;
        } else if (path.equals("/api/close")) {
            session = "";
            reply = "{}";
        } else if (path.equals("/api/unpair")) {
            tokens.remove(auth.substring(7));
            reply = "{}";
        } else {
            status = 404;
            reply = "{\"error\":\"Unknown request.\"}";
        }
        send(exchange, status, "application/json", reply);
    }

    static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** A string field of a flat JSON object, or null. */
    static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json.replace("\\/", "/"));
        return matcher.find() ? matcher.group(1) : null;
    }
}

// Stand-in for the Twitter API on this machine (not the real service): OAuth 1.0a request/authorize/access
// token and statuses/update(_with_media).json, on the paths twitter4j 4.0.7 uses.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class TwitterApiServer {
    public static final class Post {
        public final String text;
        public final byte[] media; // null when posted without media
        Post(String text, byte[] media) { this.text = text; this.media = media; }
    }

    public static final List<Post> posts = new CopyOnWriteArrayList<>();
    private static final Map<String, String[]> requestTokens = new ConcurrentHashMap<>(); // token -> {callback, verifier}
    private static final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private static final SecureRandom RND = new SecureRandom();
    private static final AtomicLong IDS = new AtomicLong(1_500_000_000_000_000_000L);
    private static final Pattern KV = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static HttpServer server;

    private TwitterApiServer() {}

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // No OAuth signature, consumer key or token secret is ever checked by any endpoint,
        // whereas the real API rejects requests whose signature does not verify.
        server.createContext("/oauth/request_token", ex -> {
            Map<String, String> p = params(ex);
            String t = token();
            requestTokens.put(t, new String[] {p.getOrDefault("oauth_callback", "oob"), null});
            send(ex, 200, "text/html; charset=utf-8",
                    "oauth_token=" + t + "&oauth_token_secret=" + token() + "&oauth_callback_confirmed=true");
        });
        server.createContext("/oauth/authorize", TwitterApiServer::authorize);
        server.createContext("/oauth/authenticate", TwitterApiServer::authorize);
        server.createContext("/oauth/access_token", ex -> {
            Map<String, String> p = params(ex);
            String[] r = requestTokens.get(String.valueOf(p.get("oauth_token")));
            if (r == null || r[1] == null || !r[1].equals(p.get("oauth_verifier"))) {
                send(ex, 401, "text/plain", "Invalid request token or verifier.");
                return;
            }
            requestTokens.remove(p.get("oauth_token"));
            String t = token();
            accessTokens.add(t);
            send(ex, 200, "text/html; charset=utf-8",
                    "oauth_token=" + t + "&oauth_token_secret=" + token() + "&user_id=1&screen_name=localuser");
        });
        server.createContext("/1.1/statuses/update.json", TwitterApiServer::update);
        server.createContext("/1.1/statuses/update_with_media.json", TwitterApiServer::update);
        server.start();
    }

    // Browser step: redirect to the callback with the token and a fresh verifier.
    private static void authorize(HttpExchange ex) throws IOException {
        String t = String.valueOf(form(ex.getRequestURI().getRawQuery()).get("oauth_token"));
        String[] r = requestTokens.get(t);
        if (r == null) {
            send(ex, 401, "text/plain", "Invalid request token.");
            return;
        }
        // A verifier is issued at once with no sign-in or consent page. An "oob" callback gets a
        // redirect to "oob?..." rather than a PIN to show.
        r[1] = token();
        ex.getResponseHeaders().set("Location",
                r[0] + (r[0].contains("?") ? "&" : "?") + "oauth_token=" + t + "&oauth_verifier=" + r[1]);
        send(ex, 302, "text/plain", "Redirecting");
    }

    private static void update(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (!accessTokens.contains(String.valueOf(auth(ex).get("oauth_token")))) {
            send(ex, 401, "application/json", error(89, "Invalid or expired token."));
            return;
        }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text;
        byte[] media = null;
        if (ct.startsWith("multipart/")) {
            Map<String, byte[]> parts = multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            text = parts.containsKey("status") ? new String(parts.get("status"), UTF_8) : null;
            media = parts.get("media[]");
        } else {
            text = form(new String(body, UTF_8)).get("status");
        }
        if (text == null) {
            send(ex, 400, "application/json", error(38, "status parameter is missing."));
            return;
        }
        // Text of any length is accepted, unlike the real 280-character limit.
        synchronized (posts) {
            for (Post p : posts) {
                if (p.text.equals(text)) {
                    send(ex, 403, "application/json", error(187, "Status is a duplicate."));
                    return;
                }
            }
            posts.add(new Post(text, media));
        }
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = f.format(new Date());
        long id = IDS.incrementAndGet();
        // The reply holds only a few of the real tweet fields, always with the same fixed user.
        send(ex, 200, "application/json; charset=utf-8", "{\"created_at\":\"" + now + "\",\"id\":" + id
                + ",\"id_str\":\"" + id + "\",\"text\":\"" + esc(text) + "\",\"source\":\"web\",\"truncated\":false,"
                + "\"user\":{\"id\":1,\"id_str\":\"1\",\"name\":\"Local User\",\"screen_name\":\"localuser\","
                + "\"created_at\":\"" + now + "\"}}");
    }

    // Query, form body and OAuth header parameters together.
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = form(ex.getRequestURI().getRawQuery());
        m.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
        m.putAll(auth(ex));
        return m;
    }

    private static Map<String, String> auth(HttpExchange ex) {
        Map<String, String> m = new HashMap<>();
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h != null) for (Matcher k = KV.matcher(h); k.find(); ) m.put(k.group(1), dec(k.group(2)));
        return m;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }
        return m;
    }

    private static Map<String, byte[]> multipart(byte[] b, String boundary) {
        Map<String, byte[]> m = new HashMap<>();
        byte[] d = ("--" + boundary).getBytes(ISO_8859_1);
        Pattern name = Pattern.compile("\\bname=\"([^\"]*)\"");
        for (int i = indexOf(b, d, 0); i >= 0; ) {
            int h = i + d.length;
            int e = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), h);
            int n = indexOf(b, d, h);
            if (e < 0 || n < 0 || e > n) break;
            Matcher k = name.matcher(new String(b, h, e - h, ISO_8859_1));
            if (k.find()) m.put(k.group(1), Arrays.copyOfRange(b, e + 4, n - 2)); // drop CRLF before boundary
            i = n;
        }
        return m;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = from; i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, UTF_8);
    }

    private static String token() {
        byte[] b = new byte[20];
        RND.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String error(int code, String message) {
        return "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}";
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}

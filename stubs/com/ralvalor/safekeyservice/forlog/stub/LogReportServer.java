// Stand-in for the log file server and the report server (hosts not reachable here): one JDK HttpServer on loopback.
// POST /upload?userid=&ts=&sign= (multipart/form-data): sign must be hex HMAC-SHA1(userid + ts) keyed with the user's
//   secret and ts (an expiry time in ms) not past; stores each file part, answers [{"fileid": ...}] one per file.
// POST /rs/secretmsg, JSON {msg, signature, appid}: signature must be hex HMAC-SHA1(msg) keyed with the app's key;
//   keeps msg, answers {"res": 0}. A failed check answers 403.
package com.ralvalor.safekeyservice.forlog.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LogReportServer {

    private final HttpServer server;
    private final String userId, userSecret, appId, appKey;
    private final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public LogReportServer(int port, String userId, String userSecret, String appId, String appKey) throws IOException {
        this.userId = userId;
        this.userSecret = userSecret;
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/upload", this::upload);
        server.createContext("/rs/secretmsg", this::report);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stored files by file id, in upload order. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** The msg of each accepted report. */
    public List<String> reports() {
        return reports;
    }

    private void upload(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String ts = q.getOrDefault("ts", "0");
        if (!userId.equals(q.get("userid")) || !hmac(userId + ts, userSecret).equals(q.get("sign"))
                || Long.parseLong(ts) < System.currentTimeMillis()) {
            answer(ex, 403, "{\"res\":-1}");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            answer(ex, 400, "{\"res\":-1}");
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<Map<String, String>> ids = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip the CRLF after the delimiter ("--" ends the body)
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                String id = UUID.randomUUID().toString();
                files.put(id, Arrays.copyOfRange(body, headEnd + 4, next - 2)); // data ends before CRLF--boundary
                ids.add(Collections.singletonMap("fileid", id));
            }
            pos = next;
        }
        answer(ex, 200, new Gson().toJson(ids));
    }

    private void report(HttpExchange ex) throws IOException {
        JsonObject entity = new Gson().fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                JsonObject.class);
        String msg = entity.get("msg").getAsString();
        if (!appId.equals(entity.get("appid").getAsString()) || !hmac(msg, appKey).equals(entity.get("signature").getAsString())) {
            answer(ex, 403, "{\"res\":-1}");
            return;
        }
        reports.add(msg);
        answer(ex, 200, "{\"res\":0}");
    }

    private static String hmac(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte x : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) j++;
            if (j == part.length) return i;
        }
        return -1;
    }

    private static void answer(HttpExchange ex, int code, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}

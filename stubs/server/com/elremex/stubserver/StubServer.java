/*
 * 多彩健康后台的替身：代替 App 的 chws（JSON 接口）与 chfs（文件服务）后台。
 * 纯 JDK（com.sun.net.httpserver），只监听 127.0.0.1，数据放在内存里，由 seed.json 初始化。
 *   GET  /chws/...?json={...}     接口调用，op_type 决定做什么（见 Backend）
 *   POST /chfs/avatar?user_id=N   上传头像（原始字节），存为 N.jpg
 *   POST /chfs/...                上传其它文件（原始字节），存为新名字，返回 {"code":0,"file_name":...}
 *   GET  /chfs/.../名字 或 ?file=名字  按名字取回文件
 * App 的 SmsApi 把未编码的 JSON 直接放进查询串，JDK 的 HttpServer 会以 400 拒绝这种请求行，
 * 所以对外的端口是一个小转发口：把请求行里不合法的字符按 %XX 编码后再交给 HttpServer。
 */
package com.elremex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    static final String SEED_PATH = "stubs/server/com/elremex/stubserver/seed.json";

    private final Backend backend;
    private final HttpServer http;
    private final ServerSocket front;
    private final ExecutorService pool;

    private StubServer(Backend backend, int port) throws IOException {
        this.backend = backend;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/chws", this::handleApi);
        http.createContext("/chfs", this::handleFile);
        http.setExecutor(pool);
        front = new ServerSocket(port, 50, local);
    }

    /** 在给定端口启动（0 = 任选一个空闲端口） */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(new Backend(loadSeed()), port);
            server.http.start();
            server.pool.execute(server::acceptLoop);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** 最近一次发给该手机号的短信验证码（没有则为 null） */
    public String lastSmsCode(String mobile) {
        return backend.lastSmsCode(mobile);
    }

    /** 该手机号的用户最近一次登录带来的推送 token（没有则为 null） */
    public String loginToken(String mobile) {
        return backend.loginToken(mobile);
    }

    /** 测试自己的调用：把订单记为已付款 */
    public void markPaid(String orderId) {
        backend.markPaid(orderId);
    }

    /** 测试自己的调用：医生拒单（医生一方的操作） */
    public void markDeclined(String orderId) {
        backend.markDeclined(orderId);
    }

    /** 测试自己的调用：改变后台的最新版本号（op 1036 的 latest_ver） */
    public void setLatestVersion(int latestVer) {
        backend.setLatestVersion(latestVer);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println("http://127.0.0.1:" + server.port() + "/chws/");
        System.out.println("http://127.0.0.1:" + server.port() + "/chfs/");
    }

    static JsonObject loadSeed() throws IOException {
        File file = new File(SEED_PATH);
        InputStream in = file.isFile() ? new FileInputStream(file) : StubServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed.json not found: " + file.getAbsolutePath());
        }
        try (InputStream s = in) {
            return JsonParser.parseString(new String(s.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---------------- chws ----------------

    private void handleApi(HttpExchange ex) throws IOException {
        JsonObject req = null;
        try {
            String query = ex.getRequestURI().getRawQuery();
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                query = query == null ? body : query + "&" + body;
            }
            req = jsonParam(query);
        } catch (RuntimeException e) {
            // 无法解析的 json 参数
        }
        JsonObject resp;
        if (req == null) {
            resp = new JsonObject();
            resp.addProperty("code", -1);
            resp.addProperty("task_id", "");
            resp.addProperty("op_type", 0);
            resp.addProperty("msg", "缺少 json 参数");
            resp.add("list", new com.google.gson.JsonArray());
        } else {
            resp = backend.handle(req);
        }
        send(ex, 200, "application/json; charset=utf-8", resp.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** 取查询串里的 json=...：可能已 URL 编码（空格为 +），也可能是原样的 JSON */
    static JsonObject jsonParam(String query) {
        if (query == null) {
            return null;
        }
        int start = query.startsWith("json=") ? 0 : query.indexOf("&json=");
        if (start < 0) {
            return null;
        }
        start = query.indexOf("json=", start);
        String rest = query.substring(start + 5);
        // 原样 JSON 的值里可能有 &：从最短的片段开始试，取第一个能解析成对象的
        int from = 0;
        while (true) {
            int amp = rest.indexOf('&', from);
            String part = amp < 0 ? rest : rest.substring(0, amp);
            try {
                JsonElement e = JsonParser.parseString(URLDecoder.decode(part, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
            }
            if (amp < 0) {
                return null;
            }
            from = amp + 1;
        }
    }

    // ---------------- chfs ----------------

    private void handleFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject q = queryParams(ex.getRequestURI().getRawQuery());
        String last = path.substring(path.lastIndexOf('/') + 1);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod()) || "PUT".equalsIgnoreCase(ex.getRequestMethod())) {
            byte[] data = ex.getRequestBody().readAllBytes();
            String userId = Backend.str(q, "user_id");
            if (userId.isEmpty() && last.matches("\\d+")) {
                userId = last;
            }
            boolean avatar = path.contains("avatar");
            String original = Backend.str(q, "file");
            if (original.isEmpty()) {
                original = Backend.str(q, "file_name");
            }
            if (original.isEmpty()) {
                original = last;
            }
            JsonObject resp = backend.storeFile(data, avatar ? userId : null, original);
            send(ex, 200, "application/json; charset=utf-8", resp.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = Backend.str(q, "file");
        if (name.isEmpty()) {
            name = last;
        }
        byte[] data = backend.file(name);
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(name), data);
        }
    }

    /** 文件接口的查询参数：普通的 a=b&c=d，也接受 json={...} 并把其中的键并进来 */
    static JsonObject queryParams(String query) {
        JsonObject result = new JsonObject();
        if (query == null || query.isEmpty()) {
            return result;
        }
        JsonObject json = jsonParam(query);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && !pair.startsWith("json=")) {
                try {
                    result.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        if (json != null) {
            for (String key : json.keySet()) {
                result.add(key, json.get(key));
            }
        }
        return result;
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".amr")) {
            return "audio/amr";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------- 转发口：修正请求行后交给 HttpServer ----------------

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                return; // 停止时线程池已关闭
            }
        }
    }

    /** 每个连接只转一个请求，并要求双方关闭连接，这样无须理解后续请求的边界 */
    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String head = readHead(in);
            if (head == null) {
                return;
            }
            OutputStream toBack = back.getOutputStream();
            toBack.write(rewriteHead(head, true).getBytes(StandardCharsets.ISO_8859_1));
            if (head.toLowerCase(Locale.ROOT).contains("transfer-encoding: chunked")) {
                pool.execute(() -> {
                    try {
                        in.transferTo(toBack); // 分块的请求体原样转过去
                    } catch (IOException ignored) {
                    }
                });
            } else {
                copy(in, toBack, contentLength(head));
                toBack.flush();
            }
            InputStream fromBack = new BufferedInputStream(back.getInputStream());
            String respHead = readHead(fromBack);
            if (respHead == null) {
                return;
            }
            OutputStream toClient = c.getOutputStream();
            toClient.write(rewriteHead(respHead, false).getBytes(StandardCharsets.ISO_8859_1));
            fromBack.transferTo(toClient);
            toClient.flush();
        } catch (IOException ignored) {
            // 连接已断开
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int last4 = 0;
        int b;
        while ((b = in.read()) != -1) {
            buf.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0D0A0D0A) {
                return buf.toString(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** 请求行：把 URI 里的非法字符编码；两个方向都把 Connection 头换成 close */
    static String rewriteHead(String head, boolean request) {
        String[] lines = head.split("\r\n");
        StringBuilder sb = new StringBuilder();
        String first = lines[0];
        if (request) {
            int s1 = first.indexOf(' ');
            int s2 = first.lastIndexOf(' ');
            if (s1 > 0 && s2 > s1) {
                first = first.substring(0, s1) + " " + encodeUri(first.substring(s1 + 1, s2)) + first.substring(s2);
            }
        }
        sb.append(first).append("\r\n");
        for (int i = 1; i < lines.length; i++) {
            if (!lines[i].isEmpty() && !lines[i].toLowerCase(Locale.ROOT).startsWith("connection:")) {
                sb.append(lines[i]).append("\r\n");
            }
        }
        return sb.append("Connection: close\r\n\r\n").toString();
    }

    static String encodeUri(String uri) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < uri.length(); i++) {
            char ch = uri.charAt(i);
            boolean pct = ch == '%' && i + 2 < uri.length() && isHex(uri.charAt(i + 1)) && isHex(uri.charAt(i + 2));
            if (ch <= 0x20 || ch >= 0x7f || "\"{}|\\^`<>".indexOf(ch) >= 0 || (ch == '%' && !pct)) {
                sb.append(String.format("%%%02X", (int) ch & 0xff));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static long contentLength(String head) {
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                return Long.parseLong(line.substring(15).trim());
            }
        }
        return 0;
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buf = new byte[8192];
        while (length > 0) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, length));
            if (n < 0) {
                break;
            }
            out.write(buf, 0, n);
            length -= n;
        }
    }
}

// Stand-in for the app's API server (not the real one), written from the app's callers.
// The real server can't be had; this one serves every ApiUrls path, /app/sysconfig, the OSS
// files (/oss/...) and the channel pages (/page/...) from a small data set, with per-instance
// in-memory state. Tests drive it through the public methods below.
package hmstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private final List<String> failing = new CopyOnWriteArrayList<>();
    private final List<String[]> erroring = new CopyOnWriteArrayList<>();
    private final List<Req> log = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port, Path dataDir) throws IOException {
        store = new Store(dataDir);
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "hmstub-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the data set found by Store.locate(). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Store.locate());
    }

    public static StubServer start(int port, Path dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The service base the app should use (the same value sysconfig hands out as serviceUrl). */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The code handed out for this phone by the last SMS_CODE_URL call, or null. */
    public synchronized String smsCode(String phone) {
        return api.smsCodes.get(phone);
    }

    /** The SMS text the app's SmsCodeReceiverListener reads the code from, or null. */
    public synchronized String smsMessage(String phone) {
        String code = smsCode(phone);
        return code == null ? null : "【读书】" + code + "（登录验证码，3分钟有效）";
    }

    /** The version UPDATE_URL announces from now on. */
    public synchronized void setVersion(int versionCode, boolean force) {
        api.version.addProperty("updateVersionCode", versionCode);
        api.version.addProperty("updateVersion", "1.0." + versionCode);
        api.version.addProperty("isForce", force);
        api.version.addProperty("updateTime", Api.now());
    }

    /** Requests whose path starts with one of these prefixes ("app/books", "/oss/") get HTTP 500; no argument clears. */
    public void failPaths(String... pathPrefixes) {
        failing.clear();
        for (String p : pathPrefixes) {
            failing.add(norm(p));
        }
    }

    /** Requests under these prefixes get the envelope with this returnCode (HTTP 200); no prefix clears. */
    public void failWithCode(String returnCode, String returnMsg, String... pathPrefixes) {
        erroring.clear();
        for (String p : pathPrefixes) {
            erroring.add(new String[]{norm(p), returnCode, returnMsg});
        }
    }

    /** Appends a chapter to a book (a serial's update); returns the new chapter id. */
    public synchronized int publishChapter(String bookId, String name, String... paragraphs) {
        Store.Book b = store.books.get(bookId);
        b.chapters.add(new Store.Chapter(name, new ArrayList<>(Arrays.asList(paragraphs))));
        b.chapterUpdateTime = Api.now();
        b.meta.addProperty("updateTime", b.chapterUpdateTime);
        return b.chapters.size();
    }

    /** How many requests so far had a path starting with this prefix. */
    public int requestCount(String pathPrefix) {
        String p = norm(pathPrefix);
        synchronized (log) {
            return (int) log.stream().filter(r -> r.path.startsWith(p)).count();
        }
    }

    /** The parameters of the last request under this prefix (query or form), or null. */
    public Map<String, String> lastParams(String pathPrefix) {
        String p = norm(pathPrefix);
        synchronized (log) {
            for (int i = log.size() - 1; i >= 0; i--) {
                if (log.get(i).path.startsWith(p)) {
                    return log.get(i).paramsCopy();
                }
            }
        }
        return null;
    }

    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(api.feedbacks);
    }

    public synchronized List<Map<String, String>> errorReports() {
        return new ArrayList<>(api.errorReports);
    }

    /** Book ids on a user's remote shelf, most recently updated first. */
    public synchronized List<String> shelf(String userId) {
        List<String> ids = new ArrayList<>(api.shelf(userId).keySet());
        Collections.reverse(ids);
        return ids;
    }

    private static String norm(String prefix) {
        return prefix.startsWith("/") ? prefix.substring(1) : prefix;
    }

    private void handle(HttpExchange ex) {
        try {
            Req r = Req.read(ex);
            log.add(r);
            Api.Resp resp = null;
            for (String f : failing) {
                if (r.path.startsWith(f)) {
                    resp = Api.Resp.text(500, "text/plain", "hmstub: forced failure for " + r.path);
                }
            }
            for (String[] e : erroring) {
                if (resp == null && r.path.startsWith(e[0])) {
                    resp = Api.envelope(e[1], e[2], null);
                }
            }
            if (resp == null) {
                String host = r.host == null || r.host.isEmpty() ? "localhost:" + port() : r.host;
                synchronized (this) {
                    resp = api.handle(r, "http://" + host + "/");
                }
            }
            send(ex, r, resp);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, null, Api.Resp.text(500, "text/plain", "hmstub: " + e));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Req r, Api.Resp resp) throws IOException {
        byte[] body = resp.body;
        int status = resp.status;
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher m = r == null || r.range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(r.range.trim());
        if (status == 200 && m != null && m.matches() && Long.parseLong(m.group(1)) < body.length) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? body.length - 1 : (int) Math.min(body.length - 1, Long.parseLong(m.group(2)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            body = Arrays.copyOfRange(body, from, to + 1);
            status = 206;
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            // Large files go out a piece at a time, as over a real link, so a download shows progress.
            for (int off = 0; off < body.length; off += 32768) {
                if (off > 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                out.write(body, off, Math.min(32768, body.length - off));
                out.flush();
            }
        }
    }

    /** Serves until killed: java -cp gson.jar:classes hmstub.StubServer [port] (default 18080). */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("hmstub stand-in server at " + s.baseUrl() + " (data " + s.store.dir + ")");
        Thread.currentThread().join();
    }
}

// Stand-in for the app's API server (not the real one), written from the app's callers.
// One incoming request: path, method and the parameters from the query string and the
// form / multipart body (the way com.iflytek.lab.net.Request sends them).
package hmstub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final String method;
    /** Path without the leading slash, e.g. "app/books" or "oss/cover/book-1.png". */
    final String path;
    final String host;
    final String range;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();

    Req(String method, String path, String host, String range) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.range = range;
    }

    static Req read(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().toString().split("\\?", 2)[0]; // raw form: "//app/x" is no authority here
        // a doubled slash counts as one, as common web servers take it: "page//pages/x" is "page/pages/x"
        path = URLDecoder.decode(path.replaceAll("/+", "/").replaceFirst("^/", ""), StandardCharsets.UTF_8);
        Req r = new Req(ex.getRequestMethod().toUpperCase(), path,
                ex.getRequestHeaders().getFirst("Host"), ex.getRequestHeaders().getFirst("Range"));
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                r.parseMultipart(body, type);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
        }
        return r;
    }

    String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The current user or guest id ("" or "000000000000" before a guest id exists). */
    String userId() {
        return get("userId");
    }

    String need(String key) {
        String v = get(key);
        if (v.isEmpty()) {
            throw new ApiError("1001", "missing parameter " + key);
        }
        return v;
    }

    Map<String, String> paramsCopy() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so indexes in the string are byte offsets.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (s.startsWith("--", start)) {
                break;
            }
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + boundary, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = s.substring(start, headEnd);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            byte[] part = new byte[next - headEnd - 4];
            System.arraycopy(body, headEnd + 4, part, 0, part.length);
            if (name != null) {
                if (fileName != null) {
                    files.put(name, part);
                } else {
                    params.put(name, new String(part, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

// Stand-in for the app's API server (not the real one), written from the app's callers.
// The data set (data/*.json, chapter and article texts, LRC files, channel pages) and the
// binary files made at run time: PNG covers, silent MP3 audio, the update APK.
package hmstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Loads the data set once, in the constructor: books.json and articles.json list the entries, and
 * each book's chapters are read from the numbered text files 1.txt, 2.txt and so on until the
 * first missing number. Everything is then held in memory, where StubServer.publishChapter adds to
 * it. Cover images, audio and the update package are built in code rather than read from files.
 */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Where the two fonts are taken from when data/font/ has no copy. */
    static final String SYSTEM_FONTS = "/usr/share/fonts/truetype/dejavu/";

    final Path dir;
    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, JsonObject> articles = new LinkedHashMap<>();
    final Map<String, Chapter> articleTexts = new LinkedHashMap<>();
    final JsonObject site;

    static final class Book {
        final JsonObject meta;
        final List<Chapter> chapters = new ArrayList<>();
        final List<JsonObject> audio = new ArrayList<>();
        String chapterUpdateTime;

        Book(JsonObject meta) {
            this.meta = meta;
            chapterUpdateTime = meta.get("updateTime").getAsString();
        }

        String id() {
            return meta.get("id").getAsString();
        }

        String str(String key) {
            JsonElement e = meta.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    static final class Chapter {
        final String name;
        final List<String> paras;

        Chapter(String name, List<String> paras) {
            this.name = name;
            this.paras = paras;
        }

        int words() {
            int n = 0;
            for (String p : paras) {
                n += p.length();
            }
            return n;
        }

        /** The XHTML form ChapterUtils reads: title, then one plain <p> per paragraph, no entities. */
        String xhtml() {
            StringBuilder sb = new StringBuilder("<html><head><title>").append(clean(name)).append("</title></head><body>");
            for (String p : paras) {
                sb.append("<p>").append(clean(p)).append("</p>");
            }
            return sb.append("</body></html>").toString();
        }

        String text() {
            return name + "\n" + String.join("\n", paras) + "\n";
        }
    }

    Store(Path dir) throws IOException {
        this.dir = dir;
        site = read("site.json").getAsJsonObject();
        for (JsonElement e : read("books.json").getAsJsonArray()) {
            Book b = new Book(e.getAsJsonObject());
            for (int n = 1; Files.exists(dir.resolve("books/" + b.id() + "/" + n + ".txt")); n++) {
                b.chapters.add(chapter(dir.resolve("books/" + b.id() + "/" + n + ".txt")));
            }
            if (b.meta.has("audio")) {
                b.meta.getAsJsonArray("audio").forEach(a -> b.audio.add(a.getAsJsonObject()));
            }
            books.put(b.id(), b);
        }
        for (JsonElement e : read("articles.json").getAsJsonArray()) {
            String id = e.getAsJsonObject().get("id").getAsString();
            articles.put(id, e.getAsJsonObject());
            articleTexts.put(id, chapter(dir.resolve("articles/" + id + ".txt")));
        }
    }

    /** The data folder: -Dhmstub.data, else stubs/server/data found from the working or class folder. */
    static Path locate() {
        String prop = System.getProperty("hmstub.data");
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop);
        }
        List<Path> bases = new ArrayList<>();
        bases.add(Paths.get("").toAbsolutePath());
        try {
            bases.add(Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
        }
        for (Path base : bases) {
            for (Path p = base; p != null; p = p.getParent()) {
                for (String rel : new String[]{"data", "stubs/server/data", "main/stubs/server/data"}) {
                    if (Files.exists(p.resolve(rel).resolve("books.json"))) {
                        return p.resolve(rel);
                    }
                }
            }
        }
        throw new IllegalStateException("hmstub data folder not found; set -Dhmstub.data=<stubs/server/data>");
    }

    JsonElement read(String rel) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(rel)));
    }

    byte[] file(String rel) {
        try {
            Path p = dir.resolve(rel).normalize();
            return p.startsWith(dir) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    byte[] font(String fileName) throws IOException {
        byte[] local = file("font/" + fileName);
        Path system = Paths.get(SYSTEM_FONTS, fileName);
        return local != null ? local : Files.isRegularFile(system) ? Files.readAllBytes(system) : null;
    }

    private static Chapter chapter(Path p) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String l : Files.readAllLines(p, StandardCharsets.UTF_8)) {
            if (!l.trim().isEmpty()) {
                lines.add(l.trim());
            }
        }
        return new Chapter(lines.get(0), new ArrayList<>(lines.subList(1, lines.size())));
    }

    /** No markup characters or entities may reach the chapter XHTML: use the full-width forms. */
    static String clean(String s) {
        return s.replace('<', '＜').replace('>', '＞').replace('&', '＆');
    }

    // ---- generated binary files ----

    /** A small cover: a colour taken from the path, with a lighter band. */
    static byte[] png(String seed, int w, int h) {
        int rgb = 0x404040 | (seed.hashCode() * 0x9E3779B1 & 0x7F7F7F);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            boolean band = y > h * 2 / 5 && y < h * 3 / 5;
            for (int x = 0; x < w; x++) {
                int c = band ? rgb | 0x808080 : rgb;
                raw.write(c >> 16);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Silent MPEG-1 Layer III, 32 kbit/s, 32 kHz mono: 144-byte frames of 36 ms each. */
    static byte[] mp3(int seconds) {
        int frames = seconds * 1000 / 36;
        byte[] out = new byte[frames * 144];
        for (int f = 0; f < frames; f++) {
            out[f * 144] = (byte) 0xFF;
            out[f * 144 + 1] = (byte) 0xFB;
            out[f * 144 + 2] = (byte) 0x18;
            out[f * 144 + 3] = (byte) 0xC0;
        }
        return out;
    }

    static String mb(int bytes) {
        return String.format("%.2fM", bytes / 1048576.0);
    }

    static String mmss(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The "update package": a zip that names its version. */
    static byte[] apk(int versionCode, String versionName) {
        // The zip holds only one text entry, with no manifest or compiled code, so Android's
        // package installer would reject it as an APK. Only its bytes are served.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("hmstub-update.txt"));
            zip.write(("hmstub stand-in update package\nversionCode=" + versionCode + "\nversionName=" + versionName + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}

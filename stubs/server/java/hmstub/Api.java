// Stand-in for the app's API server (not the real one), written from the app's callers:
// ApiUrls (paths), Request/RequestManager (parameters, envelope, dataNode) and the parsers and
// Gson beans (field names). Every answer is computed from the request and the per-server state.
package hmstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Api {
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp text(int status, String type, String body) {
            return new Resp(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final String[] BOOK_KEYS = {"id", "name", "summary", "authorId", "author", "anchorId", "anchor",
            "serialStatus", "firstCategoryId", "firstCategory", "secondCategoryId", "secondCategory",
            "thirdCategoryId", "thirdCategory", "updateTime", "audioUpdateTime"};
    private static final String[] USER_KEYS = {"userId", "iconUrl", "nickName", "sex", "birthday", "region", "signature", "phoneNum"};
    private static final String[] PROFILE_KEYS = {"signature", "nickName", "sex", "birthday", "region"};
    private static final Pattern OSS = Pattern.compile("(book|article)/(\\w+)/(chapter/(\\d+)\\.html|lrc/(\\d+)\\.lrc|audio/(\\d+)\\.mp3|audio\\.mp3|content\\.txt|index\\.html)");

    private final Store store;
    private final Random random = new Random();
    private long nextUserId = 100000000001L;
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, JsonObject> users = new HashMap<>();
    final Map<String, String> userByPhone = new HashMap<>();
    final Map<String, String> guestByDevice = new HashMap<>();
    final Map<String, Set<String>> favourites = new HashMap<>();
    final Map<String, LinkedHashMap<String, JsonObject>> shelves = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final List<Map<String, String>> errorReports = new ArrayList<>();
    final JsonObject version;

    Api(Store store) {
        this.store = store;
        version = store.site.getAsJsonObject("version").deepCopy();
    }

    Resp handle(Req r, String base) {
        try {
            if (r.path.startsWith("app/")) {
                return envelope("0000", "ok", api(r, r.path.substring(4), base));
            } else if (r.path.startsWith("oss/")) {
                return oss(r, r.path.substring(4));
            } else if (r.path.startsWith("page/")) {
                return page(r, r.path.substring(5));
            }
            throw new ApiError("404", "not found");
        } catch (ApiError e) {
            return "404".equals(e.code) ? Resp.text(404, "text/plain", "not found: " + r.path) : envelope(e.code, e.getMessage(), null);
        }
    }

    static Resp envelope(String code, String msg, JsonObject data) {
        JsonObject o = obj("returnCode", code, "returnMsg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return Resp.text(200, "application/json", Store.GSON.toJson(o));
    }

    private JsonObject api(Req r, String p, String base) {
        String user = r.userId();
        switch (p) {
            case "sysconfig":
                return obj("config", obj("ossUrl", base + "oss/", "pageUrl", base + "page/", "serviceUrl", base,
                        "sysTime", System.currentTimeMillis(), "articleShareUrl", base + "page/share/article.html",
                        "authorShareUrl", base + "page/share/author.html", "bookShareUrl", base + "page/share/book.html"));
            case "channels":
                return obj("pages", store.site.get("channels"));
            case "books":
                return obj("books", page(r, list(store.books.values(), this::bookJson)));
            case "book/detail": {
                Store.Book b = book(r.need("bookId"));
                return obj("book", bookJson(b), "copyright", b.meta.get("copyright"));
            }
            case "book/catalog": {
                Store.Book b = book(r.need("bookId"));
                List<JsonObject> all = new ArrayList<>();
                int sum = 0;
                for (int i = 0; i < b.chapters.size(); i++) {
                    Store.Chapter c = b.chapters.get(i);
                    all.add(obj("chapterId", i + 1, "chapterName", c.name, "preChaptersSumWords", sum, "chapterWords", c.words()));
                    sum += c.words();
                }
                return obj("bookCatalog", page(r, all));
            }
            case "book/chapter": {
                Store.Book b = book(r.need("bookId"));
                int id = r.getInt("chapterId", 0);
                Store.Chapter c = chapter(b, id);
                return obj("bookChapter", obj("chapterId", id, "chapterName", c.name, "content", c.xhtml()));
            }
            case "book/recommend": {
                String category = r.get("firstCategoryId");
                List<Store.Book> all = new ArrayList<>(store.books.values());
                all.sort((a, b) -> Boolean.compare(!category.equals(a.str("firstCategoryId")), !category.equals(b.str("firstCategoryId"))));
                List<JsonObject> items = list(all, b -> obj("id", b.id(), "name", b.str("name"),
                        "coverUrl", cover(b), "isAudio", !b.audio.isEmpty()));
                return obj("books", page(r, items), "totalSize", items.size());
            }
            case "book/chapterUrls": {
                Store.Book b = book(r.need("bookId"));
                List<JsonObject> all = new ArrayList<>();
                for (int i = 1; i <= b.chapters.size(); i++) {
                    all.add(obj("chapterId", i, "chapterUrl", base + "oss/book/" + b.id() + "/chapter/" + i + ".html"));
                }
                return obj("chapterUrls", page(r, all));
            }
            case "audio/catalog": {
                Store.Book b = book(r.need("bookId"));
                return obj("catalog", page(r, list(b.audio, a -> audioJson(b, a))));
            }
            case "audio/chapter": {
                Store.Book b = book(r.need("bookId"));
                double at = number(r.need("chapterOffset"));
                for (JsonObject a : b.audio) {
                    if (number(a.get("start").getAsString()) <= at && at <= number(a.get("end").getAsString())) {
                        return obj("audioChapter", audioJson(b, a));
                    }
                }
                throw new ApiError("2004", "no audio chapter at " + r.get("chapterOffset"));
            }
            case "anchors":
                return obj("anchors", page(r, list(store.site.getAsJsonArray("anchors"), a -> {
                    JsonObject o = a.getAsJsonObject().deepCopy();
                    o.addProperty("iconUrl", "anchor/" + o.get("id").getAsString() + ".png");
                    return o;
                })));
            case "fonts":
                return obj("fonts", list(store.site.getAsJsonArray("fonts"), f -> {
                    JsonObject o = f.getAsJsonObject();
                    return obj("id", o.get("id").getAsString(), "name", o.get("name").getAsString(),
                            "iconUrl", "font/" + o.get("id").getAsString() + ".png", "downloadUrl", "font/" + o.get("file").getAsString());
                }));
            case "error/types":
                return obj("errTypes", list(store.site.getAsJsonArray("errTypes"), t -> {
                    JsonObject o = t.getAsJsonObject().deepCopy();
                    o.addProperty("type", r.getInt("errContentType", 0));
                    return o;
                }));
            case "error/submit":
                errorReports.add(r.paramsCopy());
                return null;
            case "articles":
                return obj("articles", page(r, list(store.articles.values(), a -> articleJson(a, user))));
            case "article/detail":
                return obj("article", articleJson(article(r.need("articleId")), user));
            case "author/detail": {
                JsonObject a = author(r.need("authorId"));
                return obj("author", obj("id", a.get("id").getAsString(), "name", a.get("name").getAsString(),
                        "iconUrl", "author/" + a.get("id").getAsString() + ".png", "summary", a.get("summary").getAsString(),
                        "pviews", a.get("pviews").getAsString()));
            }
            case "author/articles": {
                String id = author(r.need("authorId")).get("id").getAsString();
                return obj("articles", page(r, list(filter(store.articles.values(), a -> id.equals(a.get("authorId").getAsString())), a -> articleJson(a, user))));
            }
            case "author/books": {
                String id = author(r.need("authorId")).get("id").getAsString();
                return obj("books", page(r, list(filter(store.books.values(), b -> id.equals(b.str("authorId"))), this::bookJson)));
            }
            case "article/praise":
                favourites.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(article(r.need("articleId")).get("id").getAsString());
                return null;
            case "article/unpraise":
                favourites.getOrDefault(user, Collections.emptySet()).remove(article(r.need("articleId")).get("id").getAsString());
                return null;
            case "user/collects":
                return obj("articles", page(r, list(favourites.getOrDefault(user, Collections.emptySet()), id -> articleJson(store.articles.get(id), user))));
            case "shelf": {
                List<Map.Entry<String, JsonObject>> recentFirst = new ArrayList<>(shelf(user).entrySet());
                Collections.reverse(recentFirst);
                return obj("books", list(recentFirst, e -> {
                    Store.Book b = store.books.get(e.getKey());
                    JsonObject o = bookJson(b);
                    o.addProperty("latestChapterNum", b.chapters.size());
                    o.addProperty("latestAudioNum", b.audio.size());
                    e.getValue().entrySet().forEach(kv -> o.add(kv.getKey(), kv.getValue()));
                    return o;
                }));
            }
            case "shelf/progress": {
                int count = 0;
                while (r.params.containsKey("updBooks[" + count + "].bookId")) {
                    count++;
                }
                for (int i = count - 1; i >= 0; i--) { // updBooks[0] is the most recently read: keep it last
                    String pre = "updBooks[" + i + "].";
                    if (store.books.containsKey(r.get(pre + "bookId"))) {
                        shelf(user).remove(r.get(pre + "bookId"));
                        shelf(user).put(r.get(pre + "bookId"), obj("listened", r.getInt(pre + "listened", 0),
                                "chapterId", r.getInt(pre + "chapterId", 0), "progress", String.valueOf(r.getInt(pre + "progress", 0)),
                                "readTime", r.get(pre + "updateTime")));
                    }
                }
                return null;
            }
            case "shelf/delete": {
                int n = 0;
                for (int i = 0; r.params.containsKey("delBooks[" + i + "].bookId"); i++) {
                    n += shelf(user).remove(r.get("delBooks[" + i + "].bookId")) != null ? 1 : 0;
                }
                return obj("books", new JsonArray(), "deleted", n);
            }
            case "shelf/updates": {
                List<JsonObject> out = new ArrayList<>();
                for (String id : r.need("bookIds").split(",")) {
                    Store.Book b = store.books.get(id.trim());
                    if (b != null) {
                        long t = Math.max(millis(b.chapterUpdateTime), millis(b.str("audioUpdateTime")));
                        out.add(obj("id", b.id(), "latestChapterNum", b.chapters.size(), "latestAudioNum", b.audio.size(),
                                "latestchaptername", last(b).name, "updatetime", t));
                    }
                }
                return obj("books", out);
            }
            case "search/hotWords":
                return obj("hotWords", store.site.get("hotWords"));
            case "search": {
                String k = r.get("keyword");
                if ("1".equals(r.get("type"))) {
                    return obj("books", page(r, list(filter(store.books.values(), b -> b.str("name").contains(k) || b.str("author").contains(k)), this::bookJson)));
                } else if ("2".equals(r.get("type"))) {
                    return obj("articles", page(r, list(filter(store.articles.values(), a -> a.get("title").getAsString().contains(k)), a -> articleJson(a, user))));
                }
                throw new ApiError("1001", "unknown search type " + r.get("type"));
            }
            case "search/suggest": {
                String k = r.get("keyword");
                Map<String, String> found = new LinkedHashMap<>();
                if (!k.isEmpty()) {
                    store.books.values().forEach(b -> {
                        if (b.str("name").contains(k)) found.putIfAbsent(b.str("name"), "1");
                        if (b.str("author").contains(k)) found.putIfAbsent(b.str("author"), "0");
                    });
                    store.articles.values().forEach(a -> {
                        if (a.get("title").getAsString().contains(k)) found.putIfAbsent(a.get("title").getAsString(), "2");
                    });
                }
                return obj("suggestions", list(found.entrySet(), e -> obj("keyword", e.getKey(), "type", e.getValue())));
            }
            case "user/guest": {
                String device = r.get("phoneString");
                String id = device.isEmpty() ? null : guestByDevice.get(device);
                if (id == null) {
                    id = newUser("");
                    if (!device.isEmpty()) {
                        guestByDevice.put(device, id);
                    }
                }
                return obj("userId", id);
            }
            case "user/smsCode":
                smsCodes.put(r.need("phoneNum"), String.format("%04d", random.nextInt(10000)));
                return null;
            case "user/login": {
                String phone = r.need("loginName");
                if (!r.get("sendCode").equals(smsCodes.get(phone))) {
                    throw new ApiError("2001", "验证码错误");
                }
                smsCodes.remove(phone);
                String id = userByPhone.get(phone);
                boolean register = id == null;
                if (register) {
                    id = newUser(phone);
                    userByPhone.put(phone, id);
                }
                JsonObject u = users.get(id).deepCopy();
                u.addProperty("register", register);
                return u;
            }
            case "user/info": {
                JsonObject u = knownUser(r.need("userId")).deepCopy();
                u.addProperty("register", false);
                return u;
            }
            case "user/profile": {
                JsonObject u = knownUser(user);
                for (String k : PROFILE_KEYS) {
                    if (r.params.containsKey(k)) {
                        u.addProperty(k, r.get(k));
                        return null;
                    }
                }
                throw new ApiError("1001", "no profile field");
            }
            case "user/avatar": {
                JsonObject u = knownUser(user);
                byte[] file = r.files.get("file");
                if (file == null || file.length == 0) {
                    throw new ApiError("1001", "missing file");
                }
                String path = "avatar/" + u.get("userId").getAsString() + "-" + (uploads.size() + 1) + ".jpg";
                uploads.put(path, file);
                u.addProperty("iconUrl", path);
                return null;
            }
            case "feedback":
                r.need("content");
                feedbacks.add(r.paramsCopy());
                return null;
            case "update": {
                JsonObject v = version.deepCopy();
                v.addProperty("updateUrl", "app/hmreader-" + v.get("updateVersionCode").getAsInt() + ".apk");
                return v;
            }
            default:
                throw new ApiError("404", "not found");
        }
    }

    // ---- files under the OSS base and the page base ----

    private Resp oss(Req r, String p) {
        Matcher m = OSS.matcher(p);
        if (p.endsWith(".png")) {
            return new Resp(200, "image/png", p.startsWith("cover/") ? Store.png(p, 120, 160) : Store.png(p, 96, 96));
        } else if (m.matches() && m.group(1).equals("book")) {
            Store.Book b = book(m.group(2));
            if (m.group(4) != null) {
                return Resp.text(200, "text/html", chapter(b, Integer.parseInt(m.group(4))).xhtml());
            }
            String n = m.group(5) != null ? m.group(5) : m.group(6);
            for (JsonObject a : b.audio) {
                if (a.get("id").getAsString().equals(n)) {
                    return m.group(5) != null ? file("books/" + b.id() + "/lrc/" + n + ".lrc", "text/plain; charset=utf-8")
                            : new Resp(200, "audio/mpeg", Store.mp3(a.get("seconds").getAsInt()));
                }
            }
        } else if (m.matches() && store.articles.containsKey(m.group(2))) {
            JsonObject a = store.articles.get(m.group(2));
            Store.Chapter text = store.articleTexts.get(m.group(2));
            switch (m.group(3)) {
                case "content.txt":
                    return Resp.text(200, "text/plain", text.text());
                case "index.html":
                    return Resp.text(200, "text/html", html(text.name, "<h2>" + Store.clean(text.name) + "</h2><p>"
                            + Store.clean(a.get("author").getAsString()) + "</p><p>" + text.paras.stream().map(Store::clean).collect(Collectors.joining("</p><p>")) + "</p>"));
                case "audio.mp3":
                    if (a.get("audioSeconds").getAsInt() > 0) {
                        return new Resp(200, "audio/mpeg", Store.mp3(a.get("audioSeconds").getAsInt()));
                    }
            }
        } else if (p.startsWith("font/")) {
            try {
                byte[] font = store.font(p.substring(5));
                if (font != null) {
                    return new Resp(200, "font/ttf", font);
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        } else if (p.matches("app/hmreader-\\d+\\.apk")) {
            int code = Integer.parseInt(p.replaceAll("\\D", ""));
            return new Resp(200, "application/vnd.android.package-archive", Store.apk(code, "1.0." + code));
        } else if (uploads.containsKey(p)) {
            return new Resp(200, "image/jpeg", uploads.get(p));
        }
        throw new ApiError("404", "not found");
    }

    private Resp page(Req r, String p) {
        Matcher m = Pattern.compile("share/(article|author|book)\\.html").matcher(p);
        if (m.matches()) {
            String id = r.get(m.group(1) + "Id");
            String title = m.group(1).equals("article") ? article(id).get("title").getAsString()
                    : m.group(1).equals("author") ? author(id).get("name").getAsString() : book(id).str("name");
            return Resp.text(200, "text/html", html(title, "<h2>" + Store.clean(title) + "</h2><p>来自读书应用的分享</p>"));
        }
        if (p.equals("pages/sub/sortList.html")) {
            // a category's books: the second category, narrowed to the third when one is given
            String second = r.get("secondCategoryId"), third = r.get("thirdCategoryId");
            List<Store.Book> books = filter(store.books.values(), b -> b.str("secondCategoryId").equals(second)
                    && (third.isEmpty() || b.str("thirdCategoryId").equals(third)));
            String title = books.isEmpty() ? "分类" : books.get(0).str(third.isEmpty() ? "secondCategory" : "thirdCategory");
            return Resp.text(200, "text/html", html(title, "<h3>" + Store.clean(title) + "</h3><ul>" + books.stream()
                    .map(b -> "<li><a id=\"book-" + b.id() + "\" href=\"javascript:void(0)\" onclick=\"Client.openBookDetail('"
                            + b.id() + "')\">" + Store.clean(b.str("name")) + "</a></li>").collect(Collectors.joining()) + "</ul>"));
        }
        return file("page/" + p, "text/html; charset=utf-8");
    }

    private Resp file(String rel, String type) {
        byte[] b = store.file(rel);
        if (b == null) {
            throw new ApiError("404", "not found");
        }
        return new Resp(200, type, b);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Store.clean(title) + "</title></head><body>" + body + "</body></html>";
    }

    // ---- JSON forms read by the app's parsers ----

    JsonObject bookJson(Store.Book b) {
        JsonObject o = new JsonObject();
        for (String k : BOOK_KEYS) {
            o.addProperty(k, b.str(k));
        }
        int words = 0;
        for (Store.Chapter c : b.chapters) {
            words += c.words();
        }
        o.addProperty("isHomePage", b.meta.has("isHomePage") && b.meta.get("isHomePage").getAsBoolean());
        o.addProperty("words", String.valueOf(words));
        o.addProperty("coverUrl", cover(b));
        o.addProperty("latestChapterName", last(b).name);
        o.addProperty("latestChapterId", b.chapters.size());
        o.addProperty("latestChapterCount", b.chapters.size());
        o.addProperty("chapterUpdateTime", b.chapterUpdateTime);
        o.addProperty("isAudio", !b.audio.isEmpty());
        o.addProperty("audioLatestChapterCount", b.audio.size());
        return o;
    }

    private JsonObject audioJson(Store.Book b, JsonObject a) {
        int id = a.get("id").getAsInt();
        int seconds = a.get("seconds").getAsInt();
        return obj("audioChapterId", id, "audioChapterName", a.get("name").getAsString(),
                "audioChapterUrl", "book/" + b.id() + "/audio/" + id + ".mp3", "lrcChapterUrl", "book/" + b.id() + "/lrc/" + id + ".lrc",
                "audioChapterMins", Store.mmss(seconds), "audioChapterMb", Store.mb(Store.mp3(seconds).length),
                "startChapterNum", a.get("start").getAsString(), "endChapterNum", a.get("end").getAsString());
    }

    private JsonObject articleJson(JsonObject a, String user) {
        String id = a.get("id").getAsString();
        int seconds = a.get("audioSeconds").getAsInt();
        JsonObject o = obj("id", id, "title", a.get("title").getAsString(), "authorId", a.get("authorId").getAsString(),
                "author", a.get("author").getAsString(), "anchorId", a.get("anchorId").getAsString(), "anchor", a.get("anchor").getAsString(),
                "audioSize", seconds > 0 ? Store.mb(Store.mp3(seconds).length) : "", "audioDuration", seconds > 0 ? Store.mmss(seconds) : "",
                "isCollect", favourites.getOrDefault(user, Collections.emptySet()).contains(id),
                "coverUrl", "cover/article-" + id + ".png", "audioUrl", seconds > 0 ? "article/" + id + "/audio.mp3" : "",
                "contentUrl", "article/" + id + "/content.txt", "htmlUrl", "article/" + id + "/index.html");
        o.addProperty("updateTime", a.get("updateTime").getAsString());
        return o;
    }

    // ---- state and look-ups ----

    String newUser(String phone) {
        String id = String.format("%012d", nextUserId++);
        JsonObject u = new JsonObject();
        for (String k : USER_KEYS) {
            u.addProperty(k, "");
        }
        u.addProperty("userId", id);
        u.addProperty("phoneNum", phone);
        users.put(id, u);
        return id;
    }

    private JsonObject knownUser(String id) {
        JsonObject u = users.get(id);
        if (u == null) {
            throw new ApiError("2002", "unknown user " + id);
        }
        return u;
    }

    LinkedHashMap<String, JsonObject> shelf(String user) {
        return shelves.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private Store.Book book(String id) {
        Store.Book b = store.books.get(id);
        if (b == null) {
            throw new ApiError("1002", "no book " + id);
        }
        return b;
    }

    private static Store.Chapter chapter(Store.Book b, int id) {
        if (id < 1 || id > b.chapters.size()) {
            throw new ApiError("1002", "no chapter " + id + " in book " + b.id());
        }
        return b.chapters.get(id - 1);
    }

    private static Store.Chapter last(Store.Book b) {
        return b.chapters.get(b.chapters.size() - 1);
    }

    private JsonObject article(String id) {
        JsonObject a = store.articles.get(id);
        if (a == null) {
            throw new ApiError("1002", "no article " + id);
        }
        return a;
    }

    private JsonObject author(String id) {
        for (JsonElement e : store.site.getAsJsonArray("authors")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("1002", "no author " + id);
    }

    private static String cover(Store.Book b) {
        return "cover/book-" + b.id() + ".png";
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new ApiError("1001", "not a number: " + s);
        }
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** pageNum is 1-based; without pageSize the whole list is one page. */
    private static <T> List<T> page(Req r, List<T> all) {
        int size = Math.max(1, r.getInt("pageSize", Integer.MAX_VALUE));
        long from = (long) (Math.max(1, r.getInt("pageNum", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static <T, R> List<R> list(Iterable<T> in, Function<T, R> f) {
        List<R> out = new ArrayList<>();
        in.forEach(t -> out.add(f.apply(t)));
        return out;
    }

    private static <T> List<T> filter(Iterable<T> in, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        in.forEach(t -> {
            if (p.test(t)) out.add(t);
        });
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : Store.GSON.toJsonTree(v));
        }
        return o;
    }
}

// Stand-in for the app's server (stubs/server): a small working replacement, not the real service.
package server;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: its whole state, in memory. It starts from the seed
 * (/server/seed.json) and every request that changes something changes these tables; the JSON
 * views below give each record the field names the app's beans read.
 */
class State {

    final String base;
    final Rec seed;
    private final Map<String, List<Rec>> tables = new HashMap<>();
    /** Uploaded files by path (/files/..., /qiniu/...). */
    final Map<String, byte[]> files = new HashMap<>();
    private long ids = 10000;

    @SuppressWarnings("unchecked")
    State(String base) {
        this.base = base;
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed /server/seed.json not on the class path");
            }
            Map<String, Object> raw = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            seed = (Rec) Rec.tree(raw);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getValue() instanceof List && !((List<?>) e.getValue()).isEmpty()
                    && ((List<?>) e.getValue()).get(0) instanceof Rec) {
                tables.put(e.getKey(), (List<Rec>) e.getValue());
            }
        }
        for (Rec u : t("users")) {
            u.put("pwd", md5(u.s("password")));
            u.remove("password");
        }
    }

    List<Rec> t(String name) {
        List<Rec> l = tables.get(name);
        if (l == null) {
            l = new ArrayList<>();
            tables.put(name, l);
        }
        return l;
    }

    long id() {
        return ++ids;
    }

    Rec find(String table, String key, String value) {
        for (Rec r : t(table)) {
            if (r.s(key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    List<Rec> where(String table, String key, String value) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : t(table)) {
            if (r.s(key).equals(value)) {
                out.add(r);
            }
        }
        return out;
    }

    Rec add(String table, Rec r) {
        if (!r.containsKey("id")) {
            r.put("id", id());
        }
        if (!r.containsKey("createTime")) {
            r.put("createTime", Api.now());
        }
        t(table).add(r);
        return r;
    }

    String url(String path) {
        return path.startsWith("http") ? path : base + path;
    }

    /** A part of a question kept as a list or object, as the app's beans read it: JSON text, an axis picture at its full address. */
    String json(Object part) {
        if (part instanceof Rec && ((Rec) part).get("image") instanceof Rec) {
            Rec image = (Rec) ((Rec) part).get("image");
            image.put("url", url(image.s("url")));
        }
        return StubServer.GSON.toJson(part);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users

    Rec user(String id) {
        return id == null || id.isEmpty() ? null : find("users", "userId", id);
    }

    /** The user a request names (userId, else operatorId); a Fail when none is known. */
    Rec need(StubServer.Req r) {
        Rec u = who(r);
        if (u == null) {
            throw new StubServer.Fail("-1", "用户不存在或未登录");
        }
        return u;
    }

    /**
     * The user a request names (userId, else operatorId), else the logged-in user whose token
     * signed it (the "token" parameter the app adds to each request); null for a guest.
     */
    Rec who(StubServer.Req r) {
        Rec u = user(r.p("userId"));
        if (u == null) {
            u = user(r.p("operatorId"));
        }
        if (u == null && !r.p("token").isEmpty()) {
            for (Rec x : t("users")) {
                if (!x.s("token").isEmpty() && signature(x.s("token"), r).equalsIgnoreCase(r.p("token"))) {
                    return x;
                }
            }
        }
        return u;
    }

    /** The app's request signature: MD5 of the login token and the sorted parameters, hex 8 to 24. */
    static String signature(String token, StubServer.Req r) {
        java.util.TreeMap<String, String> sorted = new java.util.TreeMap<>(r.q);
        sorted.remove("token");
        StringBuilder b = new StringBuilder(token);
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            b.append(e.getKey()).append(e.getValue());
        }
        return md5(b.toString()).substring(8, 24);
    }

    String uid(StubServer.Req r) {
        Rec u = who(r);
        return u == null ? "" : u.s("userId");
    }

    boolean vip(Rec u) {
        return u != null && u.s("vipEnd").compareTo(Api.now()) > 0;
    }

    Rec school(String id) {
        return find("schools", "id", id);
    }

    Rec klass(String id) {
        return find("classes", "classId", id);
    }

    List<Rec> teacherClasses(Rec u) {
        return where("classes", "teacherId", u.s("userId"));
    }

    List<Rec> students(String classId) {
        List<Rec> out = new ArrayList<>();
        for (Rec u : t("users")) {
            if (!"teacher".equals(u.s("userType")) && u.s("classId").equals(classId)) {
                out.add(u);
            }
        }
        return out;
    }

    Rec userJson(Rec u) {
        Rec j = u.pick("userId", "userName", "userEngName", "userCode", "userType", "userIdentify", "userSex",
                "mobile", "token", "birthday", "schoolId");
        j.put("logoUrl", u.containsKey("logoUrl") ? u.s("logoUrl") : url("/media/img/user" + u.s("userId") + ".png"));
        j.put("customUrl", u.s("customUrl"));
        Rec school = school(u.s("schoolId"));
        j.put("schoolName", school == null ? "" : school.s("schoolName"));
        Rec region = school == null ? find("regions", "id", u.s("regionId")) : find("regions", "id", school.s("regionId"));
        j.put("regionName", region == null ? "" : region.s("regionName"));
        List<Rec> classes = "teacher".equals(u.s("userType")) ? teacherClasses(u) : new ArrayList<Rec>();
        Rec own = klass(u.s("classId"));
        if (own != null && !classes.contains(own)) {
            classes.add(0, own);
        }
        List<Rec> infos = new ArrayList<>();
        for (Rec c : classes) {
            infos.add(Rec.of("classId", c.s("classId"), "className", c.s("className")));
        }
        Rec c = classes.isEmpty() ? null : classes.get(0);
        j.put("classId", c == null ? 0 : c.l("classId"));
        j.put("className", c == null ? "" : c.s("className"));
        j.put("classNameStr", c == null ? "" : c.s("className"));
        j.put("grade", c == null ? 0 : c.l("grade"));
        j.put("gradeName", c == null ? "" : c.s("gradeName"));
        j.put("classInfoList", infos);
        j.put("isSign", find2("signs", "userId", u.s("userId"), "date", Api.today()) == null ? 0 : 1);
        j.put("isValid", vip(u) ? 1 : 0);
        j.put("schoolVip", false);
        j.put("endTime", u.s("vipEnd"));
        int score = where("signs", "userId", u.s("userId")).size() * 5;
        j.put("score", score);
        j.put("maxScore", 100);
        j.put("level", score / 100 + 1);
        j.put("levelStr", "Lv" + (score / 100 + 1));
        return j;
    }

    Rec find2(String table, String k1, String v1, String k2, String v2) {
        for (Rec r : t(table)) {
            if (r.s(k1).equals(v1) && r.s(k2).equals(v2)) {
                return r;
            }
        }
        return null;
    }

    /** A small card of a user, as comment and post beans read it. */
    Rec userCard(String userId) {
        Rec u = user(userId);
        Rec j = Rec.of("userId", userId, "userName", u == null ? "" : u.s("userName"),
                "userSex", u == null ? "" : u.s("userSex"),
                "logoUrl", url("/media/img/user" + userId + ".png"), "isVip", vip(u) ? 1 : 0, "isValid", vip(u) ? 1 : 0);
        if (u != null && u.containsKey("logoUrl")) {
            j.put("logoUrl", u.s("logoUrl"));
        }
        return j;
    }

    // ---- books

    Rec book(String id) {
        return find("books", "id", id);
    }

    Rec catalog(String id) {
        return find("catalogs", "id", id);
    }

    /** The album (paid series) holding a book, or null. */
    Rec albumOf(String bookId) {
        for (Rec s : t("series")) {
            if (s.ids("bookIds").contains(bookId) && s.is("album")) {
                return s;
            }
        }
        return null;
    }

    boolean paid(String userId, Rec series) {
        for (Rec o : where("orders", "userId", userId)) {
            if ("paid".equals(o.s("status")) && o.s("sourceId").equals(series.s("id"))) {
                return true;
            }
        }
        return false;
    }

    String pageName(Rec b, int n, String ext) {
        return "/media/book/" + b.s("id") + "/b" + b.s("id") + "p" + n + ext;
    }

    /** One book, with the fields of every book bean (PictureBookBean, BookListBookBean, ...). */
    Rec bookJson(Rec b, String userId) {
        String id = b.s("id");
        Rec cat = catalog(b.s("catalogId"));
        Rec album = albumOf(id);
        boolean en = "2".equals(b.s("type"));
        Rec j = Rec.of("id", b.l("id"), "bookId", b.l("id"), "bookName", b.s("bookName"), "bookDesc", b.s("bookDesc"),
                "bookIcon", url("/media/book/" + id + "/cover.png"), "bookPath", url("/media/book/" + id + "/"),
                "zipUrl", url("/media/book/" + id + "/book" + id + ".zip"), "catalogId", b.l("catalogId"),
                "catalogName", cat == null ? "" : cat.s("catalogName"), "grade", b.s("grade"),
                "gradeName", gradeName(b.s("grade")), "type", b.s("type"), "bookLabel", b.s("bookLabel"),
                "isFree", b.l("isFree"), "recommend", b.l("recommend"), "isCourse", "0", "isNew", 0, "delFlag", "0",
                "allowed", 1, "evalatable", b.l("evalatable"), "isAcross", 0, "schoolId", 0, "translate", en ? 1 : 0, "isSilent", 0,
                "bookType", en ? 1 : 0, "isVipPlay", b.l("isFree") == 1 ? 0 : 1,
                "count", where("reads", "bookId", id).size(), "score", 5, "createDate", "2024-03-01",
                "updateTime", "2024-03-01 08:00:00", "sortTime", "2024-03-01 08:00:00");
        j.put("isAlbum", album == null ? 0 : 1);
        j.put("isPay", album != null && paid(userId, album) ? 1 : 0);
        j.put("isCollect", find2("collects", "userId", userId, "bookId", id) == null ? 0 : 1);
        return j;
    }

    List<Rec> booksJson(List<Rec> books, String userId) {
        List<Rec> out = new ArrayList<>();
        for (Rec b : books) {
            out.add(bookJson(b, userId));
        }
        return out;
    }

    String gradeName(String grade) {
        Rec g = find("grades", "grade", grade);
        return g == null ? "" : g.s("gradeName");
    }

    /** The reading configuration of a book (ImageBookConfigBean) with its pages. */
    Rec configJson(Rec b, String userId) {
        Rec j = bookJson(b, userId);
        j.put("id", b.s("id"));
        j.put("hasExercise", find("exams", "bookId", b.s("id")) == null ? 0 : 1);
        j.put("evalateScore", 0);
        List<Rec> pages = new ArrayList<>();
        int n = 0;
        for (Rec p : b.recs("pages")) {
            n++;
            pages.add(Rec.of("id", b.s("id") + "-" + n, "bookId", b.s("id"), "pageNo", n,
                    "imageUrl", url(pageName(b, n, ".png")), "mp3Url", url(pageName(b, n, ".wav")),
                    "englishUrl", "2".equals(b.s("type")) ? url(pageName(b, n, "en.wav")) : "",
                    "content", p.s("content"), "evalateText", b.l("evalatable") == 0 ? "" : p.s("content"), "translation", p.s("translation")));
        }
        j.put("bookContents", pages);
        return j;
    }

    /** A series or album (SeriesBean and PictureBookAlbumBean fields); type 0 is a plain series (the grid makes its own "more" entry, type 2). */
    Rec seriesJson(Rec s, String userId) {
        Rec j = s.pick("id", "seriesName", "seriesType", "isFree", "seriesGrade", "introduce").p("type", 0);
        j.put("icon", url("/media/img/series" + s.s("id") + ".png"));
        j.put("seriesIcon", j.get("icon"));
        j.put("salePrice", s.containsKey("salePrice") ? s.s("salePrice") : "0");
        j.put("marketPrice", s.containsKey("marketPrice") ? s.s("marketPrice") : "0");
        j.put("vipPrice", s.containsKey("vipPrice") ? s.s("vipPrice") : "0");
        j.put("count", s.list("bookIds").size());
        j.put("seriesStatus", 1);
        j.put("keyword", s.s("seriesName"));
        j.put("isPay", paid(userId, s) ? 1 : 0);
        j.put("orderNum", where("orders", "sourceId", s.s("id")).size());
        j.put("createTime", "2024-03-01 08:00:00");
        j.put("updateTime", "2024-03-01 08:00:00");
        return j;
    }

    List<Rec> seriesBooks(Rec s) {
        List<Rec> out = new ArrayList<>();
        for (String id : s.ids("bookIds")) {
            Rec b = book(id);
            if (b != null) {
                out.add(b);
            }
        }
        return out;
    }
}

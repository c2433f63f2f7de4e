// Stand-in for the app's server (stubs/server): a small working replacement, not the real service.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.Api.fail;
import static server.Api.ok;

/**
 * Stand-in for the app's server: files. Uploads (form posts of the app's upload clients, and
 * Qiniu's form and block upload with the token this server hands out), and everything the app
 * downloads or shows: book zips built from the seed pages, medal packs, page images and icons
 * (plain one-colour PNGs made here), page audio (short tones made here), the home activity's
 * Lottie animation (one box) and small HTML pages.
 */
class Files {

    static void register(StubServer s) {
        final State st = s.state;

        s.on(r -> {
            Rec u = st.need(r);
            String policy = "{\"scope\":\"wisdom\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            String token = "stub" + u.s("userId") + ":" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            st.add("qiniuTokens", Rec.of("token", token, "userId", u.s("userId")));
            return ok().p("accessToken", token).p("domainUrl", st.url("/qiniu/"));
        }, "xddfile/getQiNiuAccessToken");

        s.on(r -> upload(st, r), "file/upload", "file/uploadfile/fileUpload", "uploadfile/fileUpload");
    }

    /** A form upload: the first file part is kept under /files/. */
    static Object upload(State st, StubServer.Req r) {
        if (r.files.isEmpty()) {
            return fail("-1", "没有收到文件");
        }
        String part = r.files.keySet().iterator().next();
        String name = r.fileNames.get(part);
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String path = "/files/" + st.id() + ext;
        st.files.put(path, r.files.get(part));
        String url = st.url(path);
        return ok().p("message", "上传成功").p("filePath", url).p("url", url).p("fileName", name);
    }

    // ---- Qiniu (its upload host is pointed here too)

    static Object qiniu(StubServer s, StubServer.Req r) {
        State st = s.state;
        if (!"POST".equals(r.method)) {
            return null;
        }
        String p = r.path;
        synchronized (st) {
            if (p.isEmpty() && r.q.containsKey("token")) {
                if (!tokenOk(st, r.p("token"))) {
                    return qn(401, Rec.of("error", "bad token"));
                }
                byte[] data = r.files.get("file");
                if (data == null) {
                    return qn(400, Rec.of("error", "file is empty"));
                }
                String key = r.p("key").isEmpty() ? "k" + st.id() : r.p("key");
                st.files.put("/qiniu/" + key, data);
                // Qiniu answers with its own etag hash of the content, which is SHA-1 based. This
                // answers with the value of State.md5 instead, so a client that compares the
                // returned hash with an etag it computed for the file will not get a match.
                return qn(200, Rec.of("hash", State.md5(new String(data, StandardCharsets.ISO_8859_1)), "key", key));
            }
            boolean mk = p.startsWith("mkblk/");
            boolean put = p.startsWith("bput/");
            boolean file = p.startsWith("mkfile/");
            if (!mk && !put && !file) {
                return null;
            }
            String auth = r.headers.getFirst("Authorization");
            if (auth == null || !tokenOk(st, auth.replaceFirst("^UpToken ", ""))) {
                return qn(401, Rec.of("error", "bad token"));
            }
            String[] seg = p.split("/");
            if (mk || put) {
                // Qiniu's mkblk path carries the block size (mkblk/<size>) and bput's carries the
                // context and the next offset (bput/<ctx>/<offset>). Here the size and the offset
                // are ignored, and each body is simply appended to the block found by seg[1].
                // Chunks sent out of order or twice are therefore joined in the order they arrive,
                // not placed at their offsets.
                Rec blk = mk ? st.add("qiniuBlocks", Rec.of("ctx", "ctx" + st.id(), "data", new byte[0])) : st.find("qiniuBlocks", "ctx", seg[1]);
                if (blk == null) {
                    return qn(701, Rec.of("error", "context not found"));
                }
                byte[] old = (byte[]) blk.get("data");
                byte[] all = Arrays.copyOf(old, old.length + r.body.length);
                System.arraycopy(r.body, 0, all, old.length, r.body.length);
                blk.put("data", all);
                CRC32 crc = new CRC32();
                crc.update(r.body);
                return qn(200, Rec.of("ctx", blk.s("ctx"), "checksum", "", "crc32", crc.getValue(), "offset", all.length,
                        "host", st.base, "expired_at", System.currentTimeMillis() / 1000 + 3600));
            }
            String key = "k" + st.id();
            // Qiniu's mkfile path is mkfile/<fileSize> followed by name/value pairs such as key,
            // mimeType, fname and x: variables. Starting at seg[2] skips the size, and only the
            // key pair is read. The stated size is never compared with the joined blocks, and
            // every other pair is dropped. Without a key the file gets a generated "k" name.
            for (int i = 2; i + 1 < seg.length; i += 2) {
                if ("key".equals(seg[i])) {
                    key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
                Rec blk = st.find("qiniuBlocks", "ctx", ctx.trim());
                if (blk == null) {
                    return qn(701, Rec.of("error", "context not found"));
                }
                out.write((byte[]) blk.get("data"), 0, ((byte[]) blk.get("data")).length);
                st.t("qiniuBlocks").remove(blk);
            }
            st.files.put("/qiniu/" + key, out.toByteArray());
            return qn(200, Rec.of("hash", State.md5(out.toString()), "key", key));
        }
    }

    /**
     * Qiniu checks an upload token by its signature and its put policy (scope, deadline). Here a
     * token counts only if it is one of the tokens stored in qiniuTokens when they were handed
     * out. The deadline written into the policy is never read back, so a stored token stays valid
     * for as long as the server keeps its state.
     */
    private static boolean tokenOk(State st, String token) {
        return st.find("qiniuTokens", "token", token) != null;
    }

    private static StubServer.Raw qn(int status, Rec body) {
        StubServer.Raw raw = new StubServer.Raw(status, "application/json", StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        raw.headers.put("X-Reqid", "stub" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        return raw;
    }

    // ---- downloads and pages

    static Object serve(StubServer s, StubServer.Req r) throws IOException {
        State st = s.state;
        String path = r.rawPath;
        String lower = path.toLowerCase();
        if ("POST".equals(r.method) && !r.files.isEmpty()) {
            synchronized (st) {
                return upload(st, r);
            }
        }
        if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) {
            return null;
        }
        byte[] stored;
        synchronized (st) {
            stored = st.files.get(path);
        }
        if (stored != null) {
            return new StubServer.Raw(200, type(lower), stored);
        }
        String[] seg = path.split("/");
        if (lower.endsWith(".zip")) {
            synchronized (st) {
                if (lower.startsWith("/media/book/") && seg.length > 3 && st.book(seg[3]) != null) {
                    return new StubServer.Raw(200, "application/zip", bookZip(st, st.book(seg[3])));
                }
                if (lower.startsWith("/media/medal/")) {
                    return new StubServer.Raw(200, "application/zip", medalZip(st));
                }
            }
            return null;
        }
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)$")) {
            synchronized (st) {
                Rec b = lower.startsWith("/media/book/") && seg.length > 3 ? st.book(seg[3]) : null;
                int c = b == null ? hashColor(path) : pageColor(b, page(seg[seg.length - 1]));
                return new StubServer.Raw(200, "image/png", png(c, b == null ? 240 : 480, b == null ? 240 : 360));
            }
        }
        if (lower.matches(".*\\.(mp3|wav|aac|m4a|amr)$")) {
            return new StubServer.Raw(200, "audio/wav", wav(330 + Math.abs(path.hashCode()) % 330));
        }
        if (lower.startsWith("/media/anim/") && lower.endsWith(".json")) {
            return new StubServer.Raw(200, "application/json", lottie(hashColor(path)).getBytes(StandardCharsets.UTF_8));
        }
        if (lower.endsWith(".html") || lower.endsWith(".htm") || lower.endsWith("/auth/about")) {
            synchronized (st) {
                return page(st, r);
            }
        }
        return null;
    }

    private static int page(String file) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("p(\\d+)").matcher(file);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** Honours "Range: bytes=N-" on downloads so a paused download resumes. */
    static StubServer.Raw range(StubServer.Req r, StubServer.Raw raw) {
        String range = r.headers == null ? null : r.headers.getFirst("Range");
        if (range == null || raw.status != 200 || !range.startsWith("bytes=") || raw.type.startsWith("application/json")) {
            return raw;
        }
        String[] ab = range.substring(6).split("-", -1);
        long from = Rec.num(ab[0]);
        if (from <= 0 || from >= raw.body.length) {
            return raw;
        }
        long to = ab.length > 1 && !ab[1].isEmpty() ? Math.min(Rec.num(ab[1]), raw.body.length - 1) : raw.body.length - 1;
        StubServer.Raw part = new StubServer.Raw(206, raw.type, Arrays.copyOfRange(raw.body, (int) from, (int) to + 1));
        part.headers.putAll(raw.headers);
        part.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + raw.body.length);
        return part;
    }

    private static String type(String path) {
        if (path.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)$")) {
            return "image/" + path.substring(path.lastIndexOf('.') + 1).replace("jpg", "jpeg");
        }
        if (path.matches(".*\\.(mp3|wav|aac|m4a|amr)$")) {
            return "audio/" + path.substring(path.lastIndexOf('.') + 1).replace("mp3", "mpeg");
        }
        return path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    static StubServer.Raw page(State st, StubServer.Req r) {
        return new StubServer.Raw(200, "text/html;charset=utf-8", html(st, r).getBytes(StandardCharsets.UTF_8));
    }

    private static String html(State st, StubServer.Req r) {
        String p = r.rawPath.toLowerCase();
        String title;
        String body;
        if (p.contains("agreement") || p.contains("privacy")) {
            title = p.contains("privacy") ? "隐私政策" : "用户协议";
            body = "<p>这是应用的" + title + "。使用本应用即表示您同意本" + title + "。</p>";
        } else if (p.contains("report")) {
            Rec u = st.user(r.p("userId"));
            title = "阅读报告";
            body = u == null ? "<p>未找到用户。</p>" : "<p>" + u.s("userName") + " 共阅读绘本 "
                    + st.where("reads", "userId", u.s("userId")).size() + " 次，完成作品 " + st.where("works", "userId", u.s("userId")).size() + " 件。</p>";
        } else if (p.contains("pay")) {
            Rec o = st.find("orders", "orderCode", r.p("orderCode"));
            title = "支付";
            body = o == null ? "<p>请在应用内选择商品后支付。</p>" : "<p>订单 " + o.s("orderCode") + "：" + o.s("name") + "，金额 "
                    + o.s("orderPrice") + " 元，状态：" + ("paid".equals(o.s("status")) ? "已支付" : "未支付") + "。</p>";
        } else if (p.contains("about")) {
            title = "关于我们";
            body = "<p>绘本阅读，陪伴孩子快乐成长。</p>";
        } else {
            title = p.contains("activity") ? "活动" : p.contains("share") || p.contains("reader") || p.contains("record") ? "分享" : "页面";
            body = "<p>" + title + "内容</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body style=\"font-family:sans-serif;color:#222;background:#fff\"><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    // ---- media made here

    /** A Lottie animation of one rounded box in the colour, breathing in a loop. */
    static String lottie(int rgb) {
        String c = String.format(java.util.Locale.ROOT, "%.3f,%.3f,%.3f,1", (rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f);
        return "{\"v\":\"5.1.1\",\"fr\":25,\"ip\":0,\"op\":50,\"w\":200,\"h\":200,\"nm\":\"stub\",\"ddd\":0,\"assets\":[],"
                + "\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":4,\"nm\":\"shape\",\"sr\":1,\"ip\":0,\"op\":50,\"st\":0,\"bm\":0,"
                + "\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[100,100,0]},\"a\":{\"a\":0,\"k\":[0,0,0]},"
                + "\"s\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[90,90,100],\"e\":[100,100,100],\"i\":{\"x\":[0.5],\"y\":[1]},\"o\":{\"x\":[0.5],\"y\":[0]}},"
                + "{\"t\":25,\"s\":[100,100,100],\"e\":[90,90,100],\"i\":{\"x\":[0.5],\"y\":[1]},\"o\":{\"x\":[0.5],\"y\":[0]}},{\"t\":50}]}},"
                + "\"shapes\":[{\"ty\":\"gr\",\"nm\":\"box\",\"it\":[{\"ty\":\"rc\",\"nm\":\"rect\",\"d\":1,\"s\":{\"a\":0,\"k\":[160,160]},"
                + "\"p\":{\"a\":0,\"k\":[0,0]},\"r\":{\"a\":0,\"k\":24}},{\"ty\":\"fl\",\"nm\":\"fill\",\"c\":{\"a\":0,\"k\":[" + c + "]},"
                + "\"o\":{\"a\":0,\"k\":100},\"r\":1},{\"ty\":\"tr\",\"p\":{\"a\":0,\"k\":[0,0]},\"a\":{\"a\":0,\"k\":[0,0]},"
                + "\"s\":{\"a\":0,\"k\":[100,100]},\"r\":{\"a\":0,\"k\":0},\"o\":{\"a\":0,\"k\":100}}]}]}]}";
    }

    /** A soft colour picked by the text's hash, as 0xRRGGBB. */
    static int hashColor(String s) {
        return hsb((Math.abs(s.hashCode()) % 360) / 360f, 0.45f, 0.85f);
    }

    /** The book's colour, a little lighter on each page; the cover is the colour itself. */
    static int pageColor(Rec b, int page) {
        int c = Integer.parseInt((b.s("color").isEmpty() ? "#888888" : b.s("color")).substring(1), 16);
        float r = (c >> 16 & 255) / 255f;
        float g = (c >> 8 & 255) / 255f;
        float bl = (c & 255) / 255f;
        float max = Math.max(r, Math.max(g, bl));
        float min = Math.min(r, Math.min(g, bl));
        float hue = max == min ? 0 : max == r ? ((g - bl) / (max - min) + 6) % 6 : max == g ? (bl - r) / (max - min) + 2 : (r - g) / (max - min) + 4;
        float sat = max == 0 ? 0 : (max - min) / max;
        return hsb(hue / 6, Math.max(0.15f, sat - page * 0.12f), Math.min(1f, max + page * 0.05f));
    }

    static int hsb(float h, float s, float v) {
        float f = h * 6 - (float) Math.floor(h * 6);
        float p = v * (1 - s);
        float q = v * (1 - s * f);
        float t = v * (1 - s * (1 - f));
        float[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        float[] x = rgb[(int) Math.floor(h * 6) % 6];
        return Math.round(x[0] * 255) << 16 | Math.round(x[1] * 255) << 8 | Math.round(x[2] * 255);
    }

    /** A PNG of one solid colour (0xRRGGBB). */
    static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9))) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** One second of a soft tone: 8 kHz, 16-bit mono PCM WAV. */
    static byte[] wav(int hz) {
        int rate = 8000;
        int n = rate;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate)
                .putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            double fade = Math.min(1.0, Math.min(i, n - i) / 800.0);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 6000 * fade));
        }
        return b.array();
    }

    /**
     * A book's zip: one folder named like the zip (book1/ for book1.zip), the folder the app reads
     * the book from, holding each page's image and audio under the file names of their URLs.
     */
    static byte[] bookZip(State st, Rec b) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String dir = "book" + b.s("id") + "/";
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            List<Rec> pages = b.recs("pages");
            for (int n = 1; n <= pages.size(); n++) {
                entry(zip, dir + name(st.pageName(b, n, ".png")), png(pageColor(b, n), 480, 360));
                entry(zip, dir + name(st.pageName(b, n, ".wav")), wav(330 + n * 55));
                if ("2".equals(b.s("type"))) {
                    entry(zip, dir + name(st.pageName(b, n, "en.wav")), wav(440 + n * 55));
                }
            }
            entry(zip, dir + "cover.png", png(pageColor(b, 0), 240, 240));
        }
        return bytes.toByteArray();
    }

    /** The medal pack: temp.txt (the medals as one JSON line) and each medal's image and sound. */
    static byte[] medalZip(State st) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            List<Rec> infos = new java.util.ArrayList<>();
            for (Rec m : st.t("medals")) {
                infos.add(School.medalInfo(st, m));
                entry(zip, m.s("medalCode") + ".png", png(hashColor(m.s("medalCode")), 200, 200));
                entry(zip, m.s("medalCode") + "_un.png", png(0xC0C0C0, 200, 200));
                entry(zip, m.s("medalCode") + ".mp3", wav(523));
            }
            entry(zip, "temp.txt", StubServer.GSON.toJson(infos).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}

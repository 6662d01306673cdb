// Stand-in for the app's backend server: its in-memory state (loaded from seed.json), open to tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Everything the stand-in knows. Lock on the instance when changing it from a test. */
public class State {
    public static class Account { public String id, tel, password, name, sex, nickImg, email = "", wxid = ""; }
    public static class Student { public String id, parentId, name, sex, level, tel, nickImg = "", code = "", cardId = "", cardType = "0", schoolId = ""; }
    public static class Certificate { public String id, parentId, studentId, title, code, img; public long addTime; }
    public static class School { public String id, name; }
    public static class ExamType { public String id, name; }
    public static class Exam { public String id, typeId, title, num, fen, money, level, heizi, expertId, integralcom; }
    public static class Expert { public String id, name, level, school, content, content2, img; }
    /** One booked exam: its order and, once status is "2", its report (they share the id). */
    public static class ExamRow {
        public String id, parentId, studentId = "", studentName = "", studentImg = "", examId, orderNum, schoolId = "",
                payuser = "1", status = "0", fenshu = "", teacher = "", teacherId = "", expertId = "", comment = "";
        /** Price; cash and points actually paid (set only when paid: by a test, never by this server). */
        public String money, payCash = "0.00", payJifen = "0";
        /** The last payment asked for by getPayOrder (never completed here). */
        public String askType = "", askMoney = "", askJifen = "";
        public long createTime, payTime, endTime;
    }
    /** status "0" unpaid, "1" paid / being evaluated, "2" report ready, "3" expert evaluation. */
    public static class Message { public String id, parentId, title, content, img = ""; public long sendTime; public boolean read, deleted; }
    /** type "0" earned, "1" spent; examRowId set for a share reward. */
    public static class PointRow { public String id, parentId, title, jifen, type, examRowId = ""; public long time; }
    public static class Comment { public String expertId, parentId, examRowId, xing, content; public long time; }
    public static class Upload { public String name, contentType; public byte[] bytes; }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Student> students = new ArrayList<>();
    public final List<Certificate> certificates = new ArrayList<>();
    public final List<School> schools = new ArrayList<>();
    public final List<ExamType> examTypes = new ArrayList<>();
    public final Map<String, Exam> exams = new LinkedHashMap<>();
    public final Map<String, Expert> experts = new LinkedHashMap<>();
    public final List<ExamRow> examRows = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<PointRow> points = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    /** tel -> code still valid; tel -> last code sent (what the SMS brought). */
    public final Map<String, String> smsCodes = new HashMap<>(), lastSms = new HashMap<>();
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** Version per brand, weather per city and the other plain seed values. */
    public JsonObject seed;
    public String base, huilv, shareReward, serviceQr, defaultAvatar;
    public long startTime = new java.util.Date().getTime() / 1000;
    public int seq = 100;

    public String newId() { return String.valueOf(++seq); }

    public String url(String uploadName) { return base + "/uploads/" + uploadName; }

    State(String base, File seedFile) throws IOException {
        this.base = base;
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            upload(e.getKey(), o.has("qr") ? qrPng(s(o, "qr")) : avatarPng(Integer.parseInt(s(o, "color"), 16), e.getKey().hashCode()));
        }
        huilv = s(seed, "huilv");
        shareReward = s(seed, "shareReward");
        serviceQr = url(s(seed, "serviceQr"));
        defaultAvatar = url(s(seed, "defaultAvatar"));
        for (JsonElement e : seed.getAsJsonArray("schools")) {
            School x = new School(); x.id = s(e, "id"); x.name = s(e, "name"); schools.add(x);
        }
        for (JsonElement e : seed.getAsJsonArray("examTypes")) {
            ExamType x = new ExamType(); x.id = s(e, "id"); x.name = s(e, "name"); examTypes.add(x);
        }
        for (JsonElement e : seed.getAsJsonArray("exams")) {
            Exam x = new Exam(); x.id = s(e, "id"); x.typeId = s(e, "type"); x.title = s(e, "title"); x.num = s(e, "num");
            x.fen = s(e, "fen"); x.money = s(e, "money"); x.level = s(e, "level"); x.heizi = s(e, "heizi");
            x.expertId = s(e, "expert"); x.integralcom = s(e, "integralcom"); exams.put(x.id, x);
        }
        for (JsonElement e : seed.getAsJsonArray("experts")) {
            Expert x = new Expert(); x.id = s(e, "id"); x.name = s(e, "name"); x.level = s(e, "level"); x.school = s(e, "school");
            x.content = s(e, "content"); x.content2 = s(e, "content2"); x.img = url(s(e, "img")); experts.put(x.id, x);
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account acc = newAccount(s(a, "tel"), md5(s(a, "password")), s(a, "name"), s(a, "sex"));
            acc.email = s(a, "email");
            List<Student> own = new ArrayList<>();
            for (JsonElement se : a.getAsJsonArray("students")) {
                Student st = new Student(); st.id = newId(); st.parentId = acc.id; st.tel = acc.tel; st.name = s(se, "name");
                st.sex = s(se, "sex"); st.level = s(se, "level"); st.code = s(se, "code"); st.cardId = s(se, "card_id");
                st.cardType = s(se, "card_type"); st.schoolId = s(se, "school_id"); st.nickImg = url(s(se, "img"));
                students.add(st); own.add(st);
            }
            for (JsonElement ce : a.getAsJsonArray("certificates")) {
                Certificate c = new Certificate(); c.id = newId(); c.parentId = acc.id;
                c.studentId = own.get(ce.getAsJsonObject().get("student").getAsInt()).id; c.title = s(ce, "title");
                c.code = s(ce, "code"); c.img = url(s(ce, "img")); c.addTime = ago(ce); certificates.add(c);
            }
            copyPerParent(acc, own);
        }
    }

    /** A new parent account with its own copies of the seeded reports, orders, messages and points. */
    public Account newAccount(String tel, String password, String name, String sex) {
        Account a = new Account(); a.id = newId(); a.tel = tel; a.password = password; a.name = name; a.sex = sex;
        a.nickImg = defaultAvatar; accounts.put(a.id, a);
        return a;
    }

    public void copyPerParent(Account a, List<Student> own) {
        JsonObject pp = seed.getAsJsonObject("perParent");
        int n = 0;
        for (JsonElement e : pp.getAsJsonArray("examRows")) {
            JsonObject o = e.getAsJsonObject();
            ExamRow r = new ExamRow(); r.id = newId(); r.parentId = a.id; r.examId = s(o, "exam");
            int si = o.get("student").getAsInt();
            if (si < own.size()) { Student st = own.get(si); r.studentId = st.id; r.studentName = st.name; r.studentImg = st.nickImg; }
            Exam x = exams.get(r.examId);
            r.schoolId = s(o, "school"); r.status = s(o, "status"); r.fenshu = s(o, "fenshu"); r.teacher = s(o, "teacher");
            r.teacherId = s(o, "teacherId"); r.expertId = x.expertId; r.comment = s(o, "comment"); r.money = x.money;
            r.createTime = ago(o); r.orderNum = orderNum(r.createTime);
            if (!"0".equals(r.status)) {
                r.payTime = r.createTime + 600; r.payJifen = s(o, "jifen");
                r.payCash = money(new BigDecimal(r.money).subtract(jifenMoney(r.payJifen)));
            }
            if ("2".equals(r.status)) r.endTime = r.createTime + 86400;
            examRows.add(r);
            if (o.has("shared") && o.get("shared").getAsBoolean()) addPoints(a.id, "分享报告奖励", shareReward, "0", r.id, r.endTime + 3600);
            n++;
        }
        for (JsonElement e : pp.getAsJsonArray("messages")) {
            Message m = new Message(); m.id = newId(); m.parentId = a.id; m.title = s(e, "title"); m.content = s(e, "content");
            String img = s(e, "img"); m.img = img.isEmpty() ? "" : url(img); m.sendTime = ago(e);
            m.read = e.getAsJsonObject().get("read").getAsBoolean(); messages.add(m);
        }
        for (JsonElement e : pp.getAsJsonArray("points")) addPoints(a.id, s(e, "title"), s(e, "jifen"), s(e, "type"), "", ago(e));
    }

    public PointRow addPoints(String parentId, String title, String jifen, String type, String examRowId, long time) {
        PointRow p = new PointRow(); p.id = newId(); p.parentId = parentId; p.title = title; p.jifen = jifen; p.type = type;
        p.examRowId = examRowId; p.time = time; points.add(p);
        return p;
    }

    /** Points history of a parent, newest first: stored rows plus the points spent on paid orders. */
    public List<PointRow> pointHistory(String parentId) {
        List<PointRow> out = new ArrayList<>();
        for (PointRow p : points) if (p.parentId.equals(parentId)) out.add(p);
        for (ExamRow r : examRows)
            if (r.parentId.equals(parentId) && !"0".equals(r.status) && toInt(r.payJifen) > 0) {
                PointRow p = new PointRow(); p.id = "o" + r.id; p.parentId = parentId; p.title = "订单积分抵扣";
                p.jifen = r.payJifen; p.type = "1"; p.examRowId = r.id; p.time = r.payTime; out.add(p);
            }
        out.sort((x, y) -> Long.compare(y.time, x.time));
        return out;
    }

    public int balance(String parentId) {
        int b = 0;
        for (PointRow p : pointHistory(parentId)) b += "0".equals(p.type) ? toInt(p.jifen) : -toInt(p.jifen);
        return b;
    }

    public BigDecimal jifenMoney(String jifen) {
        return new BigDecimal(toInt(jifen)).multiply(new BigDecimal("0.01")).divide(new BigDecimal(huilv), 2, RoundingMode.HALF_UP);
    }

    public String orderNum(long time) {
        return "XYK" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(time * 1000)) + String.format("%06d", ++seq);
    }

    public void upload(String name, byte[] bytes) {
        Upload u = new Upload(); u.name = name; u.bytes = bytes;
        u.contentType = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "image/png"
                : bytes.length > 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8 ? "image/jpeg" : "application/octet-stream";
        uploads.put(name, u);
    }

    long ago(JsonElement o) { return startTime - o.getAsJsonObject().get("daysAgo").getAsLong() * 86400; }

    static String s(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static int toInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    static String money(BigDecimal d) { return d.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    /** md5_16 as the app's Hash.md5: hex digits 8..24 of the MD5, lower case. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.substring(8, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- pictures, drawn here (no files in the seed): an avatar and a QR-like service code ----

    /** A 96x96 avatar: coloured ground, a light head and shoulders, a little grain (so it is > 1000 bytes). */
    static byte[] avatarPng(int rgb, int seed) {
        int w = 96, r0 = rgb >> 16 & 255, g0 = rgb >> 8 & 255, b0 = rgb & 255;
        Random rnd = new Random(seed);
        int[] px = new int[w * w];
        for (int y = 0; y < w; y++)
            for (int x = 0; x < w; x++) {
                double dh = Math.hypot(x - 48, y - 38), db = Math.hypot((x - 48) / 1.6, y - 100);
                boolean fig = dh < 18 || db < 34;
                int n = rnd.nextInt(9) - 4, r = fig ? 245 : r0, g = fig ? 245 : g0, b = fig ? 245 : b0;
                px[y * w + x] = clamp(r + n) << 16 | clamp(g + n) << 8 | clamp(b + n);
            }
        return png(w, w, px);
    }

    /** A QR-looking picture (finder squares and cells derived from the text); not a decodable QR code. */
    static byte[] qrPng(String text) {
        int m = 29, cell = 6, q = 4, w = (m + 2 * q) * cell;
        Random rnd = new Random(text.hashCode());
        boolean[][] on = new boolean[m][m];
        for (int y = 0; y < m; y++) for (int x = 0; x < m; x++) on[y][x] = rnd.nextBoolean();
        int[][] corners = {{0, 0}, {m - 7, 0}, {0, m - 7}};
        for (int[] c : corners)
            for (int y = -1; y < 8; y++)
                for (int x = -1; x < 8; x++) {
                    int yy = c[1] + y, xx = c[0] + x;
                    if (yy < 0 || xx < 0 || yy >= m || xx >= m) continue;
                    boolean ring = x >= 0 && y >= 0 && x < 7 && y < 7 && (x == 0 || y == 0 || x == 6 || y == 6);
                    boolean core = x >= 2 && y >= 2 && x < 5 && y < 5;
                    on[yy][xx] = ring || core;
                }
        int[] px = new int[w * w];
        for (int y = 0; y < w; y++)
            for (int x = 0; x < w; x++) {
                int my = y / cell - q, mx = x / cell - q;
                boolean dark = my >= 0 && mx >= 0 && my < m && mx < m && on[my][mx];
                px[y * w + x] = dark ? 0x000000 : 0xFFFFFF;
            }
        return png(w, w, px);
    }

    static int clamp(int v) { return v < 0 ? 0 : v > 255 ? 255 : v; }

    static byte[] png(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) { int p = px[y * w + x]; raw.write(p >> 16 & 255); raw.write(p >> 8 & 255); raw.write(p & 255); }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            d.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(out);
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ih = new ByteArrayOutputStream();
            DataOutputStream i = new DataOutputStream(ih);
            i.writeInt(w); i.writeInt(h); i.write(new byte[]{8, 2, 0, 0, 0});
            chunk(o, "IHDR", ih.toByteArray());
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.writeInt(data.length); o.write(t); o.write(data);
        CRC32 c = new CRC32(); c.update(t); c.update(data);
        o.writeInt((int) c.getValue());
    }
}

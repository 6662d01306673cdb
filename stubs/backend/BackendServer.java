// Stand-in for the app's backend server: every API path, web page and upload the app reaches under GetHttpsByte.prefix.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import backend.State.Account;
import backend.State.Certificate;
import backend.State.Exam;
import backend.State.ExamRow;
import backend.State.Expert;
import backend.State.Message;
import backend.State.PointRow;
import backend.State.School;
import backend.State.Student;

/** In-process HTTP server on 127.0.0.1 (free port). Answers are HTTP 200 JSON {code,msg,data} computed from {@link #state}. */
public class BackendServer {
    /** The whole server state; tests may read or change it (synchronize on it). */
    public static State state;
    private static HttpServer server;
    private static String base;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String TOKEN_HOST = "www.exam-app.example";
    static final int PAGE = 10;
    static final SecureRandom RND = new SecureRandom();
    /** Paths whose callers send token + tokenday. */
    static final Set<String> TOKEN_PATHS = new HashSet<>(Arrays.asList(
            "/api/loginc/phonecode", "/api/loginc/pwdreg", "/api/loginc/info_p", "/api/studentc/parentDel",
            "/api/studentc/student", "/api/studentc/studentinfo", "/api/studentc/num", "/api/studentc/examlist3",
            "/api/studentc/student_certificate_p_list", "/api/teacherc/exam_list", "/api/studentc/getOrder",
            "/api/studentc/dingdanlist", "/api/studentc/getPayOrder", "/api/studentc/order", "/api/studentc/message",
            "/api/studentc/message_do", "/api/studentc/zhuanlist_s", "/api/studentc/zhuanlist"));

    /** Starts the server once; returns its base URL "http://127.0.0.1:PORT" (for GetHttpsByte.prefix). */
    public static synchronized String start() {
        if (server != null) return base;
        try {
            final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            base = "http://127.0.0.1:" + s.getAddress().getPort();
            state = new State(base, new File(System.getProperty("backend.seed", "stubs/backend/seed.json")));
            s.createContext("/", BackendServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; }));
            Thread t = new Thread(s::start);   // the dispatcher thread inherits daemon: the server never keeps the JVM alive
            t.setDaemon(true);
            t.start();
            t.join();
            server = s;
            System.out.println("[backend] stand-in serving at " + base);
            return base;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code sent to tel (what the SMS would bring), or null. */
    public static String smsCode(String tel) {
        if (state == null) return null;
        synchronized (state) { return state.lastSms.get(tel); }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    static class Part { String name, filename; byte[] data; }

    static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Part> parts = new HashMap<>();
            if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) parts = multipart(body, ct);
            else form(new String(body, StandardCharsets.UTF_8), p);
            log(ex.getRequestMethod(), path, p, parts);
            if (path.startsWith("/uploads/")) {
                State.Upload u = state.uploads.get(path.substring("/uploads/".length()));
                if (u == null) { code = 404; out = "not found".getBytes(StandardCharsets.UTF_8); type = "text/plain"; }
                else { out = u.bytes; type = u.contentType; }
            } else if (path.startsWith("/index/")) {
                type = "text/html; charset=utf-8";
                synchronized (state) { out = webPage(path, p).getBytes(StandardCharsets.UTF_8); }
            } else {
                Object r;
                synchronized (state) { r = api(path, p, parts); }
                out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = GSON.toJson(env("0", "服务器错误", null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static void log(String method, String path, Map<String, String> p, Map<String, Part> parts) {
        StringBuilder b = new StringBuilder("[backend] ").append(method).append(' ').append(path);
        for (Map.Entry<String, String> e : p.entrySet())
            if (!e.getKey().startsWith("token") && !e.getKey().equals("password")) b.append(' ').append(e.getKey()).append('=').append(e.getValue());
        for (Part x : parts.values()) b.append(' ').append(x.name).append("=<").append(x.data.length).append(" bytes>");
        System.out.println(b);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        String boundary = null;
        for (String x : contentType.split(";")) {
            x = x.trim();
            if (x.startsWith("boundary=")) boundary = x.substring(9).replace("\"", "");
        }
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            Part part = new Part();
            for (String h : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lh = h.toLowerCase();
                if (lh.startsWith("content-disposition:")) {
                    part.name = attr(h, "name");
                    part.filename = attr(h, "filename");
                }
            }
            part.data = Arrays.copyOfRange(body, headEnd + 4, end);
            if (part.name != null) parts.put(part.name, part);
            pos = end + 2;
        }
        return parts;
    }

    static String attr(String header, String name) {
        for (String x : header.split(";")) {
            x = x.trim();
            if (x.startsWith(name + "=")) return x.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ JSON helpers

    static Map<String, Object> env(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(String msg, Object data) { return env("1", msg, data); }

    static Map<String, Object> err(String msg) { return env("0", msg, null); }

    /** An object of string scalars (null becomes ""), lists and objects. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            m.put((String) kv[i], v == null ? "" : v instanceof Map || v instanceof List ? v : String.valueOf(v));
        }
        return m;
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String fmt(long secs) { return secs <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000)); }

    /** Wall-clock seconds (through Date, so a sandbox that rewrites System.currentTimeMillis calls does not fake it). */
    static long now() { return new Date().getTime() / 1000; }

    static <T> List<T> page(List<T> all, String page) {
        int n = Math.max(1, State.toInt(page == null ? "1" : page));
        List<T> out = new ArrayList<>();
        for (int i = (n - 1) * PAGE; i < all.size() && i < n * PAGE; i++) out.add(all.get(i));
        return out;
    }

    // ------------------------------------------------------------------ lookups and shapes

    static Account acc(String id) { return id == null ? null : state.accounts.get(id); }

    static Account byTel(String tel) {
        for (Account a : state.accounts.values()) if (a.tel.equals(tel)) return a;
        return null;
    }

    static Account byWx(String wxid) {
        for (Account a : state.accounts.values()) if (!empty(wxid) && wxid.equals(a.wxid)) return a;
        return null;
    }

    static Student student(String id) {
        for (Student s : state.students) if (s.id.equals(id)) return s;
        return null;
    }

    static ExamRow row(String id) {
        for (ExamRow r : state.examRows) if (r.id.equals(id)) return r;
        return null;
    }

    static School school(String idOrName) {
        for (School s : state.schools) if (s.id.equals(idOrName) || s.name.equals(idOrName)) return s;
        return null;
    }

    static String schoolName(String id) { School s = school(id); return s == null ? "" : s.name; }

    static List<ExamRow> rows(String parentId) {
        List<ExamRow> out = new ArrayList<>();
        for (ExamRow r : state.examRows) if (r.parentId.equals(parentId)) out.add(r);
        return out;
    }

    static Map<String, Object> account(Account a) {
        return obj("id", a.id, "tel", a.tel, "name", a.name, "sex", a.sex, "nick_img", a.nickImg, "email", a.email);
    }

    static String sexLabel(String code) { return "2".equals(code) ? "女" : "男"; }

    static String levelLabel(String code) { return "1".equals(code) ? "初中" : "2".equals(code) ? "高中" : "小学"; }

    static String age(String cardId) {
        if (cardId == null || !cardId.matches("\\d{17}[\\dXx]")) return "";
        Calendar c = Calendar.getInstance();
        int y = Integer.parseInt(cardId.substring(6, 10)), md = Integer.parseInt(cardId.substring(10, 14));
        int age = c.get(Calendar.YEAR) - y - ((c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH) < md ? 1 : 0);
        return age < 0 || age > 100 ? "" : String.valueOf(age);
    }

    static Map<String, Object> studentJson(Student s) {
        return obj("id", s.id, "name", s.name, "sex", sexLabel(s.sex), "level", levelLabel(s.level), "age", age(s.cardId),
                "tel", s.tel, "nick_img", s.nickImg, "code", s.code, "card_id", s.cardId, "card_type", s.cardType,
                "school_id", s.schoolId, "c_parent_id", s.parentId);
    }

    /** Student name/picture of a row: the live student, or the copy kept when the row was made. */
    static String rowName(ExamRow r) { Student s = student(r.studentId); return s != null ? s.name : r.studentName; }

    static String rowImg(ExamRow r) { Student s = student(r.studentId); return s != null ? s.nickImg : r.studentImg; }

    static String statusz(ExamRow r) { return empty(r.expertId) ? "0" : "1"; }

    static String expertName(ExamRow r) { Expert e = state.experts.get(r.expertId); return e == null ? "" : e.name; }

    static Exam exam(ExamRow r) { return state.exams.get(r.examId); }

    static Map<String, Object> reportJson(ExamRow r) {
        Exam x = exam(r);
        return obj("id", r.id, "title", x.title, "c_exam_id", r.examId, "c_student_id", r.studentId, "fenshu", r.fenshu,
                "c_parent_id", r.parentId, "addtime", r.createTime, "endtime", r.endTime > 0 ? r.endTime : "", "status", r.status,
                "statusz", statusz(r), "school", schoolName(r.schoolId), "teacher", r.teacher, "teachers_id", r.teacherId,
                "school_id", r.schoolId, "time", fmt(r.endTime > 0 ? r.endTime : r.createTime), "money", r.money,
                "integralcom", x.integralcom, "name", rowName(r), "nick_img", rowImg(r), "expert", expertName(r),
                "heizi", x.heizi, "heitype", empty(r.expertId) ? "pu" : "zhuan");
    }

    static Map<String, Object> orderJson(ExamRow r) {
        Exam x = exam(r);
        return obj("id", r.id, "title", x.title, "c_exam_id", r.examId, "c_student_id", r.studentId, "fenshu", r.fenshu,
                "c_parent_id", r.parentId, "addtime", r.createTime, "endtime", r.endTime > 0 ? r.endTime : "", "status", r.status,
                "statusz", statusz(r), "school", schoolName(r.schoolId), "teacher", r.teacher, "teachers_id", r.teacherId,
                "school_id", r.schoolId, "createTime", fmt(r.createTime), "studentNickImg", rowImg(r),
                "studentName", rowName(r), "payuser", r.payuser, "moneyon", r.money, "order_num", r.orderNum,
                "integralcom", x.integralcom, "expertName", expertName(r),
                "pay_money", "0".equals(r.status) ? "0.00" : r.payCash, "heizi", x.heizi);
    }

    static Map<String, Object> newOrderJson(ExamRow r) {
        return obj("title", exam(r).title, "order_num", r.orderNum, "pay_money", "0.00", "moneyon", r.money,
                "c_parent_id", r.parentId, "school_id", r.schoolId, "teachers_id", r.teacherId, "c_exam_id", r.examId,
                "c_expert_id", r.expertId, "c_student_id", r.studentId, "type", statusz(r), "shop_time",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(r.createTime * 1000)), "status", r.status,
                "c_student_exam_id", r.id, "jifen", "0", "payuser", r.payuser);
    }

    static Map<String, Object> expertItem(Expert e) {
        return obj("id", e.id, "name", e.name, "level", e.level, "school", e.school, "content", e.content, "nick_img", e.img);
    }

    static Map<String, Object> expertDetail(Expert e, String zhuanpl) {
        Map<String, Object> m = expertItem(e);
        m.put("content2", e.content2);
        m.put("zhuanpl", zhuanpl);
        return m;
    }

    static Map<String, Object> emptyExpert() { return obj("id", "", "name", "", "level", "", "school", "", "content", "", "nick_img", "", "content2", "", "zhuanpl", ""); }

    /** null when the code sent matches the last one issued to tel, else the error text. */
    static String badCode(String tel, String number) {
        if (empty(tel) || !tel.matches("1\\d{10}")) return "请输入正确的手机号";
        String c = state.smsCodes.get(tel);
        if (c == null) return "请先获取验证码";
        if (!c.equals(number)) return "验证码错误";
        return null;
    }

    static Account createAccount(String tel, String password) {
        Account a = state.newAccount(tel, password, "家长" + tel.substring(7), "1");
        state.copyPerParent(a, new ArrayList<Student>());
        return a;
    }

    static void message(String parentId, String title, String content) {
        Message m = new Message();
        m.id = state.newId(); m.parentId = parentId; m.title = title; m.content = content; m.sendTime = now();
        state.messages.add(m);
    }

    static List<Message> messages(String parentId) {
        List<Message> out = new ArrayList<>();
        for (Message m : state.messages) if (m.parentId.equals(parentId) && !m.deleted) out.add(m);
        out.sort((x, y) -> Long.compare(y.sendTime, x.sendTime) != 0 ? Long.compare(y.sendTime, x.sendTime) : y.id.compareTo(x.id));
        return out;
    }

    static boolean shareClaimed(ExamRow r) {
        for (PointRow p : state.points) if (p.parentId.equals(r.parentId) && r.id.equals(p.examRowId)) return true;
        return false;
    }

    /** The parent's first expert-reviewed report of this expert while the parent has not rated that expert yet, or null. */
    static ExamRow commentable(String expertId, String parentId) {
        for (State.Comment c : state.comments) if (c.expertId.equals(expertId) && c.parentId.equals(parentId)) return null;
        for (ExamRow r : rows(parentId)) if ("2".equals(r.status) && expertId.equals(r.expertId)) return r;
        return null;
    }

    // ------------------------------------------------------------------ the API

    static Object api(String path, Map<String, String> p, Map<String, Part> parts) throws UnsupportedEncodingException {
        if (TOKEN_PATHS.contains(path)) {
            String day = p.get("tokenday"), token = p.get("token");
            if (day == null || token == null || !token.equals(State.md5(day + "#$@!*&^." + TOKEN_HOST + path))) return err("token验证失败");
        }
        switch (path) {
            case "/api/loginc/pwdlogin": {
                Account a = byTel(p.get("tel"));
                if (a == null) return err("该手机号未注册");
                if (!a.password.equals(p.get("password")) || empty(a.password)) return err("密码错误");
                return ok("登录成功", account(a));
            }
            case "/api/loginc/zdreg": {
                String tel = p.get("tel"), wxid = p.get("wxid");
                if (tel == null) {
                    if (empty(wxid)) return err("微信授权失败");
                    Account a = byWx(wxid);
                    return a == null ? err("您的微信未绑定账号，使用验证码登录自动绑定") : ok("登录成功", account(a));
                }
                String bad = badCode(tel, p.get("number"));
                if (bad != null) return err(bad);
                state.smsCodes.remove(tel);
                Account a = byTel(tel);
                if (a == null) a = createAccount(tel, "");
                if (!empty(wxid)) {
                    Account other = byWx(wxid);
                    if (other != null) other.wxid = "";
                    a.wxid = wxid;
                }
                return ok("登录成功", account(a));
            }
            case "/api/loginc/phonecode": {
                String tel = p.get("tel");
                if (empty(tel) || !tel.matches("1\\d{10}")) return err("请输入正确的手机号");
                String c = String.format("%06d", RND.nextInt(1000000));
                state.smsCodes.put(tel, c);
                state.lastSms.put(tel, c);
                System.out.println("[backend] SMS to " + tel + ": 您的验证码是 " + c);
                return ok("发送成功", null);
            }
            case "/api/loginc/pwdreg": {
                String tel = p.get("tel"), pw = p.get("password");
                String bad = badCode(tel, p.get("number"));
                if (bad != null) return err(bad);
                if (byTel(tel) != null) return err("该手机号已注册");
                if (empty(pw) || !pw.matches("[0-9a-f]{16}")) return err("密码格式错误");
                state.smsCodes.remove(tel);
                createAccount(tel, pw);
                return ok("注册成功", null);
            }
            case "/api/loginc/password_p": {
                String tel = p.get("tel"), pw = p.get("password");
                String bad = badCode(tel, p.get("number"));
                if (bad != null) return err(bad);
                Account a = byTel(tel);
                if (a == null) return err("该手机号未注册");
                if (empty(pw) || !pw.matches("[0-9a-f]{16}")) return err("密码格式错误");
                state.smsCodes.remove(tel);
                a.password = pw;
                return ok("密码修改成功", null);
            }
            case "/api/loginc/info_p": {
                Account a = acc(p.get("id"));
                return a == null ? err("用户不存在") : ok("获取成功", account(a));
            }
            case "/api/loginc/tel_p": {
                Account a = acc(p.get("userid"));
                String tel = p.get("tel");
                if (a == null) return err("账号不存在");
                String bad = badCode(tel, p.get("number"));
                if (bad != null) return err(bad);
                if (tel.equals(a.tel)) return err("新手机号不能与原手机号相同");
                if (byTel(tel) != null) return err("该手机号已绑定其他账号");
                state.smsCodes.remove(tel);
                for (Student s : state.students) if (s.parentId.equals(a.id) && a.tel.equals(s.tel)) s.tel = tel;
                a.tel = tel;
                return ok("账号修改成功", null);
            }
            case "/api/loginc/android_p_banben": {
                JsonObject v = state.seed.getAsJsonObject("version");
                Map<String, Object> d = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : v.entrySet()) d.put(e.getKey(), e.getValue().getAsString());
                return ok("获取成功", d);
            }
            case "/api/studentc/parentinfo": {
                Account a = acc(p.get("id"));
                if (a == null) return err("账号不存在");
                if (empty(p.get("name"))) return err("请输入姓名");
                if (!"1".equals(p.get("sex")) && !"2".equals(p.get("sex"))) return err("请选择性别");
                a.name = p.get("name").trim();
                a.sex = p.get("sex");
                if (!empty(p.get("nick_img"))) a.nickImg = p.get("nick_img");
                return ok("保存成功", null);
            }
            case "/api/studentc/parentDel": {
                Account a = acc(p.get("parentId"));
                if (a == null || !a.tel.equals(p.get("tel"))) return err("账号信息不符");
                String id = a.id;
                state.accounts.remove(id);
                state.students.removeIf(s -> s.parentId.equals(id));
                state.certificates.removeIf(c -> c.parentId.equals(id));
                state.examRows.removeIf(r -> r.parentId.equals(id));
                state.messages.removeIf(m -> m.parentId.equals(id));
                state.points.removeIf(x -> x.parentId.equals(id));
                state.comments.removeIf(c -> c.parentId.equals(id));
                return ok("注销成功", null);
            }
            case "/api/studentc/student": {
                List<Object> list = new ArrayList<>();
                for (Student s : state.students) if (s.parentId.equals(p.get("parentid"))) list.add(studentJson(s));
                return ok("获取成功", list);
            }
            case "/api/studentc/addstudent": {
                Account a = acc(p.get("c_parent_id"));
                if (a == null) return err("账号不存在");
                if (empty(p.get("name"))) return err("请输入学员姓名");
                String sex = p.get("sex"), level = p.get("level"), cardType = empty(p.get("card_type")) ? "0" : p.get("card_type");
                if (!"1".equals(sex) && !"2".equals(sex)) return err("请选择性别");
                if (!Arrays.asList("0", "1", "2").contains(level)) return err("请选择教育阶段");
                if (!Arrays.asList("0", "1", "2").contains(cardType)) return err("请选择证件类型");
                Student s;
                String msg;
                if (empty(p.get("studentid"))) {
                    s = new Student();
                    s.id = state.newId();
                    s.parentId = a.id;
                    state.students.add(s);
                    msg = "添加成功";
                } else {
                    s = student(p.get("studentid"));
                    if (s == null || !s.parentId.equals(a.id)) return err("学员不存在");
                    msg = "修改成功";
                }
                s.name = p.get("name").trim();
                s.sex = sex;
                s.level = level;
                s.cardType = cardType;
                s.tel = empty(p.get("tel")) ? a.tel : p.get("tel");
                s.cardId = p.get("card_id") == null ? "" : p.get("card_id").trim();
                s.code = p.get("code") == null ? "" : p.get("code").trim();
                if (!empty(p.get("nick_img"))) s.nickImg = p.get("nick_img");
                return ok(msg, s.id);
            }
            case "/api/studentc/studentDel": {
                Student s = student(p.get("studentId"));
                if (s == null) return err("学员不存在");
                if (!s.tel.equals(p.get("tel"))) return err("学员信息不符");
                state.students.remove(s);
                state.certificates.removeIf(c -> c.studentId.equals(s.id));
                return ok("删除成功", null);
            }
            case "/api/studentc/studentinfo": {
                Student s = student(p.get("studentid"));
                return s == null ? err("学员不存在") : ok("获取成功", null);
            }
            case "/api/studentc/num": {
                String id = p.get("parentid");
                int students = 0, reports = 0, unpaid = 0, orders = 0;
                for (Student s : state.students) if (s.parentId.equals(id)) students++;
                for (ExamRow r : rows(id)) {
                    orders++;
                    if ("2".equals(r.status)) reports++;
                    if ("0".equals(r.status)) unpaid++;
                }
                return ok("获取成功", obj("student_num", students, "student_exam_num", reports, "parent_order_num", unpaid,
                        "parent_order_num2", orders, "xian", "0"));
            }
            case "/api/studentc/examlist3": {
                List<ExamRow> all = new ArrayList<>();
                for (ExamRow r : rows(p.get("parentid"))) if ("2".equals(r.status)) all.add(r);
                all.sort((x, y) -> Long.compare(y.endTime, x.endTime));
                List<Object> list = new ArrayList<>();
                for (ExamRow r : page(all, p.get("page"))) list.add(reportJson(r));
                return ok("获取成功", list);
            }
            case "/api/studentc/student_certificate_p_list": {
                List<Certificate> all = new ArrayList<>();
                for (Certificate c : state.certificates) if (c.parentId.equals(p.get("parentid"))) all.add(c);
                all.sort((x, y) -> Long.compare(y.addTime, x.addTime));
                List<Object> list = new ArrayList<>();
                for (Certificate c : all) {
                    Student s = student(c.studentId);
                    list.add(obj("id", c.id, "c_parent_id", c.parentId, "c_student_id", c.studentId, "certificate_name", c.title,
                            "certificate_number", c.code, "certificate_img", c.img, "add_time", c.addTime, "name", s == null ? "" : s.name));
                }
                return ok("获取成功", list);
            }
            case "/api/studentc/student_certificate_p": {
                Account a = acc(p.get("parentid"));
                if (a == null) return err("账号不存在");
                Student s = student(p.get("studentid"));
                if (s == null || !s.parentId.equals(a.id)) return err("请选择学员");
                if (empty(p.get("title"))) return err("请输入证书名称");
                if (empty(p.get("img"))) return err("请上传证书图片");
                Certificate c;
                if (!empty(p.get("id"))) {
                    c = null;
                    for (Certificate x : state.certificates) if (x.id.equals(p.get("id")) && x.parentId.equals(a.id)) c = x;
                    if (c == null) return err("证书不存在");
                } else {
                    c = new Certificate();
                    c.id = state.newId();
                    c.parentId = a.id;
                    c.addTime = now();
                    state.certificates.add(c);
                }
                c.studentId = s.id;
                c.title = p.get("title").trim();
                c.code = p.get("code") == null ? "" : p.get("code").trim();
                c.img = p.get("img");
                return env("1", "", c.id);
            }
            case "/api/studentc/student_certificate_p_del": {
                for (Iterator<Certificate> it = state.certificates.iterator(); it.hasNext(); ) {
                    Certificate c = it.next();
                    if (c.id.equals(p.get("id")) && c.parentId.equals(p.get("parentid"))) { it.remove(); return env("1", "", null); }
                }
                return err("证书不存在");
            }
            case "/api/teacherc/exam_type": {
                List<Object> list = new ArrayList<>();
                for (State.ExamType t : state.examTypes) list.add(obj("id", t.id, "name", t.name));
                return ok("获取成功", list);
            }
            case "/api/teacherc/exam_list": {
                List<Object> list = new ArrayList<>();
                for (Exam x : state.exams.values())
                    if (x.typeId.equals(p.get("exam_type_id")))
                        list.add(obj("id", x.id, "title", x.title, "num", x.num, "fen", x.fen, "money", x.money, "level", x.level,
                                "exam_type_id", x.typeId));
                return ok("获取成功", list);
            }
            case "/api/studentc/getOrder": {
                Student s = student(p.get("studentId"));
                if (s == null) return err("请选择学员");
                Exam x = state.exams.get(p.get("examId"));
                if (x == null) return err("考试不存在");
                String payuser = p.get("payuser");
                if (!"1".equals(payuser) && !"2".equals(payuser)) return err("请选择付款人");
                School sc = school(p.get("schoolId") == null ? "" : p.get("schoolId").trim());
                if (sc == null) return err("学校不存在，请检查学校id");
                for (ExamRow r : rows(s.parentId))
                    if ("0".equals(r.status) && r.studentId.equals(s.id) && r.examId.equals(x.id))
                        return env("2", "该考试已有未支付订单，请在我的订单中支付", newOrderJson(r));
                ExamRow r = new ExamRow();
                r.id = state.newId(); r.parentId = s.parentId; r.studentId = s.id; r.studentName = s.name; r.studentImg = s.nickImg;
                r.examId = x.id; r.schoolId = sc.id; r.payuser = payuser; r.status = "0"; r.money = x.money;
                r.expertId = x.expertId; r.createTime = now(); r.orderNum = state.orderNum(r.createTime);
                state.examRows.add(r);
                message(s.parentId, "订单提交成功", "您为" + s.name + "预约的" + x.title + "订单（" + r.orderNum + "）已提交，金额¥" + x.money
                        + ("1".equals(payuser) ? "，请及时支付。" : "，等待学校支付。"));
                return ok("1".equals(payuser) ? "下单成功" : "下单成功，等待学校支付", newOrderJson(r));
            }
            case "/api/studentc/dingdanlist": {
                List<ExamRow> all = rows(p.get("parentid"));
                all.sort((x, y) -> Long.compare(y.createTime, x.createTime));
                List<Object> list = new ArrayList<>();
                for (ExamRow r : page(all, p.get("page"))) list.add(orderJson(r));
                return ok("获取成功", list);
            }
            case "/api/studentc/getPayOrder": {
                Account a = acc(p.get("parentId"));
                if (a == null) return err("账号不存在");
                ExamRow r = null;
                for (ExamRow x : rows(a.id)) if (x.orderNum.equals(p.get("orderNum"))) r = x;
                if (r == null) return err("订单不存在");
                if (!"0".equals(r.status)) return err("订单已支付");
                if (!"1".equals(r.payuser)) return err("该订单由学校支付");
                int jifen = State.toInt(p.get("jifen"));
                if (jifen < 0 || jifen > state.balance(a.id)) return err("积分不足");
                BigDecimal pay;
                try { pay = new BigDecimal(p.get("pay_money").trim()); } catch (RuntimeException e) { return err("支付金额有误"); }
                BigDecimal due = new BigDecimal(r.money).subtract(state.jifenMoney(String.valueOf(jifen)));
                if (pay.subtract(due).abs().compareTo(new BigDecimal("0.02")) > 0 || pay.signum() <= 0) return err("支付金额有误");
                String t = p.get("payType");
                if (!"1".equals(t) && !"2".equals(t)) return err("暂不支持该支付方式");
                r.askType = t; r.askMoney = State.money(pay); r.askJifen = String.valueOf(jifen);
                String ts = String.valueOf(now()), nonce = State.md5(r.orderNum + ts + RND.nextInt());
                if ("1".equals(t)) {
                    Map<String, Object> d = obj("appid", "WX_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + ts + r.id,
                            "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts);
                    d.put("sign", State.md5(d.toString()).toUpperCase());
                    return ok("获取成功", d);
                }
                String biz = "{\"out_trade_no\":\"" + r.orderNum + "\",\"total_amount\":\"" + r.askMoney + "\",\"subject\":\""
                        + exam(r).title + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
                String info = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(fmt(now()), "UTF-8")
                        + "&version=1.0";
                return ok("获取成功", info + "&sign=" + State.md5(info));
            }
            case "/api/studentc/order": {
                List<ExamRow> all = new ArrayList<>();
                for (ExamRow r : rows(p.get("parentid"))) if (!"0".equals(r.status) && "1".equals(r.payuser)) all.add(r);
                all.sort((x, y) -> Long.compare(y.payTime, x.payTime));
                List<Object> list = new ArrayList<>();
                for (ExamRow r : page(all, p.get("page"))) {
                    Exam x = exam(r);
                    list.add(obj("id", r.id, "pay_money", r.money, "moneyon", r.payCash, "jifen", r.payJifen, "title", x.title,
                            "time", fmt(r.payTime), "name", rowName(r), "nick_img", rowImg(r), "payuser", r.payuser,
                            "teacher_name", r.teacher, "ExpertName", expertName(r), "nickname", schoolName(r.schoolId),
                            "heizi", x.heizi, "heitype", empty(r.expertId) ? "pu" : "zhuan", "statusz", statusz(r)));
                }
                return ok("获取成功", list);
            }
            case "/api/studentc/integralcom": {
                Account a = acc(p.get("parentid"));
                if (a == null) return err("账号不存在");
                return ok("获取成功", obj("integral", state.balance(a.id), "huilv", state.huilv));
            }
            case "/api/studentc/integral_list": {
                List<Object> list = new ArrayList<>();
                for (PointRow x : page(state.pointHistory(p.get("parentid") == null ? "" : p.get("parentid")), p.get("page")))
                    list.add(obj("id", x.id, "title", x.title, "time", fmt(x.time), "jifen", x.jifen, "type", x.type));
                return ok("获取成功", list);
            }
            case "/api/studentc/integral": {
                ExamRow r = row(p.get("c_student_exam_id") == null ? "" : p.get("c_student_exam_id"));
                if (r == null || !r.parentId.equals(p.get("parentid")) || !"2".equals(r.status)) return err("报告不存在");
                boolean claimed = shareClaimed(r);
                if ("1".equals(p.get("integralon"))) {
                    if (claimed) return env("0", "该报告已领取过分享积分", obj("isjifen", "1", "jifensl", state.shareReward));
                    state.addPoints(r.parentId, "分享报告奖励", state.shareReward, "0", r.id, now());
                    return ok("分享成功，获得" + state.shareReward + "积分", obj("isjifen", "1", "jifensl", state.shareReward));
                }
                return ok("获取成功", obj("isjifen", claimed ? "1" : "0", "jifensl", state.shareReward));
            }
            case "/api/studentc/message_num": {
                int n = 0;
                for (Message m : messages(p.get("parent_id") == null ? "" : p.get("parent_id"))) if (!m.read) n++;
                return ok("获取成功", String.valueOf(n));
            }
            case "/api/studentc/message": {
                String parent = p.get("parent_id") == null ? "" : p.get("parent_id");
                if (p.get("page") == null) {    // detail of one message (MessageDetailActivity)
                    for (Message m : messages(parent))
                        if (m.id.equals(p.get("id"))) {
                            m.read = true;
                            return ok("获取成功", obj("id", m.id, "title", m.title, "send_time", fmt(m.sendTime), "img", m.img, "content", m.content));
                        }
                    return env("0", "消息不存在", obj("id", "", "title", "", "send_time", "", "img", ""));
                }
                List<Message> all = new ArrayList<>();
                for (Message m : messages(parent)) {
                    if (m.id.equals(p.get("id"))) m.read = true;
                    if (p.get("is_read") == null || p.get("is_read").equals(m.read ? "1" : "0")) all.add(m);
                }
                List<Object> list = new ArrayList<>();
                for (Message m : page(all, p.get("page"))) list.add(obj("id", m.id, "title", m.title, "send_time", fmt(m.sendTime), "look", m.read ? "1" : "0"));
                return ok("获取成功", list);
            }
            case "/api/studentc/message_do": {
                List<Message> mine = messages(p.get("zhuan_id") == null ? "" : p.get("zhuan_id"));
                int n = 0;
                if ("du".equals(p.get("type"))) {
                    for (Message m : mine) if (!m.read) { m.read = true; n++; }
                    return n == 0 ? err("没有未读消息了哟") : ok("操作成功", String.valueOf(n));
                }
                if ("del".equals(p.get("type"))) {
                    for (Message m : mine) if (m.read) { m.deleted = true; n++; }
                    return n == 0 ? err("没有已读消息") : ok("操作成功", String.valueOf(n));
                }
                return err("操作类型错误");
            }
            case "/api/studentc/message_del": {
                for (Message m : messages(p.get("teachers_id") == null ? "" : p.get("teachers_id")))
                    if (m.id.equals(p.get("id"))) { m.deleted = true; return ok("操作成功", null); }
                return err("消息不存在");
            }
            case "/api/studentc/zhuanlist_s": {
                if (p.get("page") == null) {    // detail of one expert
                    Expert e = state.experts.get(p.get("id"));
                    return e == null ? env("0", "专家不存在", emptyExpert()) : ok("成功", expertDetail(e, ""));
                }
                List<Object> list = new ArrayList<>();
                for (Expert e : page(new ArrayList<>(state.experts.values()), p.get("page"))) list.add(expertItem(e));
                return ok("获取成功", list);
            }
            case "/api/studentc/zhuanlist": {
                Expert e = state.experts.get(p.get("id"));
                if (e == null) return env("0", "专家不存在", emptyExpert());
                ExamRow r = commentable(e.id, p.get("userid") == null ? "" : p.get("userid"));
                if (r != null) return ok("成功", expertDetail(e, r.id));
                Map<String, Object> d = expertDetail(e, "");
                d.put("id", "");
                for (State.Comment c : state.comments)
                    if (c.expertId.equals(e.id) && c.parentId.equals(p.get("userid"))) return env("0", "您已评价过该专家", d);
                return env("0", "暂无可评价的专家报告", d);
            }
            case "/api/studentc/zhuanplbtn": {
                Expert e = state.experts.get(p.get("id"));
                ExamRow r = row(p.get("c_exam_id") == null ? "" : p.get("c_exam_id"));
                String parent = p.get("userid") == null ? "" : p.get("userid");
                if (e == null || r == null || !r.parentId.equals(parent) || !e.id.equals(r.expertId)) return err("评价对象不存在");
                if (commentable(e.id, parent) == null) return err("您已评价过该专家");
                int xing = State.toInt(p.get("xing"));
                if (xing < 1 || xing > 5) return err("请选择评分");
                if (empty(p.get("content"))) return err("请输入评价内容");
                State.Comment c = new State.Comment();
                c.expertId = e.id; c.parentId = parent; c.examRowId = r.id; c.xing = String.valueOf(xing);
                c.content = p.get("content").trim(); c.time = now();
                state.comments.add(c);
                return ok("提交成功", null);
            }
            case "/api/teacherc/erweima":
                return ok("获取成功", state.serviceQr);
            case "/api/tianqi/index": {
                String city = empty(p.get("diming")) ? "" : p.get("diming").trim().replaceAll("市$", "");
                JsonObject w = state.seed.getAsJsonObject("weather");
                JsonObject c = w.has(city) ? w.getAsJsonObject(city) : w.getAsJsonObject("default");
                List<Object> fc = new ArrayList<>();
                for (JsonElement f : c.getAsJsonArray("forecast"))
                    fc.add(obj("type", State.s(f, "type"), "high", State.s(f, "high"), "low", State.s(f, "low")));
                return ok("获取成功", obj("city", city, "wendu", State.s(c, "wendu"), "forecast", fc));
            }
            case "/api/common/upload": {
                Part f = parts.get("file");
                if (f == null || f.data.length == 0) return err("请选择文件");
                String fn = f.filename == null ? "file" : f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                String name = "u" + state.newId() + "_" + fn;
                state.upload(name, f.data);
                return ok("上传成功", obj("url", state.url(name)));
            }
            default:
                return err("接口不存在");
        }
    }

    // ------------------------------------------------------------------ web pages

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;color:#333}h1{font-size:20px}"
                + "table{border-collapse:collapse;width:100%}td{border-bottom:1px solid #ddd;padding:8px}td:first-child{color:#888;width:30%}"
                + ".box{background:#f5f7fa;border-radius:8px;padding:12px;margin-top:16px}</style></head><body>" + body + "</body></html>";
    }

    static String webPage(String path, Map<String, String> p) {
        if (path.equals("/index/logine/summary_phone") || path.equals("/index/logine/summary_p_phone")) {
            ExamRow r = row(p.get("c_student_exam_id") == null ? "" : p.get("c_student_exam_id"));
            if (r == null || !"2".equals(r.status)) return html("报告不存在", "<h1>报告不存在</h1>");
            Exam x = exam(r);
            String name = empty(rowName(r)) ? "匿名学员" : rowName(r);
            StringBuilder b = new StringBuilder("<h1>" + esc(x.title) + " 测评报告</h1><table>");
            String[][] rowsOf = {{"学员", name}, {"类别", x.heizi}, {"学校", schoolName(r.schoolId)}, {"得分", r.fenshu + " / " + x.fen},
                    {"题数", x.num}, {"评测老师", empty(r.teacher) ? "暂无教师" : r.teacher}, {"完成时间", fmt(r.endTime)}};
            for (String[] kv : rowsOf) b.append("<tr><td>").append(esc(kv[0])).append("</td><td>").append(esc(kv[1])).append("</td></tr>");
            b.append("</table>");
            int pct = State.toInt(r.fenshu) * 100 / Math.max(1, State.toInt(x.fen));
            b.append("<div class=\"box\">综合评价：").append(pct >= 90 ? "优秀" : pct >= 75 ? "良好" : pct >= 60 ? "合格" : "待提高")
                    .append("（得分率 ").append(pct).append("%）</div>");
            if (path.equals("/index/logine/summary_phone") && !empty(r.expertId)) {
                Expert e = state.experts.get(r.expertId);
                String zid = GSON.toJson(obj("zhuanid", r.expertId));
                b.append("<div class=\"box\" id=\"expert\" data-zhuanid=\"").append(esc(r.expertId)).append("\">专家点评（")
                        .append(esc(e == null ? "" : e.name + " " + e.level)).append("）：").append(esc(r.comment)).append("</div>")
                        .append("<script>(function(){var f=function(){return ").append(GSON.toJson(zid)).append(";};")
                        .append("window._dsf=window._dsf||{};window._dsf.testObjcCallback=f;")
                        .append("if(window.dsBridge&&dsBridge.register){dsBridge.register('testObjcCallback',f);}})();</script>");
            }
            return html(x.title, b.toString());
        }
        if (path.equals("/index/login/html")) {
            for (Message m : state.messages)
                if (!m.deleted && State.md5(m.id + "@h#$@!*&^").equals(p.get("id")))
                    return html(m.title, "<h1>" + esc(m.title) + "</h1><p style=\"color:#888\">" + esc(fmt(m.sendTime)) + "</p><p>" + esc(m.content) + "</p>");
            return html("消息不存在", "<h1>消息不存在</h1>");
        }
        return html("页面不存在", "<h1>页面不存在</h1>");
    }
}
